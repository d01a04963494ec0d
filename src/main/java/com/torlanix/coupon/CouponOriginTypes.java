/*
 * Classifies shop coupons from their raw strings and states. The is checks compare against the
 * constants while ignoring case, so a null or unknown type is false for all of them; the
 * isSerialType aliases map the numbered origin types onto these checks. Availability combines four
 * things: the coupon's enabled flag, the member's taken status, the count limit, and, for
 * first-download coupons only, the device's registration time against the use period. findCoupon
 * picks a first-download coupon from a list.
 */
package com.torlanix.coupon;

import com.torlanix.AppRegistration;
import com.torlanix.data.model.php.PhpCoupon;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.module.base.util.DateUtil;

import java.text.ParseException;
import java.util.List;

/**
 * What kind of coupon a shop coupon (PhpCoupon) is: the form its code is used in
 * (serial_number_origin_type) and its type (a VIP coupon, a first-download coupon), and whether
 * the member can take it.
 */
public final class CouponOriginTypes {

    /** A code of this app, shown at the counter. */
    public static final String TORLANIX_CODE = "TorlaNixCode";
    /** A barcode of the shop, scanned at the counter. */
    public static final String SHOP_BARCODE = "ShopBarcode";
    /** A code keyed in at a FamiPort kiosk of a FamilyMart store. */
    public static final String FAMILY_FAMIPORT = "FamilyFamiport";
    /** A barcode scanned at a FamilyMart counter. */
    public static final String FAMILY_BARCODE = "FamilyBarcode";
    /** A serial code of the shop. */
    public static final String SHOP_SERIAL_CODE = "ShopSerialCode";

    private static final String TYPE_VIP = "Vip";
    private static final String TYPE_FIRST_DOWNLOAD = "FirstDownload";

    public static boolean isTorlaNixCode(String originType) {
        // Case is ignored, so torlanixcode also matches; the same holds for each check below.
        return TORLANIX_CODE.equalsIgnoreCase(originType);
    }

    public static boolean isShopBarcode(String originType) {
        return SHOP_BARCODE.equalsIgnoreCase(originType);
    }

    public static boolean isFamilyFamiport(String originType) {
        return FAMILY_FAMIPORT.equalsIgnoreCase(originType);
    }

    public static boolean isFamilyBarcode(String originType) {
        return FAMILY_BARCODE.equalsIgnoreCase(originType);
    }

    public static boolean isShopSerialCode(String originType) {
        return SHOP_SERIAL_CODE.equalsIgnoreCase(originType);
    }

    /** Origin type 1: the app's code. */
    public static boolean isSerialTypeOne(String originType) {
        return isTorlaNixCode(originType);
    }

    /** Origin type 2: the shop's barcode. */
    public static boolean isSerialTypeTwo(String originType) {
        return isShopBarcode(originType);
    }

    /** Origin type 3: a FamiPort code. */
    public static boolean isSerialTypeThree(String originType) {
        return isFamilyFamiport(originType);
    }

    /** Origin type 4: a FamilyMart barcode. */
    public static boolean isSerialTypeFour(String originType) {
        return isFamilyBarcode(originType);
    }

    /**
     * True for an origin type that has none of the code forms above, so the coupon cannot be used
     * in the app.
     */
    public boolean isValidOriginType(String originType) {
        // All five checks must fail, so a null type or any unlisted string returns true.
        return !isTorlaNixCode(originType) && !isShopBarcode(originType) && !isFamilyFamiport(originType)
                && !isFamilyBarcode(originType) && !isShopSerialCode(originType);
    }

    public static boolean isVipCoupon(PhpCouponItem item) {
        // Reads the item's coupon type, so item.coupon must not be null here; the comparison
        // ignores case.
        return TYPE_VIP.equalsIgnoreCase(item.coupon.type);
    }

    public static boolean isFirstDownloadCoupon(PhpCouponItem item) {
        return TYPE_FIRST_DOWNLOAD.equalsIgnoreCase(item.coupon.type);
    }

    /** A first-download coupon can be taken once per device by a newly registered member. */
    public static boolean requiresQualification(PhpCouponItem item) {
        return isFirstDownloadCoupon(item);
    }

    /** True while fewer coupons were taken than there are. */
    public static boolean isWithinLimit(PhpCouponItem item) {
        // Both limits are read from the coupon; for example, 99 used of 100 passes and 100 of 100
        // fails.
        return item.coupon.usage_limit < item.coupon.count_limit;
    }

    /** True when this device registered within the coupon's use period. */
    public static boolean isEligible(PhpCouponItem item) {
        PhpCoupon coupon = item.coupon;
        try {
            long registered = AppRegistration.getInstance().getRegisterTime();
            // Both bounds are inclusive: a device registered exactly at use_start_date or
            // use_end_date counts as eligible.
            return registered >= DateUtil.parseDateTime(coupon.use_start_date)
                    && registered <= DateUtil.parseDateTime(coupon.use_end_date);
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    /** True for a coupon the member can still take here. */
    public static boolean isCouponAvailable(PhpCouponItem item) {
        // Evaluated left to right with short-circuiting, so isEligible and its date parsing run
        // only for first-download coupons that are enabled, not yet taken and still within the
        // limit.
        return item.coupon.isEnabled && !item.coupon.user_take_status && isWithinLimit(item)
                && (!requiresQualification(item) || isEligible(item));
    }

    /**
     * Gives the same result as isCouponAvailable.
     */
    public static boolean isAvailable(PhpCouponItem item) {
        return isCouponAvailable(item);
    }

    /** The first first-download coupon of the list, or null. */
    public PhpCouponItem findCoupon(List<PhpCouponItem> items) {
        if (items != null) {
            for (PhpCouponItem item : items) {
                // Null items and items without a coupon are skipped; the first match in list order
                // wins.
                if (item != null && item.coupon != null && isFirstDownloadCoupon(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public PhpCouponItem pickCoupon(List<PhpCouponItem> items) {
        return findCoupon(items);
    }
}
