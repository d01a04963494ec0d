/*
 * Renders an offline coupon: a member barcode, one coupon barcode or up to three, and, for the
 * history origin, a line with the store and time. Each barcode goes through BarcodeHelper with a
 * slot number. One shared callback routes the bitmap, or a failed encode, to showBarcodeImage,
 * which fills that slot's image and text and reveals its layouts. setPresenter, setActivity and
 * setFrom must run before data or errors arrive, because the dialogs and retry use activity,
 * presenter and from. The hosting activity reads brightnessListener directly, so
 * setBrightnessManager must also have run. Each error method hides the progress bar and shows a
 * dialog that either closes the activity or retries.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.torlanix.data.model.ecoupon.VipMemberBarCode;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponOffline;
import com.torlanix.module.coupon.ui.detail.BarcodeHelper;
import com.torlanix.module.coupon.ui.detail.BarcodeTask;

public final class CouponOfflineView extends RelativeLayout implements CouponOfflineContract.View2 {

    /** 控制螢幕亮度用 */
    BrightnessListener brightnessListener;
    /**
     * Also used by the retry button in showDataError to reload the data that matches the origin.
     */
    CouponOfflineContract.Presenter presenter;
    Activity activity;
    /**
     * One of the two origin constants. setFrom chooses the visible widgets from it, and the retry
     * in showDataError reads it again.
     */
    String from;
    ProgressBar progressBar;

    TextView useTitle;
    TextView historyDetail;
    TextView showBarcodeButton;
    LottieAnimationView animationView;

    LinearLayout memberBarcodeLayout;
    ImageView memberBarcodeImage;
    TextView memberCodeText;

    LinearLayout couponBarcodeLayout;
    TextView couponBarcodeTitle;
    ImageView couponBarcode1;
    ImageView couponBarcode2;
    ImageView couponBarcode3;
    TextView couponCode1;
    TextView couponCode2;
    TextView couponCode3;

    /**
     * Inflates coupon_offline_view into this layout and caches each child widget. The setters
     * still have to be called before the view can show data.
     */
    public CouponOfflineView(Context context) {
        super(context);
        inflate(context, R.layout.coupon_offline_view, this);

        progressBar = findViewById(R.id.coupon_offline_progressbar);

        useTitle = findViewById(R.id.coupon_offline_use_title);
        historyDetail = findViewById(R.id.coupon_offline_history_detail);
        showBarcodeButton = findViewById(R.id.coupon_offline_show_barcode);
        animationView = findViewById(R.id.coupon_offline_animate);

        memberBarcodeLayout = findViewById(R.id.coupon_offline_member_barcode_layout);
        memberBarcodeImage = findViewById(R.id.coupon_offline_member_barcode);
        memberCodeText = findViewById(R.id.coupon_offline_member_code);

        couponBarcodeLayout = findViewById(R.id.coupon_offline_coupon_barcode_layout);
        couponBarcodeTitle = findViewById(R.id.coupon_offline_coupon_barcode_title);
        couponBarcode1 = findViewById(R.id.coupon_offline_coupon_barcode_barcode1);
        couponBarcode2 = findViewById(R.id.coupon_offline_coupon_barcode_barcode2);
        couponBarcode3 = findViewById(R.id.coupon_offline_coupon_barcode_barcode3);
        couponCode1 = findViewById(R.id.coupon_offline_coupon_barcode_code1);
        couponCode2 = findViewById(R.id.coupon_offline_coupon_barcode_code2);
        couponCode3 = findViewById(R.id.coupon_offline_coupon_barcode_code3);
    }

    @Override
    public final void setPresenter(CouponOfflineContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** 控制螢幕亮度用 */
    public final void setBrightnessManager(BrightnessListener listener) {
        brightnessListener = listener;
    }

    /**
     * from must be non-null. The use origin shows the use title, hides the history detail and
     * shows the barcode button and animation; the history origin does the reverse. Any other value
     * leaves the inflated defaults.
     */
    public final void setFrom(String from) {
        this.from = from;

        if (this.from.equals("com.torlanix.module.coupon.ui.use.offline.use")) {
            useTitle.setText(R.string.coupon_offline_use);
            historyDetail.setVisibility(View.GONE);
            showBarcodeButton.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
        } else if (this.from.equals("com.torlanix.module.coupon.ui.use.offline.history")) {
            useTitle.setText(R.string.coupon_offline_history);
            historyDetail.setVisibility(View.VISIBLE);
            showBarcodeButton.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showUse(final CouponOffline offline) {
        // Use shows only the barcodes, and the history detail stays hidden by setFrom.
        showBarcodes(offline);
    }

    @Override
    public final void showHistory(CouponOffline offline) {
        showBarcodes(offline);

        // createDate must be non-null, and its millis are formatted with the shared date pattern.
        String createDate = DateUtil.formatMillis(offline.createDate.getTimeLong(), getResources().getString(com.torlanix.R.string.date_format_yyyy_mm_dd_hh_mm_ss_1));
        String storeName = offline.storeName;

        // A null or empty store name picks the string variant that has no store.
        if(storeName != null && !"".equals(storeName)) {
            historyDetail.setText(
                    getResources().getString(
                            R.string.coupon_history_detail,
                            storeName, createDate
                    )
            );
        } else {
            historyDetail.setText(
                    getResources().getString(
                            R.string.coupon_history_detail_without_store,
                            createDate
                    )
            );
        }
    }

    /**
     * 順序是 Member ＞ Coupon Barcode1 ＞ Coupon Barcode2 ＞ Coupon Barcode3
     */
    private void showBarcodes(final CouponOffline offline) {
        new BarcodeHelper();
        // One callback serves every slot, and type carries the slot number: 0 for the member
        // barcode and 1 to 3 for coupon barcodes. A failed encode still reaches showBarcodeImage,
        // with a null bitmap, so the code text is still shown.
        BarcodeTask.BarcodeCallback callback = new BarcodeTask.BarcodeCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, String text, int type) {
                showBarcodeImage(bitmap, text, type, offline);
            }

            @Override
            public void onEncodeFailed(String text, int type) {
                showBarcodeImage(null, text, type, offline);
            }
        };

        /* 處理會員條碼 */
        VipMemberBarCode memberBarCode = offline.memberBarCode;
        // The member barcode is drawn only when both its content and its format are non-empty. QR
        // codes hide the text under the image, and other formats show it.
        if (memberBarCode != null && isNotEmpty(memberBarCode.BarCode) && isNotEmpty(memberBarCode.BarCodeTypeDef)) {
            if (memberBarCode.BarCodeTypeDef.equals(BarcodeFormat.QR_CODE.toString())) {
                memberCodeText.setVisibility(GONE);
            } else {
                memberCodeText.setVisibility(VISIBLE);
            }
            BarcodeHelper.show(getContext(), memberBarCode.BarCode, memberBarCode.BarCodeTypeDef, 0, callback);
        }

        /* 處理 Coupon 條碼 */

        // 條碼類型
        String couponBarcodeType = offline.barcodeType;
        // Multiple-barcode coupons put barcode1 to barcode3 into slots 1 to 3 and skip empty ones.
        // For example, if only barcode1 and barcode3 are set, slots 1 and 3 are filled and slot 2
        // never is. Single-barcode coupons put barcode into slot 1. All coupon slots use the
        // coupon's barcodeType.
        if (offline.isMultipleBarcode) {
            String coupon1 = offline.barcode1;
            String coupon2 = offline.barcode2;
            String coupon3 = offline.barcode3;

            if (isNotEmpty(coupon1))
                BarcodeHelper.show(getContext(), coupon1, couponBarcodeType, 1, callback);
            if (isNotEmpty(coupon2))
                BarcodeHelper.show(getContext(), coupon2, couponBarcodeType, 2, callback);
            if (isNotEmpty(coupon3))
                BarcodeHelper.show(getContext(), coupon3, couponBarcodeType, 3, callback);
        } else {
            String coupon1 = offline.barcode;
            if (isNotEmpty(coupon1))
                BarcodeHelper.show(getContext(), coupon1, couponBarcodeType, 1, callback);
        }
    }

    /**
     * Null and the empty string both count as empty.
     */
    private static boolean isNotEmpty(String s) {
        return s != null && !"".equals(s);
    }

    private void showBarcodeImage(Bitmap bitmap, String content, int type, CouponOffline coupon) {
        // The progress bar is hidden on the first result for any slot, whether the encode worked
        // or failed.
        progressBar.setVisibility(View.GONE);
        switch (type) {
            // A null bitmap leaves any earlier image in place, while the text is still updated.
            case 0: // Member
                if (bitmap != null) {
                    memberBarcodeImage.setImageBitmap(bitmap);
                }
                memberCodeText.setText(content);
                memberBarcodeLayout.setVisibility(View.VISIBLE);
                break;
            case 1: // Coupon Barcode 1
                if (bitmap != null) {
                    couponBarcode1.setImageBitmap(bitmap);
                }
                couponCode1.setText(content);
                // Filling any coupon slot reveals the shared coupon title and layout. The code
                // text appears only for non-QR types.
                couponBarcodeTitle.setVisibility(View.VISIBLE);
                couponBarcodeLayout.setVisibility(View.VISIBLE);
                couponBarcode1.setVisibility(View.VISIBLE);
                if (isNotQrCode(coupon)) {
                    couponCode1.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // Coupon Barcode 2
                if (bitmap != null) {
                    couponBarcode2.setImageBitmap(bitmap);
                }
                couponCode2.setText(content);
                couponBarcodeTitle.setVisibility(View.VISIBLE);
                couponBarcodeLayout.setVisibility(View.VISIBLE);
                couponBarcode2.setVisibility(View.VISIBLE);
                if (isNotQrCode(coupon)) {
                    couponCode2.setVisibility(View.VISIBLE);
                }
                break;
            case 3: // Coupon Barcode 3
                if (bitmap != null) {
                    couponBarcode3.setImageBitmap(bitmap);
                }
                couponCode3.setText(content);
                couponBarcodeTitle.setVisibility(View.VISIBLE);
                couponBarcodeLayout.setVisibility(View.VISIBLE);
                couponBarcode3.setVisibility(View.VISIBLE);
                if (isNotQrCode(coupon)) {
                    couponCode3.setVisibility(View.VISIBLE);
                }
                break;
            // An unknown slot number only hides the progress bar.
            default:
        }
    }

    private static boolean isNotQrCode(CouponOffline coupon) {
        // A null barcodeType returns false, so the coupon code text is not made visible.
        return coupon.barcodeType != null && !coupon.barcodeType.equals(BarcodeFormat.QR_CODE.toString());
    }

    @Override
    public final void showSystemError() {
        progressBar.setVisibility(View.GONE);
        showErrorDialog(getContext().getString(R.string.coupon_offline_error_system_error_msg));
    }

    @Override
    public final void showDataError() {
        progressBar.setVisibility(View.GONE);

        // Cancel closes the activity. Retry reloads by origin and keeps the screen open, and
        // reloads nothing for an unrecognised origin.
        DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };

        DialogInterface.OnClickListener retry = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (from.equals("com.torlanix.module.coupon.ui.use.offline.use"))
                    presenter.reloadUse();
                else if (from.equals("com.torlanix.module.coupon.ui.use.offline.history"))
                    presenter.reloadHistory();
            }
        };

        new AlertDialog.Builder(getContext())
                .setMessage(R.string.coupon_offline_error_data_error_msg)
                .setNegativeButton(com.torlanix.R.string.cancel, ok)
                .setPositiveButton(R.string.coupon_common_error_retry, retry)
                .show();
    }

    @Override
    public final void showOverUseDateError() {
        progressBar.setVisibility(View.GONE);
        showErrorDialog(getContext().getString(R.string.coupon_offline_error_over_use_date_msg));
    }

    @Override
    public final void showUnknownError() {
        progressBar.setVisibility(View.GONE);
        showErrorDialog(getContext().getString(R.string.coupon_offline_error_system_error_msg));
    }

    /**
     * Single-button dialog where OK finishes the host activity, so activity must already be set.
     */
    private void showErrorDialog(String errorMsg) {
        new AlertDialog.Builder(getContext())
                .setMessage(errorMsg)
                .setPositiveButton(com.torlanix.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
    }
}
