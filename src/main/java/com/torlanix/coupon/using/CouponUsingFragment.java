/*
 * Screen that either redeems a coupon or shows one that was already used, chosen by a boolean
 * argument. onCreate reads the coupon id and that flag, and onResume starts a single request:
 * getCouponSerialNumber for a used coupon, or useCoupon with the current location when one is
 * known. The response goes to handleCouponUseStatus. That method inflates a code or barcode layout
 * into the banner through CouponUseViewHolder, adds a description or countdown based on the origin
 * type, and sets which buttons show. On failure or an unknown type it shows a dialog that finishes
 * the activity. The countdown reports back through this fragment as its CouponExchangeCallback,
 * and onDestroy stops it.
 */
package com.torlanix.coupon.using;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.coupon.CouponExchangeCallback;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.module.base.location.LocationHelper;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.retrofit.WebApiSubscriber;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.CountDownView;

/**
 * Passed to the countdown view as its finished callback, which leads to showExchangeDoneDialog.
 */
public class CouponUsingFragment extends BaseFragment implements CouponExchangeCallback {

    Button backButton;
    CouponCodeBanner banner;
    Button completeButton;
    ProgressBar progressBar;
    /**
     * Created only for unused coupons of TorlaNix-code, shop barcode or shop serial-code origin,
     * and stays null otherwise.
     */
    CountDownView countDownView;
    /**
     * Chooses between check mode and use mode for the title, the analytics label, the API call and
     * the buttons.
     */
    public boolean isAlreadyUsed;
    ViewGroup descContainer;
    private TextView notAtFamilyView;
    private int couponId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys give the Bundle defaults of 0 and false.
        this.couponId = getArguments().getInt("com.torlanix.coupon.couponId");
        this.isAlreadyUsed = getArguments().getBoolean("com.torlanix.coupon.using.is.already.used");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the container attaches the returned view.
        View rootView = inflater.inflate(R.layout.coupon_using_layout, container, false);

