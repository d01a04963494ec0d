/*
 * Shows one promotion as a two-column grid. The promotion id and whether the screen was opened
 * from the shopping cart arrive as fragment arguments, and onResume fetches the promotion detail
 * whenever the adapter holds no rows. The response does several things: it picks the toolbar
 * title, fills the adapter's item list by which of four promotion types the condition and discount
 * types match, installs a span lookup so header rows take both columns, and wires row clicks to
 * navigation. The cart flag also changes the analytics screen name, the action bar options,
 * sale-page routing and what isSatisfied does after an add to cart.
 */
package com.torlanix.module.promotion.ui.v1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.types.ViewMode;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.util.Condition;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.module.promotion.ui.v2.ToolbarLevelListener;
import com.torlanix.navigation.AppRouter;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import debug.Logger;

/**
 * Implements Condition through isSatisfied, which only has a side effect and always reports false.
 */
public class PromotionDetailFragment extends BaseFragment implements Condition {
    /**
     * Read from the arguments in onCreate. It selects the cart-specific analytics name, action bar
     * options, product routing and the cart mode switch in isSatisfied.
     */
    boolean fromShoppingCart;
    /**
     * Set by the onAddToCart callback. Together with fromShoppingCart it makes isSatisfied switch
     * the cart selection mode.
     */
    boolean hasAddedToCart = false;
    /**
     * Created in onCreateView and shown, with a null argument, when a row reports an add to cart.
     */
    LoadingHelper progressHelper;
    /**
     * Set only when the attached activity implements ToolbarLevelListener and null otherwise,
     * which onResume checks before use.
     */
    private ToolbarLevelListener parentListener;
    /**
     * Null until the first non-null response. It is also handed to the adapter constructor in
     * onCreateView, so a view created before any response gives the adapter a null detail.
     */
    private PromotionDetail promotionDetail;
    private PromotionListContract adapter;
    private RecyclerView recyclerView;

