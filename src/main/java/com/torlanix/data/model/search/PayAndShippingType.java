/*
 * Two public strings with no logic, null until filled.
 */
package com.torlanix.data.model.search;

/**
 * A payment or shipping type: its type name and the text shown.
 */
public class PayAndShippingType {
    public String TypeDef;
    public String TypeDefDesc;
}
