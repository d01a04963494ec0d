/*
 * The card's numeric id, its barcode value and a barcode type name, all private and read through
 * getters.
 */
package com.torlanix.data.model.memberzone;

/**
 * The member's card: its id and barcode.
 */
public class VipShopMemberCard {
    private long Id;
    private String BarcodeValue;
    private String BarcodeTypeDef;

    public long getId() {
        return Id;
    }

    public String getBarcodeValue() {
        return BarcodeValue;
    }

    public String getBarcodeTypeDef() {
        return BarcodeTypeDef;
    }
}
