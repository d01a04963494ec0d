/*
 * Gson model of a product source block: source type, max count, ordering, category id and sale
 * page ids. The numbers are boxed, so a missing key reads as null, not 0.
 */
package com.torlanix.data.model.cms.attribute.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductInfo {

    @Expose
    @SerializedName("sourceType")
    private String mType;

    @Expose
    @SerializedName("maxCount")
    private Integer mMaxCount;

    @Expose
    @SerializedName("orderBy")
    private String mOrderBy;

    @Expose
    @SerializedName("categoryId")
    private Integer mCategoryId;

    @Expose
    @SerializedName("salePageIds")
    private ArrayList<Integer> mSalePageIds;

    public Integer getMaxCount() {
        return mMaxCount;
    }

    public String getOrderBy() {
        return mOrderBy;
    }

    public Integer getCategoryId() {
        return mCategoryId;
    }

    public String getType(){
        // A missing sourceType falls back to categoryId. That value is written back into the
        // field, so later reads return the same string.
        if(mType == null){
           mType = "categoryId";
        }
        return mType;
    }

    public ArrayList<Integer> getSalePageIds() {
        return mSalePageIds;
    }
}
