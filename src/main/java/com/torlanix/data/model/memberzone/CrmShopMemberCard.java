/*
 * Pairs the return code with the shop's member card settings data.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of the shop's CRM member card settings.
 */
public class CrmShopMemberCard {
    public String ReturnCode;
    public CrmShopMemberCardData Data;
}
