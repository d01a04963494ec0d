/*
 * Holder that pairs a list of ProductApiInfo with the name of an enum type and a completion flag,
 * all set once in the constructor. getList returns the stored list itself.
 */
package com.torlanix.data.model.cms;

import java.util.List;

public class ProductApiData {
    private List<ProductApiInfo> mProductApiInfos;
    private String mEnumType;
    private boolean mIsApiDone;

    public ProductApiData(List<ProductApiInfo> info, String productAEnum,boolean isApiDone){
        this.mIsApiDone = isApiDone;
        this.mEnumType = productAEnum;
        this.mProductApiInfos = info;
    }

    public List<ProductApiInfo> getList(){
        return this.mProductApiInfos;
    }

    public String getEnumType(){
        return this.mEnumType;
    }
}
