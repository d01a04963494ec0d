/*
 * A read-only material record; the image size object and both URLs are null when absent, and
 * itemIndex defaults to 0.
 */
package com.torlanix.data.model.cms.attribute.common;

/**
 * One banner material of a CMS module: its image, size, link and position.
 */
public class MaterialList {

    private MobileImageInfo mobileImageInfo;
    private String imageUrlMobile;
    private String linkUrl;
    private int itemIndex;

    public MobileImageInfo getMobileImageInfo() {
        return mobileImageInfo;
    }

    public String getImageUrlMobile() {
        return imageUrlMobile;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getItemIndex() {
        return itemIndex;
    }
}
