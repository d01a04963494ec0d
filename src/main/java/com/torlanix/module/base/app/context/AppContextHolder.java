/*
 * One static instance, reached by getInstance or getComponent, forwards each getter to provider.
 * Every getter needs provider set first; before that, each call fails with a NullPointerException.
 */
package com.torlanix.module.base.app.context;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torlanix.data.ShopConfig;

/**
 * Gives code without a context of its own the application's context, the shop's data settings
 * and logo. The application sets {@link #provider} as it starts.
 */
public final class AppContextHolder {

    /** What the application gives. */
    public interface Provider {

        Context getContext();

        ShopConfig getConfig();

        Drawable getShopLogo();

        boolean isDebugLogging();
    }

    /** Development settings. */
    public static final class Settings {

        public final boolean debugLogging;

        Settings(boolean debugLogging) {
            this.debugLogging = debugLogging;
        }
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public Provider provider;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder getComponent() {
        return INSTANCE;
    }

    /**
     * Asks provider on every call, so nothing is cached here.
     */
    public Context getContext() {
        return provider.getContext();
    }

    /**
     * The resources of the provider's context, fetched again on every call.
     */
    public Resources getResources() {
        return getContext().getResources();
    }

    public ShopConfig getConfig() {
        return provider.getConfig();
    }

    public Drawable getShopLogo() {
        return provider.getShopLogo();
    }

    public Settings getSettings() {
        // Builds a new Settings on every call from the provider's current flag, so a change is
        // seen at once.
        return new Settings(provider.isDebugLogging());
    }
}
