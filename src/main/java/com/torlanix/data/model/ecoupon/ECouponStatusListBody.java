/*
 * Holds an e-coupon ID list string and an ID value, both set only by the constructor and with no
 * accessors.
 */
package com.torlanix.data.model.ecoupon;

public class ECouponStatusListBody {

    private String eCouponIdListString;

    private String FBId;

    public ECouponStatusListBody(String eCouponIdListString, String FBId){
        this.eCouponIdListString = eCouponIdListString;
        this.FBId = FBId;
    }
}
