/*
 * The shopping cart module is loaded with init and named by its main activity.
 */
package com.modular.api.shoppingcart;

import com.modular.core.api.ModuleEntry;

/**
 * The shopping cart feature module, as the application loads it.
 */
public interface ShoppingCartModule extends ModuleEntry {

    String getMainActivityName();
}