        this.banner = rootView.findViewById(R.id.coupon_using_code_banner);
        this.progressBar = rootView.findViewById(R.id.coupon_progressbar);
        completeButton = rootView.findViewById(R.id.coupon_using_completed_btn);
        // Finishing the activity is the only action of this button.
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getActivity().finish();
            }
        });
        ThemeStyler
                .setButtonLayerColor(completeButton, R.id.coupon_finish_item, GlobalColors.getAddToCartButtonColor());

        descContainer = rootView.findViewById(R.id.coupon_using_desc_layout);
        notAtFamilyView = rootView.findViewById(R.id.coupon_using_not_at_family);
        backButton = rootView.findViewById(R.id.coupon_using_backtolastpage);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Hides the action bar menu on this screen.
        actionBarHelper.setMenuVisible(false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A used coupon gets the "check" title; an unused one gets the "using" title.
        if (isAlreadyUsed) {
            setTitleText(getString(R.string.coupon_check));
        } else {
            setTitleRes(R.string.coupon_using);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics screen label differs by mode, in the same way as the title.
        if (isAlreadyUsed) {
            String galabel = getString(R.string.ga_coupon_using_check);
            AnalyticsTracker.getInstance().trackScreen(galabel);
        } else {
            String galabel = getString(R.string.ga_coupon_using_use);
            AnalyticsTracker.getInstance().trackScreen(galabel);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request starts only while the progress bar is INVISIBLE. It is set VISIBLE just
        // below and GONE when the response is handled, so later resumes return here and do not use
        // the coupon again.
        if (progressBar == null | progressBar.getVisibility() != View.INVISIBLE) {
            return;
        }

        if (isAlreadyUsed) {
            progressBar.setVisibility(View.VISIBLE);
            // In check mode the serial number is fetched without redeeming the coupon.
            addDisposable(TorlaNixApiClient.getCouponSerialNumber(this.couponId)
                    .subscribeWith(new WebApiSubscriber<PhpCouponUseStatus>() {
                        @Override
                        public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                            handleCouponUseStatus(phpCouponUseStatus);
                        }
                    }));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Latitude and longitude are sent when LocationHelper has a fix, and nulls are sent
            // otherwise.
            if (LocationHelper.getInstance().hasLocation()) {
                Location location = LocationHelper.getInstance().getLocation();
                addDisposable(TorlaNixApiClient.useCoupon(this.couponId, location.getLatitude(), location.getLongitude())
                        .subscribeWith(new WebApiSubscriber<PhpCouponUseStatus>() {
                            @Override
                            public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                                handleCouponUseStatus(phpCouponUseStatus);
                            }
                        }));
                // Returning keeps the location-less call below from also running.
                return;
            }
            addDisposable(TorlaNixApiClient.useCoupon(this.couponId, null,  null)
                    .subscribeWith(new WebApiSubscriber<PhpCouponUseStatus>() {
                        @Override
                        public void onNext(PhpCouponUseStatus phpCouponUseStatus) {
                            handleCouponUseStatus(phpCouponUseStatus);
                        }
                    }));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the countdown exists only for some origin types.
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
    }

    /**
     * Used only for the two family origin types. Unused coupons show a "not at family" link whose
     * dialog has just an OK button, and the back button appears only for coupons that are already
     * used.
     */
    final void setupFamilyActions() {
        if (isAlreadyUsed) {
            notAtFamilyView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        } else {
            notAtFamilyView.setVisibility(View.VISIBLE);
            notAtFamilyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(R.string.coupon_using_not_at_family_msg));
                    builder.setCancelable(false);
                    builder.setPositiveButton(getString(R.string.coupon_using_not_at_family_ok),
                            null);
                    builder.create().show();
                }
            });
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Offers Cancel, which only closes the dialog, and OK, which finishes the activity. Returns
     * whether the dialog is showing right after show().
     */
    public boolean showExchangeConfirmDialog() {

        Dialog confirmDialog = createDialog(null, getString(R.string.coupon_exchange_confirm_dialog_desc), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CouponUsingFragment.this.getActivity().finish();
            }
        }, true);
        confirmDialog.show();
        return confirmDialog.isShowing();
    }

    @Override
    public final void showExchangeDoneDialog() {


         createDialog(getString(R.string.coupon_exchange_dialog_ok_title), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        }, false).show();

    }

    /**
     * Every dialog built here is non-cancelable, so only its buttons close it; a Cancel button is
     * added only when isConfirmDialog is true.
     */
    final Dialog createDialog(String title, String message, DialogInterface.OnClickListener onClickListener, boolean isConfirmDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.ok), onClickListener);
        if (isConfirmDialog) {
            builder.setNegativeButton(getString(R.string.cancel), null);
        }
        return builder.create();
    }

    // Shows the banner, description and countdown for the returned coupon, or an error dialog
    private void handleCouponUseStatus(PhpCouponUseStatus status) {
        // Hidden as GONE, not INVISIBLE, so the onResume guard blocks any later fetch.
        progressBar.setVisibility(View.GONE);
        // Any status other than "success" falls through to the failure dialog at the end, which
        // shows status.msg.
        if (status.status.equals("success")) {
            new CouponOriginTypes();
            String originType = status.coupon.serial_number_origin_type;
            // Only these five origin types are displayed; any other origin gets the unknown-type
            // dialog and the activity then finishes.
            if (CouponOriginTypes.isTorlaNixCode(originType)
                    || CouponOriginTypes.isShopBarcode(originType)
                    || CouponOriginTypes.isFamilyFamiport(originType)
                    || CouponOriginTypes.isFamilyBarcode(originType)
                    || CouponOriginTypes.isShopSerialCode(originType)) {
                CouponCodeBanner codeBanner = banner;
                CouponOriginTypes types = new CouponOriginTypes();
                String bannerOriginType = status.coupon.serial_number_origin_type;
                if (CouponOriginTypes.isTorlaNixCode(bannerOriginType)
                        || CouponOriginTypes.isFamilyFamiport(bannerOriginType)) {
                    // inflate with attachToRoot true returns the banner itself, so the holder
                    // finds its views among the banner's children.
                    View view = LayoutInflater.from(codeBanner.getContext()).inflate(R.layout.coupon_using_banner_code, codeBanner, true);
                    new CouponUseViewHolder.CodeViewHolder(view).bind(status, types);
                }
                // Shop barcode, family barcode and shop serial-code origins get the image-based
                // barcode layout.
                if (CouponOriginTypes.isShopBarcode(bannerOriginType)
                        || CouponOriginTypes.isFamilyBarcode(bannerOriginType)
                        || CouponOriginTypes.isShopSerialCode(bannerOriginType)) {
                    View view = LayoutInflater.from(codeBanner.getContext())
                            .inflate(R.layout.coupon_using_banner_barcode, codeBanner, true);
                    new CouponUseViewHolder.BarcodeViewHolder(view).bind(status, types);
                }
                String descOriginType = status.coupon.serial_number_origin_type;
                new CouponOriginTypes();
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // TorlaNix code, shop barcode and shop serial coupons get the countdown (or just a
                // back button if already used). The two family types get their own descriptions
                // instead.
                if (!CouponOriginTypes.isTorlaNixCode(descOriginType)
                        && !CouponOriginTypes.isShopBarcode(descOriginType)
                        && !CouponOriginTypes.isShopSerialCode(descOriginType)) {
                    if (CouponOriginTypes.isFamilyFamiport(descOriginType)) {
                        View descView = inflater.inflate(R.layout.coupon_using_desc, null);
                        View explainView = descView.findViewById(R.id.coupon_using_explain);
                        TextView explainTitle = explainView.findViewById(R.id.coupon_using_desc_title);
                        ThemeStyler.tintTextColor(explainTitle, GlobalColors.getHeaderLinkFontColor(), GlobalColors.getHeaderLinkFontColor());
                        TextView explainMsg = explainView.findViewById(R.id.coupon_using_desc_msg);
                        View howToGetView = descView.findViewById(R.id.coupon_using_howtoget);
                        TextView howToGetTitle = howToGetView.findViewById(R.id.coupon_using_desc_title);
                        ThemeStyler.tintTextColor(howToGetTitle, GlobalColors.getHeaderLinkFontColor(), GlobalColors.getHeaderLinkFontColor());
                        TextView howToGetMsg = howToGetView.findViewById(R.id.coupon_using_desc_msg);
                        explainTitle.setText(getString(R.string.coupon_using_family_explain_title));
                        explainMsg.setText(getString(R.string.coupon_using_family_explain_msg));
                        howToGetTitle.setText(getString(R.string.coupon_using_family_howtoget_title));
                        // The Famiport button name from the coupon is placed into the how-to-get
                        // message.
                        howToGetMsg.setText(getString(R.string.coupon_using_family_howtoget_msg,
                                status.coupon.family_famiport_button_name));
                        descContainer.addView(descView);
                        // Both family branches end here, so the link and back button follow the
                        // used or unused state.
                        setupFamilyActions();
                    } else if (CouponOriginTypes.isFamilyBarcode(descOriginType)) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The hint sits 20 dp below the content above it.
                        params.setMargins(0, DimensionUtils.dpToPx(20.0F, getActivity().getResources().getDisplayMetrics()), 0, 0);
                        TextView hintView = new TextView(getActivity());
                        hintView.setText(getString(R.string.coupon_using_show_screen_to_shop));
                        hintView.setTextColor(getResources().getColor(R.color.coupon_desc_black));
                        hintView.setTextSize(15.0F);
                        hintView.setLayoutParams(params);
                        descContainer.addView(hintView);
                        setupFamilyActions();
                    }
                } else if (isAlreadyUsed) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    View countDownLayout = inflater.inflate(R.layout.coupon_using_countdown, null);
                    countDownView = countDownLayout.findViewById(R.id.coupon_using_countdown);
                    // The countdown starts from 600 and only starts running once
                    // handleCouponUseStatus reaches startCountDown below.
                    countDownView.setStartTime(600);
                    DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DimensionUtils.dpToPx(300.0F, displayMetrics), ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DimensionUtils.dpToPx(20.0F, displayMetrics), 0, DimensionUtils.dpToPx(20.0F, displayMetrics));
                    countDownLayout.setLayoutParams(params);
                    descContainer.addView(countDownLayout);
                }
                // The complete button shows only for unused coupons that are not Famiport, which
                // includes family barcode coupons.
                if (isAlreadyUsed) {
                    completeButton.setVisibility(View.GONE);
                } else if (CouponOriginTypes.isFamilyFamiport(descOriginType)) {
                    completeButton.setVisibility(View.GONE);
                } else {
                    completeButton.setVisibility(View.VISIBLE);
                }
                // Only the countdown branch above sets countDownView, so every other case stops
                // here.
                if (countDownView == null) {
                    return;
                }
                countDownView.setCountDownFinishedCallback(this);
                countDownView.startCountDown();
            } else {
                // The origin type is not one of the five handled above; the dialog's OK closes the
                // screen.
                Dialog dialog = createDialog(null, getString(R.string.coupon_unknown_type_dialog_msg), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }, false);
                dialog.show();
                dialog.isShowing();
            }
            return;
        }
        // The server's message becomes the body of the failure dialog, and OK closes the screen.
        String msg = status.msg;
        Dialog dialog = createDialog(getString(R.string.coupon_exchange_failed_dialog_title), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        }, false);
        dialog.show();
        dialog.isShowing();
    }
}
