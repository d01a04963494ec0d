/*
 * Width and height default to 0 when absent, so check them before dividing one by the other.
 */
package com.torlanix.data.model.cms.attribute.common;

/**
 * Size in pixels of a CMS image for mobile.
 */
public class MobileImageInfo {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
