package com.torlanix.data.types;

/**
 * This enum type represents each payment type.
 */
public enum PaymentType {

    /**
     * Pay with credit card.
     * Up to multiple installments.
     */
    CreditCardInstallment,

    /**
     * Pay with credit card.
     * No installment.
     */
    CreditCardOnce,

    /**
     * Pay at nearby Family
     */
    Family,

    /**
     * Pay at 7-11 (小七)
     */
    SevenEleven,

    /**
     * Pay at ATM
     */
    ATM,

    /**
     * Pay on delivery
     */
    CashOnDelivery,

    /**
     * Pay with LINE PAY
     */
    LinePay,

    /**
     * Pay route through GlobalPay
     */
    GlobalPay;
}
