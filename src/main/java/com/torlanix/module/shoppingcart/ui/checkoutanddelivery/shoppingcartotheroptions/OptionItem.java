/*
 * Models one row of the delivery-options list. A row built from a DeliveryTypeList takes that
 * type's temperature as its type; a row built from a string is a heading or a gap and has no
 * delivery type. OtherOptionAdapter picks the row kind from whether deliveryTypeList is null and,
 * when it is, from type.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;

/**
 * A row of the delivery-options list: a delivery type (its type is its temperature), or a heading
 * (NORMAL_HEAD, REFRIGERATOR_HEAD, FREEZER_HEAD) or a SPACE row, which have no delivery type.
 */
public final class OptionItem {

    /**
     * Compared with equals against type, so a string row holding exactly this value is laid out as
     * a gap.
     */
    public static final String SPACE = "SPACE";

    /** The delivery type of an option row, null for headings and spaces. */
    public final DeliveryTypeList deliveryTypeList;
    public final String type;
    /** Place in its group for the background shape: 0 top, 1 middle, 2 bottom, 3 single. */
    public int backgroundPosition;
    private boolean selected;

    public OptionItem(DeliveryTypeList deliveryTypeList) {
        this.deliveryTypeList = deliveryTypeList;
        // The temperature is read here at construction, so the delivery type passed in must not be
        // null.
        this.type = deliveryTypeList.getTemperatureTypeDef();
    }

    public OptionItem(String type) {
        this.deliveryTypeList = null;
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
