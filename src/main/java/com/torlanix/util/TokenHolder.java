/*
 * A single public mutable token field, read and written directly.
 */
package com.torlanix.util;

/**
 * Holds the Graph API access token shared by the fan page screens.
 */
public final class TokenHolder {
    public String token;
}
