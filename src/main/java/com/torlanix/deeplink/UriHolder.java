package com.torlanix.deeplink;

import android.net.Uri;

public final class UriHolder {

    /**
     * Public and mutable, so callers may assign or clear it at any time; hasUri reflects the
     * current value only.
     */
    public Uri uri;

    /**
     * Check if this holder holds a non-null {@link Uri}
     * @return true if this holder holds a non-null {@link Uri}.
     */
    public final boolean hasUri() {
        return uri != null;
    }
}
