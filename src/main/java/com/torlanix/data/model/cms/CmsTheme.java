/*
 * Gson-bound CMS theme holding a construct, an image route path and page metadata. Each field
 * stays null when its key is absent from the JSON.
 */
package com.torlanix.data.model.cms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CmsTheme {

    @Expose
    @SerializedName("construct")
    private Construct construct;

    @Expose
    @SerializedName("imageRoutePath")
    private String imageRoutePath;

    @Expose
    @SerializedName("pageMetaData")
    private PageMetaData pageMetaData;

    public String getImageRoutePath() {
        return imageRoutePath;
    }

    public Construct getConstruct() {
        return construct;
    }

    public PageMetaData getPageMetaData() {
        return pageMetaData;
    }
}
