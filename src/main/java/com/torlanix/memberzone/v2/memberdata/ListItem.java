/*
 * Row model of the member zone list. Each row has a type fixed at construction, plus optional data
 * fields that only some types use.
 */
package com.torlanix.memberzone.v2.memberdata;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLinkData;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.ArrayList;

/**
 * One entry row of the member zone list; its type says what it opens.
 */
public final class ListItem {

    public enum ItemType {
        LOYALTY_POINT,
        POINT_EXCHANGE,
        CARD_MISSING_DATA,
        CARD_INFORMATION,
        BIRTHDAY_PRESENT,
        REWARD_POINT,
        REGULAR_PURCHASE,
        MEMBER_BUTTON,
        MEMBER_CARD,
        DISPLAY_LINK,
        CUSTOM_RULE,
        HOMEPAGE,
        INVOICE,
        BROWSER,
        CHANGE_PASSWORD
    }

    /**
     * Final, so a row never changes kind. The other fields stay null unless the builder fills them
     * in.
     */
    public final ItemType type;
    public VipMemberDataRoot memberDataRoot;
    public CrmMemberTier crmMemberTier;
    public VipMemberDisplayLinkData displayLinkData;
    public ArrayList<MemberConsumeInfo> consumeInfoList;

    public ListItem(ItemType type) {
        this.type = type;
    }
}
