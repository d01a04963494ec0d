/*
 * Builds and drives the scrollable second screen of a product page as a two-column RecyclerView.
 * The list holds an optional sticky tab row, video and HTML rows, the sale page id, selling
 * points, specifications, a category tree entry and a grid of hot-sale products. onCreateView
 * reads the arguments from newInstance, sets up the views and the grid layout, then calls
 * populateContent. That method registers view holders, fills the adapter in display order and
 * attaches scroll listeners. Row indices found after filling drive tab highlighting, tab-click
 * scrolling and the pinned webview holder.
 */
package com.torlanix.product.secondscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ItemTracker;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.util.VersionUtil;
import com.torlanix.module.base.views.adapter.ViewHolderRegistry;
import com.torlanix.product.ItemMarginDecoration;
import com.torlanix.product.ProductHtmlListener;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.ProductPageListener;
import com.torlanix.product.firstscreen.model.HotSaleEmptyModel;
import com.torlanix.product.firstscreen.model.SpacerModel;
import com.torlanix.product.firstscreen.viewholder.HotSaleEmptyViewHolder;
import com.torlanix.product.firstscreen.viewholder.SpacerViewHolder;
import com.torlanix.product.item.DottedTextItem;
import com.torlanix.product.item.PlainTextItem;
import com.torlanix.product.item.SimpleHeaderItem;
import com.torlanix.product.secondscreen.model.CategoryTreeItem;
import com.torlanix.product.secondscreen.model.HotSaleSectionItem;
import com.torlanix.product.secondscreen.model.RelatedProductItem;
import com.torlanix.product.secondscreen.model.SpecItem;
import com.torlanix.product.secondscreen.model.TabItem;
import com.torlanix.product.secondscreen.model.WebviewItem;
import com.torlanix.product.secondscreen.model.YoutubeItem;
import com.torlanix.product.secondscreen.ui.ProductSecondScreenGapView;
import com.torlanix.product.secondscreen.ui.ProductTabLayout;
import com.torlanix.product.secondscreen.viewholder.CategoryTreeViewHolder;
import com.torlanix.product.secondscreen.viewholder.HotSaleSectionViewHolder;
import com.torlanix.product.secondscreen.viewholder.RelatedProductViewHolder;
import com.torlanix.product.secondscreen.viewholder.SpecViewHolder;
import com.torlanix.product.secondscreen.viewholder.TabViewHolder;
import com.torlanix.product.secondscreen.viewholder.WebviewViewHolder;
import com.torlanix.product.secondscreen.viewholder.YoutubeViewHolder;
import com.torlanix.product.viewholder.DottedTextViewHolder;
import com.torlanix.product.viewholder.PlainTextViewHolder;
import com.torlanix.product.viewholder.SimpleHeaderViewHolder;

import java.util.ArrayList;

public class ProductSecondScreenFragment extends BaseListFragment {
    /**
     * Every argument key shares this prefix; newInstance writes and onCreateView reads the same
     * constants, so a renamed key changes in one place.
     */
    private static final String KEY_PREFIX = "b";
    private static final String KEY_SALE_PAGE_ID = KEY_PREFIX + ".sale.page.id";
    private static final String KEY_YOUTUBE_URL = KEY_PREFIX + ".youtube.url";
    private static final String KEY_HOT_LIST = KEY_PREFIX + ".hot.list";
    private static final String KEY_SALE_INFO = KEY_PREFIX + ".sale.info";
    private static final String KEY_HTML_CONTENT = KEY_PREFIX + ".html.content";
    private static final String KEY_SHOP_CATEGORY_ID = KEY_PREFIX + ".shop.category.id";
    private static final String KEY_SHOP_CATEGORY_TEXT = KEY_PREFIX + ".shop.category.text";
    private static final String KEY_NOT_KEYPROPERTY = KEY_PREFIX + ".not.keyproperty";
    private static final String KEY_ENABLE_CATEGORY_TREE = KEY_PREFIX + ".enable.category.tree";
    private static final String KEY_ENABLE_TAB = KEY_PREFIX + ".enable.tab";
    private static final String KEY_ENABLE_HOT_SALE = KEY_PREFIX + ".enable.hot.sale";

