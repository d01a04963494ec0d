/*
 * Holds the URL of the picture shown by the image row.
 */
package com.torlanix.module.promotion.ui.v2.item;

/**
 * The promotion's picture.
 */
public final class ImageItem extends PromotionItem {

    /** The picture's URL without a scheme ("//host/path"). */
    public final String imageUrl;

    /**
     * The URL is stored as given; no scheme is added here.
     */
    public ImageItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int getViewType() {
        return TYPE_IMAGE;
    }
}
