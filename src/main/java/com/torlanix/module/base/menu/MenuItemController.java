/*
 * Looks up the cart and search entries of an inflated menu once, then acts on them later;
 * updateCartBadge passes through the cart entry's action provider to redraw its count.
 */
package com.torlanix.module.base.menu;

import app.base.res.generated.R;

import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

public class MenuItemController implements MenuActionListener {

	private MenuItem cartItem;
	private MenuItem searchItem;

	/**
	 * findItem yields null when the menu lacks that id, so either field may stay null, which is
	 * why each method checks first.
	 */
	public MenuItemController(Menu menu) {
		cartItem = menu.findItem(R.id.action_cart);
		searchItem = menu.findItem(R.id.action_search);
	}

	@Override
	public final void updateCartBadge() {
		if (cartItem != null) {
			final ActionProvider actionProvider = MenuItemCompat.getActionProvider(cartItem);
			// Only a provider that implements BadgeRefreshable, such as
			// ShoppingCartActionProvider, gets refreshed; any other provider, or none, is skipped.
			if (actionProvider instanceof BadgeRefreshable) {
				((BadgeRefreshable) actionProvider).refreshBadge();
			}
		}
	}

	@Override
	public final void hideItems(boolean hideCart, boolean hideSearch) {
		if (cartItem != null) {
			cartItem.setVisible(false);
		}

		if (searchItem != null) {
			searchItem.setVisible(false);
		}
	}

}
