/*
 * Holds the coupon items under the key feed; the list is null when the response has none.
 */
package com.torlanix.data.model.php;

import java.util.ArrayList;

/**
 * Response of the coupon list calls.
 */
public class PhpCouponList {
    public ArrayList<PhpCouponItem> feed;
}
