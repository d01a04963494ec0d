/*
 * Read-only list entry exposing five fields through getters; no setter or constructor in this
 * class assigns them.
 */
package com.torlanix.data.model.infomodule;

/**
 * An article, album or video in an info module list: id, type (a ContentType name), titles and picture (full URL).
 */
public class InfoModuleData {
    /**
     * Primitive int, so a missing id reads as 0 rather than null, unlike the boxed Integer ids of
     * the detail classes.
     */
    private int Id;
    private String Type;
    private String Title;
    private String Subtitle;
    private String PicUrl;

    public int getId() {
        return Id;
    }

    public String getType() {
        return Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getPicUrl() {
        return PicUrl;
    }
}
