package com.torlanix.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MarketHelper {

    public static String getShopPackageName(int shopId) {
        // Id 0 maps to the mall package instead of a padded shop package.
        if (UiUtils.isZero(shopId)) {
            return "com.torlanix.mall";
        } else {
            // The id is padded to six digits, so shop 42 becomes "com.torlanix.shop.s000042".
            return "com.torlanix.shop.s" + String.format("%06d", shopId);
        }
    }

    public static void openMarketPage(Context context, int shopId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getShopPackageName(shopId)));
        // CLEAR_TASK together with NEW_TASK starts the store page in a fresh task, clearing
        // whatever that task held.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
