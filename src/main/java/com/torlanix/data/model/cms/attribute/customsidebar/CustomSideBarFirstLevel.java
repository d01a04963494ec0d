/*
 * Gson model of one sidebar link item with a key, a URL and text. After parsing, only the text can
 * change, through setText, which overwrites the field in place.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomSideBarFirstLevel {

    @Expose
    @SerializedName("itemKey")
    private String mItemKey;

    @Expose
    @SerializedName("linkUrl")
    private String mLinkUrl;

    @Expose
    @SerializedName("text")
    private String mText;

    public String getItemKey() {
        return mItemKey;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }
}
