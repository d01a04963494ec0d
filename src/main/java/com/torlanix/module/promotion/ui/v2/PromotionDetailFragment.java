/*
 * Shows one promotion as a two-column grid. It reads the promotion id and a shopping-cart flag
 * from the arguments, then fetches the promotion detail and builds the full-width header rows from
 * it. It then chains a request for the promotion's sale pages and appends them as half-width
 * cells. Tapping a sale page adds it to the basket strip directly, or opens a SKU dialog whose
 * choice comes back as a BasketSkuEvent. A live component connects in onResume and disconnects in
 * onPause; when its live item belongs to this promotion, a live header row is inserted and the
 * player follows the scroll. A one-second timer, running from onStart to onStop, refreshes the
 * visible rows that implement Bindable.
 */
package com.torlanix.module.promotion.ui.v2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.torlanix.AppGlobals;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryL1Node;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.types.ConditionType;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.v2.PromoteSalePage;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.data.model.promotion.v2.PromotionV2Detail;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.event.ShoppingCartRefreshEvent;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.live.LiveComponent;
import com.torlanix.module.base.live.LiveConnection;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.module.promotion.ui.v1.LivePlayView;
import com.torlanix.module.promotion.ui.v2.dialog.CategoryDialog;
import com.torlanix.module.promotion.ui.v2.chatroom.ChatroomListener;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;
import com.torlanix.module.promotion.ui.v2.item.CountDownItem;
import com.torlanix.module.promotion.ui.v2.item.HeaderItem;
import com.torlanix.module.promotion.ui.v2.item.ImageItem;
import com.torlanix.module.promotion.ui.v2.item.MemberLevelItem;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;
import com.torlanix.module.promotion.ui.v2.item.PromotionItem;
import com.torlanix.module.promotion.ui.v2.item.RulesItem;
import com.torlanix.module.promotion.ui.v2.item.ShopItem;
import com.torlanix.module.promotion.ui.v2.item.TitleItem;
import com.torlanix.module.promotion.ui.v2.live.PromoteLiveActivity;
import com.torlanix.module.promotion.ui.v2.viewholder.Bindable;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds the row list shared with the adapter, the basket strip, the live player and the scroll
 * state. The nested request callbacks and the event handlers all read and write these fields, so
 * most of the state lives at instance level rather than in locals.
 */
public class PromotionDetailFragment extends BaseListFragment {
    /**
     * Bound in onCreateView; the scroll listener and updateRunnable both read its children.
     */
    RecyclerView recyclerView;
    PromotionItemDecoration itemDecoration;
    /**
     * Collects every request started here, including the category reloads and sale-page info
     * lookups, so onDestroyView can dispose them all at once.
     */
    ApiService disposables = new ApiService();
    /**
     * The last sale page tapped. The BasketSkuEvent and ShoppingCartRefreshEvent handlers mark it
     * selected, so a tap must happen before either event arrives.
     */
    PromoteSalePageData selectedItem;
    /**
     * Adapter position of the tapped row, kept only on the multi-SKU path so the BasketSkuEvent
     * handler can redraw just that row.
     */
    int selectedPosition;
    /**
     * Every row in display order: the header rows first, then the sale-page cells. After the sale
     * pages load, the adapter holds this same list object, so changes made here show after a
     * notify call.
     */
    List<PromotionItem> items = new ArrayList<>();
    PromotionAdapter adapter;
    /**
     * Replaced on each onStart and cancelled in onStop and when the countdown ends.
     */
    Timer refreshTimer;
    /**
     * Comes from the arguments. It chooses product-page versus sale-page navigation, the
     * add-to-cart mode, the analytics category and whether menu items are hidden.
     */
    boolean isShoppingCart = false;

    String promotionName;
    String screenName;
    ActivityListener activityListener;
    int promotionId;
    BasketLayout basketLayout;
    LivePlayView livePlayView;
    private View progressBar;

    /**
     * The first promotion live item from the latest live update. It is null until one arrives,
     * which keeps updateSectionHeaders from inserting a live header.
     */
    LiveComponent.LiveItem mCurLiveItem;
    ScrollState scrollState;
    /**
     * Stays null when the detail's target type matches neither PromotionSalePage nor Shop, and
     * then no category or shop row is added.
     */
    TargetType targetType;
    private LiveComponent mLiveComponent;

    /**
     * The keys here must match the ones read in onCreateView. A missing id is read back as 0 and a
     * missing flag as false.
     */
    public static Bundle createArguments(int promotionId, boolean isShoppingCart) {
        Bundle args = new Bundle();
        args.putBoolean("com.torlanix.promotedetail.isshoppingcart", isShoppingCart);
        args.putInt("com.torlanix.promotedetail.promotionid", promotionId);
        return args;
    }

