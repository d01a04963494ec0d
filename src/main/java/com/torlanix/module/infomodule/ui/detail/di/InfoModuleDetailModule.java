/*
 * Constructs the detail screen's objects, returning a new instance from every method. The api
 * service goes into the presenter and the presenter into the helper; the view model needs no
 * input.
 */
package com.torlanix.module.infomodule.ui.detail.di;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailHelper;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailPresenter;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailViewModel;

/**
 * Makes the objects of the info module detail screen.
 */
public class InfoModuleDetailModule {

    public InfoModuleDetailPresenter providePresenter(ApiService apiService) {
        return new InfoModuleDetailPresenter(apiService);
    }

    /**
     * Needs a presenter as input, so the helper factory gets one from its presenter provider
     * before it calls this method.
     */
    public InfoModuleDetailHelper provideHelper(InfoModuleDetailPresenter presenter) {
        return new InfoModuleDetailHelper(presenter);
    }

    public InfoModuleDetailViewModel provideViewModel() {
        return new InfoModuleDetailViewModel();
    }
}
