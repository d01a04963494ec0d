/*
 * Declares an empty final class with no fields or methods.
 */
package com.torlanix.module.shoppingcart.ui.writeinfo;

public final class WriteInfoUrlHandlerResolver {
}
