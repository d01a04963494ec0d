/*
 * Decides, after the shop data loads, whether to show one promotional dialog, and then shows it.
 * load starts two requests. Each subscriber stores its result, sets its loaded flag and calls
 * showDialogIfNeeded, which does nothing until both flags are true, so whichever response arrives
 * second triggers the check. Each check shows at most one dialog, in priority order: a
 * first-download e-coupon, then a first-download coupon, then an instant-issue e-coupon that is
 * new since the last draw-out dialog. showDialog records state in shared preferences so the
 * first-download dialogs are not repeated and later checks can spot new e-coupons.
 */
package com.torlanix.ecoupon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.torlanix.AppRegistration;
import com.torlanix.R;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.spantext.AbsoluteSizeSpanText;
import com.torlanix.spantext.BoldSpanText;
import com.torlanix.spantext.ColorSpanText;
import com.torlanix.spantext.PlainText;
import com.torlanix.navigation.AppRouter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.ShopHomeFirstDownloadView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ECouponDialogManager {

    /**
     * Set by the subscribers; both must be true before showDialogIfNeeded does anything.
     */
    public boolean ecouponLoaded = false;
    public boolean couponLoaded = false;

    public ApiService requestHelper;
    public ECouponPreferences preferences;
    /**
     * Filled by the e-coupon response; findFirstDownloadECoupon and the draw-out check read it, so
     * they run only after that response has arrived.
     */
    ECouponShopECouponList shopECouponList;
    ArrayList<PhpCouponItem> phpCoupons;
    /**
     * This field and firstDownloadCoupon are set just before showDialog is called with the
     * matching type, because showDialog reads them to build the text and pick the coupon id.
     */
    ECouponDetail drawOutECoupon;
    PhpCouponItem firstDownloadCoupon;
    FragmentActivity activity;

    public ECouponDialogManager(FragmentActivity activity) {
        this.activity = activity;
        requestHelper = new ApiService();
        preferences = new ECouponPreferences(activity);
    }

    /**
     * Loads the shop's e-coupons and coupons; the dialog check runs once both have arrived.
     */
    public final void load() {
        requestHelper.add((ECouponListSubscriber) TorlaNixApiClient.getECouponListWithoutCode(AppConfig.getShopId())
                .subscribeWith(new ECouponListSubscriber(this)));
        requestHelper.add((CouponListSubscriber) TorlaNixApiClient.getCouponList(AppConfig.getShopId())
                .subscribeWith(new CouponListSubscriber(this)));
    }

    /**
     * Scans the groups in order and returns the first e-coupon whose type is first-download, or
     * null when there is none.
     */
    final ECouponDetail findFirstDownloadECoupon() {
        for (ECouponShopECoupon eCouponShopECoupon : shopECouponList.ShopECouponList) {
            for (ECouponDetail eCouponDetail : eCouponShopECoupon.ECouponList) {
                if (ECouponTypeUtils.isFirstDownloadType(eCouponDetail.TypeDef)) {
                    return eCouponDetail;
                }
            }
        }
        return null;
    }

    /**
     * Restricts showDialog's argument to these three values.
     */
    @IntDef({DialogType.FIRST_DOWNLOAD_ECOUPON, DialogType.FIRST_DOWNLOAD_COUPON, DialogType.DRAW_OUT_ECOUPON})
    public @interface DialogType {
        int FIRST_DOWNLOAD_ECOUPON = 1;
        int FIRST_DOWNLOAD_COUPON = 2;
        int DRAW_OUT_ECOUPON = 3;
    }

    /**
     * Wraps the text in layers: size first, then bold when asked, then colour. Color.parseColor
     * throws IllegalArgumentException for a colour string it cannot parse.
     */
    private static ColorSpanText createStyledText(String text, boolean isBold, int size, String color) {
        PlainText plainText = new PlainText(text);
        AbsoluteSizeSpanText sizeSpanText = new AbsoluteSizeSpanText(plainText, size);
        if (isBold) {
            BoldSpanText boldSpanText = new BoldSpanText(sizeSpanText);
            return new ColorSpanText(boldSpanText, Color.parseColor(color));
        }
        return new ColorSpanText(sizeSpanText, Color.parseColor(color));
    }

    /**
     * Stores the current time under the last-trigger key before anything else, then fills the
     * title, subtitle and target coupon for the chosen type.
     */
    final void showDialog(@DialogType int dialogShowed) {
        long time = System.currentTimeMillis();
        SharedPreferences.Editor editor = preferences.preferences.edit();
        editor.putLong("com.ecouponshare.last.trigger", time);
        editor.commit();

        CharSequence title = "";
        String subTitle = "";

        final ShopHomeFirstDownloadView downloadView = new ShopHomeFirstDownloadView(activity);

        // -1 means there is no coupon to open, and the action listener then skips navigation.
        int couponId = -1;

        switch (dialogShowed) {
            case DialogType.FIRST_DOWNLOAD_ECOUPON:
                // Marks this dialog as shown, so showDialogIfNeeded will not offer it again.
                editor = preferences.preferences.edit();
                editor.putBoolean("com.ecoupon.is.firstdownload.dialog.showed", true);
                editor.commit();

                ECouponDetail couponDetail = findFirstDownloadECoupon();

                // With no first-download e-coupon, the subtitle shows a discount of 0 and couponId
                // stays -1.
                double discount = 0;
                if (couponDetail != null) {
                    discount = couponDetail.DiscountPrice;
                    couponId = couponDetail.Id;
                }
                title = activity.getString(R.string.shop_home_ecoupon_first_download_dialog_title);
                PriceFormatter discountFormatter = PriceFormatHelper.format(Double.valueOf(discount));
                // The amount is formatted without a currency symbol before it goes into the
                // subtitle.
                discountFormatter.hideCurrency = true;
                subTitle += activity.getString(R.string.shop_home_ecoupon_first_download_dialog_sub_title,
                        discountFormatter.toString());
                break;

            case DialogType.FIRST_DOWNLOAD_COUPON:
                editor = preferences.preferences.edit();
                editor.putBoolean("com.coupon.is.firstdownload.dialog.showed", true);
                editor.commit();

                title = activity.getString(R.string.shop_home_coupon_first_download_dialog_title);
                subTitle += activity.getString(R.string.shop_home_coupon_first_download_dialog_sub_title);
                // Reads firstDownloadCoupon, which showDialogIfNeeded sets just before this call,
                // so it must be non-null here.
                couponId = firstDownloadCoupon.id;
                break;
            case DialogType.DRAW_OUT_ECOUPON:
                editor = preferences.preferences.edit();
                // Caches the whole current e-coupon list as JSON. getCachedPromotion reads it
                // back, so on the next check the ids in it no longer count as new.
                editor.putString("com.ecouponshare.promotion", ApiUrls.gson.toJson(shopECouponList));
                editor.commit();
                ECouponDetail detail = drawOutECoupon;
                String discountText = activity.getString(R.string.shop_home_ecoupon_draw_out_dialog_title);
                String discountPrice = "";

                if (detail != null) {
                    PriceFormatter priceFormatter = PriceFormatHelper.format(Double.valueOf(detail.DiscountPrice));
                    priceFormatter.hideCurrency = true;
                    discountPrice += priceFormatter.toString() + "\n";
                }

                // The title has two parts: the discount in bold at size 24 followed by a line
                // break, then the plain text at size 18. With no coupon the first part is empty,
                // which leaves only the text.
                title = TextUtils.concat(createStyledText(discountPrice, true, 24, "#333333").getText(),
                        createStyledText(discountText, false, 18, "#333333").getText());

                subTitle += activity.getString(R.string.shop_home_ecoupon_draw_out_dialog_sub_title);

                if (drawOutECoupon != null) {
                    couponId = drawOutECoupon.Id;
                }
                break;
        }

        downloadView.titleView.setText(title);
        downloadView.subTitleView.setText(subTitle);

        // Copied into an effectively final local because the anonymous listener can only capture
        // such values.
        int finalCouponId = couponId;
        downloadView.actionListener = new ShopHomeFirstDownloadView.ActionListener() {
            @Override
            public void onAction() {

                if (finalCouponId != -1) {
                    // The two e-coupon dialogs open the coupon detail screen, while the coupon
                    // dialog opens its coupon through AppRouter.
                    switch (dialogShowed) {
                        case DialogType.FIRST_DOWNLOAD_ECOUPON:
                        case DialogType.DRAW_OUT_ECOUPON:
                            AppNavigator.openCouponDetail(activity, finalCouponId, "arg_from_other");
                            break;
                        case DialogType.FIRST_DOWNLOAD_COUPON:
                            AppRouter.openCouponById(activity, finalCouponId);
                            break;
                    }
                }
            }
        };

        Context context = downloadView.activity;
        View rootView = downloadView.downloadView;
        String positiveText = downloadView.activity.getResources().getString(R.string.shop_home_dialog_right_btn);
        ShopHomeFirstDownloadView.OpenCouponClickListener positiveListener = new ShopHomeFirstDownloadView.OpenCouponClickListener(downloadView);
        String negativeText = downloadView.activity.getResources().getString(R.string.shop_home_dialog_left_btn);
        ShopHomeFirstDownloadView.CloseClickListener negativeListener = new ShopHomeFirstDownloadView.CloseClickListener(downloadView);
        // Both buttons use listeners built from the view, and the back button can cancel the
        // dialog; touching outside it is also allowed below.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(rootView).setCancelable(true)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).show();
        // Button colours are set after show because AlertDialog creates its buttons only then, and
        // before that getButton returns null.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(CmsColorManager.getInstance()
                .getRegularRedColor(context.getResources().getColor(R.color.ui_default)));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(CmsColorManager.getInstance()
                .getRegularRedColor(context.getResources().getColor(R.color.ui_default)));
        dialog.setCanceledOnTouchOutside(true);
    }

    // Runs once both the e-coupon list and the coupon list have been loaded.
    static void showDialogIfNeeded(ECouponDialogManager manager) {
        // Until both flags are set this does nothing, so the first response to arrive is only
        // stored.
        if (manager.ecouponLoaded && manager.couponLoaded)
        {
            ECouponDetail firstDownloadECoupon = manager.findFirstDownloadECoupon();

            // The first-download e-coupon dialog needs such an e-coupon to exist, no earlier
            // showing of this dialog, no recorded pick, and a registration time inside the
            // e-coupon's start-to-end period.
            boolean ecouponFirstDownload =
                    firstDownloadECoupon != null
                            && !manager.preferences.preferences.getBoolean("com.ecoupon.is.firstdownload.dialog.showed", false)
                            && !manager.preferences.isECouponFirstDownloadPicked()
                            && ECouponTypeUtils.isInValidPeriod(AppRegistration.getInstance().getRegisterTime(),
                            firstDownloadECoupon);

            if (ecouponFirstDownload) {
                manager.showDialog(DialogType.FIRST_DOWNLOAD_ECOUPON);
                return;
            }

            CouponOriginTypes originTypes = new CouponOriginTypes();
            PhpCouponItem phpCouponItem = originTypes.findCoupon(manager.phpCoupons);
            // The same rule applies to coupons: the coupon findCoupon returns must exist and be a
            // first-download coupon, and neither a showing of this dialog nor a pick may be
            // recorded.
            boolean couponFirstDownload = phpCouponItem != null
                    && !manager.preferences.preferences.getBoolean("com.coupon.is.firstdownload.dialog.showed", false)
                    && !manager.preferences.isCouponFirstDownloadPicked()
                    && CouponOriginTypes.isFirstDownloadCoupon(phpCouponItem);

            if (couponFirstDownload) {
                manager.firstDownloadCoupon = phpCouponItem;
                manager.showDialog(DialogType.FIRST_DOWNLOAD_COUPON);
                return;
            }

            ECouponPreferences prefs = manager.preferences;

            boolean hasNewPromotion;
            // Check if has new promotion.
            ECouponShopECouponList currentShopECouponList = manager.shopECouponList;
            ECouponShopECouponList lastDrawOutShopECouponList = prefs.getCachedPromotion();

            // A current e-coupon whose id is missing from the cached list counts as new, and with
            // no cache every e-coupon is new. For example, a cache holding ids 10 and 11 against a
            // current list of 10 and 12 means there is a new promotion.
            if (lastDrawOutShopECouponList != null) {
                HashMap<String, Integer> shopMap = ECouponPreferences.buildECouponIdMap(lastDrawOutShopECouponList);
                hasNewPromotion = false;
                for (ECouponShopECoupon eCouponShopECoupon : currentShopECouponList.ShopECouponList) {
                    for (ECouponDetail eCouponDetail : eCouponShopECoupon.ECouponList) {
                        if (shopMap.containsKey(String.valueOf(eCouponDetail.Id)) == false) {
                            hasNewPromotion = true;
                            // This break leaves only the inner loop, but the flag is already true
                            // and nothing later in the loop clears it.
                            break;
                        }
                    }
                }
            } else {
                hasNewPromotion = true;
            }

            // Without a new e-coupon, no draw-out dialog is shown.
            if (hasNewPromotion == false) {
                return;
            }

            prefs = manager.preferences;
            // Check if has instant issue.
            int instantIssuePos = -1;
            ECouponDetail instantIssueCoupon = null;
            currentShopECouponList = manager.shopECouponList;
            lastDrawOutShopECouponList = prefs.getCachedPromotion();
            // Looks group by group for the first e-coupon that is both new against the cache and
            // of an instant-issue type. The inner break ends the group and the check below ends
            // the outer loop. A cache with ids 10 and 11 and a current group [10, 12 birthday]
            // gives position 1 and coupon 12.
            if (lastDrawOutShopECouponList != null) {
                HashMap<String, Integer> shopMap = ECouponPreferences.buildECouponIdMap(lastDrawOutShopECouponList);

                for (ECouponShopECoupon eCouponShopECoupon : currentShopECouponList.ShopECouponList) {
                    for (int ii = 0; ii < eCouponShopECoupon.ECouponList.size(); ii++) {
                        if (shopMap.containsKey(String.valueOf(eCouponShopECoupon.ECouponList.get(ii).Id)) == false) {
                            if (ECouponTypeUtils.isInstantIssueType(eCouponShopECoupon.ECouponList.get(ii).TypeDef)) {
                                // The index is within the current group only, so the coupon itself
                                // is kept as well.
                                instantIssuePos = ii;
                                instantIssueCoupon = eCouponShopECoupon.ECouponList.get(ii);
                                break;
                            }
                        }
                    }

                    if (instantIssuePos >= 0) {
                        break;
                    }
                }
            } else {
                // With no cache every e-coupon counts as new, so the first instant-issue one found
                // is taken.
                for (ECouponShopECoupon eCouponShopECoupon : currentShopECouponList.ShopECouponList) {
                    for (int ii = 0; ii < eCouponShopECoupon.ECouponList.size(); ii++) {
                        if (ECouponTypeUtils.isInstantIssueType(eCouponShopECoupon.ECouponList.get(ii).TypeDef)) {
                            instantIssuePos = ii;
                            instantIssueCoupon = eCouponShopECoupon.ECouponList.get(ii);
                            break;
                        }
                    }

                    if (instantIssuePos >= 0) {
                        break;
                    }
                }
            }

            if (instantIssuePos >= 0) {
                // The coupon that was tested is used directly, whichever group it came from.
                manager.drawOutECoupon = instantIssueCoupon;
                manager.showDialog(DialogType.DRAW_OUT_ECOUPON);
            }
        }
    }

    /**
     * Casts the response to the e-coupon list, stores it and marks it loaded before running the
     * shared check.
     */
    static final class ECouponListSubscriber extends ApiSubscriber {
        final ECouponDialogManager manager;

        public ECouponListSubscriber(ECouponDialogManager dialogManager) {
            super();
            manager = dialogManager;
        }

        @Override
        public final void onNext(Object object) {
            ECouponShopECouponList shopECouponList = (ECouponShopECouponList) object;
            manager.shopECouponList = shopECouponList;
            manager.ecouponLoaded = true;
            ECouponDialogManager.showDialogIfNeeded(manager);
        }
    }

    /**
     * Casts the response to the coupon list, stores its feed as phpCoupons and marks it loaded
     * before running the shared check.
     */
    static final class CouponListSubscriber extends ApiSubscriber {
        final ECouponDialogManager manager;

        public CouponListSubscriber(ECouponDialogManager dialogManager) {
            super();
            manager = dialogManager;
        }

        @Override
        public final void onNext(Object object) {
            PhpCouponList phpCouponList = (PhpCouponList) object;
            manager.phpCoupons = phpCouponList.feed;
            manager.couponLoaded = true;
            ECouponDialogManager.showDialogIfNeeded(manager);
        }
    }

}
