/*
 * Empty final class that declares no members.
 */
package com.torlanix.module.facebook;

public final class FacebookUtils {
}
