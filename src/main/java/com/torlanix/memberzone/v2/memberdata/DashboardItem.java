/*
 * Plain data holder for the member zone's dashboard row. All fields are public and filled in by
 * whoever builds the row.
 */
package com.torlanix.memberzone.v2.memberdata;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.FullCostGiftData;
import com.torlanix.data.model.memberzone.ShippingStatusData;
import com.torlanix.data.model.memberzone.TradesInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberData;

/**
 * The member zone's dashboard row: spending, order shipping, the full-cost gift and the
 * shortcuts.
 */
public final class DashboardItem {
    public TradesInfo tradesInfo;
    public VipMemberData vipMemberData;
    public ShippingStatusData shippingStatus;
    public CrmMemberTier crmMemberTier;
    /** Null when the member has no full-cost gift. */
    public FullCostGiftData fullCostGift;
    /**
     * Kept apart from crmMemberTier, so whoever builds the row must set it explicitly.
     */
    public boolean hasCrmMember;
    public VIPMemberDisplaySettingsData displaySettings;
}
