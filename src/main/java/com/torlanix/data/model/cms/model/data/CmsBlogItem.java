/*
 * Carries one blog item's text, media and link, readable through getters and created only through
 * the nested Builder, since the constructor is private. The Builder writes into a private scratch
 * item, and build() copies every field into a new one, so one Builder can produce several
 * independent items. Fields the Builder never sets keep Java defaults: null strings, false flags
 * and index 0. The picture goes in imageInfo and the video in videoInfo; nothing here checks that
 * mediaType matches the one that is set.
 */
package com.torlanix.data.model.cms.model.data;

/**
 * One item of a CMS blog module, as read from the module's attributes and rebuilt by the blog
 * converter: picture or video, title, intro, tag and link.
 */
public class CmsBlogItem {

    private String articleIntro;
    private String articleTitle;
    private CmsBlogImageInfo imageInfo;
    private boolean isEnableTag;
    /**
     * Position of the item within its module; it defaults to 0 when the Builder never sets it, so
     * an unset index cannot be told apart from the first item.
     */
    private int itemIndex;
    private String itemKey;
    private String linkUrl;
    /** "picture" or "video". */
    private String mediaType;
    private String tagText;
    private VideoInfo videoInfo;
    private boolean isEnableArticleIntro;

    private CmsBlogItem() {
    }

    public String getArticleIntro() {
        return articleIntro;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public CmsBlogImageInfo getImageInfo() {
        return imageInfo;
    }

    public boolean isEnableTag() {
        return isEnableTag;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getTagText() {
        return tagText;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isEnableArticleIntro() {
        return isEnableArticleIntro;
    }

    /** The video of a video item. */
    public static class VideoInfo {
        /**
         * No setter or constructor in this class assigns this field, so a VideoInfo created with
         * new keeps videoUrl null.
         */
        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    public static final class Builder {
        /**
         * Scratch item that the setters write into; it is never handed out, only copied by
         * build().
         */
        private final CmsBlogItem item = new CmsBlogItem();

        public Builder articleIntro(String val) {
            item.articleIntro = val;
            return this;
        }

        public Builder articleTitle(String val) {
            item.articleTitle = val;
            return this;
        }

        public Builder imageInfo(CmsBlogImageInfo val) {
            item.imageInfo = val;
            return this;
        }

        public Builder isEnableTag(boolean val) {
            item.isEnableTag = val;
            return this;
        }

        public Builder itemIndex(int val) {
            item.itemIndex = val;
            return this;
        }

        public Builder itemKey(String val) {
            item.itemKey = val;
            return this;
        }

        public Builder linkUrl(String val) {
            item.linkUrl = val;
            return this;
        }

        public Builder mediaType(String val) {
            item.mediaType = val;
            return this;
        }

        public Builder tagText(String val) {
            item.tagText = val;
            return this;
        }

        public Builder videoInfo(VideoInfo val) {
            item.videoInfo = val;
            return this;
        }

        public Builder isEnableArticleIntro(boolean val) {
            item.isEnableArticleIntro = val;
            return this;
        }

        /**
         * Copies each of the eleven fields from the scratch item; a field added to CmsBlogItem
         * must also be copied here, or built items will quietly keep its default.
         */
        public CmsBlogItem build() {
            CmsBlogItem built = new CmsBlogItem();
            built.articleIntro = item.articleIntro;
            built.articleTitle = item.articleTitle;
            built.imageInfo = item.imageInfo;
            built.isEnableTag = item.isEnableTag;
            built.itemIndex = item.itemIndex;
            built.itemKey = item.itemKey;
            built.linkUrl = item.linkUrl;
            built.mediaType = item.mediaType;
            built.tagText = item.tagText;
            built.videoInfo = item.videoInfo;
            built.isEnableArticleIntro = item.isEnableArticleIntro;
            return built;
        }
    }
}
