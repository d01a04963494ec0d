/*
 * Declares how the list fragment receives its objects: the fragment passes its api service to
 * setApiClient, calls build(), then calls inject() to fill its helper and viewModel fields.
 */
package com.torlanix.module.infomodule.ui.list.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.list.InfoModuleListFragment;

/**
 * Gives the info module list screen its helper and view model.
 */
public interface InfoModuleListComponent {

    void inject(InfoModuleListFragment target);

    /**
     * The api client (the screen's request holder) must be set before build.
     */
    interface Builder {
        InfoModuleListComponent build();

        Builder setApiClient(ApiService apiClient);
    }
}
