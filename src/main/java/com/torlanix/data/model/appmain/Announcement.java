/*
 * Keeps just the return code and message of the answer.
 */
package com.torlanix.data.model.appmain;

/**
 * Response of the app announcement list call.
 */
public class Announcement {
    public String ReturnCode;
    public String Message;
}
