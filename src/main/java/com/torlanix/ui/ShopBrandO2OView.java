/*
 * Shows a brand membership block with two custom link labels, a points line and a barcode icon,
 * and routes each tap by the user's membership state. init inflates the layout, caches the views
 * and reads the state once into memberStatus, derived from login status and the location-VIP flag
 * in MemberPrefs. bindBrand must run next: it stores the activity and point data, sets label text
 * and listeners, then fills the points line. A location VIP is sent straight to the link or
 * barcode; other states record a pending target in PendingTargetStore and show a dialog leading to
 * login or member settings.
 */
package com.torlanix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.brand.CustomizeBrand;
import com.torlanix.data.model.brand.CustomizeBrandData;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.memberzone.MemberBarcodeDialog;
import com.torlanix.memberzone.MemberzoneSettingFragment;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.sidebar.member.MemberPrefs;

public class ShopBrandO2OView extends ConstraintLayout {

    TextView group1Text;

    TextView group2Text;

    TextView pointText;

    ImageView barcodeImage;

    /**
     * Read once in init and never recomputed by this view; after a login change the field must be
     * reassigned and updatePointText called for the points line to match.
     */
    public MemberStatus memberStatus;

    public PendingTargetStore pendingTargetStore;

    /**
     * Set by bindBrand and passed to the barcode dialog, so a barcode tap before bindBrand hands
     * that dialog null.
     */
    public Activity activity;

    private OuterPoint outerPoint;

    /**
     * Source of the barcode, barcode type and location-VIP flag; created in init before
     * getMemberStatus reads it.
     */
    private MemberPrefs memberInfo;

    public ShopBrandO2OView(Context context) {
        super(context);
        this.init();
    }

    public ShopBrandO2OView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ShopBrandO2OView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        inflate(getContext(), R.layout.brand_o2o_layout, this);
        group1Text = (TextView) findViewById(R.id.brand_o2o_layout_group1_text);
        group2Text = (TextView) findViewById(R.id.brand_o2o_layout_group2_text);
        pointText = (TextView) findViewById(R.id.brand_o2o_layout_point_text);
        barcodeImage = (ImageView) findViewById(R.id.brand_o2o_layout_barcode_img);
        memberInfo = new MemberPrefs(getContext());

