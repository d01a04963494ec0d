package com.torlanix.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.torlanix.navigation.AppRouter;

final class ProductCacheManager$1 implements DialogInterface.OnClickListener {
    final ProductCacheManager productCacheManager;
    final Context context;

    ProductCacheManager$1(ProductCacheManager manager, Context context) {
        this.productCacheManager = manager;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Resets the launch count to 0 and sets the alert trigger count to 8 before opening the
        // member zone.
        SharedPreferences.Editor editor = this.productCacheManager.getPreferences().edit();
        // commit() writes synchronously, so the values are stored before navigation starts.
        editor.putLong("productMemberLaunchCount", 0L).putLong("alertTriggerCount", 8L).commit();
        AppRouter.openMemberZoneHome(this.context);
    }
}
