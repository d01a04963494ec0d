/*
 * Collects the list page's arguments in one Bundle: the title under this class's own prefix, and
 * the content type under InfoModuleListArgumentProvider's key.
 */
package com.torlanix.module.base.navigator.argument.provider.infomodule;

import android.os.Bundle;

import com.torlanix.module.base.navigator.argument.provider.InfoModuleListArgumentProvider;

/**
 * Builds the arguments of the info module's list page: its title and content type.
 */
public final class InfoModuleArgumentProvider {

    private static final String PREFIX =
            "com.torlanix.module.base.navigator.argument.provider.infomodule.InfoModuleArgumentProvider.";

    public final Bundle bundle = new Bundle();

    public InfoModuleArgumentProvider setTitle(String title) {
        // Keyed by this class's prefix, so it never collides with the list provider's keys.
        bundle.putString(PREFIX + "Title", title);
        return this;
    }

    /**
     * Each call replaces the previous content type, since putAll overwrites matching keys.
     */
    public InfoModuleArgumentProvider setContentType(String contentType) {
        // The list page reads the content type as InfoModuleListArgumentProvider's SalePageCode.
        bundle.putAll(new InfoModuleListArgumentProvider.Builder().setSalePageCode(contentType).bundle);
        return this;
    }
}
