package com.torlanix.data.types;

/**
 * Return codes of the web API, compared by name with the ReturnCode text of a response.
 */
public enum ApiReturnCode {
    /** The call succeeded. */
    API0001
}