    /**
     * Created in onCreateView before populateContent, which registers holder types on it and
     * appends rows; the span lookup reads it by position.
     */
    private ProductSecondScreenAdapter adapter;
    private int salePageId;
    /**
     * WebviewClickListener and ZoomClickListener read this to decide whether to prepend a video
     * embed; it is null when no video was passed.
     */
    @Nullable
    String youtubeUrl;
    private SalePageHotList hotList;
    private String[] sellingPoints;
    /**
     * A non-null value turns on the webview row and the zoom button, and with tabs enabled also
     * tab highlighting.
     */
    @Nullable
    String htmlContent = null;
    /**
     * CategoryTreeClickListener also reads this as the popup's root category, and every hot-sale
     * item is built with it.
     */
    int shopCategoryId;
    private String shopCategoryText;
    @Nullable
    private ArrayList<SalePageNotKeyProperty> notKeyProperties;
    /**
     * These defaults apply only when the fragment has no arguments; otherwise all three flags come
     * from the bundle.
     */
    private boolean enableCategoryTree = true;
    private boolean enableTab = false;
    private boolean enableHotSale = true;

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach, so
     * every user checks for null.
     */
    ProductPageListener productPageCallback;
    ProductHtmlListener htmlCallback;

    /**
     * HotSaleClickHandler passes hot-sale items to this tracker.
     */
    ItemTracker<RelatedProductItem> hotSaleClickHandler = new ItemTracker<>();

