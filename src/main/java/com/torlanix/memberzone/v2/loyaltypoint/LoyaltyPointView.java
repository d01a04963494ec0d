/*
 * Implements the loyalty point screen's view by driving Android widgets from presenter callbacks.
 * The constructor binds the header widgets: total points, earliest expiring points, expiry date,
 * progress bar and coupon button. clearList then builds two pull-to-refresh pages, transaction
 * history and valid points, inside a tabbed ViewPager. clearList must run before setTransactions,
 * appendTransactions or setPointList, because those use the layouts and adapters it creates. The
 * presenter field must also be set before a pull-to-refresh, since onRefresh calls it without a
 * null check. The transaction list is stored here and shared by reference with TransactionAdapter,
 * and a footer record is added once the full count is reached.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.prefs.PointExchangeSettings;
import com.torlanix.web.TradeDetailWebFragment;

import java.util.List;

public final class LoyaltyPointView implements LoyaltyPointContract.View2 {

    /**
     * Package-visible and assigned from outside this class. Both pull-to-refresh pages and the
     * error dialog's reload button call loadData on it.
     */
    LoyaltyPointContract.Presenter presenter;
    /**
     * Supplies the Context for navigation and the Activity that is routed from or finished.
     */
    MemberLoyaltyPointFragment host;
    /**
     * Recreated on every clearList call, so rows bound to an earlier adapter are dropped.
     */
    TransactionAdapter transactionAdapter;
    /**
     * TransactionAdapter hands this listener to each TransactionViewHolder2. clearList implements
     * it to open the order detail page.
     */
    interface OrderIdClickListener {
        void onOrderIdClick(final String orderId);
    }

    private LinearLayout recordingLayout;
    private PullRefreshListLayout transactionListLayout;
    private PullRefreshListLayout validPointListLayout;
    private TextView totalPointsText;
    private TextView earliestExpirePointText;
    private TextView earliestExpireDateText;
    /**
     * Comes from the host and is wrapped in a RecyclerScrollListener on the transaction list only.
     * setTransactions resets it, so paging restarts with each fresh first page.
     */
    private EndlessScrollListener scrollListener;
    private Button couponButton;
    private ProgressBar progressBar;
    private ImageView emptyImage;
    private TextView emptyText;
    private RecyclerView transactionRecyclerView;
    private RecyclerView validPointRecyclerView;

    /**
     * Holds the caller's own list, not a copy, and the adapter is given the same reference.
     * appendTransactions adds into it, so setTransactions must first have stored a non-empty list.
     * An empty setTransactions call leaves this field holding its previous value.
     */
    private List<TransactionInfo> transactions;
    private LoyaltyPointAdapter validPointAdapter;

    /**
     * Expiry times parsed as double that are at or above this value are shown as permanent
     * validity rather than as a date.
     */
    public static double permanentExpireTime = 2.534021856E14;
    // Appended as the last item once every transaction has been loaded
    public static TransactionInfo footerTransaction = new TransactionInfo();
    private View rootView;

    /**
     * Only the header widgets and the coupon button click are wired here. The two list pages do
     * not exist until clearList runs.
     */
    public LoyaltyPointView(final View rootView, final MemberLoyaltyPointFragment host, final EndlessScrollListener scrollListener) {

        this.rootView = rootView;
        this.host = host;
        this.scrollListener = scrollListener;

        this.progressBar = rootView.findViewById(R.id.progressbar);
        this.totalPointsText = rootView.findViewById(R.id.total_member_loyalty_point);
        this.earliestExpirePointText = rootView.findViewById(R.id.earliest_expiration_point);
        this.earliestExpireDateText = rootView.findViewById(R.id.earliest_expire_date);
        this.emptyImage = rootView.findViewById(R.id.member_loyalty_point_empty_image);
        this.emptyText = rootView.findViewById(R.id.member_loyalty_point_empty_text);
        this.couponButton = rootView.findViewById(R.id.member_loyalty_point_coupon_btn);
        this.recordingLayout = rootView.findViewById(R.id.member_loyalty_point_recoding_layout);
        this.couponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openCouponPointExchangeList(host.getContext());
            }
        });
    }

    @Override
    public void clearList() {

        this.recordingLayout.setVisibility(View.VISIBLE);
        LoyaltyPointPagerAdapter adapter = new LoyaltyPointPagerAdapter();
        this.transactionListLayout = new PullRefreshListLayout(this.rootView.getContext()) {
            @Override
            public void onRefresh() {
                presenter.loadData(true);
            }
        };
        this.transactionListLayout.getEmptyView().setEmptyWording(this.rootView.getResources().getString(R.string.member_loyalty_point_transaction_empty));
        this.transactionRecyclerView = this.transactionListLayout.getRecyclerView();
        this.transactionAdapter = new TransactionAdapter();
        // Builds a Bundle holding the order-detail redirect URL for the tapped order id and
        // launches TradeDetailWebFragment on the host activity through AppRouter.
        this.transactionAdapter.listener = new OrderIdClickListener() {
            @Override
            public void onOrderIdClick(final String orderId) {
                Bundle bundle = new Bundle();
                bundle.putString("com.torlanix.extra.url", ApiUrls.getTradesOrderDetailRedirectUrl(orderId));
                AppRouter.buildContentRedirectRequest(TradeDetailWebFragment.class, bundle).launch(host.getActivity());
            }
        };
        this.transactionRecyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.transactionRecyclerView.addItemDecoration(new LoyaltyPointItemDecoration());
        this.transactionRecyclerView.setAdapter(this.transactionAdapter);
        // Only the transaction page gets the endless-scroll listener; the valid points list is
        // never paged.
        this.transactionRecyclerView.setOnScrollListener(new RecyclerScrollListener(this.scrollListener));

        this.validPointListLayout = new PullRefreshListLayout(this.rootView.getContext()) {
            @Override
            public void onRefresh() {
                presenter.loadData(true);
            }
        };
        this.validPointListLayout.getEmptyView().setEmptyWording(this.rootView.getResources().getString(R.string.member_loyalty_point_valid_point_empty));
        this.validPointRecyclerView = this.validPointListLayout.getRecyclerView();
        this.validPointAdapter = new LoyaltyPointAdapter();

        this.validPointRecyclerView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext(), LinearLayoutManager.VERTICAL, false));
        this.validPointRecyclerView.addItemDecoration(new LoyaltyPointItemDecoration());
        this.validPointRecyclerView.setAdapter(this.validPointAdapter);

        // Pages are added in this order, transactions first and valid points second, and the tabs
        // bound below follow the same order.
        adapter.addPage(this.transactionListLayout);
        adapter.addPage(this.validPointListLayout);
        ViewPager viewPager = this.rootView.findViewById(R.id.member_loyalty_point_viewpager);
        viewPager.setAdapter(adapter);

        SlidingTabLayout SlidingTabLayout = this.rootView.findViewById(R.id.member_loyalty_point_tabs);

        // The tabs are bound only after the pager has its adapter, so they can read its pages.
        SlidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void setTotalPoints(double totalPoints) {
        this.totalPointsText.setText(this.rootView.getContext().getString(R.string.price_format, totalPoints));
    }

    @Override
    public void setExpireDate(final TorlanixDate torlanixDate) {
        if (torlanixDate == null) {
            this.earliestExpireDateText.setText(this.rootView.getContext().getString(R.string.member_loyalty_point_no_expire_point));
        } else {

            if (Double.parseDouble(torlanixDate.getTime()) >= this.permanentExpireTime) {
                this.earliestExpireDateText.setText(this.rootView.getContext().getString(R.string.member_loyalty_point_permanent_validity));
            } else {
                String date = DateFormatter.format(torlanixDate.getTimeLong()).toString();
                this.earliestExpireDateText.setText(this.rootView.getContext().getString(R.string.member_loyalty_point_expire_date, date));
            }
        }
    }

    @Override
    public void setEarliestExpirePoints(double value) {
        if (value == 0) {
            earliestExpirePointText.setText("-");
            earliestExpirePointText.setTextColor(Color.parseColor("#323232"));
        } else {
            earliestExpirePointText.setText(this.rootView.getContext().getString(R.string.price_format, value));
            earliestExpirePointText.setTextColor(Color.parseColor("#ff5353"));
        }
    }

    @Override
    public void showErrorMessage(int stringResId) {
        AlertDialogs.showConfirmDialog(this.rootView.getContext(), this.rootView.getContext().getString(stringResId), false,
                this.rootView.getContext().getString(R.string.member_loyalty_point_dialog_reload_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (presenter != null) {
                            presenter.loadData(false);
                            presenter.checkExchangeCoupon(new PointExchangeSettings(host.getContext()), AppConfig.getInstance().getShopId());
                        }
                    }
                }, this.rootView.getContext().getString(R.string.member_loyalty_point_dialog_back_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        host.getActivity().finish();
                    }
                });
    }

    @Override
    public void setEmptyState(boolean showEmtpy) {

        this.emptyImage.setVisibility(View.VISIBLE);
        this.recordingLayout.setVisibility(View.GONE);

        if (showEmtpy) {
            this.emptyText.setVisibility(View.VISIBLE);
        } else {
            this.emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTransactions(List<TransactionInfo> transactions, int allTransactionSize) {
        this.scrollListener.reset();
        if (transactions == null || transactions.size() == 0) {
            this.transactionListLayout.setEmptyState(true);
        } else {
            this.transactionListLayout.setEmptyState(false);
            this.transactions = transactions;
            if (this.transactions.size() == allTransactionSize) {
                this.transactions.add(footerTransaction);
            }
            this.transactionAdapter.transactions = this.transactions;
            this.transactionAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void appendTransactions(List<TransactionInfo> transactions, int allTransactionSize) {
        if (transactions != null) {
            this.transactions.addAll(transactions);
            if (this.transactions.size() == allTransactionSize) {
                this.transactions.add(footerTransaction);
            }
            this.transactionAdapter.transactions = this.transactions;
            this.transactionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setPointList(List<LoyaltyPointInfo> pointLists) {
        if (pointLists == null || pointLists.size() == 0) {
            this.validPointListLayout.setEmptyState(true);
        } else {
            this.validPointListLayout.setEmptyState(false);
            this.validPointAdapter.items = pointLists;
            this.validPointAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showExchangeECoupon() {
        this.couponButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideExchangeECoupon() {
        this.couponButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.progressBar.setTranslationZ(10);
        }
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSummary() {
        if (this.transactionListLayout != null) {
            this.transactionListLayout.stopRefreshing();
        }
        if (this.validPointListLayout != null) {

            this.validPointListLayout.stopRefreshing();
        }
    }

}
