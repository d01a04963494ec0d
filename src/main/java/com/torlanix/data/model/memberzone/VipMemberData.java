/*
 * Gathers the member's VIP status, personal info, card, member code, trade sums and two
 * shop-defined lists. Most parts are private and read through getters. The two lists are public
 * fields whose JSON keys are fixed by SerializedName, so renaming the Java fields does not change
 * the keys.
 */
package com.torlanix.data.model.memberzone;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member's VIP data: status, personal info, card, trade sums and custom lists.
 */
public class VipMemberData {
    private VipMember VipMember;
    private VipMemberInfo VipMemberInfo;
    private VipShopMemberCard VipShopMemberCard;
    private String MemberCode;
    private TradesInfo TradesInfo;
    /**
     * Gson maps the VipMemberCustomRuleList key onto this field despite the m prefix.
     */
    @SerializedName("VipMemberCustomRuleList")
    public List<CustomRule> mVipMemberCustomRuleList;
    @SerializedName("VipMemberChannelList")
    public List<Channel> mVipMemberChannelList;

    public VipMember getVipMember() {
        return VipMember;
    }

    public VipMemberInfo getVipMemberInfo() {
        return VipMemberInfo;
    }

    public VipShopMemberCard getVipShopMemberCard() {
        return VipShopMemberCard;
    }

    public String getMemberCode() {
        return MemberCode;
    }

    public TradesInfo getTradesInfo() {
        return TradesInfo;
    }

    /**
     * The member's VIP status.
     */
    public static class VipMember {
        /**
         * A status code string held as given; it is not mapped to an enum here.
         */
        private String StatusTypeDef;

        public String getStatusTypeDef() {
            return StatusTypeDef;
        }
    }

    /**
     * A shop-defined member value.
     */
    public static class CustomRule {
        private String RuleTitle;
        private String RuleValue;

        public String getRuleTitle() {
            return RuleTitle;
        }

        public String getRuleValue() {
            return RuleValue;
        }
    }

    /**
     * The member's trade sum in one sales channel.
     */
    public static class Channel {
        private String ChannelName;
        /**
         * The channel's value is kept as a string, so a caller that needs a number must parse it.
         */
        private String ChannelValue;
        private String ChannelType;

        public String getChannelName() {
            return ChannelName;
        }

        public String getChannelValue() {
            return ChannelValue;
        }

        public String getChannelType() {
            return ChannelType;
        }
    }
}
