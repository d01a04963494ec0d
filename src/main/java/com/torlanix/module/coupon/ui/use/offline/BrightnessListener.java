/*
 * Lets a screen ask its host to raise brightness and later restore it.
 */
package com.torlanix.module.coupon.ui.use.offline;

/**
 * Raises the screen brightness while the barcodes are shown and restores it afterwards.
 */
public interface BrightnessListener {
    void raiseBrightness();

    void restoreBrightness();
}
