/*
 * Checked exception that carries a server error message for callers to handle.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

/**
 * The server answered a request with an error; the message is the server's.
 */
public class ApiErrorException extends Exception {

    public ApiErrorException(String message) {
        super(message);
    }
}
