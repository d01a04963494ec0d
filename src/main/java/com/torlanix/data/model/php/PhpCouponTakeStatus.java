/*
 * Three public strings: the status, the return code and a message text.
 */
package com.torlanix.data.model.php;

/**
 * Response of taking a coupon: "success" or the reason.
 */
public class PhpCouponTakeStatus {
    public String status;
    public String ReturnCode;
    public String msg;
}
