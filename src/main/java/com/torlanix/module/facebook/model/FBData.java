/*
 * Read-only model of one post. Gson fills the private fields by reflection, and SerializedName
 * maps the snake_case keys to camelCase fields. The class exposes only getters, so nothing outside
 * it can change a post after parsing.
 */
package com.torlanix.module.facebook.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One fan page post as the Graph API returns it.
 */
public class FBData {

    /** The post's author. */
    public static class From {
        /**
         * Set only through deserialization; there is no setter.
         */
        private String name;

        public String getName() {
            return name;
        }
    }

    private String id;
    private From from;
    private String message;
    private String picture;
    private String link;
    private String name;
    private String type;
    @SerializedName("status_type")
    private String statusType;
    @SerializedName("object_id")
    private String objectId;
    @SerializedName("created_time")
    private String createdTime;
    /**
     * Left null when the response has no child_attachments key, so callers must check it before
     * iterating.
     */
    @SerializedName("child_attachments")
    private ArrayList<FBChildAttachment> childAttachments;

    public String getId() {
        return id;
    }

    public From getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatusType() {
        return statusType;
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * Returned as the raw string from the response; no date parsing happens here.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    public ArrayList<FBChildAttachment> getChildAttachments() {
        return childAttachments;
    }
}
