/*
 * Both callbacks have empty bodies, so a subclass overrides only the events it needs.
 */
package com.torlanix.module.promotion.ui.v2.chatroom;

/**
 * Hears a TorlaNixChatView join and leave the chat room of a live broadcast. The promotion page
 * needs no reaction and uses this class as it is; override a method to react.
 */
public class ChatroomListener {

    /**
     * TorlaNixChatView calls this after it has shown itself, with the name it joined.
     */
    public void onConnected(String chatroomName) {
        // the chat view shows the room itself
    }

    public void onDisconnected() {
        // the chat view hides itself
    }
}
