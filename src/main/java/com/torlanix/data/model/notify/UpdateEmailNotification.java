/*
 * Holds only the return code and a message text from the settings update.
 */
package com.torlanix.data.model.notify;

/**
 * Response of the e-mail notification settings update.
 */
public class UpdateEmailNotification {
    public String ReturnCode;
    public String Message;
}
