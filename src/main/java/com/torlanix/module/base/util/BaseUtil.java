/*
 * Declares BaseUtil, a final class that has no members.
 */
package com.torlanix.module.base.util;

public final class BaseUtil {

}
