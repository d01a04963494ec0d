/*
 * Description of one product query (category, sale page ids, ordering, count, module key and
 * type), made only through Builder because the constructor is private. Each Builder setter changes
 * the builder and returns it for chaining. The constructor copies each field once, keeping the
 * salePageIds list by reference.
 */
package com.torlanix.data.model.cms;

import com.torlanix.data.model.cms.attribute.productA.ProductAEnum;

import java.util.List;

public class ProductApiInfo {
    private int mCategory;
    private int mMaxCount;
    private String mOrderBy;
    private String mModuleKey;
    private ProductAEnum mType;
    private List<Integer> mSalePageIds;

    public int getCategory() {
        return mCategory;
    }

    public String getOrderBy(){
        return mOrderBy;
    }

    public int getMaxCount(){
        return mMaxCount;
    }

    public  String getModuleKey(){
        return mModuleKey;
    }

    public ProductAEnum getType() {
        return mType;
    }

    public List<Integer> getSalePageIds() {
        return mSalePageIds;
    }

    private ProductApiInfo(Builder builder){
        mCategory = builder.mCategory;
        mMaxCount = builder.mMaxCount;
        mOrderBy = builder.mOrderBy;
        mModuleKey = builder.mModuleKey;
        mType = builder.mType;
        mSalePageIds = builder.mSalePageIds;
    }

    public static final class Builder{

        private int mCategory;
        private int mMaxCount;
        private String mOrderBy;
        private String mModuleKey;
        /**
         * Defaults to categoryId, so an info built without a type call has that type.
         */
        private ProductAEnum mType = ProductAEnum.categoryId;
        private List<Integer> mSalePageIds;

        public Builder category(int category){
            this.mCategory = category;
            return this;
        }

        public Builder maxCount(int maxCount){
            this.mMaxCount = maxCount;
            return this;
        }

        public Builder orderBy(String orderBy){
            this.mOrderBy = orderBy;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current state, so one builder can
         * produce several infos.
         */
        public ProductApiInfo build(){
            return new ProductApiInfo(this);
        }

        public Builder moduleKey(String moduleKey){
            this.mModuleKey = moduleKey;
            return this;
        }

        /**
         * valueOf needs the exact constant name and throws IllegalArgumentException for unknown or
         * differently cased text, and NullPointerException for null. When it throws, the earlier
         * type stays in place.
         */
        public Builder type(String type){
            this.mType = ProductAEnum.valueOf(type);
            return this;
        }

        public Builder salePageIds(List<Integer> salePageIds){
            this.mSalePageIds = salePageIds;
            return this;
        }
    }
}
