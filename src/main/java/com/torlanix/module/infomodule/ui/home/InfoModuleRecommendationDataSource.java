/*
 * Holds the api service for the recommendation screen and declares the callback that reports
 * either loaded recommendations or a failure. It has no request method of its own.
 */
package com.torlanix.module.infomodule.ui.home;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;

import java.util.List;

/**
 * Where the recommendation screen's requests run: they are kept in disposableManager, so the
 * screen can cancel them when it stops.
 */
public class InfoModuleRecommendationDataSource {

    /**
     * Gets the loaded recommendations.
     */
    public interface Callback {
        void onSuccess(List<InfoModuleItem> items);

        void onFailure();
    }

    /**
     * Set once in the constructor; it is public, so callers read it directly.
     */
    public final ApiService disposableManager;

    public InfoModuleRecommendationDataSource(ApiService disposableManager) {
        this.disposableManager = disposableManager;
    }
}
