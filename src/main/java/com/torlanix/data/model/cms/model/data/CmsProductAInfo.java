/*
 * Holds the category id, sort order and item count of a ProductA query, all set through the nested
 * Builder. Any value never set stays null.
 */
package com.torlanix.data.model.cms.model.data;

public class CmsProductAInfo {

    private Integer mCategoryId;
    private String mOrderBy;
    private Integer mMaxCount;

    private CmsProductAInfo(Builder builder) {
        mCategoryId = builder.mCategoryId;
        mOrderBy = builder.mOrderBy;
        mMaxCount = builder.mMaxCount;
    }

    public static final class Builder {
        private Integer mCategoryId;
        private String mOrderBy;
        private Integer mMaxCount;

        public Builder() {
        }

        public Builder categoryId(Integer val) {
            mCategoryId = val;
            return this;
        }

        public Builder orderBy(String val) {
            mOrderBy = val;
            return this;
        }

        public Builder maxCount(Integer val) {
            mMaxCount = val;
            return this;
        }

        /**
         * Each call creates a new info object from the builder's current values, so later setter
         * calls do not change info objects already built.
         */
        public CmsProductAInfo build() {
            return new CmsProductAInfo(this);
        }
    }
}