    /**
     * Packs all inputs into the arguments bundle so they survive fragment re-creation; nullable
     * strings are stored as null and read back as null.
     */
    public static ProductSecondScreenFragment newInstance(int salePageId,
            @Nullable String youtubeUrl,
            String[] sellingPoints,
            @Nullable String htmlContent,
            int shopCategoryId,
            String shopCategoryText,
            boolean enableCategoryTree,
            boolean enableTab,
            boolean enableHotSale) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_SALE_PAGE_ID, salePageId);
        bundle.putString(KEY_YOUTUBE_URL, youtubeUrl);
        bundle.putStringArray(KEY_SALE_INFO, sellingPoints);
        bundle.putString(KEY_HTML_CONTENT, htmlContent);
        bundle.putInt(KEY_SHOP_CATEGORY_ID, shopCategoryId);
        bundle.putString(KEY_SHOP_CATEGORY_TEXT, shopCategoryText);
        bundle.putBoolean(KEY_ENABLE_CATEGORY_TREE, enableCategoryTree);
        bundle.putBoolean(KEY_ENABLE_TAB, enableTab);
        bundle.putBoolean(KEY_ENABLE_HOT_SALE, enableHotSale);

        ProductSecondScreenFragment fragment = new ProductSecondScreenFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Package-private so GotoTopClickListener can scroll it.
     */
    RecyclerView recyclerView;
    private ProductTabLayout tabLayout;
    /**
     * Its height is set to the action bar height in onResume.
     */
    public ProductSecondScreenGapView gapView;
    private ImageView gotoTopImageView;
    private ImageView zoomImageView;
    private View rootView;
    /**
     * Pixel height of the sticky tab bar; the scroll listeners treat any row that ends within this
     * height of the top as covered.
     */
    private int stickyTabHeight;

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each callback is kept only if the host activity implements it, so a host with neither
        // leaves both null.
        if (context instanceof ProductPageListener) {
            productPageCallback = (ProductPageListener) context;
        }
        if (context instanceof ProductHtmlListener) {
            htmlCallback = (ProductHtmlListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing here stops the click listeners from calling into an activity that is gone.
        productPageCallback = null;
        htmlCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Prepare arguments
        Bundle arguments = getArguments();
        // Missing arguments leave the field defaults in place; a bundle from newInstance holds
        // every key read here.
        if (arguments != null) {
            salePageId = arguments.getInt(KEY_SALE_PAGE_ID);
            youtubeUrl = arguments.getString(KEY_YOUTUBE_URL);
            sellingPoints = arguments.getStringArray(KEY_SALE_INFO);
            htmlContent = arguments.getString(KEY_HTML_CONTENT, null);
            shopCategoryId = arguments.getInt(KEY_SHOP_CATEGORY_ID);
            shopCategoryText = arguments.getString(KEY_SHOP_CATEGORY_TEXT);
            enableCategoryTree = arguments.getBoolean(KEY_ENABLE_CATEGORY_TREE);
            enableTab = arguments.getBoolean(KEY_ENABLE_TAB);
            enableHotSale = arguments.getBoolean(KEY_ENABLE_HOT_SALE);
        }

        // prepare layout
        rootView = inflater.inflate(R.layout.fragment_product_second_screen, container, false);
        // These lookups must come before populateContent, which configures all of these views.
        recyclerView = rootView.findViewById(R.id.fragment_product_second_screen_recyclerview);
        this.tabLayout = rootView.findViewById(R.id.fragment_product_second_screen_tablayout);
        this.gapView = rootView.findViewById(R.id.fragment_product_second_screen_gap_view);
        this.gotoTopImageView = rootView.findViewById(R.id.fragment_product_second_screen_goto_top_imageview);
        this.zoomImageView = rootView.findViewById(R.id.fragment_product_second_screen_webview_zoom_image);

        // prepare adapter
        this.adapter = new ProductSecondScreenAdapter();

        // prepare layout manager
        this.stickyTabHeight = (int) rootView.getResources().getDimension(R.dimen.stickytab_height);
        // Two spans per row let hot-sale products sit side by side.
        ProductLayoutManager layoutManager = new ProductLayoutManager(rootView.getContext(), 2, stickyTabHeight);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                Object object = ProductSecondScreenFragment.this.adapter.getItem(position);
                // Related products take one span and every other row takes both. For example,
                // header, product, product, product lays out as the header alone, then two
                // products, then one product on a new row.
                return object instanceof RelatedProductItem ? 1 : 2;
            }
        };
        // Span indices are cached, which holds only while an item's span size depends on its type
        // alone, as it does above.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);

        // prepare recyclerview
        recyclerView.setAdapter(adapter);


        // Runs on every view creation, after the adapter and layout manager exist.
        this.populateContent();

        return rootView;
    }

    public final void populateContent() {
        // The host is assumed to be a ProductPageActivity; without a loaded sale page the list
        // stays empty and no listeners are attached.
        if (!((ProductPageActivity) this.getActivity()).hasSalePage()) {
            return;
        }

        // PrepareData
        ProductPageActivity activity = (ProductPageActivity) this.getActivity();
        // Hot-sale pages and non-key properties come from the activity, not from the arguments
        // bundle.
        this.hotList = activity.salePageHotList;
        this.notKeyProperties = ((ProductPageActivity) this.getActivity()).salePageWrapper.getNotKeyPropertyList();

        this.stickyTabHeight = (int) rootView.getResources().getDimension(R.dimen.stickytab_height);
        this.recyclerView.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
        this.gapView.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
        // The zoom button appears only with HTML content; INVISIBLE keeps its layout space when it
        // is hidden.
        if (this.htmlContent != null) {
            this.zoomImageView.setVisibility(View.VISIBLE);
            this.zoomImageView.setOnClickListener(new ZoomClickListener(this));
        } else {
            this.zoomImageView.setVisibility(View.INVISIBLE);
        }
        this.gotoTopImageView.setOnClickListener(new GotoTopClickListener(this));
        // Tab indices 0, 1 and 2 match the which values TabClickListener handles and the indices
        // the highlight listener selects.
        this.tabLayout.tabs.get(0).setText(R.string.product_plus_stickytab_detail);
        this.tabLayout.tabs.get(1).setText(R.string.product_plus_stickytab_info);
        this.tabLayout.tabs.get(2).setText(R.string.product_plus_stickytab_recommand);

        // Tabs start disabled and reset; TabHighlightScrollListener activates them once the list
        // scrolls past the HTML row.
        this.tabLayout.setEnabled(false);
        this.tabLayout.reset();

        // Hot-sale item events reach the fragment's tracker through this handler.
        this.adapter.itemHandler = new HotSaleClickHandler(this);

        int middleMarginTop = DimensionUtils.getDimenPixelSize(R.dimen.smiddle_margin_top);
        int largeMarginTop = DimensionUtils.getDimenPixelSize(R.dimen.large_margin_top);
        int largeSpace = DimensionUtils.getDimenPixelSize(R.dimen.large_space);
        int sLargeSpace = DimensionUtils.getDimenPixelSize(R.dimen.slarge_space);
        int sHotSaleEmptyHeight = DimensionUtils.getDimenPixelSize(R.dimen.product_second_screen_hotsale_bottom_empty_height);

        // Grid gaps come from fixed dp values. At density 2.0, 8dp is 16px (half is 8px), 12dp is
        // 24px and 16dp is 32px.
        int currentSmallSpace = DimensionUtils.dpToPx(8f,
                AppGlobals.application.getResources().getDisplayMetrics());
        int halfSmallSpace = currentSmallSpace / 2;
        int currentMediumSpace = DimensionUtils.dpToPx(12f,
                AppGlobals.application.getResources().getDisplayMetrics());
        int currentLargeSpace = DimensionUtils.dpToPx(16f,
                AppGlobals.application.getResources().getDisplayMetrics());
        // register viewholders
        adapter.register(TabItem.class, TabViewHolder.class,
                R.layout.viewholder_product_tab, null);
        // Each row model class is bound to a view holder, a layout and an optional click listener,
        // and rows added below must use a registered class.
        adapter.register(YoutubeItem.class, YoutubeViewHolder.class,
                R.layout.viewholder_product_youtube, new YoutubeClickListener(this));
        adapter.register(WebviewItem.class, WebviewViewHolder.class,
                R.layout.viewholder_product_webview, new WebviewClickListener(this));
        adapter.register(SimpleHeaderItem.class, SimpleHeaderViewHolder.class,
                R.layout.viewholder_product_simple_header, null);
        adapter.register(PlainTextItem.class, PlainTextViewHolder.class,
                R.layout.viewholder_product_simple_text, null);
        adapter.register(DottedTextItem.class, DottedTextViewHolder.class,
                R.layout.viewholder_product_dotted_textview, null);
        adapter.register(SpecItem.class, SpecViewHolder.class,
                R.layout.viewholder_product_spec, null);
        adapter.register(CategoryTreeItem.class, CategoryTreeViewHolder.class,
                R.layout.viewholder_product_category_tree, new CategoryTreeClickListener(this));
        adapter.register(RelatedProductItem.class, RelatedProductViewHolder.class,
                R.layout.viewholder_product_related, new RelatedClickListener(this));
        adapter.register(HotSaleSectionItem.class, HotSaleSectionViewHolder.class,
                R.layout.viewholder_product_hotsale_section, null);
        adapter.register(SpacerModel.class, SpacerViewHolder.class,
                R.layout.viewholder_product_empty, null);
                // empty
        adapter.register(HotSaleEmptyModel.class,
                HotSaleEmptyViewHolder.class,
                R.layout.viewholder_product_hotsale_empty, null);



        // The tab row is added first, so when present it sits at position 0, the row
        // StickyViewScrollListener follows.
        if (this.enableTab) {
            adapter.add(new TabItem(), 0, 0, 0);
        }

        // Both a null and an empty URL skip the video row.
        if (!TextUtils.isEmpty(youtubeUrl)) {
            adapter.add(new YoutubeItem(youtubeUrl), 0, 0, 0);
        }

        // The HTML is also stored on the adapter alongside the row.
        if (this.htmlContent != null) {
            adapter.add(new WebviewItem(this.htmlContent), 0, 0, 0);
            adapter.htmlContent = this.htmlContent;
        }

        // The sale page id header and value are always added, so the first SimpleHeaderItem in the
        // list is this header.
        adapter.add(new SpacerModel(largeSpace), 0, 0, 0);
        adapter.add(new SimpleHeaderItem(getString(R.string.product_salepage_salepageid_title)), 0, 0, 0);
        adapter.add(new PlainTextItem(Integer.toString(salePageId)), 0, 0, 0);

        // A null or empty array adds no selling-point section; otherwise there is one dotted row
        // per entry, in array order.
        if (sellingPoints != null && sellingPoints.length != 0) {
            adapter.add(new SpacerModel(sLargeSpace), 0, 0, 0);
            adapter.add(new SimpleHeaderItem(getString(R.string.product_selling_point)), 0, 0, 0);
            for (String sellingPoint : sellingPoints) {
                adapter.add(new DottedTextItem(sellingPoint), 0, 0, 0);
            }
        }

        // The whole specification list goes into a single SpecItem row.
        boolean enableSpecifications = this.notKeyProperties != null && this.notKeyProperties.size() > 0;
        if (enableSpecifications) {
            adapter.add(new SpacerModel(sLargeSpace), 0, 0, 0);
            adapter.add(new SimpleHeaderItem(getString(R.string.product_spec)), 0, 0, 0);
            adapter.add(new SpecItem(this.notKeyProperties), 0, 0, 0);
        }
        // The spacer ends the info block before the category tree and hot-sale sections.
        if (adapter.getItemCount() != 0) {
            adapter.add(new SpacerModel(sLargeSpace), 0, 0, 0);
        }

        // Unlike the rows above, the category tree and hot-sale rows are added with nonzero
        // spacing values.
        if (this.enableCategoryTree) {
            adapter.add(new CategoryTreeItem(this.shopCategoryId, this.shopCategoryText), currentMediumSpace, middleMarginTop,
                    currentMediumSpace);
        }

        if (this.enableHotSale) {
            adapter.add(
                    new HotSaleSectionItem(getString(R.string.shop_related_products)),
                    currentLargeSpace, largeMarginTop, currentLargeSpace);

            // hotList is a list of pages, each a list of products, and it is read without a null
            // check, so enableHotSale needs the activity to have loaded it.
            int totalPageCount = hotList.data.size();

            int goodsCount = 0;
            // Products from all pages are flattened into one run of grid cells.
            for (int pageCount = 0; pageCount < totalPageCount; pageCount++) {
                ArrayList<SalePageShort> hotSalePageArrayList = hotList.data.get(pageCount);
                int size = hotSalePageArrayList.size();
                for (int s = 0; s < size; s++, goodsCount++) {
                    SalePageShort item = hotSalePageArrayList.get(s);
                    // goodsCount runs across pages, so the parity carries over. With pages of 3
                    // and 2 products, the first item of the second page is goodsCount 3 and gets
                    // the odd spacing. Even counts pass the full small space first and the half
                    // space last, and odd counts do the reverse.
                    if (goodsCount % 2 == 0) {
                        adapter.add(
                                new RelatedProductItem(item, this.shopCategoryId),
                                currentSmallSpace, currentSmallSpace, halfSmallSpace);
                    } else {
                        adapter.add(
                                new RelatedProductItem(item, this.shopCategoryId),
                                halfSmallSpace, currentSmallSpace, currentSmallSpace);
                    }
                }
            }
            // A fixed-height empty row closes the hot-sale grid.
            adapter.add(new HotSaleEmptyModel(sHotSaleEmptyHeight), currentSmallSpace, 0, currentSmallSpace);
        }

        // indexOf yields -1 for an absent class, so with neither video nor HTML the anchor is -1.
        int youtubeViewPosition = adapter.indexOf(YoutubeItem.class);
        int webviewViewPosition = adapter.indexOf(WebviewItem.class);

        int anchorInfoPosition;
        if (youtubeViewPosition != -1) {
            anchorInfoPosition = youtubeViewPosition;
        } else {
            anchorInfoPosition = webviewViewPosition;
        }

        // This finds the first SimpleHeaderItem, which is the sale page id header, so the info tab
        // targets that row. hotSePosition is -1 when hot sale is off.
        int specHeaderPosition = adapter.indexOf(SimpleHeaderItem.class);
        int hotSePosition = adapter.indexOf(HotSaleSectionItem.class);

        // WebviewItem is registered above, so its entry supplies the view type the pool keeps
        // aside; -1 is the fallback when no entry exists.
        ViewHolderRegistry.Entry pinnedHolder = adapter.registry.entries.get(WebviewItem.class);
        int pinnedViewType = pinnedHolder != null ? pinnedHolder.viewType : -1;

        // A new pool is set on each populateContent call, and it keeps the webview holder out of
        // the shared pool so that holder instance is handed back later.
        recyclerView.setRecycledViewPool(new PinnedHolderRecycledViewPool(pinnedViewType));

        if (this.enableTab) {
            int tabPosition = adapter.indexOf(TabItem.class);
            if (tabPosition != -1) {
                // Moves the overlay tab layout along with the tab row's on-screen top.
                recyclerView.addOnScrollListener(new StickyViewScrollListener(this.tabLayout, tabPosition));

                // Tab clicks scroll to the video-or-HTML anchor, the id header and the hot-sale
                // header.
                this.tabLayout.setOnTabClickListener(new TabClickListener(anchorInfoPosition,
                        specHeaderPosition, hotSePosition, recyclerView, this.stickyTabHeight));
            }

            // Highlighting needs an HTML row; with only a video no highlight listener exists, so
            // scrolling never activates the tabs.
            boolean enableHighlight = webviewViewPosition != -1;
            if (enableHighlight) {
                recyclerView.addOnScrollListener(new TabHighlightScrollListener(
                        webviewViewPosition, hotSePosition, tabLayout, zoomImageView, this.stickyTabHeight));
            }
        }

        // Row spacing is drawn by ItemMarginDecoration.
        recyclerView.addItemDecoration(new ItemMarginDecoration());

        // One full refresh after all rows are added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gap view is sized on each resume to the theme's action bar height.
        ViewGroup.LayoutParams gapViewParam = gapView.getLayoutParams();

        TypedValue tv = new TypedValue();
        Context context = getActivity();
        int actionBarHeight = 0;
        // If the theme does not resolve actionBarSize, the gap height stays 0.
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            // Before Lollipop 12 extra pixels are added; a 56dp bar at density 2.0 is 112px on
            // Lollipop and later and 124px on older versions.
            actionBarHeight += 12 * (VersionUtil.isLollipopOrLater() ? 0 : 1);
        }
        gapViewParam.height = actionBarHeight;
        gapView.setLayoutParams(gapViewParam);
        // Tab visibility is applied here, and GONE frees the bar's space when tabs are off.
        tabLayout.setVisibility(this.enableTab ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    // Keeps a single holder of the given view type instead of handing it to the shared pool.
    private static final class PinnedHolderRecycledViewPool extends RecyclerView.RecycledViewPool {
        /**
         * The most recently recycled holder of the pinned type; it replaces any earlier one and is
         * returned on every later request for that type.
         */
        private RecyclerView.ViewHolder cachedHolder = null;
        private int viewType;

        PinnedHolderRecycledViewPool(int viewType) {
            this.viewType = viewType;
        }

        @Override
        public final RecyclerView.ViewHolder getRecycledView(int viewType) {
            // Other view types, and the pinned type before anything was cached, use the normal
            // pool.
            if (viewType != this.viewType || cachedHolder == null) {
                return super.getRecycledView(viewType);
            }
            return cachedHolder;
        }

        @Override
        public final void putRecycledView(RecyclerView.ViewHolder scrap) {
            // A pinned-type holder replaces the cached one and never enters the shared pool.
            if (scrap.getItemViewType() == viewType) {
                cachedHolder = scrap;
            } else {
                super.putRecycledView(scrap);
            }
        }
    }

    /**
     * Highlights the tab for the section under the sticky bar, and shows the zoom button only
     * while the list is at or above the HTML row.
     */
    private static final class TabHighlightScrollListener extends RecyclerView.OnScrollListener {
        private int infoStartPosition;
        private int recommendStartPosition;
        private ProductTabLayout tabLayout;
        private View stickyView;
        private int stickyHeight;

        TabHighlightScrollListener(int webviewViewPosition, int hotSalePosition,
                ProductTabLayout tabLayout, View stickyView, int stickyHeight) {
            this.infoStartPosition = webviewViewPosition;
            this.recommendStartPosition = hotSalePosition;
            this.tabLayout = tabLayout;
            this.stickyView = stickyView;
            this.stickyHeight = stickyHeight;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Other layout managers get no highlighting.
            if (!(layoutManager instanceof LinearLayoutManager)) {
                return;
            }

            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int pos = llm.findFirstVisibleItemPosition();

            // A first visible row that ends within the sticky height is covered by the tab bar, so
            // the next row counts. With a 120px bar, a row ending at 100px moves pos on by one.
            int viewBottom = llm.findViewByPosition(pos).getBottom();
            if (viewBottom <= this.stickyHeight) {
                pos++;
            }

            // Up to the HTML row the tabs reset; before the hot-sale header tab 1 is selected;
            // from that header on tab 2 is selected. With hotSePosition at -1, every row past the
            // HTML row falls into the last branch.
            if (pos <= this.infoStartPosition) {
                tabLayout.reset();
                stickyView.setVisibility(View.VISIBLE);
            } else if (pos < this.recommendStartPosition) {
                tabLayout.activate();
                tabLayout.selectTab(1);
                stickyView.setVisibility(View.INVISIBLE);
            } else {
                tabLayout.activate();
                tabLayout.selectTab(2);
                stickyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Moves the overlay tab layout down by the tab row's top edge so it appears to ride on that
     * row, and holds it at the top once the row scrolls past.
     */
    private static final class StickyViewScrollListener extends RecyclerView.OnScrollListener {
        private View translatedView;
        private int targetPosition;

        StickyViewScrollListener(View tabLayout, int tabPosition) {
            this.translatedView = tabLayout;
            this.targetPosition = tabPosition;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View tabView = recyclerView.getLayoutManager().findViewByPosition(this.targetPosition);
            // A null view means the row is not laid out, for example after scrolling off. A top of
            // 300px shifts the overlay 300px down, while 0 or less leaves it at the top.
            if (tabView == null || tabView.getTop() <= 0) {
                this.translatedView.setTranslationY(0);
            } else {
                int tabMargin = tabView.getTop();
                this.translatedView.setTranslationY(tabMargin);
            }
        }
    }

    /**
     * Scrolls the list to the row for a tapped tab and logs a switch-tab event labelled with that
     * tab.
     */
    private static final class TabClickListener implements ProductTabLayout.OnTabClickListener {

        private int detailPosition;
        private int infoPosition;
        private int recommendPosition;
        private RecyclerView recyclerView;
        private int stickyHeight;

        public TabClickListener(int detailPosition, int infoPosition, int recommendPosition,
                RecyclerView recyclerView, int stickyHeight) {
            this.detailPosition = detailPosition;
            this.infoPosition = infoPosition;
            this.recommendPosition = recommendPosition;
            this.recyclerView = recyclerView;
            this.stickyHeight = stickyHeight;
        }

        @Override
        public final void onTabClick(int which) {
            // A detached list, or one without a context, ignores taps.
            if (recyclerView == null || recyclerView.getContext() == null) {
                return;
            }

            int position;
            Context context = recyclerView.getContext();

            // Any which other than 0 or 1 is treated as the recommend tab.
            if (which == 0) {
                position = detailPosition;
                ShoppingAnalytics.trackCustomEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_detail));
            } else if (which == 1) {
                position = infoPosition;
                ShoppingAnalytics.trackCustomEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_info));
            } else {
                position = recommendPosition;
                ShoppingAnalytics.trackCustomEvent(context.getString(R.string.ga_category_product_page),
                        context.getString(R.string.ga_action_product_page_click_switch_tab),
                        context.getString(R.string.ga_label_product_page_tab_recommend));
            }

            // Any running fling is stopped first so it does not fight the new scroll.
            recyclerView.stopScroll();
            // A shown target scrolls by its top minus the sticky height so it ends just under the
            // tab bar; a top of 900px with a 120px bar scrolls 780px.
            if (recyclerView.getLayoutManager().findViewByPosition(position) != null
                    && recyclerView.getLayoutManager().findViewByPosition(position).isShown()) {
                int diff = recyclerView.getLayoutManager().findViewByPosition(position).getTop();
                recyclerView.smoothScrollBy(0, diff - stickyHeight);
            } else {
                // Otherwise the list scrolls until the row appears, and -1 for a missing section
                // maps to row 0.
                int scrollPosition = position <= 0 ? 0 : position;
                recyclerView.smoothScrollToPosition(scrollPosition);
            }
        }
    }
}
