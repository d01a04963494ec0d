/*
 * Declares no members, so there is nothing to call here.
 */
package com.torlanix.navigation;

public final class RxTransformers {
}
