/*
 * Reads the type, id and title from the extras it wraps. Null extras become an empty Bundle, so
 * each getter returns its default instead of failing.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of an info module detail page: its type (article, album or video; any case), id and
 * title, under keys prefixed with this class's name.
 */
public final class InfoModuleDetailArgumentProvider {

    /**
     * Package-private, so other classes in this package can build the same keys.
     */
    static final String PREFIX = "com.torlanix.module.base.navigator.argument.provider.InfoModuleDetailArgumentProvider.";

    public final Bundle bundle;

    public InfoModuleDetailArgumentProvider(Bundle extras) {
        this.bundle = extras != null ? extras : new Bundle();
    }

    public String getType() {
        // Null when Type was never put; the same holds for getTitle.
        return bundle.getString(PREFIX + "Type");
    }

    public int getId() {
        // 0 when Id was never put.
        return bundle.getInt(PREFIX + "Id", 0);
    }

    public String getTitle() {
        return bundle.getString(PREFIX + "Title");
    }

    /** Collects the extras for opening the page. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();
    }
}
