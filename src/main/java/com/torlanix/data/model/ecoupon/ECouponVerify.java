/*
 * Response holder whose Data gives the coupon's barcodes together with the member's own barcode
 * and the record of its use.
 */
package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * Response of an e-coupon verify or barcode call.
 */
public class ECouponVerify {
    public String ReturnCode;
    public String Message;
    public VerifyData Data;

    /**
     * The e-coupon's barcodes for use in a store, the member's barcode, and where and when it was used.
     */
    public static class VerifyData {
        public VipMemberBarCode MemberBarCode;
        /**
         * Format name for the coupon barcodes, kept apart from the format inside MemberBarCode.
         */
        public String BarCodeTypeDef;
        public boolean IsMultipleBarCode;
        public String BarCode;
        public String BarCode1;
        public String BarCode2;
        public String BarCode3;
        public TorlanixDate UsingDateTime;
        public String StoreName;
    }
}
