/*
 * Plain holder for the payment row; both fields are final and set only by the constructor, and the
 * list is kept by reference as given.
 */
package com.torlanix.product.firstscreen.model;

import java.util.ArrayList;

/**
 * The payment and delivery row: payment type names (PaymentType / ShippingPaymentType constant
 * names) and an optional free-shipping text.
 */
public final class DeliveryModel {
    public final ArrayList<String> paymentTypes;
    public final String freeShippingText;

    public DeliveryModel(ArrayList<String> paymentTypes, String freeShippingText) {
        this.paymentTypes = paymentTypes;
        this.freeShippingText = freeShippingText;
    }
}
