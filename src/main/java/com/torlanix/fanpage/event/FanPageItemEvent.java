/*
 * Pairs a tapped post's data with an action code; the TYPE_ constants are aliases whose values
 * equal the action codes, so either set can be compared with actionType.
 */
package com.torlanix.fanpage.event;

import com.torlanix.module.facebook.model.FBData;

/**
 * Posted when part of a fan page post is tapped. The action says what to do; the TYPE_ names are
 * the post areas that ask for each action.
 */
public final class FanPageItemEvent {

    /**
     * Values 0 to 4 must stay distinct, since subscribers tell actions apart by comparing these
     * ints.
     */
    public static final int SHARE = 0;
    public static final int OPEN_FAN_PAGE = 1;
    public static final int OPEN_LINK = 2;
    public static final int OPEN_MEDIA = 3;
    public static final int OPEN_CONTENT = 4;

    /** The share button shares the post. */
    public static final int TYPE_SHARE = SHARE;
    /** The author header opens the fan page. */
    public static final int TYPE_TOP = OPEN_FAN_PAGE;
    /** The link block opens the post's link. */
    public static final int TYPE_MIDDLE = OPEN_LINK;
    /** The video image opens the video. */
    public static final int TYPE_IMAGE_LAYOUT = OPEN_MEDIA;
    /** The picture opens the post's content (photos, video or post). */
    public static final int TYPE_PICTURE = OPEN_CONTENT;

    public final FBData fbData;
    /**
     * For example, a tap on the author header sends TYPE_TOP, which equals OPEN_FAN_PAGE, value 1.
     */
    public final int actionType;

    public FanPageItemEvent(FBData fbData, int actionType) {
        this.fbData = fbData;
        this.actionType = actionType;
    }
}
