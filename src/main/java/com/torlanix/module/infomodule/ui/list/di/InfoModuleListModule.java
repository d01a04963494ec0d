/*
 * Constructs the list screen's objects, a new instance per call. The api service feeds a presenter
 * and the presenter feeds a helper; the view model needs no input.
 */
package com.torlanix.module.infomodule.ui.list.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.InfoModuleViewModel;
import com.torlanix.module.infomodule.ui.list.InfoModuleListHelper;
import com.torlanix.module.infomodule.ui.list.InfoModuleListPresenter;

/**
 * Makes the objects of the info module list screen.
 */
public class InfoModuleListModule {

    public InfoModuleListPresenter providePresenter(ApiService apiService) {
        return new InfoModuleListPresenter(apiService);
    }

    /**
     * The helper keeps this presenter for every load and cancel.
     */
    public InfoModuleListHelper provideHelper(InfoModuleListPresenter presenter) {
        return new InfoModuleListHelper(presenter);
    }

    public InfoModuleViewModel provideViewModel() {
        return new InfoModuleViewModel();
    }
}
