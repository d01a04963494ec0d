/*
 * Two public strings: the barcode text and the name of its format.
 */
package com.torlanix.data.model.ecoupon;

/**
 * The member's barcode and its format (a ZXing BarcodeFormat name).
 */
public class VipMemberBarCode {
    public String BarCode;
    public String BarCodeTypeDef;
}
