/*
 * Wraps a coupon-detail read failure with an ErrorCode, so callers can branch on the cause while
 * the message goes to Exception.
 */
package com.torlanix.module.coupon.service;

/**
 * The coupon detail could not be read: it does not exist (EMPTY) or the server refused (API_ERROR).
 */
public final class GetCouponDetailException extends Exception {

    public enum ErrorCode {
        EMPTY,
        API_ERROR
    }

    /**
     * Public and final; set once by the constructor.
     */
    public final ErrorCode errorCode;

    public GetCouponDetailException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