    /**
     * The listener is kept only when the host implements ActivityListener. The detail callback and
     * onResume call it without checking, so the host is expected to implement it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityListener) {
            this.activityListener = (ActivityListener) activity;
        }
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }

    /**
     * Leaves the toolbar as it is here; onResume sets it to LevelOne only when the promotion has
     * no image.
     */
    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh scroll state for each new view, so the accumulated scroll distance and the
        // header flags start from zero.
        this.scrollState = new ScrollState();
        // Defaults to 0 when the argument is absent; the value is sent as-is to the detail and
        // sale-page requests.
        this.promotionId = getArguments().getInt("com.torlanix.promotedetail.promotionid", 0);

        // Inflated with no parent, so layout parameters from a container are not applied to the
        // root.
        View root = inflater.inflate(R.layout.promote_detail_fragment_layout, null);

        livePlayView = (LivePlayView) root.findViewById(R.id.promotedetail_aspectRatioFrameLayout);

        FragmentActivity activity = getActivity();
        AppConfig.getInstance();
        // Created for the current shop id. It stays idle until onResume connects it and onPause
        // disconnects it.
        mLiveComponent = LiveComponent.create(activity, AppConfig.getShopId());

        debug.Logger.getInstance()
                .log(getActivity(), getString(com.torlanix.R.string.promote_activity_detail_serial_v2) + this.promotionId);
        this.isShoppingCart = getArguments().getBoolean("com.torlanix.promotedetail.isshoppingcart", false);

        // Initialize some views needed
        this.progressBar = root.findViewById(R.id.promote_progressbar);

        this.recyclerView = (RecyclerView) root.findViewById(R.id.promote_detail_recyclerview);
        this.basketLayout = (BasketLayout) root.findViewById(R.id.basket_layout);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Change animations last 300 ms, which covers the notifyItemChanged calls made when a cell
        // becomes selected.
        itemAnimator.setChangeDuration(300);
        this.recyclerView.setItemAnimator(itemAnimator);