    /**
     * The keys must match those read in onCreate and onResume. Example: createArguments(42, true)
     * makes the fragment fetch promotion 42 in cart mode.
     */
    public static Bundle createArguments(int promotionId, boolean fromShoppingCart) {
        Bundle args = new Bundle();
        args.putInt("promotionId", promotionId);
        args.putBoolean("fromshoppingcart", fromShoppingCart);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate; a missing flag reads as false.
        fromShoppingCart = this.getArguments().getBoolean("fromshoppingcart", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.promote_activity_detail_v2, container, false);

        recyclerView = (RecyclerView) v.findViewById(R.id.promotion_list);
        recyclerView.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
        recyclerView.setOnScrollListener(new RecyclerScrollListener());

        // Placeholder grid with no span lookup; onResume replaces it once rows exist so header
        // rows can span both columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // A fresh adapter is made for each view, and its item count decides whether onResume
        // fetches.
        adapter = new PromotionListContract(this.promotionDetail, fromShoppingCart);
        this.progressHelper = new LoadingHelper(this.getContext());
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // When opened from the cart, both display options are turned off.
        if(this.fromShoppingCart) {
            actionBarHelper.setDisplayOptions(false, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The analytics screen name depends on the entry point; onStop clears it again through
        // ShoppingAnalytics.
        if(this.fromShoppingCart) {
            String screenName = getString(R.string.ga_shoppingcart_promote_activity_screen_name);
            AnalyticsTracker.getInstance().sendScreenName(screenName);
        } else {
            String screenName = getString(R.string.ga_promote_activity_screen_name);
            AnalyticsTracker.getInstance().sendScreenName(screenName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches only while the list is empty, so coming back after a successful load does not
        // refetch. A null response, or a type that matches none of the four checks, leaves the
        // list empty, and the next resume tries again.
        if (adapter.getItemCount() == 0) {

            // A missing id reads as 0, Bundle's default for getInt.
            int id = this.getArguments().getInt("promotionId");
            String serial = getString(R.string.promote_activity_detail_serial);
            Logger logger = Logger.getInstance();
            // Logs the serial string with the id appended, for example the serial followed by 42.
            logger.log(getActivity(), serial + id);

            // Requests the detail for the configured shop and this promotion, passing null for the
            // third, Integer parameter, and registers the subscription through addDisposable.
            addDisposable(TorlaNixApiClient.getPromotionDetailList(com.torlanix.module.config.AppConfig.getShopId(), id, (Integer)null).subscribeWith(new ApiSubscriber() {
                @Override
                public final void onNext(Object results) {
                    PromotionDetail promotionDetail = (PromotionDetail)results;
                    PromotionDetailFragment.this.promotionDetail = promotionDetail;
                    // A null result changes nothing: no title, no rows, no listener.
                    if(PromotionDetailFragment.this.promotionDetail != null) {
                        String conditionType = PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionType;
                        String discountType = PromotionDetailFragment.this.promotionDetail.PromotionDetail.PromotionConditionDiscountType;
                        // The checks run in this order: total-price discount, total-quantity
                        // discount, reach-quantity fixed price, total-price free gift. The first
                        // match sets the title, and anything else gets the generic promotion
                        // title.
                        String title = PromotionTypeChecker.isTotalPriceDiscount(conditionType, discountType)?AppGlobals.getContext().getString(R.string.promotion_type_totalprice_discount):(PromotionTypeChecker.isTotalQtyDiscount(conditionType, discountType)?AppGlobals.getContext().getString(R.string.promotion_type_totalqty_discount):(PromotionTypeChecker.isReachQtyFixedPrice(conditionType, discountType)?AppGlobals.getContext().getString(R.string.promotion_type_reachqty):(PromotionTypeChecker.isTotalPriceFreeGift(conditionType, discountType)?AppGlobals.getContext().getString(R.string.promotion_type_totalprice_freegift):AppGlobals.getContext().getString(R.string.promotion_type_promotion))));
                        PromotionDetailFragment.this.setActionBarTitle(title);
                        PromotionListContract adapter = PromotionDetailFragment.this.adapter;
                        PromotionDetail detail = promotionDetail;
                        adapter.promotionDetail = detail;
                        // The list is replaced, not appended to, so a repeated response rebuilds
                        // the rows instead of duplicating them.
                        adapter.items = new ArrayList<>();
                        // Each discount type starts with the detail header row. With
                        // showJustTarget false, the first two types add category rows and
                        // reach-quantity adds target sale-page rows. If no type matches, the list
                        // stays empty.
                        if(PromotionTypeChecker.isTotalPriceDiscount(detail.PromotionDetail.PromotionConditionType, detail.PromotionDetail.PromotionConditionDiscountType)) {
                            adapter.items.add(new PromotionItem.PromotionDetailItem());
                            if(!adapter.showJustTarget) {
                                adapter.items.addAll(PromotionListContract.createCategoryItems(detail.ShopCategorySalePageList, false));
                            }
                        } else if(PromotionTypeChecker.isTotalQtyDiscount(detail.PromotionDetail.PromotionConditionType, detail.PromotionDetail.PromotionConditionDiscountType)) {
                            adapter.items.add(new PromotionItem.PromotionDetailItem());
                            if(!adapter.showJustTarget) {
                                adapter.items.addAll(PromotionListContract.createCategoryItems(detail.ShopCategorySalePageList, false));
                            }
                        } else if(PromotionTypeChecker.isReachQtyFixedPrice(detail.PromotionDetail.PromotionConditionType, detail.PromotionDetail.PromotionConditionDiscountType)) {
                            adapter.items.add(new PromotionItem.PromotionDetailItem());
                            if(!adapter.showJustTarget) {
                                adapter.items.addAll(PromotionListContract.createSalePageItems(detail.TargetSalePageList, false));
                            }
                        } else if(PromotionTypeChecker.isTotalPriceFreeGift(detail.PromotionDetail.PromotionConditionType, detail.PromotionDetail.PromotionConditionDiscountType)) {
                            // Free gift uses its own header row. With showJustTarget true, only
                            // gift rows are added, built with true. Otherwise gift rows built with
                            // false are followed by category rows.
                            adapter.items.add(new PromotionItem.FreeGiftDetailItem());
                            if(adapter.showJustTarget) {
                                adapter.items.addAll(PromotionListContract.createFreeGiftItems(detail.TargetSalePageList, true));
                            } else {
                                adapter.items.addAll(PromotionListContract.createFreeGiftItems(detail.TargetSalePageList, false));
                                adapter.items.addAll(PromotionListContract.createCategoryItems(detail.ShopCategorySalePageList, false));
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // The lookup reads adapter.items for each position, so it is built after
                        // the list is filled; span index caching is turned on for it.
                        PromotionSpanLookup spanLookup = new PromotionSpanLookup(adapter);
                        spanLookup.setSpanIndexCacheEnabled(true);
                        // A new two-column manager carrying the lookup replaces the placeholder
                        // from onCreateView.
                        GridLayoutManager layoutManager = new GridLayoutManager(PromotionDetailFragment.this.getActivity(), 2);
                        layoutManager.setSpanSizeLookup(spanLookup);
                        PromotionDetailFragment.this.recyclerView.setLayoutManager(layoutManager);
                        PromotionDetailFragment.this.recyclerView.setAdapter(adapter);
                        // Row clicks are routed through AppRouter with the current activity.
                        adapter.clickListener = new PromotionListContract.OnPromoteItemClickListener() {
                            @Override
                            public void onMoreCategoryClick(int categoryId, ViewMode categoryInfo) {
                                AppRouter.openCategoryShop(getActivity(), categoryId, categoryInfo);
                            }

                            @Override
                            public void onMoreSalePagesClick(int pageCount, ArrayList<SalePageShort> salePages) {
                                AppRouter.openFreeGiftSalePageList(getActivity(), pageCount, salePages);
                            }

                            @Override
                            public void onItemClick(int id) {
                                AppRouter.openModuleById(getActivity(), id);
                            }

                            @Override
                            public void onSalePageClick(SalePageShort page) {
                                // From the cart a sale page opens through openProductPageById,
                                // otherwise through showSalePageById.
                                if(PromotionDetailFragment.this.fromShoppingCart) {
                                    AppRouter.openProductPageById(getActivity(), page.SalePageId);
                                } else {
                                    AppRouter.showSalePageById(getActivity(), page.SalePageId);
                                }
                            }

                            @Override
                            public void onAddToCart() {
                                // Records the add so isSatisfied can switch the cart mode later,
                                // then shows the loading helper.
                                PromotionDetailFragment.this.hasAddedToCart = true;
                                PromotionDetailFragment.this.progressHelper.show(null);
                            }
                        };

                    }
                }
            }));
        }
        // Runs on every resume, whether or not a fetch was started above.
        adapter.notifyDataSetChanged();
        // Asks the host activity, when it listens, for toolbar level one, while getToolbarLevel
        // itself reports DontChange.
        if(this.parentListener != null) {
            this.parentListener.onToolbarLevelChanged(ToolbarLevel.LevelOne);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ShoppingAnalytics.clearScreenName();
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    @Override
    public final boolean isSatisfied() {
        // After an add to cart on a screen opened from the cart, the cart store moves to its
        // second selection mode; in every case the result is false.
        if(this.fromShoppingCart && this.hasAddedToCart) {
            CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_SECOND);
        }

        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other activity leaves parentListener null.
        if(activity instanceof ToolbarLevelListener) {
            this.parentListener = (ToolbarLevelListener)activity;
        }
    }

    /**
     * Maps each row to its column count in the two-column grid: 2 fills a whole row and 1 takes
     * half.
     */
    private final class PromotionSpanLookup extends GridLayoutManager.SpanSizeLookup {
        private PromotionListContract itemAdapter;

        public PromotionSpanLookup(PromotionListContract itemAdapter) {
            this.itemAdapter = itemAdapter;
        }

        @Override
        public final int getSpanSize(int position) {
            // Without an adapter, every position gets one column.
            if(this.itemAdapter == null) {
                return 1;
            } else {
                List items = this.itemAdapter.items;
                // Example: position 0 holds the detail header, which returns 2 and fills the first
                // row; two following sale-page rows return 1 each and share the next row.
                return ((PromotionItem)items.get(position)).getSpanSize();
            }
        }
    }
}
