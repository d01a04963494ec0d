/*
 * Four on and off switches, one per kind of message, each false unless the response sets it true.
 */
package com.torlanix.data.model.notify;

/**
 * The member's e-mail and SMS notification settings.
 */
public class EmailNotificationData {
    public boolean IsPromotionOpen;
    public boolean IsTraceListOpen;
    public boolean IsTradesOrderOpen;
    public boolean IsSmsPromotionOpen;
}