        // Two spans per row; the span lookup set below decides which rows take one span and which
        // take both.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        // Receives callbacks from the basket strip and keeps the grid's selected flags in step
        // with what the basket still holds.
        basketLayout.setOnBasketItemClickListener(new BasketLayout.BasketItemListener() {
            @Override
            public void onTrackEvent(String action) {
                // Maps the strip's action strings to analytics events; any other action string is
                // ignored.
                switch (action) {
                    case "basketSwitch":
                        ShoppingAnalytics.trackCategoryEvent(getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_switch));
                        break;
                    case "basketCalculateLayout":
                        ShoppingAnalytics.trackCategoryEvent(getString(com.torlanix.R.string.ga_category_promotion_detail_basket),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_basket_calculate_layout));
                        break;
                    case "basketGoToShoppingCart":
                        ShoppingAnalytics.trackCategoryEvent(
                                getString(com.torlanix.R.string.ga_category_promotion_detail_go_to_shopping_cart),
                                getString(com.torlanix.R.string.ga_action_promotion_detail_click_go_to_shopping_cart));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(final String message) {

                AlertDialogs.showMessageDialog(getContext(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onBeforeCheckout() {
                showProgress();
            }

            @Override
            public void onBasketCleared() {
                hideProgress();
            }

            @Override
            public void onSalePageRemoved(long salePageId) {
                if (!basketLayout.getBasketMap().contains(salePageId)) {
                    for (int i = 0; i < items.size(); i++) {
                        PromotionItem item = items.get(i);
                        if (item instanceof PromoteSalePageData) {
                            PromoteSalePageData salePageData = (PromoteSalePageData) item;
                            if (salePageData.salePage.getSalePageId() == salePageId) {
                                salePageData.selected = false;
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemDeleted(long salePageId, long skuId, int position) {
                BasketLayout layout = basketLayout;
                List<BasicBasketSalePageList> salePageList = layout.cart.basketItem.getSalePageList();
                if (salePageList != null) {
                    for (int i = 0; i < salePageList.size(); i++) {
                        long listSalePageId = salePageList.get(i).getSalePageId();
                        long saleProductSKUId = salePageList.get(i).getSaleProductSKUId();
                        if (listSalePageId == salePageId && saleProductSKUId == skuId) {
                            salePageList.remove(salePageList.get(i));
                            break;
                        }
                    }
                }
                // The strip's list is rebuilt from the updated cart before notifyItemRemoved, so
                // the adapter's count already reflects the removal.
                layout.adapter.items = layout.getBasketItemList();
                layout.updateEmptyState();
                layout.updateButtonState();
                layout.refreshBasket();
                layout.adapter.notifyItemRemoved(position);
                if (!basketLayout.getBasketMap().contains(salePageId)) {
                    for (int i = 0; i < items.size(); i++) {
                        PromotionItem item = items.get(i);
                        if (item instanceof PromoteSalePageData) {
                            PromoteSalePageData salePageData = (PromoteSalePageData) item;
                            if (salePageData.salePage.getSalePageId() == salePageId) {
                                salePageData.selected = false;
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Removal events go under the shopping-cart category or the plain promotion
                // category, depending on how the page was opened.
                if (isShoppingCart) {
                    ShoppingAnalytics.trackCustomEvent(getString(com.torlanix.R.string.ga_category_promotepagev2_shoppingcart),
                            getString(com.torlanix.R.string.ga_action_remove_item), String.valueOf(salePageId));
                } else {
                    ShoppingAnalytics.trackCustomEvent(getString(com.torlanix.R.string.ga_category_promotepagev2),
                            getString(com.torlanix.R.string.ga_action_remove_item), String.valueOf(salePageId));
                }
            }
        });

        // Sale-page cells take one of the two spans and every other row takes both. For example,
        // the rows header, title, rules, p1, p2, p3 place p1 and p2 side by side, with p3 alone on
        // the next row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the shared items list, so the positions match the adapter's only while
                // both hold the same list.
                PromotionItem item = items.get(position);
                if (item instanceof PromoteSalePageData) { return 1; }
                return 2;
            }
        });

        this.recyclerView.setLayoutManager(manager);

        // The progress is hidden again when the sale pages arrive, and also by onResume.
        this.showProgress();
        itemDecoration = new PromotionItemDecoration();
        this.recyclerView.addItemDecoration(itemDecoration);

        // Get promotion detail then add to item list
        this.disposables.add(TorlaNixApiClient.getPromotionDetailV2(this.promotionId)
                .flatMap(new Function<PromotionV2Detail, Flowable<PromoteSalePage>>() {
                    // Runs on the detail response. On the success code it rebuilds the header rows
                    // and returns the sale-page request, whose result reaches the subscriber
                    // below. On any other code it shows a blocking dialog and returns an empty
                    // stream, so onNext never runs and no adapter is attached.
                    @Override
                    public Flowable<PromoteSalePage> apply(@NonNull PromotionV2Detail promotionDetail)
                            throws Exception {
                        // afterwards get sale page list and then remap to our markable-ability item list
                        if (ApiErrorCode.API0001.toString().equals(promotionDetail.getReturnCode())) {
                            // Both lists are cleared and a new adapter created, so a repeated
                            // response does not duplicate rows. The adapter is attached to the
                            // view only after the sale pages arrive.
                            items.clear();
                            salePageItems.clear();
                            adapter = new PromotionAdapter();
                            // The header row, sized to the toolbar height, always comes first; the
                            // image row follows it only when the promotion has an image.
                            if (promotionDetail.getData().isHasPromotionImage()) {
                                items.add(new HeaderItem(activityListener.getToolbarHeight()));
                                items.add(new ImageItem(promotionDetail.getData().getPromotionImageUrl()));
                                // Read by onResume, which then leaves the toolbar level unchanged
                                // so the image can sit beneath it.
                                hasPromotionImage = true;
                            } else {
                                items.add(new HeaderItem(activityListener.getToolbarHeight()));
                            }
                            // Uses the CMS header color, with the module's default theme color as
                            // the fallback.
                            int color = CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getHeaderBackgroundColor(), R.color.default_main_theme_color);
                            activityListener.setToolbarColor(color);
                            // The live player starts moving only after the list has scrolled past
                            // one toolbar height.
                            scrollState.threshold = activityListener.getToolbarHeight();
                            // Added each time the detail request succeeds. It moves the live
                            // player in step with the scroll once a live header exists.
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dY) {
                                    super.onScrolled(recyclerView, dx, dY);
                                    GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                                    ScrollState state = scrollState;
                                    LivePlayView playView = livePlayView;
                                    // scrollY is built up from deltas rather than read from the
                                    // layout manager. A zero delta, which RecyclerView sends on
                                    // layout, resets it to 0 and puts the player back at offset 0
                                    // only when the list is back at its top.
                                    state.scrollY += dY;
                                    // hasHeader becomes true only when updateSectionHeaders
                                    // inserts a live header; until then this listener only
                                    // accumulates scrollY.
                                    if (state.hasHeader) {
                                        // measure the header rows once
                                        if (state.headerHeight == 0) {
                                            // Rows that are not laid out return null and are
                                            // skipped, so the measured height counts only the
                                            // visible rows among the first headerCount positions.
                                            for (int i = 0; i < state.headerCount; i++) {
                                                View header = lm.findViewByPosition(i);
                                                if (header != null) {
                                                    state.headerHeight += header.getHeight();
                                                }
                                            }
                                        }
                                        if (playView != null) {
                                            // The offset is the distance scrolled beyond the
                                            // threshold. With a threshold of 150 and scrollY of
                                            // 400 the offset is 250. While scrolling down below
                                            // the threshold the offset is left unchanged; while
                                            // scrolling up below it, the offset snaps to 0.
                                            if (dY > 0) {
                                                if (state.scrollY >= state.threshold) {
                                                    playView.setOffset(state.scrollY - state.threshold);
                                                }
                                            } else if (dY < 0) {
                                                if (state.scrollY >= state.threshold) {
                                                    playView.setOffset(state.scrollY - state.threshold);
                                                } else {
                                                    playView.setOffset(0.0F);
                                                }
                                            } else if (!recyclerView.canScrollVertically(-1)) {
                                                playView.setOffset(0.0F);
                                                state.scrollY = 0;
                                            }
                                        }
                                    }
                                }
                            });

                            // For a CRM member-tier total-price promotion, the first target tier's
                            // card name is used. The tier list must therefore hold at least one
                            // entry. The name is passed to the basket strip before setUp, and a
                            // member-level row is added.
                            if (ConditionType.CrmMemberTierTotalPrice.name()
                                    .equals(promotionDetail.getData().getTypeDef())) {
                                PromotionTargetMemberTierList crmData = promotionDetail.getData()
                                        .getPromotionTargetMemberTierList().get(0);
                                final String crmShopMemberCardName = crmData.getCrmShopMemberCardName();

                                basketLayout.setIsCrmMemberPromotion(true);
                                basketLayout.setCrmMemberLevel(crmShopMemberCardName);
                                AppConfig.getInstance();
                                // setUp runs on both branches with the same arguments; only the
                                // CRM settings made before it differ.
                                basketLayout.setUp(getActivity(), promotionId, AppConfig.getShopId(), isShoppingCart);
                                items.add(new MemberLevelItem(crmShopMemberCardName));
                            } else {
                                AppConfig.getInstance();
                                basketLayout.setUp(getActivity(), promotionId, AppConfig.getShopId(), isShoppingCart);
                            }
                            // The title row comes after the header, the image and any member-level
                            // row, and before the countdown and rules rows.
                            items.add(new TitleItem(promotionDetail));
                            promotionName = promotionDetail.getData().getName();
                            // Gives a screen name such as "42/Spring Sale" for promotion 42.
                            // onStart applies it again when the page returns.
                            screenName = String.valueOf(promotionId) + "/" + promotionName;

                            ShoppingAnalytics.setScreenTitle(screenName);
                            trackPageName(getString(com.torlanix.R.string.ga_promote_detail_page));
                            ShoppingAnalytics.trackCategoryEvent(getString(com.torlanix.R.string.ga_promote_enter_detail_page),
                                    getString(com.torlanix.R.string.ga_promote_enter_detail_label));

                            // Only promotions flagged as not regular get a countdown row; its
                            // finish callback ends the page below.
                            if (!promotionDetail.getData().isRegular()) {
                                items.add(new CountDownItem(promotionDetail));
                            }
                            items.add(new RulesItem(promotionDetail));

                            // The target type string is compared to the enum name without regard
                            // to case. PromotionSalePage gets a category picker row, Shop gets a
                            // shop row, and any other value gets neither.
                            if (TargetType.PromotionSalePage.toString()
                                    .equalsIgnoreCase(promotionDetail.getData().getTargetTypeDef())) {
                                targetType = TargetType.PromotionSalePage;
                                List<Category> categories = promotionDetail.getData().getCategory();
                                List<CategoryNode> nodes = new ArrayList<>();

                                // A synthetic entry for all categories: it has id 0, the
                                // promotion's total sale-page count and a localized name. It sits
                                // first in the tree and is the starting selection.
                                Category all = new Category();

                                for (Category category : categories) {
                                    nodes.add(new CategoryL1Node(category));
                                }
                                all.setCount(promotionDetail.getData().getTotalSalePageCountForAllCategory());
                                all.setCategoryId(0);
                                all.setName(getString(R.string.strings_promote_all_category));
                                currentCategory = new CategoryL1Node(all);
                                nodes.add(0, currentCategory);

                                // The dialog exists only for PromotionSalePage targets, and
                                // onCategoryClick uses it, so category rows appear only in that
                                // case.
                                categoryAdapter = new CategoryDialog(getContext(), nodes);
                                categoryAdapter.categoryTreeView.setListener(new CategoryTreeAdapter.CategoryTreeListener() {
                                    @Override
                                    public void onCategorySelected(CategoryNode node, int pos) {
                                        // let dialog go away first
                                        categoryAdapter.dialog.dismiss();
                                        showProgress();
                                        // change text
                                        currentCategory = node;
                                        // Every CategoryItem is replaced rather than changed in
                                        // place, so the row is rebound with the new node's name
                                        // and count.
                                        for (int i = 0; i < items.size(); i++) {
                                            PromotionItem item = items.get(i);

                                            if (item instanceof CategoryItem) {
                                                items.set(i, new CategoryItem(currentCategory));
                                            }
                                        }
                                        // Relies on salePageItems holding the same objects as the
                                        // cells in items. After this step only the header rows
                                        // remain.
                                        items.removeAll(salePageItems);
                                        salePageItems.clear(); // clear the arraylist
                                        adapter.notifyDataSetChanged(); // notify recyclerview to update items

                                        // Choosing "all" gives id 0. The Shop branch uses a local
                                        // that is always 0 here.
                                        final int categoryId;
                                        int shopCategoryId = 0;
                                        if (targetType == TargetType.PromotionSalePage) {
                                            categoryId = currentCategory.getCategory().getCategoryId();
                                        } else if (targetType == TargetType.Shop) {
                                            categoryId = shopCategoryId;
                                        } else {
                                            categoryId = 0;
                                        }
                                        int pageIndex = 0;
                                        int pageSize = 100;

                                        // The number of entries in the rank icon array, passed to
                                        // the subscriber with the fragment.
                                        int rankIconSize = AppGlobals.getContext()
                                                .getResources()
                                                .obtainTypedArray(R.array.rank_icons)
                                                .length();

                                        // Get new sale item, and notify the items
                                        AppConfig.getInstance();
                                        // Tracked in disposables like the first request, so
                                        // leaving the view also cancels a reload still in
                                        // progress.
                                        disposables.add(TorlaNixApiClient
                                                .getPromoteSalePageList(AppConfig.getShopId(), promotionId, categoryId,
                                                        pageIndex, pageSize)
                                                .subscribeWith(new PromoteSalePageListSubscriber(
                                                        PromotionDetailFragment.this, rankIconSize)));

                                        // A label such as "0/All" for the synthetic entry, or the
                                        // chosen category's id and name otherwise.
                                        String label = currentCategory.getCategory()
                                                .getCategoryId() + "/" + currentCategory.getCategory().getName();
                                        ShoppingAnalytics.trackCustomEvent(
                                                getString(com.torlanix.R.string.ga_promote_switch_category),
                                                getString(com.torlanix.R.string.ga_promote_switch_category_action), label);
                                    }
                                });
                                // The category row is added after the rules row, just before the
                                // sale-page cells.
                                items.add(new CategoryItem(currentCategory));
                            } else if (TargetType.Shop.toString()
                                    .equalsIgnoreCase(promotionDetail.getData().getTargetTypeDef())) {
                                targetType = TargetType.Shop;
                                items.add(new ShopItem());
                            }

                            // Fetch item list afterwards
                            AppConfig.getInstance();
                            // The first load always asks for category 0, which is all categories,
                            // starting at defaultPageIndex and with a page size of 100, the same
                            // size the category reload uses.
                            return TorlaNixApiClient.getPromoteSalePageList(AppConfig.getShopId(), promotionId, 0,
                                    defaultPageIndex, 100);
                        } else {
                            // deal with the error code
                            new AlertDialog.Builder(getActivity()).setTitle(promotionDetail.getMessage())
                                    .setCancelable(false)
                                    .setMessage(getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                                    .setPositiveButton(getString(com.torlanix.R.string.ok),
                                            new BackToPreviousDialogListener(PromotionDetailFragment.this))
                                    .show();
                            // An empty stream completes without onNext, so the progress stays up
                            // until onResume hides it, and the dialog's button leaves the page.
                            return Flowable.empty();
                        }
                    }
                }).subscribeWith(new ApiSubscriber() {
                            // Gets the sale-page response. On the success code it turns each entry
                            // into a cell, wires the adapter callbacks and attaches the adapter;
                            // on any other code it shows a blocking dialog.
                            @Override
                            public void onNext(Object o) {
                                // get sale page list
                                PromoteSalePage promoteSalePage = (PromoteSalePage) o;
                                if (ApiErrorCode.API0001.toString().equals(promoteSalePage.getReturnCode())) {
                                    // deal with the request;
                                    hideProgress();

                                    // This local shadows the fragment's items field, so the
                                    // fragment list is reached through
                                    // PromotionDetailFragment.this below.
                                    List<PromoteSalePageList> items = promoteSalePage.getData().getSalePageList();
                                    // Combination adapter + recyclerView
                                    // Check if shopItems
                                    final boolean isShopItem = (targetType == TargetType.Shop);

                                    // Each cell gets salePageItems.size() at the moment it is
                                    // created, which is its 0-based index among the sale pages.
                                    // For example, the third entry gets 2.
                                    for (PromoteSalePageList item : items) {
                                        salePageItems.add(
                                                new PromoteSalePageData(item, isShopItem, salePageItems.size()));
                                    }
                                    PromotionDetailFragment.this.items.addAll(salePageItems);

                                    // The adapter's plain click listener opens the live promotion
                                    // screen, passing the promotion id and name as extras.
                                    adapter.clickListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(
                                                    "com.torlanix.module.promotion.ui.v1.promoteliveactivity.promoteId",
                                                    promotionId);
                                            bundle.putString(
                                                    "com.torlanix.module.promotion.ui.v1.promoteliveactivity.promoteName",
                                                    promotionName);
                                            ActivityLauncher.createWithTransitions()
                                                    .setTargetActivity(PromoteLiveActivity.class).setExtras(bundle)
                                                    .launch(getActivity());
                                        }
                                    };

                                    // The adapter receives the fragment's own list object, so rows
                                    // inserted later by the category reload or
                                    // updateSectionHeaders show up after a notify call.
                                    adapter.items = PromotionDetailFragment.this.items;
                                    adapter.listener = new PromotionAdapter.OnPromotionActionListener() {

                                        @Override
                                        public void onSalePageClick(PromoteSalePageList promoteSalePageList) {
                                            // In shopping-cart mode a tap opens the product page;
                                            // otherwise it opens the sale page. Both use the same
                                            // sale-page id.
                                            if (isShoppingCart) {
                                                AppRouter.openProductPageById(getActivity(),
                                                        promoteSalePageList.getSalePageId());
                                            } else {
                                                AppRouter.showSalePageById((Context) getActivity(),
                                                        promoteSalePageList.getSalePageId());
                                            }

                                            ShoppingAnalytics.trackCustomEvent(getString(
                                                    com.torlanix.R.string.ga_promotion_discount_salepage_click_category),
                                                    getString(com.torlanix.R.string.ga_promote_discount_salepage_click_action),
                                                    String.valueOf(promoteSalePageList.getSalePageId()));
                                        }

                                        @Override
                                        public void onPromotionDetailClick(PromotionV2Data promotionV2Data) {
                                            AppNavigator.openPromotionInfo(getActivity(), promotionV2Data);
                                        }

                                        // Looks up the tapped sale page's SKU info. A page without
                                        // SKU choices goes straight into the basket; a page with
                                        // choices opens the SKU dialog, whose result returns
                                        // through the BasketSkuEvent handler.
                                        @Override
                                        public void onSalePageDataClick(final PromoteSalePageData item,
                                                final int position) {
                                            showProgress();

                                            selectedItem = item;

                                            AppConfig.getInstance();
                                            disposables.add(TorlaNixApiClient
                                                    .getSalePageV2Info(item.salePage.getSalePageId(),
                                                            null)
                                                    .flatMap(new SalePageInfoMapper())
                                                    .subscribeWith(new ApiSubscriber() {
                                                        @Override
                                                        public void onNext(Object o) {
                                                            SalePageWrapper wrapper = (SalePageWrapper) o;

                                                            hideProgress();
                                                            // The return code is compared with the enum's name
                                                            // here, but with its toString value in the two
                                                            // checks above.
                                                            if (wrapper.getSalePageV2InfoReturnCode()
                                                                    .equals(ApiErrorCode.API0001.name())) {
                                                                AddShoppingCartButton.AddToCartMode mode;
                                                                if (isShoppingCart) {
                                                                    mode = new AddShoppingCartButton.AddToCartMode.PromotePageV2ShoppingCartMode();
                                                                } else {
                                                                    mode = new AddShoppingCartButton.AddToCartMode.PromotePageV2Mode();
                                                                }
                                                                // Without SKU choices, the first SKU entry supplies
                                                                // the id and price. It is added with a quantity of 1
                                                                // and an empty property name, and only this row is
                                                                // redrawn.
                                                                if (wrapper.hasSKU() == false) {
                                                                    // Mark the item as selected
                                                                    selectedItem.selected = true;
                                                                    // Add sale page to basket layout
                                                                    final int skuId = wrapper.getSKUPropertySetList()
                                                                            .get(0).SaleProductSKUId;
                                                                    basketLayout.addSalePage(item, promotionId, skuId,
                                                                            1, "", wrapper.getSKUPropertySetList()
                                                                                    .get(0).Price.doubleValue());
                                                                    adapter.notifyItemChanged(position);
                                                                    ShoppingAnalytics.trackCustomEvent(
                                                                            mode.getGaCategory(),
                                                                            mode.getGaAction(),
                                                                            String.valueOf(item.salePage.getSalePageId()));
                                                                } else {
                                                                    // The position is stored because the dialog result
                                                                    // arrives later as an event that carries no
                                                                    // position.
                                                                    selectedPosition = position;
                                                                    SkuDialogFactory
                                                                            .create(getActivity(), wrapper, mode, null)
                                                                            .show();
                                                                    ShoppingAnalytics.trackCustomEvent(
                                                                            mode.getGaCategory(),
                                                                            mode.getGaSkuAction(),
                                                                            String.valueOf(item.salePage.getSalePageId()));
                                                                }
                                                            } else {
                                                                // On a failed lookup the progress is hidden and a
                                                                // toast is shown, and nothing is added.
                                                                UiUtils.showLongToast(getContext(),
                                                                        getContext().getString(
                                                                                com.torlanix.R.string.salepage_error_message));
                                                            }
                                                        }
                                                    }));
                                        }

                                        @Override
                                        public void onCountDownFinished() {
                                            refreshTimer.cancel();
                                            //若倒數計時結束，將以下訊息彈給使用者
                                            new AlertDialog.Builder(getActivity())
                                                    .setTitle(getString(R.string.strings_promotion_discount_is_end))
                                                    .setCancelable(false)
                                                    .setMessage(getString(
                                                            R.string.strings_promotion_discount_click_back_to_previous_page))
                                                    .setPositiveButton(getString(com.torlanix.R.string.ok),
                                                            new BackToPreviousDialogListener(PromotionDetailFragment.this)).show();
                                        }

                                        @Override
                                        public void onCategoryClick(CategoryItem categoryItem) {
                                            categoryAdapter.categoryTreeView.selectCategory(categoryItem.node.getCategory()
                                                    .getCategoryId());
                                            categoryAdapter.dialog.show();
                                        }
                                    };

                                    // The adapter is attached only here. Until now the grid has no
                                    // adapter, even though the header rows are already built.
                                    recyclerView.setAdapter(adapter);
                                    // With the sale pages loaded, a live item that arrived earlier
                                    // can now get its header, so updateSectionHeaders is called
                                    // right away.
                                    salePagesLoaded = true;
                                    updateSectionHeaders(PromotionDetailFragment.this.items, promotionId,
                                            salePagesLoaded, mCurLiveItem, scrollState, itemDecoration, adapter);
                                } else {
                                    // deal with error code
                                    new AlertDialog.Builder(getActivity()).setTitle(promoteSalePage.getMessage())
                                            .setCancelable(false).setMessage(
                                                    getString(R.string.strings_promotion_discount_click_back_to_previous_page))
                                            .setPositiveButton(getString(com.torlanix.R.string.ok),
                                                    new BackToPreviousDialogListener(PromotionDetailFragment.this))
                                            .show();
                                }
                            }
                        }));
        return root;
    }

    /**
     * Built only for PromotionSalePage targets; the category row's click opens its dialog.
     */
    CategoryDialog categoryAdapter;
    /**
     * Starts as the synthetic all-categories node and is replaced on each pick in the dialog.
     */
    CategoryNode currentCategory;
    /**
     * The sale-page cells of the current load, held separately so a category change can remove
     * exactly those rows from items.
     */
    List<PromotionItem> salePageItems = new ArrayList<>();
    /**
     * A Handler made with no arguments is bound to the looper of the thread that created the
     * fragment. The timer thread posts to it so that view work runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * Asks each attached Bindable holder to refresh itself. Only on-screen children are visited,
     * so off-screen rows refresh when they are bound again.
     */
    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            final int chCount = recyclerView.getChildCount();
            for (int i = 0; i < chCount; i++) {
                final View view = recyclerView.getChildAt(i);
                final RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);

                if (viewHolder instanceof Bindable) {
                    ((Bindable) viewHolder).refresh();
                }
            }
        }
    };
    /**
     * Set only when the detail has an image. onResume uses it to decide whether to set the toolbar
     * to LevelOne.
     */
    boolean hasPromotionImage = false;

