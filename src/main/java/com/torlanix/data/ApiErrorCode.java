/*
 * Turns error code names received as strings into a fixed set of constants, with Unknown as the
 * fallback for any name that does not match.
 */
package com.torlanix.data;

public enum ApiErrorCode {
    API0000,
    API0001,
    API0002,
    API0003,
    API0004,
    API0006,
    API0007,
    API0009,
    API2001,
    API2002,
    API5001,
    API5002,
    API5003,
    API5004,
    API5009,
    API5011,
    API5012,
    API5019,
    API5101,
    API5102,
    API5103,
    API5104,
    API5105,
    API5106,
    API5109,
    Unknown;

    /**
     * Returns Unknown for null, and also when valueOf throws because no constant has exactly that
     * name; the match is case-sensitive, so "api0001" yields Unknown.
     */
    public static ApiErrorCode fromName(String errorCode) {
        if (errorCode != null) {
            try {
                return valueOf(errorCode);
            } catch (IllegalArgumentException e) {
                return Unknown;
            }
        } else {
            return Unknown;
        }
    }
}
