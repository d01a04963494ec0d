/*
 * Read-only response holding a return code, a message and the balance data; the fields are private
 * with getters and are set only by reflection.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the loyalty point balance call.
 */
public class TotalBalancePointReturnCode {
    private String ReturnCode;
    private String Message;
    private TotalBalancePointData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public TotalBalancePointData getData() {
        return Data;
    }
}
