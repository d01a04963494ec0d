/*
 * Adds the calls a screen makes for toolbar fading and for scrolling back to the top to the
 * two-screen switch.
 */
package com.torlanix.product;

/**
 * What the product page's two screens ask of their host page.
 */
public interface ProductPageListener extends ProductPageDragListener {
    /**
     * The first screen scrolled; the toolbar follows its scroll progress.
     */
    void refreshToolbarAlpha();

    void scrollFirstScreenToTop();
}
