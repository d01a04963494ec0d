/*
 * Four flags, each false unless set, and each one switches a part of the member zone on.
 */
package com.torlanix.data.model.memberzone;

/**
 * Which member sums and point entries the member zone shows.
 */
public class VIPMemberDisplaySettingsData {
    public boolean IsShowPointExchangeECoupon;
    public boolean IsShowTierTradesSum;
    public boolean IsShowTotalTradesSum;
    public boolean IsShowLoyaltyPointInfo;
}
