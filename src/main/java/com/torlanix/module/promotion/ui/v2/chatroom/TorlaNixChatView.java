/*
 * A text view that records at most one joined room, showing the room's name while joined and
 * staying hidden otherwise. connect and disconnect keep the name, the listener and the visibility
 * in step, and the listener is told after each change.
 */
package com.torlanix.module.promotion.ui.v2.chatroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;

/**
 * Chat panel beside a live player. It joins the chat room of one live broadcast at a time and
 * shows which room it is in; it is hidden while no room is joined.
 */
public class TorlaNixChatView extends TextView {

    private ChatroomListener listener;
    private String chatroomName;

    public TorlaNixChatView(Context context) {
        this(context, null);
    }

    public TorlaNixChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view starts hidden, since no room is joined yet.
        setVisibility(View.GONE);
    }

    /**
     * Joins the room chatroomName (a live id), leaving the room joined before. personalChat and
     * nickname are the member's own chat settings; a guest passes false and null.
     */
    public void connect(ChatroomListener listener, String chatroomName, boolean personalChat, String nickname) {
        // A null name or the room already joined does nothing, and in that case the passed
        // listener does not replace the current one.
        if (chatroomName == null || chatroomName.equals(this.chatroomName)) {
            return;
        }
        // Runs before the new listener is stored, so the old listener is the one told of the
        // leave.
        disconnect();
        this.listener = listener;
        this.chatroomName = chatroomName;
        setText(getContext().getString(R.string.promote_live_chatroom, chatroomName));
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onConnected(chatroomName);
        }
    }

    /** Leaves the joined room, if any. */
    public void disconnect() {
        // Makes a repeated call a no-op, and it notifies nothing when no room was ever joined.
        if (chatroomName == null) {
            return;
        }
        // Cleared first, so a nested call during onDisconnected returns at once.
        chatroomName = null;
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onDisconnected();
        }
        // Dropped after the notice, so a later leave does not notify a stale listener.
        listener = null;
    }
}
