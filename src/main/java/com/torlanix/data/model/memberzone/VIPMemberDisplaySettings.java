/*
 * Holds the return code, the message and the display flags; its fields are public and are also
 * exposed through getters.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the VIP member display settings call.
 */
public class VIPMemberDisplaySettings {
    public String ReturnCode;
    public String Message;
    public VIPMemberDisplaySettingsData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public VIPMemberDisplaySettingsData getData() {
        return Data;
    }
}
