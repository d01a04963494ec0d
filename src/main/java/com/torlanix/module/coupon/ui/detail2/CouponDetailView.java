/*
 * A RelativeLayout that renders the coupon detail screen for the presenter. It inflates the
 * layout, wires the action button and the retry button to presenter calls, and shows exactly one
 * of its direct children at a time through showOnly. Coupon rows are built into contentInner by
 * the infoDisplay that setFrom selects, using the add and show helpers here. setAction styles the
 * action button for each action type, and several dialogs report results. setPresenter, setFrom
 * and setMenuDelegate must be called before the presenter's first result: showCoupon uses
 * infoDisplay and setMenuVisible uses menuDelegate, and both are null until set.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.ToastUtil;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponMsgManager;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.theme.ThemeStyler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CouponDetailView extends RelativeLayout implements CouponDetailContract.DetailView {
    /**
     * The pattern formats times in the device's default time zone, for example "2024/03/01 09:30".
     * The same instance is used for every date row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    /**
     * scheduleRefresh posts this runnable to reload the detail when a coupon time boundary passes.
     */
    Runnable retryRunnable = new Runnable() {
        @Override
        public final void run() {
            presenter.load();
        }
    };
    CouponDetailContract.Presenter presenter;
    Coupon couponInfo;
    View contentView;
    LinearLayout contentInner;
    View actionContainer;
    TextView actionButton;
    View loadingView;
    View emptyView;
    View progressView;
    View errorView;
    Button commonActionButton;
    AlertDialog loginDialog;
    CouponAnalytics couponAnalytics;
    private String from;
    private ObjectAnimator rotateAnimator;
    private CouponDetailContract.MenuDelegate menuDelegate;
    private CouponMsgManager msgManager;
    /**
     * The last type passed to setAction, and 0 until that is called. The action button listener
     * and the login dialog both read it when clicked.
     */
    private int actionType;
    @VisibleForTesting
    CouponInfoDisplay infoDisplay;

    public CouponDetailView(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.coupon_detail_layout, this);

        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_coupon_detail));

        contentView = findViewById(R.id.content);
        contentInner = (LinearLayout) findViewById(R.id.content_inner);

        actionContainer = findViewById(R.id.detail_button_container);
        actionButton = (TextView) findViewById(R.id.detail_action);

        // A COLLECT tap while logged out opens the login dialog instead. The dialog's OK sends the
        // same action to the presenter, and the presenter then remembers the collect and opens
        // login.
        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (actionType == CouponDetailContract.ActionType.COLLECT && !presenter.isLoggedIn()) {
                    loginDialog.show();
                    return;
                }
                presenter.performAction(actionType);
            }
        });

        loadingView = findViewById(R.id.detail_action_loading);

        emptyView = findViewById(R.id.empty_view);

        progressView = findViewById(R.id.progress);

        errorView = findViewById(R.id.coupon_detail_error);

        commonActionButton = (Button) findViewById(R.id.coupon_common_action_button);
        commonActionButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                presenter.load();
            }
        });

        // Spins the small loading view 720 degrees every 600 ms, restarting without end and
        // decelerating each turn. showActionLoading starts it and setAction cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 720f);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(600);
        rotateAnimator.setInterpolator(new DecelerateInterpolator(1.3f));

        // Built once here and reused on every tap that needs a login.
        loginDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.coupon_login_dialog_title)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                presenter.performAction(actionType);
                            }
                        })
                .create();
    }

    public final void setMenuDelegate(CouponDetailContract.MenuDelegate delegate) {
        menuDelegate = delegate;
    }

    public final void setMsgManager(CouponMsgManager couponMsgManager) {
        msgManager = couponMsgManager;
    }

    public final void setCouponAnalytics(CouponAnalytics analytics) {
        couponAnalytics = analytics;
    }

    /**
     * "arg_from_point_exchange" selects the point-exchange display. Any other value, including
     * null, selects the default display.
     */
    public final void setFrom(String from) {
        this.from = from;
        if ("arg_from_point_exchange".equals(this.from)) {
            infoDisplay = new PointExchangeCouponInfoDisplay(this);
        } else {
            infoDisplay = new DefaultCouponInfoDisplay(this);
        }
    }

    @Override
    public final void setPresenter(CouponDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void showLoading() {
        showOnly(progressView);
    }

    /**
     * The coupon is stored before display because the row helpers read couponInfo. Old rows are
     * removed first so that a reload does not duplicate them.
     */
    @Override
    public final void showCoupon(Coupon coupon) {
        couponInfo = coupon;

        contentInner.removeAllViews();
        infoDisplay.display(contentView);
    }

    @Override
    public final void setMenuVisible(boolean z) {
        menuDelegate.setMenuVisible(z);
    }

    @Override
    public final void showActionLoading() {
        // The button text is blanked and clicks are disabled while the spinner runs. The next
        // setAction restores the text and clickability.
        rotateAnimator.start();
        actionButton.setText("");
        actionButton.setClickable(false);
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public final void showCollectSuccess() {
        ToastUtil.showLongToast(getContext(), getContext().getString(R.string.coupon_detail_collect_success));
    }

    @Override
    public final void showErrorDialog(int i, String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(i));
        // A message is set only when one is given. The dialog cannot be cancelled, so it only
        // closes through OK, which reloads the detail.
        if (s != null && !s.isEmpty()) {
            builder.setMessage(s);
        }
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                presenter.load();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public final void showEmpty() {
        showOnly(emptyView);
    }

    @Override
    public final void showError() {
        showOnly(errorView);
    }

    /**
     * Only direct children are affected. A view that is not a direct child leaves every child
     * hidden.
     */
    public final void showOnly(View view) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt == view) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }
    }

    @Override
    public final void showMessage(int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(i));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public final void showDetailError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.coupon_detail_error));
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // The context must be an Activity, because it is cast to one to close the screen
                // after the user confirms.
                dialog.dismiss();
                ((Activity) getContext()).finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public final void openLogin() {
        // login
        AppNavigator.openLoginWithRealScheme(getContext(), null, "", new Bundle(), false);
    }

    @Override
    public final void openHomepage() {
        AppNavigator.openHomepage(getContext());
    }

    @Override
    public final void showOfflineUseConfirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getContext().getString(R.string.coupon_offline_dialog_confirm_use_title));
        builder.setMessage(getContext().getString(R.string.coupon_offline_dialog_confirm_use_msg));
        builder.setPositiveButton(R.string.coupon_offline_dialog_confirm_use_ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Opens the offline-use screen for this coupon, passing its remaining value, the
                // fixed value -1 and a fixed identifier string.
                AppNavigator.openCouponOfflineUse(
                        getContext(),
                        couponInfo.remaining, -1,
                        "com.torlanix.module.coupon.ui.use.offline.use");
            }
        });
        builder.setNegativeButton(R.string.coupon_offline_dialog_confirm_use_cancel, null);
        builder.show();
    }

    /**
     * A null view is ignored. Otherwise the view goes to index 0 of contentInner, above every row,
     * full width and as tall as its content (-1 and -2 are the MATCH_PARENT and WRAP_CONTENT
     * constants), with 16dp top and bottom margins.
     */
    public final void addTopView(View view) {
        if (view != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = DimensionUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
            layoutParams.bottomMargin = DimensionUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
            layoutParams.rightMargin = DimensionUtils.dpToPx(0.0f, getResources().getDisplayMetrics());
            layoutParams.leftMargin = DimensionUtils.dpToPx(0.0f, getResources().getDisplayMetrics());
            contentInner.addView(view, 0, layoutParams);
        }
    }

    void showValidPeriod(String title) {
        // Added only when both dates exist, as "start - end" in the shared pattern, for example
        // "2024/03/01 00:00 - 2024/03/31 23:59".
        if (couponInfo.startDate != null && couponInfo.endDate != null) {
            addRow(title, dateFormat.format(new Date(couponInfo.startDate.getTimeLong()))
                          + " - "
                          + dateFormat.format(new Date(couponInfo.endDate.getTimeLong())));
        }
    }

    /**
     * Skipped unless both use dates exist; the coupon holds the first day of use in useEndDate.
     */
    void showUsePeriod() {
        if (couponInfo.useEndDate != null && couponInfo.useStartDate != null) {
            addRow(getContext().getString(R.string.detail_item_title_use_period),
                    dateFormat.format(new Date(couponInfo.useEndDate.getTimeLong()))
                            + " - "
                            + dateFormat.format(new Date(couponInfo.useStartDate.getTimeLong())));
        }
    }

    public final void showLimitation() {
        // The rate is shown as a whole percentage. For example, a rate of 0.05 gives 5.0 and the
        // text "5"; fractions are rounded by DecimalFormat's default half-even mode, so 12.5 shows
        // as "12".
        double v = couponInfo.rate * 100.0;
        String format1 = new DecimalFormat("0").format(v);

        // For a gift, the limitation text includes the weight formatted as a price without a
        // currency symbol, plus the percentage. Otherwise the zero variant uses only the
        // percentage.
        if (couponInfo.isGift) {
            PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(couponInfo.weight);
            priceFormatter.hideCurrency = true;
            String priceFormat = priceFormatter.toString();

            addRow(getContext().getString(R.string.detail_item_title_limitation),
                    getContext().getString(R.string.detail_item_content_limitation, priceFormat, format1));
        } else {
            addRow(getContext().getString(R.string.detail_item_title_limitation),
                    getContext().getString(R.string.detail_item_content_limitation_zero, format1));
        }
    }

    public final void showUsablePlace() {
        StringBuilder sb = new StringBuilder();

        // Labels are joined with "/" only when both flags are set. When neither is set, the row is
        // still added with empty content.
        if (couponInfo.isShared) {
            sb.append(getContext().getString(R.string.detail_online_use));
        }
        if (couponInfo.isOnline) {
            if (sb.length() > 0) {
                sb.append("/");
            }
            sb.append(getContext().getString(R.string.detail_offline_use));
        }

        addRow(getContext().getString(R.string.detail_item_title_usable_place), sb.toString());
    }

    public final void showName() {
        // The row is skipped when the text is null or only whitespace. showDescription applies the
        // same rule to condition.
        if (couponInfo.description != null && couponInfo.description.trim().length() != 0) {
            addRow(getContext().getString(R.string.detail_item_title_name), couponInfo.description);
        }
    }

    public final void showDescription() {
        if (couponInfo.condition != null && couponInfo.condition.trim().length() != 0) {
            addRow(getContext().getString(R.string.detail_item_title_description), couponInfo.condition);
        }
    }

    public final void showUseRule() {
        // The rounding unit is formatted as a price without currency and inserted into an HTML
        // string resource. It is parsed into a Spanned so that its markup shows as styling in the
        // row.
        PriceFormatter formatter = PriceFormatHelper.createFormatter(PriceFormatHelper.getRoundingUnit());
        formatter.hideCurrency = true;
        String roundingUnit = formatter.toString();
        Spanned fromHtml = Html.fromHtml(getContext().getString(R.string.detail_use_rule, roundingUnit));
        addRow(getContext().getString(R.string.detail_item_title_use_rule), fromHtml);
    }

    /**
     * Each call appends a new full-width, wrap-height row to the end of contentInner. Rows added
     * here appear in call order below anything addTopView inserted.
     */
    void addRow(String str, CharSequence charSequence) {
        DetailItemView detailItemView = new DetailItemView(getContext());
        detailItemView.titleView.setText(str);
        detailItemView.contentView.setText(charSequence);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        contentInner.addView(detailItemView, layoutParams);
    }

    @Override
    public final void setAction(int i) {
        // Passes -1 as the label resource. Only the NONE case reads the second argument.
        setAction(i, -1);
    }

    @Override
    public final void setAction(int actionType, int i2) {
        this.actionType = actionType;
        // The background is tinted with the CMS red derived from bg_item_checkout. The NONE case
        // then replaces it with its own drawable.
        Drawable drawable = ThemeStyler.tintDrawableResource(R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        actionButton.setBackground(drawable);
        switch (this.actionType) {
            case CouponDetailContract.ActionType.COLLECT:
                actionButton.setText(getContext().getString(R.string.detail_action_collect));
                break;
            case CouponDetailContract.ActionType.USE_AT_STORE:
                actionButton.setText(getContext().getString(R.string.detail_action_use_at_store));
                break;
            case CouponDetailContract.ActionType.BACK_TO_HOME:
                actionButton.setText(getContext().getString(R.string.detail_action_back_to_home));
                break;
            case CouponDetailContract.ActionType.NONE:
                actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_coupon_detail_action_none));
                actionButton.setText(i2);
                break;
            default:
                break;
        }

        // Whatever the type, the spinner is hidden and stopped and the button is made visible. The
        // button is clickable for every type except NONE.
        loadingView.setVisibility(GONE);

        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }

        actionButton.setVisibility(VISIBLE);
        if (this.actionType == CouponDetailContract.ActionType.NONE) {
            actionButton.setClickable(false);
        } else {
            actionButton.setClickable(true);
        }
    }

    @Override
    public final void hideActionButton() {
        actionContainer.setVisibility(GONE);
    }

    @Override
    public final void scheduleRefresh(long time) {
        // The delay is the target time minus the current time. Times at or before now post
        // nothing; a time 60000 ms ahead reloads after one minute. Each call posts on its own, so
        // two future times cause two reloads.
        long duration = time - System.currentTimeMillis();

        if (duration > 0) {
            postDelayed(retryRunnable, duration);
        }
    }
}
