/*
 * Gives the app's display name with its version, and names the home fragment's class so that it
 * can be compared.
 */
package com.torlanix;

import com.torlanix.module.base.contract.NameProvider;
import com.torlanix.module.config.AppConfig;
import com.torlanix.shopapp.ShopHomeFragment;

/**
 * Names the app as its requests and screens show it (the app's name and version), and its home
 * page.
 */
public final class AppInfoProvider implements NameProvider {

    /**
     * The home page fragment's class as Class.toString() gives it ("class " and the name), so a
     * page that asks to go home can be recognised.
     */
    public String getClassName() {
        // Gives "class com.torlanix.shopapp.ShopHomeFragment", not the bare name, so it must be
        // compared with toString() values.
        return ShopHomeFragment.class.toString();
    }

    @Override
    public String getName() {
        // The app name, one space, then AppConfig's version. AppGlobals must already hold a
        // context.
        return AppGlobals.getContext().getString(R.string.app_name) + " " + AppConfig.getAppVersion();
    }
}
