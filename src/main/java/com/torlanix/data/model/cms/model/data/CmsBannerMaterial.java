/*
 * Holds one banner ready to show, assembled through its Builder and unchangeable afterwards, plus
 * the analytics texts derived from it. The analytics parts are stored as string resource ids and
 * become text only when a getter is given a Context. The private text() helper maps a null id to
 * an empty string, so any part left unset simply disappears from the result. The layout type is
 * stored, but no getter reads it.
 */
package com.torlanix.data.model.cms.model.data;

import android.content.Context;

/**
 * One banner image of a CMS module, ready to show: image URL and size, link target, position and
 * the string resources of its analytics category, action and label.
 */
public class CmsBannerMaterial {

    private final String mImgUrl;
    private final int mImgWidth;
    private final int mImgHeight;
    private final String mNaviTargetUrl;
    private final String mLayoutType;
    private final int mItemIndex;
    private final String mModuleKey;
    private final String mTitle;
    private final String mMaterialId;
    /**
     * Nullable resource ids: null means that part of the text is left out rather than looked up.
     */
    private final Integer mStrCategory;
    private final Integer mStrAction;
    private final Integer mStrLabel;
    private final Integer mStrCarousel;
    private final Integer mStrStatic;

    /**
     * Copies every builder value, so later builder calls do not change a material that is already
     * built.
     */
    private CmsBannerMaterial(Builder builder) {
        mImgUrl = builder.mImgUrl;
        mImgWidth = builder.mImgWidth;
        mImgHeight = builder.mImgHeight;
        mNaviTargetUrl = builder.mNaviTargetUrl;
        mLayoutType = builder.mLayoutType;
        mItemIndex = builder.mItemIndex;
        mModuleKey = builder.mModuleKey;
        mTitle = builder.mTitle;
        mMaterialId = builder.mMaterialId;
        mStrCategory = builder.mStrCategory;
        mStrAction = builder.mStrAction;
        mStrLabel = builder.mStrLabel;
        mStrCarousel = builder.mStrCarousel;
        mStrStatic = builder.mStrStatic;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public int getImgWidth() {
        return mImgWidth;
    }

    public int getImgHeight() {
        return mImgHeight;
    }

    public String getNaviTargetUrl() {
        return mNaviTargetUrl;
    }

    public int getItemIndex() {
        return mItemIndex;
    }

    public String getModuleKey() {
        return mModuleKey;
    }

    public String getGaCategory(Context context) {
        return text(context, mStrCategory);
    }

    /** The action, followed by the carousel or static banner text when one is set. */
    public String getGaAction(Context context) {
        // The parts are joined with no space. If the action text is "tap" and the carousel text
        // "carousel", the result is "tapcarousel", so any spacing must be in the resource strings
        // themselves.
        return text(context, mStrAction) + text(context, mStrCarousel) + text(context, mStrStatic);
    }

    /** The label, the material id and the 1-based position, e.g. "brand tour Banner001 2". */
    public String getGaLabel(Context context) {
        // With label text "brand tour", material id "Banner001", mItemIndex 1 and an empty title,
        // the result is "brand tour Banner001 2"; a title "Sale" would add " Sale". A null
        // material id prints as "null", and a null label id leaves the text starting with a space.
        return text(context, mStrLabel) + " " + mMaterialId + " " + (mItemIndex + 1)
                + (mTitle == null || mTitle.isEmpty() ? "" : " " + mTitle);
    }

    /**
     * A null id short-circuits to an empty string; a non-null id that is not a string resource
     * makes context.getString throw.
     */
    private static String text(Context context, Integer resId) {
        return resId == null ? "" : context.getString(resId);
    }

    /**
     * Builder fields start at Java defaults: 0 for the sizes and index, and null for the strings
     * and resource ids, so unset analytics parts are skipped.
     */
    public static final class Builder {
        private String mImgUrl;
        private int mImgWidth;
        private int mImgHeight;
        private String mNaviTargetUrl;
        private String mLayoutType;
        private int mItemIndex;
        private String mModuleKey;
        private String mTitle;
        private String mMaterialId;
        private Integer mStrCategory;
        private Integer mStrAction;
        private Integer mStrLabel;
        private Integer mStrCarousel;
        private Integer mStrStatic;

        public Builder imgUrl(String val) {
            mImgUrl = val;
            return this;
        }

        public Builder imgWidth(int val) {
            mImgWidth = val;
            return this;
        }

        public Builder imgHeight(int val) {
            mImgHeight = val;
            return this;
        }

        public Builder naviTargetUrl(String val) {
            mNaviTargetUrl = val;
            return this;
        }

        public Builder layoutType(String val) {
            mLayoutType = val;
            return this;
        }

        public Builder itemIndex(int val) {
            mItemIndex = val;
            return this;
        }

        public Builder moduleKey(String val) {
            mModuleKey = val;
            return this;
        }

        public Builder title(String val) {
            mTitle = val;
            return this;
        }

        public Builder materialId(String val) {
            mMaterialId = val;
            return this;
        }

        public Builder strCategory(Integer val) {
            mStrCategory = val;
            return this;
        }

        public Builder strAction(Integer val) {
            mStrAction = val;
            return this;
        }

        public Builder strLabel(Integer val) {
            mStrLabel = val;
            return this;
        }

        public Builder strCarousel(Integer val) {
            mStrCarousel = val;
            return this;
        }

        public Builder strStatic(Integer val) {
            mStrStatic = val;
            return this;
        }

        /**
         * Each call makes a new, separate material; the builder keeps its values and can be
         * reused.
         */
        public CmsBannerMaterial build() {
            return new CmsBannerMaterial(this);
        }
    }
}
