/*
 * Gson model of a custom link menu: a title, the first-level link items, and second-level items
 * grouped in a map under string keys.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class CustomMenu {
    @Expose
    @SerializedName("title")
    private Title mTitle;

    @Expose
    @SerializedName("listLevel1")
    private List<CustomSideBarFirstLevel> mCustomSideBarFirstLevel;

    @Expose
    @SerializedName("listLevel2")
    private Map<String,List<CustomSideBarFirstLevel>> mCustomSideBarSecondLevel;

    /**
     * Second-level entries reuse the first-level item type. The map and the first-level list are
     * null when their keys are missing.
     */
    public Map<String,List<CustomSideBarFirstLevel>> getCustomSideBarSecondLevel() {
        return mCustomSideBarSecondLevel;
    }

    public List<CustomSideBarFirstLevel> getCustomSideBarFirstLevel() {
        return mCustomSideBarFirstLevel;
    }

    public Title getTitle() {
        // A missing title is replaced by an empty Title and cached, so getTitle().getText()
        // returns null instead of throwing.
        if(mTitle == null){
            mTitle = new Title();
        }
        return mTitle;
    }

    public static class Title {
        @Expose
        @SerializedName("text")
        private String mText;

        public String getText() {
            return mText;
        }
    }
}
