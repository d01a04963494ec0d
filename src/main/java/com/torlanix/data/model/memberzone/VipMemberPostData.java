/*
 * Request body built once through the constructor, with final fields and no getters, so it is read
 * only by a serializer that reads fields by name.
 */
package com.torlanix.data.model.memberzone;

import java.util.HashMap;

/**
 * Request body of the VIP member register and update calls: the form's values by column name,
 * the shop and the member card.
 */
public class VipMemberPostData {

    private final HashMap<String, String> MemberData;
    private final int ShopId;
    /**
     * Boxed Long, so null may be passed here, while ShopId, an int, cannot be null.
     */
    private final Long MemberCardId;

    public VipMemberPostData(HashMap<String, String> memberData, int shopId, Long memberCardId) {
        this.MemberData = memberData;
        this.ShopId = shopId;
        this.MemberCardId = memberCardId;
    }
}
