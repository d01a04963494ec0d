/*
 * Static helpers for screen metrics, toasts, dialogs, fragment swaps, the soft keyboard, geofences
 * and small conversions. Display sizes and the version name come from the application object in
 * AppGlobals, so they need no activity, while dialogs and fragment changes use the caller's
 * activity or context. Beyond constant resource ids, no state is kept between calls.
 */
package com.torlanix.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.Geofence;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.module.base.anim.AnimationKeys;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.app.FragmentPageConfig;
import com.torlanix.module.base.util.BaseUtil;
import com.torlanix.module.base.util.share.ShareAction;
import com.torlanix.module.base.util.share.ShareText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Views related utilities
 */
public final class UiUtils {
    /**
     * R.string ids for three date patterns, held as constants.
     */
    private static final int dateFormatYmd = R.string.date_format_yyyy_mm_dd;
    private static final int dateFormatMdAhm = R.string.date_format_mm_dd_a_hh_mm;
    private static final int dateFormatYmdAhm = R.string.date_format_yyyy_mm_dd_a_hh_mm;

    @SuppressLint("NewApi")
    public static int getDisplayWidth() {
        // Reads the default display through the application's window service; the result is in
        // pixels for the current rotation.
        WindowManager windowManager = (WindowManager) AppGlobals.application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public static void showLongToast(Context context, CharSequence text) {
        // The application context keeps the toast from holding on to the caller's activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void replaceFragment(final FragmentActivity fragmentActivity, FragmentPageConfig fragmentPageConfig) {
        // The transaction is begun on the config's activity, while pending work is run at the end
        // on fragmentActivity's manager.
        FragmentTransaction transaction = fragmentPageConfig.activity.getSupportFragmentManager().beginTransaction();

        // Custom animations are set only when all four keys are present; a partial map is ignored
        // and the default transition is used.
        if (fragmentPageConfig.animations != null &&
                fragmentPageConfig.animations.containsKey(AnimationKeys.enterAnim) &&
                fragmentPageConfig.animations.containsKey(AnimationKeys.exitAnim) &&
                fragmentPageConfig.animations.containsKey(AnimationKeys.popEnterAnim) &&
                fragmentPageConfig.animations.containsKey(AnimationKeys.popExitAnim)) {

            transaction.setCustomAnimations(
                    fragmentPageConfig.animations.get(AnimationKeys.enterAnim),
                    fragmentPageConfig.animations.get(AnimationKeys.exitAnim),
                    fragmentPageConfig.animations.get(AnimationKeys.popEnterAnim),
                    fragmentPageConfig.animations.get(AnimationKeys.popExitAnim));
        }

        transaction.replace(fragmentPageConfig.containerViewId, fragmentPageConfig.fragment);

        if (fragmentPageConfig.addToBackStack) {
            transaction.addToBackStack(fragmentPageConfig.backStackName);
        } else {
            // Without back-stack use, every stacked entry is popped first, so the new fragment
            // becomes the root of the history.
            fragmentPageConfig.activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Allowing state loss avoids an exception when called after the activity saved its state,
        // at the cost that this change may be lost on restore.
        transaction.commitAllowingStateLoss();
        // Runs the commit at once, so the new fragment is attached when this method returns.
        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
    }

    public static void strikeThroughText(TextView textview) {
        // setFlags replaces the paint's whole flag set with strike-through alone, which is why
        // anti-aliasing is switched back on next.
        textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textview.getPaint().setAntiAlias(true);
    }

    @SuppressLint("NewApi")
    public static void showTextDialog(Context context, String title, String message, boolean selectable, final DialogInterface.OnClickListener onOkClickListener) {
        View textDialog = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
        TextView textView = (TextView) textDialog.findViewById(R.id.text_view);

        // Text is always made selectable here.
        textView.setTextIsSelectable(true);

        textView.setText(message);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle(title)
                .setView(textDialog);

        // With no listener the OK button just dismisses the dialog; a given listener handles the
        // click itself.
        dialogBuilder.setPositiveButton(context.getText(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInterface.OnClickListener listener = onOkClickListener;
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });

        dialogBuilder.show();
    }

    @SuppressLint("NewApi")
    public static void showShareDialog(final Activity activity, String title, String message, boolean selectable) {
        View textDialog = LayoutInflater.from(activity).inflate(R.layout.alert_dialog, null);
        TextView textView = (TextView) textDialog.findViewById(R.id.text_view);

        textView.setTextIsSelectable(true);
        textView.setText(message);

        final ShareAction shareAction = new ShareAction(new ShareText(message), activity);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setTitle(title)
                .setView(textDialog);

        dialogBuilder.setPositiveButton(activity.getText(R.string.share),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Opens the share intent built from the dialog message.
                        shareAction.activity.startActivity(shareAction.shareText.createIntent());
                    }
                });

        // AlertDialog buttons dismiss the dialog on their own, so this handler has nothing left to
        // do.
        dialogBuilder.setNegativeButton(activity.getText(R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Nothing to do
            }
        });

