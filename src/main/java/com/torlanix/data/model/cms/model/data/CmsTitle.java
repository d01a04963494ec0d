/*
 * Immutable title row made only through the nested Builder, whose build() passes the Builder to
 * the private constructor, which copies both values.
 */
package com.torlanix.data.model.cms.model.data;

/**
 * The title row of a CMS module: its text and whether it is shown. Built empty (off) by default.
 */
public class CmsTitle {

    private final String mTitle;
    private final boolean mIsTurnOn;

    private CmsTitle(Builder builder) {
        mTitle = builder.mTitle;
        mIsTurnOn = builder.mIsTurnOn;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isTurnOn() {
        return mIsTurnOn;
    }

    public static final class Builder {
        /**
         * Defaults to the empty string, so a title built without calling title() is empty rather
         * than null; title(null) still stores null.
         */
        private String mTitle = "";
        private boolean mIsTurnOn;

        public Builder title(String val) {
            mTitle = val;
            return this;
        }

        public Builder isTurnOn(boolean val) {
            mIsTurnOn = val;
            return this;
        }

        public CmsTitle build() {
            return new CmsTitle(this);
        }
    }
}
