/*
 * Classifies e-coupons by type name, compared in lower case, and checks whether a registration
 * time falls inside an e-coupon's period.
 */
package com.torlanix.ecoupon;

import com.torlanix.data.model.ecoupon.ECouponDetail;

public final class ECouponTypeUtils {

    /**
     * Both ends are inclusive, so a registration exactly at the start or end time counts.
     */
    public static boolean isInValidPeriod(long registerTime, ECouponDetail eCouponDetail) {
        long firstDownloadStartTime = eCouponDetail.StartDateTime.getTimeLong();
        long firstDownloadEndTime = eCouponDetail.EndDateTime.getTimeLong();
        return registerTime >= firstDownloadStartTime && registerTime <= firstDownloadEndTime;
    }

    /**
     * Instant issue means drawout, opencard or birthday; firstdownload and code are not included.
     */
    public static boolean isInstantIssueType(String typeDef) {
        // judge by type
        return typeDef.toLowerCase().equals("drawout") || typeDef.toLowerCase().equals
                ("opencard")
                || typeDef.toLowerCase().equals("birthday");
    }

    public static boolean isFirstDownloadType(String typeDef) {
        return typeDef.toLowerCase().equals("firstdownload");
    }

}
