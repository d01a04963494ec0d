/*
 * Reads the list's content type from the extras it wraps, and its Builder writes both values under
 * the same keys. InfoModuleArgumentProvider reuses the Builder so that its content type lands
 * under KEY_SALE_PAGE_CODE.
 */
package com.torlanix.module.base.navigator.argument.provider;

import android.os.Bundle;

/**
 * Extras of an info module list: the ContentType name of the list (SalePageCode) and its public
 * web page (PublicPage), under keys prefixed with this class's name.
 */
public final class InfoModuleListArgumentProvider {

    static final String PREFIX = "com.torlanix.module.base.navigator.argument.provider.InfoModuleListArgumentProvider.";
    /**
     * Package-private keys, so code in other packages reaches them only through the Builder.
     */
    static final String KEY_SALE_PAGE_CODE = PREFIX + "SalePageCode";
    static final String KEY_PUBLIC_PAGE = PREFIX + "PublicPage";

    public final Bundle bundle;

    public InfoModuleListArgumentProvider(Bundle extras) {
        // Null extras become an empty Bundle.
        this.bundle = extras != null ? extras : new Bundle();
    }

    /**
     * ContentType name of the list (Article, Album or Video).
     */
    public String getSalePageCode() {
        // Null when SalePageCode was never put.
        return bundle.getString(KEY_SALE_PAGE_CODE);
    }

    /** Collects the extras for opening the list. */
    public static final class Builder {
        public final Bundle bundle = new Bundle();

        public Builder setSalePageCode(String salePageCode) {
            bundle.putString(KEY_SALE_PAGE_CODE, salePageCode);
            return this;
        }

        public Builder setPublicPage(String publicPage) {
            // PublicPage is only written here; this class has no getter for it.
            bundle.putString(KEY_PUBLIC_PAGE, publicPage);
            return this;
        }
    }
}
