/*
 * Holds the return code and the list of custom link entries, both read through getters only.
 */
package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * Response of the VIP member custom link settings call.
 */
public class VipMemberDisplayLink {
    private String ReturnCode;
    private List<VipMemberDisplayLinkData> Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public List<VipMemberDisplayLinkData> getData() {
        return Data;
    }
}
