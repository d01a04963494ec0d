/*
 * Holds a blog item's picture fields. They can only be set through the nested Builder, because the
 * constructor is private. The Builder fills one scratch instance, and build() copies its three
 * fields into a fresh object. Each build() therefore returns a separate object, and later Builder
 * calls leave objects already built unchanged.
 */
package com.torlanix.data.model.cms.model.data;

import com.torlanix.data.model.cms.attribute.common.MobileImageInfo;

/**
 * The picture of a CMS blog item: its mobile image path (a full URL once converted), material key
 * and size.
 */
public class CmsBlogImageInfo {

    private String imageUrlMobile;
    private String materialKey;
    private MobileImageInfo mobileImageInfo;

    private CmsBlogImageInfo() {
    }

    public String getImageUrlMobile() {
        return imageUrlMobile;
    }

    public String getMaterialKey() {
        return materialKey;
    }

    public MobileImageInfo getMobileImageInfo() {
        return mobileImageInfo;
    }

    public static final class Builder {
        private final CmsBlogImageInfo info = new CmsBlogImageInfo();

        public Builder imageUrlMobile(String val) {
            info.imageUrlMobile = val;
            return this;
        }

        public Builder materialKey(String val) {
            info.materialKey = val;
            return this;
        }

        public Builder mobileImageInfo(MobileImageInfo val) {
            info.mobileImageInfo = val;
            return this;
        }

        /**
         * Copying instead of returning the scratch instance keeps the builder reusable: calling
         * build() again after more setter calls gives a new object with the new values.
         */
        public CmsBlogImageInfo build() {
            CmsBlogImageInfo built = new CmsBlogImageInfo();
            built.imageUrlMobile = info.imageUrlMobile;
            built.materialKey = info.materialKey;
            built.mobileImageInfo = info.mobileImageInfo;
            return built;
        }
    }
}
