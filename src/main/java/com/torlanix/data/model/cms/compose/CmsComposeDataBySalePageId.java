/*
 * Gson model of a response whose Data array is read as SalePageList items, next to a return code;
 * both getters return the stored references as they are.
 */
package com.torlanix.data.model.cms.compose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmsComposeDataBySalePageId {

    @Expose
    @SerializedName("Data")
	private List<SalePageList> mSalePageList;

    @Expose
    @SerializedName("ReturnCode")
    private String mReturnCode;

	public List<SalePageList> getSalePageList() {
		return mSalePageList;
	}

    public String getReturnCode() {
        return mReturnCode;
    }
}
