/*
 * Two public strings, Status and OfflineMessage, are filled from the response; either may be null.
 */
package com.torlanix.data.model.openapp;

/**
 * Response of the app notification call: whether the app is "online", else the message to show.
 */
public class AppNotificationData {
    public String Status;
    public String OfflineMessage;
}
