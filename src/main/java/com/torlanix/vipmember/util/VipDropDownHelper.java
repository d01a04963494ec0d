/*
 * Maps between a drop-down item's stored value and its display text by scanning the item's
 * drop-down entities in order. Each lookup returns the first match, or an empty string when none
 * matches.
 */
package com.torlanix.vipmember.util;

import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;

public final class VipDropDownHelper {

    public static String getDescription(VipMemberItemCommon item) {
        for (VipKeyInDropDownEntity entity : item.getDisplay().getDropDownEntities()) {
            if (entity.getValue().equals(item.getValue())) {
                return entity.getDesc();
            }
        }

        return "";
    }

    /**
     * Reverse of getDescription: matching on the description is exact and case-sensitive, and when
     * descriptions repeat the first entity wins.
     */
    public static String getValueByDescription(String desc, VipMemberItemCommon item) {
        for (VipKeyInDropDownEntity entity : item.getDisplay().getDropDownEntities()) {
            if (entity.getDesc().equals(desc)) {
                return entity.getValue();
            }
        }

        return "";
    }

}
