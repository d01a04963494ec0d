/*
 * Pairs the return code with the member's tier data object.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the CRM member tier call: the member's current card level.
 */
public class CrmMemberTierData {
    public String ReturnCode;
    public CrmMemberTier Data;
}
