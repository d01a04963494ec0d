/*
 * Carries only the save call's return code and message, with no data.
 */
package com.torlanix.data.model.referee;

/**
 * Response of saving the member's referee.
 */
public class RefereeInsert {
    public String ReturnCode;
    public String Message;
}
