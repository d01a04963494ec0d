/*
 * Holds only public fields with no logic or checks; each field stays null or false until a caller
 * fills it.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.VipMemberBarCode;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * What the store scans to accept a coupon offline: the member's barcode and the coupon's one or
 * three barcodes, plus where and when a used coupon was used.
 */
public final class CouponOffline {

    public VipMemberBarCode memberBarCode;
    /** ZXing BarcodeFormat name of the coupon barcodes. */
    public String barcodeType;
    /**
     * This class does not tie this flag to which barcode fields are filled.
     */
    public boolean isMultipleBarcode;
    public String barcode;
    public String barcode1;
    public String barcode2;
    public String barcode3;
    public TorlanixDate createDate;
    public String storeName;
}
