/*
 * Thrown by collectCoupon with a kind mapped from the server's return code; the server text is
 * also the exception message.
 */
package com.torlanix.module.coupon.service;

/**
 * A failed collect: the kind of failure and the server's message.
 */
public final class CollectCouponException extends Exception {

    /**
     * OTHER covers every refusal besides the two mapped codes.
     */
    public enum ErrorType {
        DOWNLOAD_PERIOD_INVALID,
        DOWNLOAD_LIMIT_EXCEEDED,
        OTHER
    }

    public final ErrorType errorType;
    public final String serverMessage;

    public CollectCouponException(ErrorType errorType, String serverMessage) {
        super(serverMessage);
        this.errorType = errorType;
        this.serverMessage = serverMessage;
    }
}
