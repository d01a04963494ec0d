/*
 * Stateless checks on a member's status type string and tier. Every status check comes down to one
 * case-insensitive comparison against Vip and LocationVip. The other status methods repeat or
 * negate isValidStatus, so changing it changes all of them.
 */
package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.MemberCardInfo;
import com.torlanix.memberzone.MemberCardType;

/**
 * Checks on a member's status type (see MemberCardType) and member card tier.
 */
public final class MemberCardUtils {

    private MemberCardUtils() {
    }

    /** True for a VIP status, online or location. */
    public static boolean isValidStatus(String statusTypeDef) {
        // equalsIgnoreCase returns false for a null argument, so a null status counts as not VIP.
        return MemberCardType.Vip.mName.equalsIgnoreCase(statusTypeDef)
                || MemberCardType.LocationVip.mName.equalsIgnoreCase(statusTypeDef);
    }

    /** Same as {@link #isValidStatus(String)}: the membership is in effect. */
    public static boolean isActiveStatus(String statusTypeDef) {
        return isValidStatus(statusTypeDef);
    }

    /** True for any status that is not VIP, including none. */
    public static boolean isNonVip(String statusTypeDef) {
        return !isValidStatus(statusTypeDef);
    }

    /** Same as {@link #isNonVip(String)}. */
    public static boolean isNonVipMember(String statusTypeDef) {
        return isNonVip(statusTypeDef);
    }

    /** The member zone's display links are offered to VIP members only. */
    public static boolean canShowDisplayLink(String statusTypeDef) {
        return isValidStatus(statusTypeDef);
    }

    /** Location VIPs buy through several channels (stores and online). */
    public static boolean hasChannels(String statusTypeDef) {
        // Only LocationVip matches; a plain Vip has no channels.
        return MemberCardType.LocationVip.mName.equalsIgnoreCase(statusTypeDef);
    }

    /**
     * A tier is permanent when it has no end date or its card level has no renew condition.
     */
    public static boolean isPermanent(CrmMemberTier tier, CrmShopMemberCardData cardData) {
        // A tier without an end date is permanent, whatever the card data says.
        if (tier.EndDateTime == null) {
            return true;
        }
        // Without card data, permanence cannot be shown, so the tier counts as not permanent.
        if (cardData == null || cardData.MemberCardList == null) {
            return false;
        }
        for (MemberCardInfo info : cardData.MemberCardList) {
            // The first card whose Level equals the tier's level decides the result. If no card
            // matches the level, the tier is not permanent.
            if (info.Level == tier.MemberCardLevel) {
                return info.RenewConditionList == null || info.RenewConditionList.isEmpty();
            }
        }
        return false;
    }

    /** Same as {@link #isPermanent(CrmMemberTier, CrmShopMemberCardData)}. */
    public static boolean isPermanentMember(CrmMemberTier tier, CrmShopMemberCardData cardData) {
        return isPermanent(tier, cardData);
    }
}
