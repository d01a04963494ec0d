/*
 * Shows the member's point balance, the earliest expiring points and a list of coupons that can be
 * exchanged for points, and lets the user exchange one after confirming. onCreate injects the
 * presenter and adapter through the coupon module's component, wires the list and the
 * exchange-click dialog, and only then attaches itself as the presenter's view. onResume asks the
 * presenter for the list each time the screen comes back. The presenter reports back through the
 * PointExchangeContract.View methods, and onDestroy detaches the view again.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;

import java.util.List;

import javax.inject.Inject;

public class CouponPointExchangeListActivity extends BaseApiActivity implements PointExchangeContract.View {

    @Inject
    public CouponPointPresenter presenter;
    @Inject
    public CouponPointAdapter adapter;
    /**
     * Handed to the injected component in onCreate. Its subscriptions collection is cleared in
     * onStop, and onResume requests the list again afterwards.
     */
    private ApiService responseHolder = new ApiService();

    /**
     *  UI component
     */
    private LinearLayout totalPointLayout;
    private TextView earliestExpirePointText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView earliestExpireDateText;
    private TextView totalPointText;
    private LinearLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // presenter and adapter stay null until inject returns, so this must run before the code
        // below that uses them.
        CouponModule.getInstance().component.pointExchangeComponentBuilder()
                .activity(this)
                .apiService(responseHolder)
                .build()
                .inject(this);

        setContentView(R.layout.coupon_point_exchange_list);

        Toolbar toolbar = findViewById(R.id.activity_main_toolbar);
        // The toolbar may be missing from the layout. The title and the tinted back icon are
        // applied only when it is found.
        if (null != toolbar) {
            setSupportActionBar(toolbar);
            setActionBarTitle(getString(R.string.coupon_point_exchange_list_title));

            initToolbar(toolbar);

            toolbar.setNavigationIcon(DrawableHelper.getInstance().tint(
                    getResources().getDrawable(R.drawable.btn_navi_back),
                    CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(),
                            R.color.default_sub_theme_color),
                    CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(),
                            R.color.default_sub_theme_color)
            ));
        }

        totalPointLayout = findViewById(R.id.total_member_loyalty_point_background);
        earliestExpirePointText = findViewById(R.id.earliest_expiration_point);
        recyclerView = findViewById(R.id.coupon_point_exchange_recyclerview);
        progressBar = findViewById(R.id.coupon_point_exchange_progressbar);
        earliestExpireDateText = findViewById(R.id.earliest_expire_date);
        totalPointText = findViewById(R.id.total_member_loyalty_point);
        emptyLayout = findViewById(R.id.coupon_point_exchange_empty);

        recyclerView.addItemDecoration(new CouponPointItemDecoration());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The confirmation casts amount to int, so fractional points are dropped (150.7 shows as
        // 150), and shows the discount without currency. Only the OK button calls
        // presenter.exchange; the cancel button is given no listener.
        adapter.exchangeListener = new CouponPointAdapter.ExchangeClickListener() {
            @Override
            public void onExchangeClick(final Coupon coupon) {
                PriceFormatter discountFormatter = PriceFormatHelper.createFormatter(coupon.discount);
                discountFormatter.hideCurrency = true;
                AlertDialogs.showConfirmDialog(CouponPointExchangeListActivity.this,
                        CouponPointExchangeListActivity.this.getString(R.string.coupon_point_exchange_list_point_to_exchange,
                                String.valueOf((int) coupon.amount),
                                discountFormatter.toString()),
                        true,
                        CouponPointExchangeListActivity.this.getString(R.string.coupon_point_exchange_list_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.exchange(coupon);
                            }
                        },
                        CouponPointExchangeListActivity.this.getString(R.string.coupon_point_exchange_list_cancel),
                        null);
            }
        };

        // Assigned after all views are looked up, and before onResume's first getPointList call.
        presenter.view = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list reloads after returning from coupon detail or My
        // Coupons.
        presenter.getPointList();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showError(GetCouponPointListException exception) {
        // Only the EMPTY error code changes the UI; every other code is ignored here.
        switch (exception.mErrorCode) {
            case EMPTY:
                showEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void showReloadDialog() {
        AlertDialogs.showConfirmDialog(this,
                getString(R.string.member_loyalty_point_dialog_error),
                true,
                getString(R.string.member_loyalty_point_dialog_reload_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The reload button checks presenter for null before reloading; the back
                        // button finishes the activity.
                        if (presenter != null) {
                            presenter.getPointList();
                        }
                    }
                },
                getString(R.string.member_loyalty_point_dialog_back_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    public void showMessage(String message) {
        AlertDialogs.showMessageDialog(this, message, null);
    }

    @Override
    public void showExchangeSuccess(Coupon coupon) {
        // The discount is formatted the same way as in the exchange confirmation. Continue reloads
        // the list, and the other button opens My Coupons.
        PriceFormatter discountFormatter = PriceFormatHelper.createFormatter(coupon.discount);
        discountFormatter.hideCurrency = true;
        String discount = discountFormatter.toString();
        AlertDialogs.showConfirmDialog(this,
                this.getString(R.string.coupon_point_exchange_list_exchange_success, discount),
                true,
                this.getString(R.string.coupon_point_exchange_list_continue),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.getPointList();
                    }
                },
                this.getString(R.string.coupon_point_exchange_list_check),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppNavigator.openMyCoupon(CouponPointExchangeListActivity.this);
                    }
                });
    }

    @Override
    public void showCoupons(@NonNull List<CouponListItem> items) {
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // The old list is cleared and the change announced before the field is replaced. After
        // that, the caller's list object itself, not a copy, becomes the adapter's backing list.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        adapter.items = items;
    }

    @Override
    public void showTotalPoint(double diff) {
        // The point total is formatted with the price_format string, then the total block is made
        // visible.
        totalPointText.setText(getString(R.string.price_format, diff));
        totalPointLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExpireDate(TorlanixDate expireDate) {
        // A null date shows the no-expiring-points message instead of a formatted date.
        if (expireDate == null) {
            earliestExpireDateText.setText(getString(R.string.member_loyalty_point_no_expire_point));
        } else {
            String date = DateFormatter.format(expireDate.getTimeLong()).toString();
            earliestExpireDateText.setText(getString(R.string.member_loyalty_point_expire_date, date));
        }
    }

    @Override
    public void showEarliestExpirePoint(double amount) {
        // Exactly zero shows a dash in one fixed colour. Any other amount, including a negative
        // one, is formatted with price_format in a second colour.
        if (amount == 0) {
            earliestExpirePointText.setText("-");
            earliestExpirePointText.setTextColor(Color.parseColor("#323232"));
        } else {
            earliestExpirePointText.setText(getString(R.string.price_format, amount));
            earliestExpirePointText.setTextColor(Color.parseColor("#ff5353"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the ApiService handed to the component in onCreate.
        responseHolder.subscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the assignment at the end of onCreate.
        presenter.view = null;
    }
}
