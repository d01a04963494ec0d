/*
 * Wraps a private SharedPreferences file for the product page's member-card reminder, and loads
 * the saved member data once on construction. The counters are read through getLaunchCount and
 * getAlertThreshold, and the threshold defaults to 8 when never stored. showMemberAlertDialog
 * shows the reminder: its "go" button resets the counters and opens the member zone, and its
 * "close" button stores the dismissed flag. clearCache wipes all three keys together.
 */
package com.torlanix.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.navigation.AppRouter;

/**
 * Keeps the product page's reminder for members whose card is not active yet: how many product
 * pages were opened since the last reminder ("productMemberLaunchCount"), after how many it shows
 * again ("alertTriggerCount") and whether it was dismissed ("closeAlertDialog").
 */
public final class ProductCacheManager {

    private static final String PREFERENCES_NAME = "com.torlanix.product.cache";
    /**
     * Used when alertTriggerCount was never written or has been cleared.
     */
    private static final long DEFAULT_ALERT_THRESHOLD = 8L;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * The member data saved by the member zone; null when there is none.
     */
    public final VipMemberDataRoot vipMemberData;

    public ProductCacheManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file private to this app.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.vipMemberData = new MemberZoneRepository().getVipMemberDataRoot();
    }

    /**
     * Exposed so OpenMemberZoneClickListener edits this same file.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    public long getLaunchCount() {
        // Reads 0 until a count has been stored.
        return preferences.getLong("productMemberLaunchCount", 0L);
    }

    public long getAlertThreshold() {
        return preferences.getLong("alertTriggerCount", DEFAULT_ALERT_THRESHOLD);
    }

    /**
     * Asks the member to complete the member card; "go" opens the member zone, "close" stops the
     * reminder until the next reset.
     */
    public void showMemberAlertDialog() {
        // The context must be able to host a dialog, such as an Activity, because a dialog needs a
        // window.
        new AlertDialog.Builder(context)
                .setTitle(R.string.product_member_alert_title)
                .setMessage(R.string.product_member_alert_message)
                .setPositiveButton(R.string.product_member_alert_go, new OpenMemberZoneClickListener(this, context))
                .setNegativeButton(R.string.product_member_alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply() stores the flag asynchronously and touches no other key, so the
                        // counters keep their values.
                        preferences.edit().putBoolean("closeAlertDialog", true).apply();
                    }
                })
                .show();
    }

    /**
     * Forgets the counters, e.g. after the member data changed.
     */
    public void clearCache() {
        // Removes the launch count, threshold and dismissed flag, so the count reads 0 and the
        // threshold 8 again.
        preferences.edit().clear().apply();
    }

    static final class OpenMemberZoneClickListener implements DialogInterface.OnClickListener {
        /**
         * Holds the manager so the click edits the manager's own preferences file.
         */
        final ProductCacheManager productCacheManager;
        final Context context;

        OpenMemberZoneClickListener(ProductCacheManager manager, Context context) {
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
            // Navigation starts only after both counters are written.
            AppRouter.openMemberZoneHome(this.context);
        }
    }
}
