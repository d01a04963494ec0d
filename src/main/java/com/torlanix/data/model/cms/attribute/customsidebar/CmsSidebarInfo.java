/*
 * Gson model of sidebar settings: construct, then a list of headers, each with attributes that
 * hold three menu switches and a custom link menu. Each switch getter creates a default switch
 * when the JSON left it out and caches it in the field, so these getters do not return null. By
 * default the category and activity menus are on and the custom link list menu is off.
 */
package com.torlanix.data.model.cms.attribute.customsidebar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CmsSidebarInfo {
    @Expose
    @SerializedName("construct")
    private Construct mConstruct;

    public  Construct getConstruct(){
        return mConstruct;
    }

    public static class Construct{
        @Expose
        @SerializedName("header")
        private List<Header> mHeader;

        /**
         * Null when the header key is absent, so callers must check before indexing.
         */
        public List<Header> getHeader() {
            return mHeader;
        }
    }

    public static class Header {
        @Expose
        @SerializedName("attributes")
        private Attributes mAttributes;

        public  Attributes getAttributes(){
            return mAttributes;
        }
    }

    public static class Attributes{
        @Expose
        @SerializedName("categoryMenuSwitch")
        private CategoryMenuSwitch mCategoryMenuSwitch;

        @Expose
        @SerializedName("customLinkListMenuSwitch")
        private CustomLinkListMenuSwitch mCustomLinkListMenuSwitch;

        @Expose
        @SerializedName("customLinkListMenu")
        private CustomMenu mCustomLinkListMenu;

        @Expose
        @SerializedName("activityMenuSwitch")
        private ActivityMenuSwitch mActivityMenuSwitch;

        /**
         * Unlike the switch getters, this returns null when customLinkListMenu is absent.
         */
        public CustomMenu getCustomLinkListMenu() {
            return mCustomLinkListMenu;
        }

        public ActivityMenuSwitch getActivityMenuSwitch() {
            if(mActivityMenuSwitch == null){
                mActivityMenuSwitch = new ActivityMenuSwitch();
            }
            return mActivityMenuSwitch;
        }

        public CustomLinkListMenuSwitch getCustomLinkListMenuSwitch(){
            if(mCustomLinkListMenuSwitch==null){
               mCustomLinkListMenuSwitch = new CustomLinkListMenuSwitch();
            }
            return mCustomLinkListMenuSwitch;
        }

        public CategoryMenuSwitch getCategoryMenuSwitch() {
            if(mCategoryMenuSwitch==null){
                mCategoryMenuSwitch = new CategoryMenuSwitch();
            }
            return mCategoryMenuSwitch;
        }
    }

    public static class CategoryMenuSwitch {
        @Expose
        public boolean isTurnOn = true;
    }

    public static class CustomLinkListMenuSwitch {
        @Expose
        public boolean isTurnOn;
    }

    public static class ActivityMenuSwitch {
        @Expose
        public boolean isTurnOn = true;
    }
}
