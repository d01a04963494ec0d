/*
 * Gson model of a response that carries a return code and a list of Datum entries; Data stays null
 * when the JSON has no Data key, so check before iterating.
 */
package com.torlanix.data.model.cms.compose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmsComposeDataByCategoryId {

    @SerializedName("ReturnCode")
    @Expose
    private String returnCode;

    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public String getReturnCode() {
        return returnCode;
    }

    public List<Datum> getData() {
        return data;
    }
}
