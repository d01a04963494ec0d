/*
 * Shows a shop's coupons, either the full list or the user's own coupons, chosen by a list-type
 * argument. onCreate reads the arguments, onCreateView wires the adapter, row decoration and guide
 * button, and onResume requests the list again on every resume. Each response rebuilds the adapter
 * as unused coupons first, then a section header and the used coupons if any exist. The
 * decoration's itemCount is set to the new entry count so it can pad the last row. Tapping a
 * coupon opens its detail screen, for the full list only when the coupon passes an availability
 * check.
 */
package com.torlanix.coupon.list;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.CollectionUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

public class CouponListFragment extends BaseFragment {

    private ProgressBar progressBar;
    private String listTypeValue;
    /**
     * Argument key for the list type; the code compares its value with
     * "com.torlanix.coupon.myList" and "com.torlanix.coupon.allList", and any other value gets
     * listType 1 and loads nothing in onResume.
     */
    public static final String KEY_LIST_TYPE = "com.torlanix.coupon.a.c";
    private TorlanixEmptyView emptyView;
    /**
     * Shop whose coupons are requested; falls back to the configured shop id when the argument is
     * absent.
     */
    private int shopId;
    private CouponListAdapter adapter;
    /**
     * One decoration instance for the fragment's lifetime; the response handlers write its
     * itemCount.
     */
    private CouponItemDecoration itemDecoration = new CouponItemDecoration();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments and the list type are required: later code calls equals on listTypeValue with
        // no null check.
        listTypeValue = getArguments().getString(KEY_LIST_TYPE);
        Bundle arguments = getArguments();
        AppConfig.getInstance();
        shopId =
                arguments.getInt("com.torlanix.coupon.shopid", AppConfig.getShopId());
    }

    @Override public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_list_layout, container, false);

        progressBar = view.findViewById(R.id.coupon_list_progressbar);
        emptyView = view.findViewById(R.id.coupon_list_empty);
        RecyclerView recyclerview = view.findViewById(R.id.coupon_list_recyclerview);

        adapter = new CouponListAdapter(getActivity());
        // listType 0 marks the own-coupon list and 1 any other list; the view holder checks for
        // out-of-stock coupons only when listType is 1.
        if (listTypeValue.equals("com.torlanix.coupon.myList")) {
            adapter.listType = 0;
        } else {
            adapter.listType = 1;
        }
        // Set before the adapter is attached, so every coupon holder it creates receives this
        // listener.
        adapter.listener = itemClickListener;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(itemDecoration);
        View ecouponGuideView =
                view.findViewById(R.id.coupon_list_button_go_to_ecoupon);
        // Builds the guide button's rounded background from the black20 variant of
        // bg_item_checkout, with a 16dp corner radius converted to pixels for the current display.
        GradientDrawable roundRectShape = new GradientDrawable();
        roundRectShape.setColor(CmsColorManager.getInstance().getBlack20Color(
                AppGlobals.application.getResources().getColor(R.color.bg_item_checkout)));
        roundRectShape.setShape(GradientDrawable.RECTANGLE);
        roundRectShape.setCornerRadius(DimensionUtils.dpToPx(16, AppGlobals.application.getResources().getDisplayMetrics()));
        ecouponGuideView.setBackground(roundRectShape);
        ecouponGuideView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AppNavigator.openCouponList(getActivity());
            }
        });
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extras = getArguments();
        // The action bar title is optional and is replaced only when the shop title argument is
        // present.
        if (extras.containsKey("com.torlanix.coupon.shop.title")) {
            setActionBarTitle(extras.getString("com.torlanix.coupon.shop.title"));
        }
    }

    @Override public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen always reloads the list; the
        // subscription is registered through addDisposable.
        if (listTypeValue.equals("com.torlanix.coupon.allList")) {
            // The spinner is hidden again inside onNext, once a response arrives.
            progressBar.setVisibility(View.VISIBLE);
            addDisposable(TorlaNixApiClient.getCouponList(shopId)
                    .subscribeWith(new ApiSubscriber<PhpCouponList>() {
                        @Override public void onNext(PhpCouponList result) {

                            ArrayList<PhpCouponItem> couponList = result.feed;

                            progressBar.setVisibility(View.GONE);

                            // A null feed and an empty feed are both treated as no coupons.
                            boolean isEmptyList = couponList == null || couponList.size() <= 0;

                            if (!isEmptyList) {
                                emptyView.setVisibility(View.GONE);
                                // Clearing before the refill keeps repeated resumes from appending
                                // duplicate entries.
                                adapter.clear();

                                // Copies the feed and filters the copy on user_usage_status being
                                // true; couponList itself is left unchanged.
                                ArrayList<PhpCouponItem> usedCoupons = new ArrayList<>();
                                usedCoupons.addAll(couponList);
                                CollectionUtil.filterInPlace(usedCoupons, new CollectionUtil.Predicate() {
                                    @Override public boolean test(Object t) {
                                        return ((PhpCouponItem) t).getCoupon()
                                                .user_usage_status;
                                    }
                                });

                                // Second copy, filtered on the opposite condition, so each coupon
                                // ends up in exactly one of the two lists.
                                ArrayList<PhpCouponItem> unUsedCoupons = new ArrayList<>();
                                unUsedCoupons.addAll(couponList);
                                CollectionUtil.filterInPlace(unUsedCoupons, new CollectionUtil.Predicate() {
                                    @Override public boolean test(Object t) {
                                        return !((PhpCouponItem) t).getCoupon()
                                                .user_usage_status;
                                    }
                                });

                                // Example: a feed of 5 coupons with 2 used gives 3 coupon entries,
                                // one section entry and 2 coupon entries, 6 in total; with none
                                // used there is no section entry and 5 entries.
                                ArrayList<CouponListEntry> tempItems = new ArrayList<>();

                                for (PhpCouponItem item : unUsedCoupons) {
                                    tempItems.add(new CouponEntry(item));
                                }

                                // The section header is added only when at least one used coupon
                                // follows it.
                                if (usedCoupons.size() > 0) {
                                    tempItems.add(new SectionEntry());

                                    for (PhpCouponItem item : usedCoupons) {
                                        tempItems.add(new CouponEntry(item));
                                    }
                                }

                                adapter.items.addAll(tempItems);
                                adapter.notifyDataSetChanged();
                                // Set in the same pass as the data change, so the next layout pads
                                // the real last row.
                                itemDecoration.itemCount = tempItems.size();
                            } else {
                                adapter.clear();
                                // Reset so that no stale row is treated as the last row.
                                itemDecoration.itemCount = 0;
                                if (listTypeValue.equals("com.torlanix.coupon.myList")) {
                                    showEmptyView();
                                } else if (listTypeValue.equals("com.torlanix.coupon.allList")) {
                                    // An empty full list shows the empty-coupon title with the
                                    // please-wait subtitle.
                                    emptyView.setTitle(
                                            R.string.empty_coupon_title);
                                    emptyView.setSubTitle(
                                            R.string.empty_string_please_wait);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }));
        } else if (listTypeValue.equals("com.torlanix.coupon.myList")) {
            // The own-coupon list is requested only for a logged-in user; otherwise the spinner is
            // hidden and the empty message is shown at once.
            if (AppGlobals.getLoginComponent().isLoggedIn()) {
                // The empty view is hidden only while the adapter has no entries, so a list
                // already on screen keeps its current state until the response arrives.
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.VISIBLE);
                addDisposable(TorlaNixApiClient.getMyCoupon(shopId)
                        .subscribeWith(new ApiSubscriber<PhpCouponList>() {
                            // Builds the list the same way as the full-list handler; the two
                            // copies must be changed together to keep the ordering identical.
                            @Override public void onNext(PhpCouponList result) {
                                ArrayList<PhpCouponItem> couponList = result.feed;

                                progressBar.setVisibility(View.GONE);

                                boolean isEmptyList = couponList == null || couponList.size() <= 0;

                                if (!isEmptyList) {
                                    emptyView.setVisibility(View.GONE);
                                    // Clearing here also keeps entries from a previous resume from
                                    // being duplicated.
                                    adapter.clear();

                                    ArrayList<PhpCouponItem> usedCoupons = new ArrayList<>();
                                    usedCoupons.addAll(couponList);
                                    CollectionUtil.filterInPlace(usedCoupons, new CollectionUtil.Predicate() {
                                        @Override public boolean test(Object t) {
                                            return ((PhpCouponItem) t).getCoupon()
                                                    .user_usage_status;
                                        }
                                    });

                                    ArrayList<PhpCouponItem> unUsedCoupons = new ArrayList<>();
                                    unUsedCoupons.addAll(couponList);
                                    CollectionUtil.filterInPlace(unUsedCoupons, new CollectionUtil.Predicate() {
                                        @Override public boolean test(Object t) {
                                            return !((PhpCouponItem) t).getCoupon()
                                                    .user_usage_status;
                                        }
                                    });

                                    ArrayList<CouponListEntry> tempItems = new ArrayList<>();

                                    for (PhpCouponItem item : unUsedCoupons) {
                                        tempItems.add(new CouponEntry(item));
                                    }

                                    if (usedCoupons.size() > 0) {
                                        tempItems.add(new SectionEntry());

                                        for (PhpCouponItem item : usedCoupons) {
                                            tempItems.add(new CouponEntry(item));
                                        }
                                    }

                                    adapter.items.addAll(tempItems);
                                    adapter.notifyDataSetChanged();
                                    // Kept equal to the entry count, as in the full-list handler.
                                    itemDecoration.itemCount = tempItems.size();
                                } else {
                                    adapter.clear();
                                    itemDecoration.itemCount = 0;
                                    if (listTypeValue.equals("com.torlanix.coupon.myList")) {
                                        // The own-coupon list shows the limit message when it
                                        // comes back empty.
                                        showEmptyView();
                                    } else if (
                                            listTypeValue.equals("com.torlanix.coupon.allList")) {
                                        emptyView.setTitle(
                                                R.string.empty_coupon_title);
                                        emptyView.setSubTitle(
                                                R.string.empty_string_please_wait);
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }));
            } else {
                progressBar.setVisibility(View.GONE);
                showEmptyView();
            }
        }
    }

    /**
     * Shared by the logged-out path and the empty own-list response: sets the own-coupon title and
     * limit subtitle, then reveals the view.
     */
    private void showEmptyView() {
        emptyView.setTitle(R.string.empty_mycoupon_title);
        emptyView.setSubTitle(R.string.empty_string_limit);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Created with the fragment and handed to the adapter in onCreateView; it runs when a coupon
     * row is tapped.
     */
    CouponListAdapter.CouponItemListener itemClickListener = new
            CouponListAdapter.CouponItemListener() {
                @Override public void onItemClick(PhpCouponItem item) {

                    Bundle args = new Bundle();
                    args.putInt("com.torlanix.coupon.couponId", item.id);
                    // The home-button flag is forwarded only when this fragment itself received
                    // it.
                    if (getArguments() != null &&
                            getArguments().containsKey("com.torlanix.extra.loadHomeBtn")) {
                        args.putBoolean("com.torlanix.extra.loadHomeBtn",
                                getArguments().getBoolean("com.torlanix.extra.loadHomeBtn"));
                    }

                    // The own-coupon list always opens the detail screen; other lists open it only
                    // if isAvailable returns true, and otherwise the tap does nothing.
                    if (listTypeValue.equals("com.torlanix.coupon.myList")) {
                        FragmentLauncher launcher =
                                FragmentLauncher.forFragment(CouponDetailFragment.class);
                        launcher.arguments = args;
                        launcher.launch(getActivity());
                    } else if (new CouponOriginTypes().isAvailable(item)) {
                        FragmentLauncher launcher =
                                FragmentLauncher.forFragment(CouponDetailFragment.class);
                        launcher.arguments = args;
                        launcher.launch(getActivity());
                    }
                }
            };
}
