/*
 * Gson model that reaches the page title through pageContent. The pageContent field is null when
 * its JSON key is missing, and so is pageTitle when its key is missing.
 */
package com.torlanix.data.model.cms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PageMetaData {

    @Expose
    @SerializedName("pageContent")
    private PageContent pageContent;

    public PageContent getPageContent() { return pageContent; }

    public static class PageContent{

        @Expose
        @SerializedName("pageTitle")
        private String pageTitle;

        public String getPageTitle() { return pageTitle; }
    }
}
