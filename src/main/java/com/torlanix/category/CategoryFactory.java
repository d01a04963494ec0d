/*
 * A fragment that lists the sale pages of one shop category in a paged, swipe-refreshable grid
 * with three layouts, a sort dropdown, a promotion panel and a category tree picker. onCreate
 * reads the arguments and creates the panel and spacing decoration. onCreateView binds views and
 * listeners, and onActivityCreated sets up either the root behaviour (action bar toggle, hiding
 * the tree bar and tab bar on scroll) or the nested one (tree bar hidden, only the tab bar hides).
 * When the adapter is empty, onResume requests the header picture and promotions, refreshes the
 * category tree if stale and then calls initOrderLayout, which loads the first page through
 * loadSalePages; onLoadMore, onRefresh and sort changes also page through loadSalePages. EventBus
 * events received between onStart and onStop drive the promotion toggle, header clicks and the
 * tree dialog, and helper classes in this package read the package-private fields below.
 */
package com.torlanix.category;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ImpressionTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.category.scroll.BottomBarScrollListener;
import com.torlanix.category.behavior.TreeBarHideScrollListener;
import com.torlanix.category.scroll.ViewHideScrollListener;
import com.torlanix.category.decoration.CategorySpacingDecoration;
import com.torlanix.category.newcategory.RadioBanner;
import com.torlanix.category.newcategory.SalePageCategoryAdapter;
import com.torlanix.categorytree.CategoryTree;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.CategoryTreeDataManager;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.category.SalePageListData;
import com.torlanix.data.model.category.SalePageListReturnCode;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.types.ViewMode;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.event.SalePageHeadClickEvent;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.event.ShowCategoryTreeEvent;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.tracking.list.ListNameType;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.base.views.TouchDetectRelativeLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UrlUtils;
import com.torlanix.panel.ExpandablePanel;
import com.torlanix.panel.SalePageToggleState;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.searchview.ui.DropdownLayout;
import com.torlanix.searchview.ui.SearchOrderLayout;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.SalePagePromoteBanner;
import com.torlanix.ui.TripleLayoutRecyclerView;
import com.torlanix.views.TorlanixEmptyView;
import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;

