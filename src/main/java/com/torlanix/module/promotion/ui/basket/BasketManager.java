package com.torlanix.module.promotion.ui.basket;

import android.content.Context;

import com.torlanix.module.base.retrofit.ApiService;

/**
 * Holds the context and an ApiService used by the basket callbacks.
 */
public final class BasketManager {

    public Context context;

    public ApiService apiClient = new ApiService();

    public BasketManager(Context context) {
        this.context = context;
    }

}
