/*
 * Declares the calls a CMS page screen accepts: showing loading, errors and messages, setting an
 * action bar title and showing the module list.
 */
package com.torlanix.cms;

import com.torlanix.data.model.cms.model.CmsModuleWrapper;

import java.util.List;

public interface CmsContract {

    interface CmsContractView {

        void showLoading();

        void showError(String message);

        void showMessage(String message);

        void setActionBarTitle(String title);

        void showModules(List<CmsModuleWrapper> modules);
    }

}