import de.greenrobot.event.EventBus;
import debug.Logger;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CategoryFactory extends SwipeRefreshFragment implements EndlessScrollListener.OnLoadMoreListener {

    /**
     * categoryId, categoryName, promoteBanner, expandablePanel and salePageGroup are
     * package-private so the promotion callback and the click and impression listeners in this
     * package can read them; categoryName stays null until the first successful page load sets it.
     */
    int categoryId;
    String categoryName;
    SalePagePromoteBanner promoteBanner;
    ExpandablePanel expandablePanel;
    /**
     * One tracker per fragment, fed by SalePageAdapterClickListener each time the adapter reports
     * an item as shown.
     */
    ImpressionTracker<SalePageShort> salePageGroup = new ImpressionTracker<>();

    /**
     * Only decides whether the root fragment gets an options menu; the API calls take the shop id
     * from AppConfig instead.
     */
    private int shopId;
    private TextView titleText;
    private RelativeLayout categoryTreeBar;
    private LinearLayout tabBar;
    private Button orderByButton;
    private DropdownLayout dropdownLayout;
    private ProgressBar progressBar;
    private SalePageCategoryAdapter adapter;
    private TripleLayoutRecyclerView salePageList;
    private CoordinatorLayout coordinatorLayout;
    private RadioBanner radioBanner;
    /**
     * Null means no layout has been chosen yet, so loadSalePages may apply the server's
     * listModeDef once; the radio banner listener overwrites it on every selection.
     */
    private ViewMode listMode;
    private SalePageToggleState salePageToggleState;
    private boolean isRootFragment;

    /**
     * Holds whichever decoration is currently attached, so the radio listener can remove exactly
     * that one before adding its replacement.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Null sends an empty order string, leaving the sort order to the server; set from the
     * arguments or from the sort dropdown.
     */
    private CategoryOrderBy orderBy = null;
    /**
     * Last visibility chosen by the SalePageToggleEvent handler; read when onActivityCreated
     * builds a fresh action bar view.
     */
    private boolean toggleVisible = false;
    /**
     * Makes the toggle event act only once per view; onDestroyView resets it so the next view
     * handles a new event.
     */
    private boolean toggleHandled = false;
    /**
     * Armed by the root branch of onActivityCreated and consumed by the first non-refresh
     * successful page load, so screen and list-view tracking are sent once; kept across instance
     * state.
     */
    private boolean gaTracked = false;
    /**
     * Sent with every page request; recomputed in initOrderLayout from the cached category tree.
     */
    private boolean showChildCategories = true;
    private TorlanixEmptyView emptyView;

    //For hide BottomBar
    private ViewHideScrollListener tabbarBehavior;

    /**
     * shopId is not written here, so onCreate falls back to the configured shop id; a null view
     * mode or order lets server defaults decide.
     */
    public static CategoryFactory newInstance(int categoryId, CategoryType categoryType, ViewMode view, CategoryOrderBy orderBy) {
        CategoryFactory fragment = new CategoryFactory();

        Bundle bundle = new Bundle();
        bundle.putBoolean("com.torlanix.extra.historyMode", false);
        bundle.putInt("com.torlanix.extra.categoryId", categoryId);
        bundle.putSerializable("com.torlanix.extra.categoryType", categoryType);
        bundle.putSerializable("com.torlanix.extra.listMode", view);
        bundle.putSerializable("com.torlanix.extra.orderBy", orderBy);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static CategoryFactory newInstance(int categoryId, CategoryType categoryType) {
        return newInstance(categoryId, categoryType, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id reads as 0, which makes initOrderLayout turn child categories off and
        // loadHeaderPicture skip its request.
        categoryId = getArguments().getInt("com.torlanix.extra.categoryId");
        Logger.getInstance().log(getActivity(), getString(R.string.salepage_list_serial) + categoryId);
        shopId = getArguments().getInt("com.torlanix.extra.shopId", AppConfig.getInstance().getShopId());

        listMode = (ViewMode) getArguments().getSerializable("com.torlanix.extra.listMode");

        // Created per fragment rather than per view, so the toggle state and panel survive view
        // recreation; onDestroyView only clears the panel's view references.
        salePageToggleState = new SalePageToggleState();
        expandablePanel = new ExpandablePanel();
        itemDecoration = new CategorySpacingDecoration();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.salepage_list_main, container, false);
        //EmptyView
        final TorlanixEmptyView emptyView = (TorlanixEmptyView) rootView.findViewById(R.id.salepagelist_empty_img);

        emptyView.setMarginTopWithGravityTop(70);
        // The empty view's button opens the category tree dialog; a pick opens that category
        // through CategoryTreeClickListener.
        emptyView.setOnEmptyBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryTree categoryTree = new CategoryTree(getActivity(), categoryId);
                categoryTree.show();
                categoryTree.setOnCategoryClickListener(new CategoryTreeClickListener(CategoryFactory.this, categoryTree));
            }
        });
        this.emptyView = emptyView;

        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.shop_brand_bottom);

        ImageView treeDownIcon = (ImageView) rootView.findViewById(R.id.salepage_category_tree_down);
        int tintColor = CmsColorManager.getInstance().getBlack20Color(AppGlobals.application.getResources().getColor(R.color.icon_arrow));
        ThemeStyler.tintImageView(treeDownIcon, tintColor, tintColor);

        radioBanner = (RadioBanner) rootView.findViewById(R.id.salepage_list_radiogroup);
        // Each selection swaps the spacing decoration and layout: index 0 gives span 1 and item
        // type 0 (Grid), 1 gives span 2 and item type 1 (Simple), and any other index gives span 1
        // and item type 2 (List).
        radioBanner.setRadioBannerOnClickListener(new RadioBanner.OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int index) {
                // Removing the old decoration first keeps spacings from stacking, since each
                // branch adds a new one.
                salePageList.removeItemDecoration(itemDecoration);
                salePageList.invalidateItemDecorations();

                if (index == 0) {
                    itemDecoration = new CategorySpacingDecoration();
                    // Carries the header flag over, so the new decoration still spaces the header
                    // picture item at the top.
                    if (salePageList.hasHeaderPicture) {
                        ((CategorySpacingDecoration) itemDecoration).hasHeader = true;
                    }
                    ((CategorySpacingDecoration) itemDecoration).layoutMode = index;
                    ((CategorySpacingDecoration) itemDecoration).setSpacing(R.dimen.xsmall_space);
                    salePageList.addItemDecoration(itemDecoration);

                    salePageList.setViewSpan(1);
                    adapter.itemType = 0;
                    listMode = ViewMode.Grid;
                } else if (index == 1) {
                    itemDecoration = new CategorySpacingDecoration();
                    if (salePageList.hasHeaderPicture) {
                        ((CategorySpacingDecoration) itemDecoration).hasHeader = true;
                    }
                    ((CategorySpacingDecoration) itemDecoration).layoutMode = index;
                    ((CategorySpacingDecoration) itemDecoration).setSpacing(R.dimen.xsmall_space);
                    salePageList.addItemDecoration(itemDecoration);

                    salePageList.setViewSpan(2);
                    adapter.itemType = 1;
                    listMode = ViewMode.Simple;
                } else {
                    itemDecoration = new CategorySpacingDecoration();
                    if (salePageList.hasHeaderPicture) {
                        ((CategorySpacingDecoration) itemDecoration).hasHeader = true;
                    }
                    ((CategorySpacingDecoration) itemDecoration).layoutMode = index;
                    ((CategorySpacingDecoration) itemDecoration).setSpacing(R.dimen.xsmall_space);
                    salePageList.addItemDecoration(itemDecoration);

                    salePageList.setViewSpan(1);
                    adapter.itemType = 2;
                    listMode = ViewMode.List;
                }

                // Closes the sort dropdown if open and rebinds every item, so the new itemType
                // takes effect at once.
                dropdownLayout.close(null);
                adapter.notifyDataSetChanged();
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
        salePageList = (TripleLayoutRecyclerView) rootView.findViewById(R.id.recyclerview);

        // Starts with two columns; setViewSpan adjusts the span when the layout is switched.
        GridLayoutManager listLayoutManager = new GridLayoutManager(getActivity(), 2);
        salePageList.setLayoutManager(listLayoutManager);
        adapter = new SalePageCategoryAdapter();
        // A tap records the product click under a list name made from the category id and name,
        // then opens that sale page by id.
        adapter.clickListener = new SalePageCategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SalePageShort sps, int position) {
                ShoppingAnalytics.trackProductClick(String.valueOf(sps.SalePageId), sps.Title, null, position, ListNameType.Category.getListName(getActivity(), String.valueOf(categoryId), categoryName), null);

                AppRouter.showSalePageById(getActivity(), sps.SalePageId);
            }
        };
        // Impressions reported by the adapter go to SalePageAdapterClickListener, which feeds
        // salePageGroup.
        adapter.trackingListener = new SalePageAdapterClickListener(this);
        salePageList.setAdapter(adapter);
        // The endless listener calls onLoadMore as the list nears its end, which requests the next
        // page.
        salePageList.addOnScrollListener(new RecyclerScrollListener(new EndlessScrollListener(this, null)));

        // The superclass field must be assigned before setupRefreshLayout runs, since that call
        // sets up this layout.
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.ptr_layout);
        super.setupRefreshLayout();

        tabBar = (LinearLayout) rootView.findViewById(R.id.salepage_list_tabbar);
        promoteBanner = (SalePagePromoteBanner) rootView.findViewById(R.id.shop_brand_view);

        // The panel gets the content area, the promote banner as its panel and a touch-detecting
        // container whose touches go to the panel's own listener.
        expandablePanel.contentView = rootView.findViewById(R.id.shop_brand_bottom);
        expandablePanel.panelView = promoteBanner;
        expandablePanel.touchDetectLayout = (TouchDetectRelativeLayout) rootView.findViewById(R.id.touch_detect_container);
        expandablePanel.touchDetectLayout.setOnTouchListener(expandablePanel.new TouchPanelLayout());

        titleText = (TextView) rootView.findViewById(R.id.salepage_category_tree_title);
        titleText.setTextColor(CmsColorManager.getInstance().getBlack20Color(
                GlobalColors.getColorOrDefault("FixedColor333333", AppContextHolder.getInstance().getResources().getColor(R.color.font_item_category))));

        categoryTreeBar = (RelativeLayout) rootView.findViewById(R.id.salepage_category_tree_bar);
        categoryTreeBar.setBackgroundColor(CmsColorManager.getInstance().getWhiteColor(GlobalColors.getGlobalStyleColor()));

        // Same behaviour as the empty view's button: the tree dialog opens for the current
        // category.
        categoryTreeBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryTree categoryTree = new CategoryTree(getActivity(), categoryId);
                categoryTree.show();
                categoryTree.setOnCategoryClickListener(new CategoryTreeClickListener(CategoryFactory.this, categoryTree));
            }
        });

        rootView.findViewById(R.id.salepage_list_filter_button).setVisibility(View.GONE);

        orderByButton = (Button) rootView.findViewById(R.id.salepage_list_orderby_button);
        dropdownLayout = (DropdownLayout) rootView.findViewById(R.id.dropdown_order);

        // This local shadows the field; an order given in the arguments sets the button text at
        // once, otherwise the field is reset to null and the server's orderByDef later fills in
        // the text.
        CategoryOrderBy orderBy = (CategoryOrderBy) getArguments()
                .getSerializable("com.torlanix.extra.orderBy");

        if (orderBy != null) {
            this.orderBy = orderBy;
            updateOrderText(orderBy);
        } else {
            this.orderBy = null;
        }

        orderByButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dropdownLayout.open(null);
            }
        });

        return rootView;
    }

    /**
     * Uses orderByButton, so it only works after onCreateView has bound the views.
     */
    private void updateOrderText(CategoryOrderBy orderBy) {
        orderByButton.setText(orderBy.getTitle());
    }

    @Override
    public final void setupRefreshLayout() {
        super.setupRefreshLayout();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start reselects the radio child at the position of listMode's ordinal, keeping the
        // banner in step with the chosen layout.
        if (listMode != null) {
            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
        }

        getParentFragment();

        // Matched by the unregister in onStop, so the onEventMainThread handlers only receive
        // events while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final int TREE_BAR_HEIGHT = DimensionUtils.getDimenPixelSize(R.dimen.salepage_category_tree_bar_height);

        // A fragment with no parent is the root screen: it builds the action bar toggle, hides
        // tree bar and tab bar together, and arms screen tracking; a nested one hides the tree bar
        // and only moves the tab bar.
        if (getParentFragment() == null) {
            isRootFragment = true;
            if (shopId != 0) {
                setHasOptionsMenu(true);
            }

            // Build the action bar toggle view of the panel
            int toggleLayoutId = R.layout.actionbar_text_toggle;
            int toggleButtonId = R.id.actionbar_toggle_btn;
            GlobalColors.getColorOrDefault("ToBeConfirmedF",
                    AppContextHolder.getInstance().getResources().getColor(R.color.bg_navi_triangle_bytitle));
            // The toggle view is inflated from the application context and held by the panel until
            // onDestroyView clears it.
            expandablePanel.inflater = LayoutInflater.from(AppGlobals.application);
            expandablePanel.toggleView = expandablePanel.inflater.inflate(toggleLayoutId, null);
            expandablePanel.toggleCheckBox = (CheckBox) expandablePanel.toggleView.findViewById(toggleButtonId);
            Drawable drawable = ThemeStyler.tintDrawableResourceById(expandablePanel.toggleCheckBox.getContext(), R.drawable.icon_header_navi_arrow_state,
                    CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderIconColor(), R.color.default_sub_theme_color),
                    CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderIconColor(), R.color.default_sub_theme_color));
            expandablePanel.toggleCheckBox.setButtonDrawable(drawable);
            // The checkbox, the whole toggle view and the touch container each pass clicks to
            // listeners that are inner classes of the panel.
            expandablePanel.toggleCheckBox.setOnClickListener(expandablePanel.new CheckBoxClickListener());
            expandablePanel.primaryTextView = (TextView) expandablePanel.toggleView.findViewById(R.id.actionbar_item_badge);
            // The badge views are optional in the layout, so each is styled only when found.
            if (expandablePanel.primaryTextView != null) {
                ThemeStyler.setupBadge(expandablePanel.primaryTextView);
                ThemeStyler.tintTextBackground(expandablePanel.primaryTextView,
                        CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getBadgeColor(), R.color.default_main_theme_color),
                        CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getBadgeColor(), R.color.default_main_theme_color));
            }
            expandablePanel.secondaryTextView = (TextView) expandablePanel.toggleView.findViewById(R.id.actionbar_item_badge_freegift);
            if (expandablePanel.secondaryTextView != null) {
                ThemeStyler.setupBadge(expandablePanel.secondaryTextView);
                ThemeStyler.tintTextBackground(expandablePanel.secondaryTextView,
                        CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getBadgeColor(), R.color.default_main_theme_color),
                        CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getBadgeColor(), R.color.default_main_theme_color));
            }
            expandablePanel.toggleView.setOnClickListener(expandablePanel.new ActionViewClickListener());
            expandablePanel.syncCheckState();

            View actionBarView = expandablePanel.toggleView;
            // toggleVisible keeps the state last set by the toggle event handler, so a recreated
            // view starts with the checkbox and badges shown or hidden as before.
            if (toggleVisible) {
                expandablePanel.setCheckBoxVisibility(View.VISIBLE);
                expandablePanel.setTextVisibility(View.VISIBLE);
            } else {
                expandablePanel.setCheckBoxVisibility(View.GONE);
                expandablePanel.setTextVisibility(View.GONE);
            }

            TextView textView = (TextView) actionBarView.findViewById(R.id.actionbar_shop_text);
            textView.setTextColor(CmsColorManager.getInstance().getSubThemeColor(
                    GlobalColors.getHeaderLinkFontColor(),
                    R.color.default_sub_theme_color));
            textView.setText(R.string.salepage_category);

            setCustomActionBarView(actionBarView);

            // Only the root branch arms tracking; a value restored later in onViewStateRestored,
            // which runs after this method, overrides it.
            gaTracked = true;

            final int TABBAR_HEIGHT = DimensionUtils.getDimenPixelSize(R.dimen.salepage_list_tabbar_height);
            final int TABBAR_STROKE = DimensionUtils.dpToPx(3.0F, getResources().getDisplayMetrics());
            // Tree bar and tab bar hide together as the list scrolls; the stroke value is 3dp
            // converted to pixels for this screen.
            tabbarBehavior = new TreeBarHideScrollListener(categoryTreeBar, TREE_BAR_HEIGHT, tabBar, TABBAR_HEIGHT, TABBAR_STROKE);

            // Root and nested lists report under different analytics keys.
            adapter.listKey = getString(R.string.ga_data_category_favorite_salepagelist);

            // The refresh spinner's end offset is set to the behaviour's scroll range, so it
            // appears beneath the bars.
            swipeRefreshLayout.setProgressViewOffset(false, 0, tabbarBehavior.getScrollRange());
        } else {
            categoryTreeBar.setVisibility(View.GONE);

            final int TABBAR_HEIGHT = DimensionUtils.getDimenPixelSize(R.dimen.salepage_list_tabbar_height);
            tabbarBehavior = new BottomBarScrollListener(tabBar, TABBAR_HEIGHT, 0);

            adapter.listKey = getString(R.string.ga_data_category_favorite_homepage_pagesalepagelist);
        }

        // Only the root fragment styles both bars at toolbar level one.
        if (getParentFragment() == null)
            ToolbarLevel.apply(tabBar, ToolbarLevel.LevelOne);

        if (getParentFragment() == null)
            ToolbarLevel.apply(categoryTreeBar, ToolbarLevel.LevelOne);
    }

    /**
     * Registered with the sort layout in initOrderLayout; it cancels a running refresh, stores the
     * new order, clears the list and reloads the header and first page, so the old order's items
     * never mix with the new ones.
     */
    OnOrderSelectedListener orderChangeListener
            = new OnOrderSelectedListener() {
        @Override
        public void onOrderSelected(OrderOption orderOption) {
            new StringBuilder("SalePageListNormalFragment: ").append(categoryId).append("/ setOrderByOption()");
            if (isRefreshing()) {
                resetRefreshing();
            }
            CategoryFactory.this.orderBy = (CategoryOrderBy) orderOption;

            adapter.clearItems();

            loadHeaderPicture();
            loadSalePages(0, 40, false);
        }
    };

    /**
     * Sets showChildCategories from the cached tree: id 0 gives false, a matching category gives
     * true only when it is not a parent, and an id missing from the cache gives true; for example
     * a matching parent category gives false. It then sets up the sort dropdown and loads the
     * first page.
     */
    private void initOrderLayout() {
        CategoryTreeDataManager categoryTreeManager = CategoryTreeDataManager.getInstance();
        int targetCategoryId = categoryId;
        boolean returnResult = true;
        // The labelled break leaves the if as soon as a match is found, so the first category with
        // that id decides.
        outerloop:
        if (targetCategoryId != 0) {
            for (Category category1 : categoryTreeManager.categories) {
                if (category1.getCategoryId() == targetCategoryId) {
                    returnResult = !category1.isParent();
                    break outerloop;
                }
            }
        } else {
            returnResult = false;
        }
        showChildCategories = returnResult;

        ((SearchOrderLayout) dropdownLayout.getContent()).setup(getContext(), 0, showChildCategories);

        ((SearchOrderLayout) dropdownLayout.getContent()).setOrderListItemClickListener(orderChangeListener);

        // The first page of the list; offset 0.
        loadSalePages(0, 40, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading only starts for an empty adapter, so resuming a filled list does not reload it;
        // onDestroyView clears the items, so a recreated view loads again.
        if (adapter.getItemCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);

            loadHeaderPicture();

            // The promotion result goes to PromotionListCallback, which sets the panel badges and
            // posts SalePageToggleEvent.
            addDisposable(TorlaNixApiClient.getPromotionList(AppConfig.getInstance().getShopId(),
                    categoryId).subscribeWith(new PromotionListCallback(this)));

            // initOrderLayout reads the tree manager's categories, so when they are stale it runs
            // only after the fetched list arrives; the same Flowable is also given to the
            // manager's own subscriber to refresh its cache.
            if (CategoryTreeDataManager.getInstance().needsUpdate()) {
                CategoryTreeDataManager categoryTreeManager = CategoryTreeDataManager.getInstance();
                Flowable<List<Category>> in = TorlaNixApiClient.getCategoryList(AppConfig
                        .getInstance().getShopId());

                in.subscribeWith(new CategoryTreeDataManager.CategoriesSubscriber(categoryTreeManager));

                this.addDisposable(in.subscribeWith(new ApiSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        initOrderLayout();
                    }
                }));
            } else {
                initOrderLayout();
            }
        }

        // Rebinds the visible items on every resume, even when nothing was loaded.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        // The root fragment uses LevelZero; a nested one leaves the toolbar as its parent set it.
        return (getParentFragment() == null) ? ToolbarLevel.LevelZero
                : ToolbarLevel.DontChange;
    }

    /**
     * For a positive category id, requests the layout templates keyed by the category id; when any
     * exist, the first becomes a header item and the list and current decoration are told a header
     * is present.
     */
    private void loadHeaderPicture() {
        if (categoryId > 0) {
            addDisposable(TorlaNixApiClient.getLayoutTemplates(AppConfig.getInstance().getShopId(), "SpCatAd_ShopCategory_" + categoryId).subscribeWith(
                            new ApiSubscriber<ArrayList<LayoutTemplateData>>() {
                                @Override
                                public void onNext(ArrayList<LayoutTemplateData> pictures) {
                                    if (pictures != null && pictures.size() > 0) {
                                        salePageList.setHasHeaderPicture(true);
                                        if (itemDecoration instanceof CategorySpacingDecoration) {
                                            ((CategorySpacingDecoration) itemDecoration).hasHeader = true;
                                        }
                                        LayoutTemplateData pictureData = pictures.get(0);
                                        SalePageCategoryAdapter.HeadSalePageShort headItem = new SalePageCategoryAdapter.HeadSalePageShort();
                                        headItem.PicUrl = UrlUtils.normalize(pictureData.PicturePath.FullUrl);
                                        headItem.layoutTemplate = pictureData;
                                        // Inserted at index 0, so the header stays above the sale
                                        // pages even when the page response arrived first;
                                        // onLoadMore subtracts it from the item count.
                                        adapter.items.add(0, headItem);

                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                    )
            );
        }
    }

    /**
     * Requests a page of 40 sale pages at nextOffset with the current order and child-category
     * flag, and appends successful results; pullToRefresh makes the response stop the spinner and
     * skip analytics.
     */
    private void loadSalePages(int nextOffset, final int limit, final boolean pullToRefresh) {
        final String orderStr = (orderBy == null) ? "" : orderBy.mOrderType;

        addDisposable(
                TorlaNixApiClient.getSalePageListByShopCategory(AppConfig.getInstance().getShopId(),
                        categoryId, 40,
                        orderStr, nextOffset, showChildCategories)
                        .subscribeWith(new ApiSubscriber<SalePageListReturnCode>() {
                            @Override
                            public void onNext(SalePageListReturnCode result) {
                                progressBar.setVisibility(View.GONE);

                                // When the response finds nothing loaded yet, the bars are reset
                                // to their shown position.
                                if (adapter.getItemCount() == 0) {
                                    // Show the Bottombar if no item loaded
                                    tabbarBehavior.reset();
                                }

                                // Only API0001 counts as success; any other code just stops a
                                // pull-to-refresh spinner.
                                if (ApiErrorCode.API0001.toString().equals(result.getReturnCode())) {
                                    SalePageListData salePageListData =
                                            result.getData();

                                    // Set even for an empty page so click and impression tracking
                                    // have a name; an empty string when the response has no data.
                                    categoryName = salePageListData != null ? salePageListData.shopCategoryName : "";

                                    if (salePageListData != null && salePageListData.salePageList != null && !salePageListData.salePageList.isEmpty()) {
                                        titleText.setText(salePageListData.shopCategoryName);
                                        // A status of "Hide" shows the empty view instead of the
                                        // list, though the items are still added to the adapter
                                        // below.
                                        if (salePageListData.statusDef != null && salePageListData.statusDef
                                                .equals("Hide")) {
                                            //Show empty view
                                            salePageList.setVisibility(View.GONE);
                                            showEmptyView();
                                        } else {
                                            salePageList.setVisibility(View.VISIBLE);
                                            emptyView.setVisibility(View.GONE);
                                        }

                                        if (salePageListData.salePageList != null
                                                && salePageListData.salePageList.size() > 0) {
                                            adapter.addItems(salePageListData.salePageList);
                                        }

                                        // The server's default layout applies only while no layout
                                        // has been chosen; once listMode is set, later pages keep
                                        // it.
                                        if (listMode == null && salePageListData.listModeDef != null && !salePageListData.listModeDef.isEmpty()) {
                                            listMode = ViewMode.parse(salePageListData.listModeDef);
                                            radioBanner.check(radioBanner.getChildAt(listMode.ordinal()).getId());
                                        }
                                    } else if (adapter.getItemCount() == 0) {
                                        salePageList.setVisibility(View.GONE);
                                        showEmptyView();
                                    }

                                    // The server's default order updates the button text and the
                                    // dropdown check on every successful page, but not the orderBy
                                    // field, so later requests keep the order string already in
                                    // use.
                                    CategoryOrderBy orderBy = salePageListData != null
                                            ? (CategoryOrderBy) CategoryOrderBy.parse(salePageListData.orderByDef) : null;
                                    if (orderBy != null) {
                                        updateOrderText(orderBy);
                                        ((SearchOrderLayout) dropdownLayout.getContent()).setDefaultCheck(orderBy.mOrderType);
                                    }

                                    // Refresh responses return here, before the one-time analytics
                                    // below.
                                    if (pullToRefresh) {
                                        stopRefreshing();
                                        return;
                                    }

                                    /*
                                      Take care of GA tracking
                                     */
                                    if (gaTracked) {
                                        // Cleared first so screen and list-view tracking run once,
                                        // not on every later page.
                                        gaTracked = false;

                                        ShoppingAnalytics.trackScreenChange(
                                                getString(R.string.ga_screen_name_category_list),
                                                String.valueOf(categoryId),
                                                categoryName
                                        );

                                        if (salePageListData != null && adapter.getItemCount() > 0) {
                                            // The list-view event carries only this page's sale
                                            // pages.
                                            ShoppingAnalytics.trackProductListView(getActivity(), salePageListData.salePageList);
                                        }

                                    }
                                } else if (pullToRefresh) {
                                    stopRefreshing();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A failed refresh still stops the spinner; a failed normal load
                                // changes nothing here.
                                if (pullToRefresh) {
                                    stopRefreshing();
                                }
                            }
                        })
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the one-time tracking flag; onViewStateRestored reads it back into gaTracked.
        if (outState != null) {
            outState.putBoolean("com.torlanix.salepagelistfragment.ga", gaTracked);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            gaTracked = savedInstanceState.getBoolean("com.torlanix.salepagelistfragment.ga");
        }
    }

    @Override
    public void onDestroyView() {
        // The panel outlives the view, so its view references are cleared here, and toggleHandled
        // is reset so the next view handles a new toggle event.
        if (expandablePanel != null) {
            expandablePanel.panelView = null;
            expandablePanel.touchDetectLayout = null;
            expandablePanel.inflater = null;
            expandablePanel.contentView = null;
            expandablePanel.toggleCheckBox = null;
            expandablePanel.toggleView = null;
            expandablePanel.primaryTextView = null;
            expandablePanel.secondaryTextView = null;
            toggleHandled = false;
        }
        // Emptying the adapter makes the next onResume load the list again.
        adapter.clearItems();
        super.onDestroyView();
    }

    /**
     * A click on the header picture resolves a deep link for its layout template and the
     * configured shop; a null action does nothing.
     */
    public void onEventMainThread(SalePageHeadClickEvent event) {
        DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler(getActivity());

        LayoutTemplateData pictureData = event.getLayoutTemplateData();
        DeepLinkAction deepLinkAction = deepLinkHandler.resolve(pictureData,
                AppConfig.getInstance().getShopId());

        if (deepLinkAction != null) {
            deepLinkAction.execute(getActivity());
        }

    }

    /**
     * Pull-to-refresh clears the list and reloads the header and first page, with pullToRefresh
     * set so the response stops the spinner.
     */
    @Override
    public void onRefresh() {
        adapter.clearItems();
        loadHeaderPicture();
        loadSalePages(0, 40, true);
    }

    @Override
    public final void onLoadMore() {
        loadSalePages(
                adapter.getItemCount() - adapter.hasHeaderItem() + 0,
                40, false);
    }

    /**
     * Handled once per view; the checkbox exists only after the root branch of onActivityCreated.
     * When shown, the panel opens expanded the first time this fragment shows the toggle and stays
     * invisible with a layout-change listener afterwards; checkbox and badges are then shown, or
     * hidden when the event says not visible.
     */
    public void onEventMainThread(SalePageToggleEvent event) {
        if (!toggleHandled) {
            toggleHandled = true;
            if (event.getShouldSalePageToggleVisible()) {
                if (expandablePanel.hasCheckBox()) {
                    if (!salePageToggleState.hasShown()) {
                        expandablePanel.panelView.setVisibility(View.VISIBLE);
                        expandablePanel.touchDetectLayout.setVisibility(View.VISIBLE);
                        salePageToggleState.setShown(true);
                    } else {
                        expandablePanel.panelView.setVisibility(View.INVISIBLE);
                        expandablePanel.panelView.addOnLayoutChangeListener(expandablePanel.new PanelLayoutChangeListener());
                        expandablePanel.touchDetectLayout.setVisibility(View.GONE);
                    }
                    expandablePanel.syncCheckState();
                    expandablePanel.setCheckBoxVisibility(View.VISIBLE);
                    expandablePanel.setTextVisibility(View.VISIBLE);
                    toggleVisible = true;
                }
            } else {
                if (expandablePanel.hasCheckBox()) {
                    expandablePanel.setCheckBoxVisibility(View.GONE);
                    expandablePanel.setTextVisibility(View.GONE);
                    toggleVisible = false;
                }
            }
        }
    }

    /**
     * Opens the tree dialog for this category; a pick opens that category's shop with no preset
     * view mode and dismisses the dialog.
     */
    public void onEventMainThread(ShowCategoryTreeEvent event) {
        final CategoryTree categoryTree = new CategoryTree(getActivity(), categoryId);
        categoryTree.show();
        categoryTree.setOnCategoryClickListener(new CategoryTreeAdapter.OnCategoryClickListener() {
            @Override
            public void onCategoryClick(CategoryNode itemNode, int pos) {
                new StringBuilder("click category:").append(itemNode.getCategory().getCategoryId());
                AppRouter.openCategoryShop(getActivity(), itemNode.getCategory().getCategoryId(), (ViewMode) null);
                CategoryTree.dismiss();
            }
        });
    }

    /**
     * Only sets the image and shows the empty view; callers hide the list themselves.
     */
    private void showEmptyView() {
        emptyView.setEmptyImage(R.drawable.bg_null_category);
        emptyView.setVisibility(View.VISIBLE);
    }
}
