/*
 * Carries an ErrorCode with a point-exchange list failure, so callers can tell an empty result
 * from a refused request.
 */
package com.torlanix.module.coupon.service;

/**
 * The point-exchange coupon list could not be shown: it is empty (EMPTY) or the server refused
 * (API_ERROR).
 */
public final class GetCouponPointListException extends Exception {

    public enum ErrorCode {
        EMPTY,
        API_ERROR
    }

    /**
     * Public and final, set once by the constructor; the caller reads it directly.
     */
    public final ErrorCode mErrorCode;

    public GetCouponPointListException(ErrorCode errorCode, String message) {
        super(message);
        this.mErrorCode = errorCode;
    }
}