        dialogBuilder.show();
    }

    public static String rewritePath(String urlPath) {
        BaseUtil baseUtil = new BaseUtil();
        // String.replace swaps every occurrence, so "/t/5/t/x" becomes "/o/5/o/x".
        String path = urlPath.replace("/t/", "/o/");
        return path;
    }

    public static void showKeyboard(final Context context, final View view) {
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        mgr.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void logCaller(final String logText) {
        // Describes the calling method when debug logging is on; the text is not written anywhere.
        if (AppContextHolder.getInstance().getSettings().debugLogging) {
            // Index 0 is logCaller itself, so index 1 names the method that called it.
            StackTraceElement[] temp = (new Throwable()).getStackTrace();
            if (temp != null && temp.length > 2) {
                if (logText.isEmpty()) {
                    new StringBuilder().append(temp[1].getClassName()).append(" / ")
                            .append(temp[1].getMethodName());
                } else {
                    new StringBuilder().append(temp[1].getClassName()).append(" / ")
                            .append(temp[1].getMethodName()).append("\r\n").append(logText);
                }
            }
        }
    }

    /**
     * The location id becomes the request id; latitude and longitude are held as strings and
     * parsed here, so non-numeric text throws NumberFormatException.
     */
    public static Geofence toGeofence(O2OLBSGeoModel geofence) {
        // Build a new Geofence object
        return new Geofence.Builder()
                .setRequestId(String.valueOf(geofence.getLocationId()))
                .setTransitionTypes(geofence.getTransitionType())
                .setExpirationDuration(geofence.getExpirationDuration())
                .setCircularRegion(
                        Double.parseDouble(geofence.getLatitude()),
                        Double.parseDouble(geofence.getLongitude()),
                        geofence.getRadius()
                )
                .build();
    }

    /**
     * Same lookup as getDisplayWidth, returning the height in pixels instead.
     */
    public static int getDisplayHeight() {
        WindowManager windowManager = (WindowManager) AppGlobals.application.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the status bar height up by name in the platform's own resources; an id of 0 means
        // it was not found, and 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getAppVersionName() {
        String versionName = "";
        // If the package manager cannot find this app's own package, the empty string is returned.
        try {
            versionName = AppGlobals.application.getPackageManager()
                    .getPackageInfo(AppGlobals.application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int parseIntSafe(String val) {
        // Surrounding spaces are trimmed first, so " 42 " gives 42; null throws
        // NullPointerException and other non-numeric text NumberFormatException.
        return Integer.parseInt(val.trim());
    }

    @Deprecated
    public static String formatDate(Date date, String pattern) {
        // A new formatter per call, using the default locale; a bad pattern throws
        // IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // An installed version that needs updating still counts as available; every other status,
        // e.g. missing or disabled, gives false.
        return result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || result == ConnectionResult.SUCCESS;
    }

    @Deprecated
    public static boolean isZero(int val) {
        return 0 == val;
    }
}
