/*
 * One-method callback whose implementer receives the content as a non-null string and opens it.
 */
package com.torlanix.product;

import android.support.annotation.NonNull;

/**
 * Shows the product's HTML description on a page of its own.
 */
public interface ProductHtmlListener {
    void openPlusWebPage(@NonNull String content);
}
