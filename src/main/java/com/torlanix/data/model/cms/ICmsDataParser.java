/*
 * Contract that turns a Data payload and an account name into CMS module wrappers.
 */
package com.torlanix.data.model.cms;

import com.torlanix.data.model.cms.model.CmsModuleWrapper;

import java.util.List;

public interface ICmsDataParser {
    List<CmsModuleWrapper> parseData(Data data,String accountName);
}