        // Must follow the MemberPrefs creation above, because getMemberStatus calls
        // memberInfo.isLocationVip for logged-in users.
        memberStatus = getMemberStatus();
        pendingTargetStore = new PendingTargetStore(getContext());
    }

    public final void bindBrand(Activity activity, CustomizeBrand brand, OuterPoint outerPoint) {
        this.outerPoint = outerPoint;
        this.activity = activity;
        // brand.Data and both link groups are dereferenced without checks, so all of them must be
        // non-null.
        final CustomizeBrandData customizeData = brand.Data;

        group1Text.setText(customizeData.VipMemberCustomLinkGroup01.DisplayText);
        // The tag holds the localized label that is formatted into the dialog messages below.
        group1Text.setTag(getResources().getString(R.string.o2o_point));
        group1Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoppingAnalytics.trackCustomEvent(
                        getResources().getString(R.string.ga_category_o2o_block)
                        , getResources().getString(R.string.ga_action_o2o_custom)
                        , getResources().getString(R.string.ga_label_o2o_group1));
                // NotLogin and Login both remember the URL under target "target.url" with the
                // current status before showing their dialog; only LocationVip opens the URL at
                // once.
                switch (memberStatus) {
                    case NotLogin:
                        pendingTargetStore.savePendingTargetWithUrl
                                ("target.url", memberStatus, customizeData.VipMemberCustomLinkGroup01.Url);
                        showNotLoginDialog(getResources().getString(
                                R.string.shop_brand_o2o_not_login_msg_group,
                                group1Text.getTag().toString()));
                        break;
                    case Login:
                        pendingTargetStore.savePendingTargetWithUrl
                                ("target.url", memberStatus, customizeData.VipMemberCustomLinkGroup01.Url);
                        showNotSettingDialog(getResources().getString(
                                R.string.shop_brand_o2o_not_setting_msg_group,
                                group1Text.getTag().toString()));
                        break;
                    case LocationVip:
                        openLink(customizeData.VipMemberCustomLinkGroup01.Url);
                        break;
                    default:
                        break;
                }
            }
        });

        group2Text.setText(customizeData.VipMemberCustomLinkGroup02.DisplayText);
        group2Text.setTag(getResources().getString(R.string.o2o_preorder));
        // Same flow as the first label, using the second group's URL and label text.
        group2Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShoppingAnalytics.trackCustomEvent(
                        getResources().getString(R.string.ga_category_o2o_block)
                        , getResources().getString(R.string.ga_action_o2o_custom)
                        , getResources().getString(R.string.ga_label_o2o_group2));
                switch (memberStatus) {
                    case NotLogin:
                        pendingTargetStore.savePendingTargetWithUrl
                                ("target.url", memberStatus, customizeData.VipMemberCustomLinkGroup02.Url);
                        showNotLoginDialog(getResources().getString(
                                R.string.shop_brand_o2o_not_login_msg_group,
                                group2Text.getTag().toString()));
                        break;
                    case Login:
                        pendingTargetStore.savePendingTargetWithUrl
                                ("target.url", memberStatus, customizeData.VipMemberCustomLinkGroup02.Url);
                        showNotSettingDialog(getResources().getString(
                                R.string.shop_brand_o2o_not_setting_msg_group,
                                group2Text.getTag().toString()));
                        break;
                    case LocationVip:
                        openLink(customizeData.VipMemberCustomLinkGroup02.Url);
                        break;
                    default:
                        break;
                }
            }
        });

        // Runs after outerPoint is stored above, since both the text and its size depend on it.
        updatePointText();

        barcodeImage.setOnClickListener(barcodeClickListener);
    }

    /**
     * Picks the points line by state: a registration prompt for NotLogin, a fill-in-data prompt
     * for Login, and for LocationVip the formatted point count, or a plain label when there is no
     * point data. The listener is set again on each call, so tapping the line behaves like tapping
     * the barcode icon.
     */
    public void updatePointText() {
        String string = "";
        switch (memberStatus) {
            case NotLogin:
                string = getContext().getString(R.string.shop_brand_o2o_point_register);
                break;
            case Login:
                string = getContext().getString(R.string.shop_brand_o2o_point_write_data);
                break;
            case LocationVip:
                if(outerPoint == null || outerPoint.Data == null){
                    string = getContext().getString(R.string.shop_brand_o2o_point);
                }
                else if (String.valueOf(outerPoint.Data.Point).length() > 6) {
                    //points with 7 or more digits
                    string = getContext().getString(R.string.shop_brand_o2o_points_out_of_range);
                } else {
                    // For example a point value of 52340 has five characters and is formatted into
                    // the string, while 1234567 has seven and takes the out-of-range text above.
                    string = getContext().getString(R.string.shop_brand_o2o_points
                            , outerPoint.Data.Point);
                }
                break;
            default:
                string = getContext().getString(R.string.shop_brand_o2o_point);
                break;
        }
        pointText.setText(string);
        pointText.setTextSize(getSize());
        pointText.setOnClickListener(barcodeClickListener);
    }

    /**
     * Returns a size that setTextSize treats as scaled pixels: 11 for NotLogin and Login, 14 for
     * LocationVip, and 13 to 15 by digit count for LocationVip when the return code maps to
     * API0001 and Data is non-null. Any other return code keeps 14.
     */
    private int getSize(){
        int size = 11;
        if(memberStatus == MemberStatus.LocationVip){
            size = 14;
            if(outerPoint != null){
                int textSize = 15;
                boolean isApiError = true;
                if(outerPoint != null){
                    isApiError = ApiErrorCode.fromName(outerPoint.ReturnCode) != ApiErrorCode.API0001;
                }
                if(!isApiError && outerPoint.Data != null){
                    String point = String.valueOf(outerPoint.Data.Point);
                    // Checked from longest down; for example 123456 gives 13, 12345 gives 14 and
                    // 1234 gives 15. Missing Data keeps size 14.
                    if (point.length() >= 6) {
                        textSize = 13;
                    } else if (point.length() >= 5){
                        textSize = 14;
                    }
                    size = textSize;
                }
            }
        }
        return size;
    }

    /**
     * Not cancelable and with only an OK button, so the user must tap OK, which opens the login
     * screen; this view does not clear the pending target saved before the call.
     */
    private void showNotLoginDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppNavigator.openLogin(getContext(), null, null);
                    }
                });
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Same dialog shape as above, but OK launches MemberzoneSettingFragment instead of login.
     */
    private void showNotSettingDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FragmentLauncher.forFragment(MemberzoneSettingFragment.class).launch(getContext());
                    }
                });
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * A field initializer, so it is assigned during construction before init runs and is already
     * non-null when bindBrand and updatePointText attach it.
     */
    OnClickListener barcodeClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            ShoppingAnalytics.trackCustomEvent(
                    getResources().getString(R.string.ga_category_o2o_block)
                    , getResources().getString(R.string.ga_action_o2o_barcode)
                    , getResources().getString(R.string.ga_label_o2o_show_barcode));
            // A stored barcode is shown whatever memberStatus is; otherwise NotLogin and Login
            // save "target.barcode" without a URL, and LocationVip without a barcode does nothing.
            if (hasBarcode()) {
                new MemberBarcodeDialog().showBarcodeDialog(activity);
            } else {
                if(memberStatus == MemberStatus.NotLogin){
                    pendingTargetStore.savePendingTarget
                            (memberStatus, "target.barcode");
                    showNotLoginDialog(getResources().getString(
                            R.string.shop_brand_o2o_not_login_msg_point));
                }else if(memberStatus == MemberStatus.Login){
                    pendingTargetStore.savePendingTarget
                            (memberStatus, "target.barcode");
                    showNotSettingDialog(getResources().getString(
                            R.string.shop_brand_o2o_not_setting_msg_point));
                }
            }
        }
    };

    /**
     * The app type from AppConfig selects the router call: "family" uses openUrlPage, any other
     * type uses openUrl.
     */
    public void openLink(String url) {
        if (AppConfig.getInstance().getAppType().equals("family")) {
            AppRouter.openUrlPage(getContext(), url);
        } else {
            AppRouter.openUrl(getContext(), url);
        }
    }

    /**
     * Both the barcode and its type must be non-empty; TextUtils.isEmpty also treats null as
     * empty.
     */
    public boolean hasBarcode(){
        return !TextUtils.isEmpty(memberInfo.getBarcode()) &&
                !TextUtils.isEmpty(memberInfo.getBarcodeType());
    }

    /**
     * Login is checked first, so the location-VIP flag is consulted only for a logged-in user.
     */
    public MemberStatus getMemberStatus() {
        if (!AppGlobals.getLoginComponent().isLogin()) {
            return MemberStatus.NotLogin;
        } else if (memberInfo.isLocationVip()) {
            return MemberStatus.LocationVip;
        } else {
            return MemberStatus.Login;
        }
    }

    public enum MemberStatus {
        NotLogin,
        Login,
        LocationVip;
    }

    /**
     * Persists one pending navigation target in a private SharedPreferences file; each save
     * overwrites the previous values under the same keys.
     */
    public final static class PendingTargetStore {
        public SharedPreferences prefs;

        public PendingTargetStore(Context context) {
            prefs = context.getSharedPreferences("com.torlanix.brand.o2o.view.target", Context.MODE_PRIVATE);
        }

        /**
         * Leaves "target.url.value" untouched, so a URL from an earlier savePendingTargetWithUrl
         * call stays stored.
         */
        public final void savePendingTarget(MemberStatus mStatus, String target) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pending.target.member.status.before.login", mStatus.name());
            editor.putString("pending.target", target);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after this call sees the new values.
            editor.apply();
        }

        public final void savePendingTargetWithUrl(String target, MemberStatus mStatus, String url) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pending.target.member.status.before.login", mStatus.name());
            editor.putString("pending.target", target);
            editor.putString("target.url.value", url);
            editor.apply();
        }

        /**
         * Resets all three keys to empty strings rather than removing them.
         */
        public final void clearPending() {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("pending.target", "");
            editor.putString("target.url.value", "");
            editor.putString("pending.target.member.status.before.login", "");
            editor.apply();
        }
    }
}
