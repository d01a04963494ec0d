/*
 * Holds one product's display data, and it can only be created through the nested Builder because
 * the constructor is private. The constructor copies every builder field as is, so any value never
 * set stays null. The picture list is the same list object the builder held. Getters return the
 * stored values without applying defaults.
 */
package com.torlanix.data.model.cms.model.data;

import java.math.BigDecimal;
import java.util.List;

public class CmsProduct {

    private String mImgUrl;
    private Integer mSalePageId;
    private String mModuleKey;
    private BigDecimal mPrice;
    private BigDecimal mSuggestPrice;
    private String mTitle;
    private Integer mSellingQty;
    private Boolean mIsSoldOut;
    private List<String> mPictureList;

    /**
     * 商品資料是否已經從 ApiReseponse 返回
     */
    private Boolean mIsApiDataBack;
    private String mStatusDef;
    private String mSalePageCode;

    private CmsProduct(Builder builder) {
        mImgUrl = builder.mImgUrl;
        mSalePageId = builder.mSalePageId;
        mModuleKey = builder.mModuleKey;
        mPrice = builder.mPrice;
        mSuggestPrice = builder.mSuggestPrice;
        mTitle = builder.mTitle;
        mSellingQty = builder.mSellingQty;
        mIsSoldOut = builder.mIsSoldOut;
        // The list reference is shared with the builder, so later changes to that list also show
        // through getPictureList.
        mPictureList = builder.mPictureList;
        mIsApiDataBack = builder.mIsApiDataBack;
        mStatusDef = builder.mStatusDef;
        mSalePageCode = builder.mSalePageCode;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public Integer getSalePageId() {
        return mSalePageId;
    }

    public BigDecimal getPrice() {
        return mPrice;
    }

    public BigDecimal getSuggestPrice() {
        return mSuggestPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<String> getPictureList() {
        return mPictureList;
    }

    /**
     * Returns the boxed value, which is null if the builder never set it, so callers that unbox it
     * must expect null.
     */
    public Boolean getIsApiDataBack() {
        return mIsApiDataBack;
    }

    public String getStatusDef() {
        return mStatusDef;
    }

    public String getSalePageCode() {
        return mSalePageCode;
    }

    /**
     * One builder may be built more than once. Each build copies the builder's current fields into
     * a new product, and the picture list is the one exception, since it stays shared.
     */
    public static final class Builder {
        private String mImgUrl;
        private Integer mSalePageId;
        private String mModuleKey;
        private BigDecimal mPrice;
        private BigDecimal mSuggestPrice;
        private String mTitle;
        private Integer mSellingQty;
        private Boolean mIsSoldOut;
        private List<String> mPictureList;
        private Boolean mIsApiDataBack;
        private String mStatusDef;
        private String mSalePageCode;

        public Builder() {
        }

        public Builder imgUrl(String val) {
            mImgUrl = val;
            return this;
        }

        public Builder salePageId(Integer val) {
            mSalePageId = val;
            return this;
        }

        public Builder moduleKey(String val) {
            mModuleKey = val;
            return this;
        }

        public Builder price(BigDecimal val) {
            mPrice = val;
            return this;
        }

        public Builder suggestPrice(BigDecimal val) {
            mSuggestPrice = val;
            return this;
        }

        public Builder title(String val) {
            mTitle = val;
            return this;
        }

        public Builder sellingQty(Integer val) {
            mSellingQty = val;
            return this;
        }

        public Builder isSoldOut(Boolean val) {
            mIsSoldOut = val;
            return this;
        }

        public Builder pictureList(List<String> val) {
            mPictureList = val;
            return this;
        }

        public Builder isApiDataBack(Boolean val) {
            mIsApiDataBack = val;
            return this;
        }

        public Builder statusDef(String val) {
            mStatusDef = val;
            return this;
        }

        /**
         * Sets the value that getSalePageCode later returns.
         */
        public Builder salepageCode(String val) {
            mSalePageCode = val;
            return this;
        }

        public CmsProduct build() {
            return new CmsProduct(this);
        }
    }
}
