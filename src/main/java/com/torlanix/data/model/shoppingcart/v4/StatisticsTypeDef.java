/*
 * Lists seven payment kinds used for statistics; each constant's name is the exact text it
 * matches.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * Payment types as counted in statistics, matched by name with a StatisticsTypeDef text.
 */
public enum StatisticsTypeDef {
    StorePay,
    CreditCardInstallment,
    CreditCardOnce,
    ATM,
    CashOnDelivery,
    LinePay,
    GlobalPay
}
