/*
 * Wires the menu's close item so that tapping it finishes the hosting screen when the given
 * context is an Activity, and lets callers show or hide that item.
 */
package com.torlanix.module.login;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.module.base.menu.MenuItemController;

public final class LoginCloseMenu extends MenuItemController {

    Context context;
    private MenuItem closeItem;

    /**
     * The menu must already contain action_close; otherwise findItem returns null and setting the
     * listener throws a NullPointerException.
     */
    public LoginCloseMenu(Context context, Menu menu) {
        super(menu);
        this.context = context;
        closeItem = menu.findItem(R.id.action_close);
        closeItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getClass().getName();
                new StringBuilder(" ---> menu wants to close it onMenuItemClick :").append(LoginCloseMenu.this.context.getClass().getName());
                if (LoginCloseMenu.this.context instanceof Activity) {
                    ((Activity) LoginCloseMenu.this.context).finish();
                }
                // Returning false leaves the click unconsumed, so the normal menu item handling
                // still runs after finish().
                return false;
            }
        });
    }

    public void setVisible(boolean visible) {
        closeItem.setVisible(visible);
    }

}
