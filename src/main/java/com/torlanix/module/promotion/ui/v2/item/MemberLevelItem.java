/*
 * Holds the text of the member tier that the member level row shows.
 */
package com.torlanix.module.promotion.ui.v2.item;

/**
 * Row naming the member tier a member-tier promotion is for.
 */
public final class MemberLevelItem extends PromotionItem {

    public final String memberLevelName;

    /**
     * The name is stored as given and is shown as the row's text.
     */
    public MemberLevelItem(String memberLevelName) {
        this.memberLevelName = memberLevelName;
    }

    @Override
    public int getViewType() {
        return TYPE_MEMBER_LEVEL;
    }
}
