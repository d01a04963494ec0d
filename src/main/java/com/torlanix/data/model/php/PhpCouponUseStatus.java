/*
 * Holds the status, a message and the coupon object that was used.
 */
package com.torlanix.data.model.php;

/**
 * Response of using a coupon: "success" with the coupon's serial numbers, or the reason.
 */
public class PhpCouponUseStatus {
    public String status;
    public String msg;
    public PhpCoupon coupon;
}
