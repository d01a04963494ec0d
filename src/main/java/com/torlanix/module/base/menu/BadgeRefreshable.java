package com.torlanix.module.base.menu;

/**
 * <p>
 *     Interface for a menu item that can be updated (badge counter)
 * </p>
 */

public interface BadgeRefreshable {

	/**
	 * Called to bring the badge counter up to date; the implementer decides how the count is read
	 * and shown.
	 */
	public void refreshBadge();

}
