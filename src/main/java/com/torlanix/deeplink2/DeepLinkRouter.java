/*
 * Stateless static lookup that goes from any context to its application and, when that application
 * is a ModuleProvider, hands back the provider's dispatcher; the private constructor keeps the
 * class from being instantiated.
 */
package com.torlanix.deeplink2;

import android.content.Context;

import com.modular.api.DeepLinkHandler;
import com.modular.api.ModuleProvider;

/**
 * Finds the application's {@link DeepLinkHandler}.
 */
public final class DeepLinkRouter {

    private DeepLinkRouter() {
    }

    /**
     * Returns the handler of the application the context belongs to, or null when the context is
     * null or its application loads no modules.
     */
    public static DeepLinkHandler getHandler(Context context) {
        if (context == null) {
            return null;
        }
        // Going through the application context means an activity or service context finds the
        // same handler.
        Context application = context.getApplicationContext();
        if (application instanceof ModuleProvider) {
            return ((ModuleProvider) application).getNotifyDispatcher();
        }
        return null;
    }

    /**
     * Both aliases only forward to getHandler and share its null rules.
     */
    public static DeepLinkHandler resolveHandler(Context context) {
        return getHandler(context);
    }

    public static DeepLinkHandler getInstance(Context context) {
        return getHandler(context);
    }
}
