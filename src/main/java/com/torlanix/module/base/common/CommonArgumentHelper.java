/*
 * Changes the bundle in place and never overwrites what is there; the bundle must not be null.
 */
package com.torlanix.module.base.common;

import android.os.Bundle;

import com.torlanix.module.config.AppConfig;

/**
 * Arguments every screen can rely on: the shop id ("com.torlanix.extra.shopId"), unless the
 * caller already chose one.
 */
public final class CommonArgumentHelper {

    public static final String KEY_SHOP_ID = "com.torlanix.extra.shopId";

    private CommonArgumentHelper() {
    }

    public static void putCommonArguments(Bundle arguments) {
        // A shop id already in the bundle wins over the one from AppConfig.
        if (!arguments.containsKey(KEY_SHOP_ID)) {
            arguments.putInt(KEY_SHOP_ID, AppConfig.getShopId());
        }
    }
}
