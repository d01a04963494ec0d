/*
 * Hosts the online coupon-selection screen. It styles the toolbar, then has the coupon module's
 * component inject the summary and list presenters and views. It stacks both views in one
 * container and wires a submit button that writes the chosen coupon back to the cart. The list
 * presenter holds the selection state; the button reads it directly and then invokes the
 * presenter's close listener. The ApiService handed to the component is the same one whose
 * disposables are cleared in onStop.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.ui.keyin.CouponKeyinPresenter;
import com.torlanix.module.coupon.ui.keyin.CouponKeyinView;
import com.torlanix.theme.ThemeStyler;

public class CouponOnlineUseActivity extends BaseApiActivity {

    /**
     * Handed to the component builder as apiService; onStop clears its compositeDisposable,
     * cancelling any subscriptions added to it while the screen was running.
     */
    private ApiService disposableManager = new ApiService();
    /**
     * Passed to the component as closeListener; when invoked it finishes this activity.
     */
    public final CouponOnlineUsePresenter.CloseListener finishListener = new CouponOnlineUsePresenter.CloseListener() {
        @Override
        public final void onClose() {
            finish();
        }
    };

    /**
     * These four fields have no initializer and are read right after inject(this) in onCreate, so
     * they stay null until injection has run; they are public so the component can assign them.
     */
    public CouponKeyinPresenter summaryPresenter;
    public CouponKeyinView couponSummaryView;
    public CouponOnlineUsePresenter listPresenter;
    public CouponOnlineUseListView couponListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_online_use_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_main_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setToolbarTitle(getString(R.string.coupon_online_use_title));
            initToolbar(toolbar);
            // Set back button
            Drawable upArrow = DrawableHelper.getInstance()
                    .tintDrawable(getResources().getDrawable(R.drawable.btn_navi_back),
                            CmsColorManager.getInstance()
                                    .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
                            CmsColorManager.getInstance()
                                    .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
            toolbar.setNavigationIcon(upArrow);
        }
        LinearLayout layout = findViewById(R.id.coupon_online_use_layout_container);
        // Injection has to run before the views are added below, because couponSummaryView,
        // couponListView and both presenters are used immediately after it.
        CouponModule.getInstance().component.couponOnlineUseBuilder()
                .activity(this)
                .apiService(disposableManager)
                .closeListener(finishListener)
                .enabled(true)
                .build()
                .inject(this);

        // Added in this order, so the summary precedes the list in the container; the list is
        // added with MATCH_PARENT in both directions to take the remaining space.
        couponSummaryView.setPresenter(summaryPresenter);
        layout.addView(couponSummaryView);
        couponListView.setPresenter(listPresenter);
        layout.addView(couponListView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button button = findViewById(R.id.coupon_online_use_submit_button);
        Drawable background =
                ThemeStyler.tintDrawableResource(R.drawable.coupon_invalid_btn_bg,
                        CmsColorManager.getInstance()
                                .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                        CmsColorManager.getInstance()
                                .getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        button.setBackground(background);
        button.setText(getString(R.string.coupon_online_use_submit_no_use));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Apply the selected coupon (or none) to the cart, then close
                CouponOnlineUsePresenter presenter = CouponOnlineUseActivity.this.listPresenter;
                // With a coupon chosen, its slave id is written to both the in-memory cart data
                // and the cart store. Otherwise 0 is written to both, the same value the presenter
                // reports as no selection.
                if (presenter.selectedCoupon != null) {
                    presenter.cartData.setSelectedECouponSlaveId(presenter.selectedCoupon.slaveId);
                    presenter.couponCartService.setECouponSlaveId(presenter.selectedCoupon.slaveId);
                } else {
                    presenter.cartData.setSelectedECouponSlaveId(0);
                    presenter.couponCartService.setECouponSlaveId(0);
                }
                // The store is switched to MODE_THIRD before the close listener ends the screen,
                // so the cart state is fully updated before the activity goes away.
                presenter.couponCartService.clearCartSelection();
                presenter.closeListener.onClose();
            }
        });

        // The first build uses the cart data read when the presenter was constructed; the
        // presenter builds the list again once its coupon load completes.
        listPresenter.buildItems();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CouponOnlineUseListView listView = this.couponListView;
        // Runs on every resume, so the screen view is reported again each time the user comes back
        // to this screen, for example from a coupon detail page.
        listView.tracker.sendScreen(listView.getContext().getString(R.string.ga_shoppingcart_my_ecoupon));
    }

    @Override
    public void onStop() {
        super.onStop();
        this.disposableManager.compositeDisposable.clear();
    }
}