    /**
     * Both progress methods assume onCreateView has already assigned progressBar.
     */
    final void hideProgress() {
        this.progressBar.setVisibility(View.GONE);
    }

    final void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Reapplies the screen name once a detail has loaded, and starts a fresh refresh timer that
     * first fires after one second and then every second. It also registers for sticky events, so
     * the last sticky event of each handled type is delivered as soon as registration happens.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (this.screenName != null) {
            ShoppingAnalytics.setScreenTitle(this.screenName);
        }

        // Any earlier timer is cancelled so two timers never post refreshes at the same time.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        this.refreshTimer = new Timer();
        this.refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        }, 1000, 1000);

        de.greenrobot.event.EventBus.getDefault().registerSticky(this);
        this.setTitle(R.string.strings_promote_promote_activity_title);
    }

    /**
     * Hides the progress, sets the toolbar level when there is no promotion image, and connects
     * the live component. Each update takes the first promotion live item, tries to insert the
     * live header, and starts the player and chat only when that item belongs to this promotion.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.hideProgress();
        if (!hasPromotionImage) {
            activityListener.setToolbarLevel(ToolbarLevel.LevelOne);
        }

        // Logs the identity hash codes of the fragment and the live component before and after
        // connect, so the log lines for one pair can be matched up.
        Crashlytics.log(Log.INFO, "live_component", "PDF onResuming BEFORE .connect() called. PDF hashCode: " + hashCode() + " mLiveComponent hashCode: " + mLiveComponent.hashCode());

        mLiveComponent.connect(
                new LiveConnection.Listener() {
                    @Override
                    public void onUpdate(ArrayList<LiveComponent.LiveItem> taglineList, ArrayList<LiveComponent.LiveItem> promotionLiveList, ArrayList<LiveComponent.LiveItem> notifyList) {
                        // With an empty promotion list, the current live item and the rows are
                        // left unchanged.
                        final boolean isPromotionExisted = promotionLiveList.size() > 0;

                        if (isPromotionExisted) {
                            mCurLiveItem = promotionLiveList.get(0);

                            updateSectionHeaders(items, promotionId, salePagesLoaded, mCurLiveItem, scrollState, itemDecoration, adapter);
                            // The live item holds its promotion id as a string, so the int id is
                            // converted for the comparison. For example, "42" matches promotion
                            // 42.
                            if (mCurLiveItem.promotionId.equals(String.valueOf(promotionId))) {
                                mLiveComponent.setPlayerView(livePlayView.playerView);
                                mLiveComponent.playLive(mCurLiveItem.liveId);
                                livePlayView.liveController.connect(new ChatroomListener(), mCurLiveItem.liveId, false, null);
                            }
                        }
                    }
                });

        Crashlytics.log(Log.INFO, "live_component", "PDF onResuming AFTER .connect() called. PDF hashCode: " + hashCode() + " mLiveComponent hashCode: " + mLiveComponent.hashCode());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (isShoppingCart) {
            actionBarHelper.hideMenuItems(false, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.torlanix.module.base.live.LiveMediaCore connection = mLiveComponent.core;
        if (MediaControllerCompat.getMediaController(connection.activity) != null) {
            MediaControllerCompat.getMediaController(connection.activity).getTransportControls().stop();
        }
        Crashlytics.log(Log.INFO, "live_component", "PDF onPausing BEFORE .disconnect() called. PDF hashCode: " + hashCode() + " mLiveComponent hashCode: " + mLiveComponent.hashCode());
        mLiveComponent.disconnect();
        Crashlytics.log(Log.INFO, "live_component", "PDF onPausing AFTER .disconnect() called. PDF hashCode: " + hashCode() + " mLiveComponent hashCode: " + mLiveComponent.hashCode());

        livePlayView.liveController.disconnect();
    }

    @Override
    public void onStop() {
        super.onStop();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        this.refreshTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the pending requests but leaves the container usable. onCreateView
        // issues them again when the view is recreated; a stop alone lets them finish.
        this.disposables.compositeDisposable.clear();
    }

    /**
     * update the section header of the live component to be pinned
     *
     * @param items            the list items
     * @param promotionId      the table's promotion id
     * @param salePagesLoaded  if live header can be displayed
     * @param mCurLiveItem     the current live item
     * @param scrollState      pinned state helper class
     * @param itemDecoration   the items' decoration
     * @param adapter          the list adapter
     */
    public final void updateSectionHeaders(List<PromotionItem> items, int promotionId, boolean salePagesLoaded, LiveComponent.LiveItem mCurLiveItem, ScrollState scrollState, PromotionItemDecoration itemDecoration, PromotionAdapter adapter) {
        // The live header is inserted only after the sale pages have loaded, only for a live item
        // of this promotion, and only when the list has more than two rows. Checking position 1
        // stops repeated live updates from adding a second header. For example, header, image,
        // title becomes header, live, image, title.
        if (mCurLiveItem != null && salePagesLoaded && mCurLiveItem.promotionId.equals(String.valueOf(promotionId))) {
            if (items.size() > 2) {
                if (!(items.get(1) instanceof LiveHeaderItem)) {
                    items.add(1, new LiveHeaderItem(mCurLiveItem.liveId));
                    adapter.notifyDataSetChanged();
                    // These flags switch on the scroll listener's player offset and make the
                    // decoration treat position 1 as a header.
                    scrollState.hasHeader = true;
                    scrollState.headerCount = 1;
                    itemDecoration.hasHeader = true;
                }
            }
        }

        // Counts every row that is not a sale-page cell, including any live header, on every call.
        // For example, header, live, image, title, rules and category followed by ten sale pages
        // gives 6.
        int headerCount = 0;
        for (PromotionItem item : items) {
            if (!(item instanceof PromoteSalePageData)) {
                headerCount++;
            }
        }
        itemDecoration.headerCount = headerCount;
    }

    /**
     * Set once the first sale-page response has been applied. It is read when live updates arrive
     * so that the header is not inserted too early.
     */
    boolean salePagesLoaded = false;

    /**
     * Marks the last tapped sale page as selected and redraws the whole grid. It relies on
     * selectedItem having been set by a tap.
     */
    public void onEventMainThread(ShoppingCartRefreshEvent event) {
        this.selectedItem.selected = true;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Carries the SKU, quantity, property name and price chosen in the dialog. They go into the
     * basket for the last tapped sale page, and only the row at selectedPosition is redrawn.
     */
    public void onEventMainThread(BasketSkuEvent event) {
        this.selectedItem.selected = true;
        this.hideProgress();
        final int skuId = event.getSkuId();
        final int qty = event.getQty();
        final double price = event.getPrice();
        final String property = event.getSkuPropertyName();
        basketLayout.addSalePage(this.selectedItem, this.promotionId, skuId, qty, property, price);
        this.adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Static, so every instance shares it; it sets the page index of the first sale-page request.
     */
    public static int defaultPageIndex = 0;
}
