/*
 * Pairs the return code with the member's notification settings, both in public fields.
 */
package com.torlanix.data.model.notify;

/**
 * Response of the e-mail notification settings call.
 */
public class EmailNotification {
    public String ReturnCode;
    public EmailNotificationData Data;
}
