/*
 * Hosts a two-column grid RecyclerView and serves as the view half of a CMS page. It asks its
 * CmsPageLoader for the page theme and turns each returned module into one or more CmsItem rows,
 * which it appends to the adapter. The page type chosen at construction decides which theme
 * request is sent, which analytics screen is tracked and whether errors and empty titles are
 * handled. Callers must call setPresenter and setOnCmsViewRefreshedListener before any load, and
 * custom or hidden pages also need a CustomPageListener, because these fields are used without
 * null checks.
 */
package com.torlanix.cms;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cms.item.BannerAItem;
import com.torlanix.cms.item.BannerBItem;
import com.torlanix.cms.item.BannerCItem;
import com.torlanix.cms.item.BannerDItem;
import com.torlanix.cms.item.BlogItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.HeaderAItem;
import com.torlanix.cms.item.HeaderBItem;
import com.torlanix.cms.item.ProductItem;
import com.torlanix.cms.item.TitleItem;
import com.torlanix.cms.views.ItemOffsetDecoration;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsBlogList;
import com.torlanix.data.model.cms.model.data.CmsHeaderA;
import com.torlanix.data.model.cms.model.data.CmsHeaderB;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductA;
import com.torlanix.data.model.cms.model.data.CmsTitle;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.prefs.ShopInfoStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout for CMS content views.
 */
public final class CmsView extends LinearLayout implements CmsContract.CmsContractView, EndlessScrollListener.OnLoadMoreListener {

    /**
     * Package-private so the owning fragments can reset it in onStop. It is null until
     * setPresenter runs.
     */
    CmsPageLoader presenter;
    /**
     * Package-private so MainFragment can attach its own scroll listener next to the
     * endless-scroll one.
     */
    RecyclerView recyclerView;
    private CmsAdapter adapter;
    private CustomPageListener customPageListener;
    /**
     * Both constructors overwrite this, so the MainPage default only matters before the
     * constructor body runs.
     */
    private CmsPageType pageType = CmsPageType.MainPage;
    /**
     * Set only for CustomPage and HiddenPage when a key is given; otherwise null. It is sent as
     * the third argument of loadTheme.
     */
    private String pageKey;
    /**
     * Supplies the shop key that resolveTitle uses as the fallback title on custom pages.
     */
    private ShopInfoStore titleProvider;
    /**
     * Its gridHelper shares the span lookup with the layout manager, and its item list is cleared
     * in showModules.
     */
    private ItemOffsetDecoration itemDecoration;

    /**
     * Called at the end of every showModules with no null check, so it must be set before the
     * first theme arrives.
     */
    private OnRefreshedListener refreshedListener;

    /**
     * A key is kept only for custom and hidden pages. A MainPage ignores it because getCmsTheme's
     * main branch sends no key.
     */
    public CmsView(Context context, CmsPageType pageType, String key) {
        this(context, pageType);
        if (key != null) {
            switch (pageType) {
                case CustomPage:
                case HiddenPage:
                    this.pageKey = key;
                    break;
            }
        }
    }

    /**
     * The order matters here: the layout is inflated before findViewById, and the adapter exists
     * before the span lookup is pointed at it. The same lookup instance feeds both the
     * GridLayoutManager and the decoration, so item offsets follow the same span sizes as the
     * layout.
     */
    public CmsView(Context context, CmsPageType pageType) {
        super(context);
        this.pageType = pageType;
        inflate(getContext(), R.layout.cms_view_layout, this);
        this.titleProvider = new ShopInfoStore(getContext());
        this.recyclerView = (RecyclerView) findViewById(R.id.cms_view_recycler_view);
        adapter = new CmsAdapter(getContext(), pageType);
        recyclerView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        itemDecoration = new ItemOffsetDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        CmsSpanSizeLookup spanSizeLookup = new CmsSpanSizeLookup();
        spanSizeLookup.adapter = adapter;
        // Lets GridLayoutManager cache span indexes so it does not recompute them for each
        // position on every layout pass.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        itemDecoration.gridHelper.spanSizeLookup = spanSizeLookup;
        // setOnScrollListener keeps a single listener that is separate from those added with
        // addOnScrollListener. This view is the load-more target, so reaching the end calls
        // onLoadMore.
        recyclerView.setOnScrollListener(new EndlessScrollListener(this, null));
    }

    /**
     * Also copies this view's page type into the presenter, so the two always agree on which page
     * they serve.
     */
    public final void setPresenter(CmsPageLoader presenter) {
        this.presenter = presenter;
        this.presenter.pageType = pageType;
    }

    @Override
    public final void showLoading() {
        // Shares its work with onLoadMore, so both the contract's loading hook and end-of-list
        // scrolling fetch the next product batch.
        presenter.loadProductBatch();
    }

    @Override
    public final void onLoadMore() {
        presenter.loadProductBatch();
    }

    /**
     * The adapter is emptied first because showModules appends rather than replaces. Without this
     * step, the reloaded modules would stack under the old ones. The presenter is then reset
     * before the theme is requested again.
     */
    public final void reload() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        presenter.reset();
        getCmsTheme();
    }

    /**
     * Called from the fragments' onResume. A request goes out only when the adapter holds no rows,
     * so coming back to a screen that already has content does not fetch it again.
     */
    public final void loadIfEmpty() {
        boolean hasItems = adapter.items.size() > 0;
        if (!hasItems) {
            getCmsTheme();
        }
    }

    /**
     * Every request uses the shop id from AppConfig. Custom and hidden pages also send a page kind
     * string and pageKey. Any other page type sends nothing.
     */
    private void getCmsTheme() {
        switch(pageType) {
            case MainPage:
                presenter.loadMainTheme(AppConfig.getInstance().getShopId());
                break;
            case CustomPage:
                presenter.loadTheme(AppConfig.getInstance().getShopId(), "custom", pageKey);
                break;
            case HiddenPage:
                presenter.loadTheme(AppConfig.getInstance().getShopId(), "hidden", pageKey);
                break;
            default:
                break;
        }
    }

    /**
     * Only custom and hidden pages react to errors; the main page drops them. A null or empty msg
     * gives the generic message. Otherwise msg is formatted into the with-error-code string, which
     * is then passed to the CustomPageListener.
     */
    @Override
    public final void showError(String msg) {
        switch (pageType) {
            case CustomPage:
            case HiddenPage:
                String errorMsg;
                if (TextUtils.isEmpty(msg)) {
                    errorMsg = getContext().getString(R.string.hiddenpage_turn_back_dialog_message);
                } else {
                    errorMsg = getContext().getString(R.string.hiddenpage_turn_back_dialog_message_with_error_code, msg);
                }
                customPageListener.onErrorMessage(errorMsg);
                break;
            default:
                break;
        }
    }

    /**
     * The argument is used as a title. After the fallback is applied, it becomes the source of a
     * screen-tracking event for hidden or custom pages. The main page tracks nothing here.
     */
    @Override
    public final void showMessage(String title) {
        title = resolveTitle(title);
        switch (pageType) {
            case HiddenPage:
                ShoppingAnalytics.trackScreenWithSource(
                        getContext().getString(R.string.ga_screen_name_hiddenpage), title);
                break;
            case CustomPage:
                ShoppingAnalytics.trackScreenWithSource(
                        getContext().getString(R.string.ga_screen_name_custompage), title);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the resolved title to customPageListener, which must therefore be set before the
     * presenter calls this.
     */
    @Override
    public final void setActionBarTitle(final String title) {
        String s = resolveTitle(title);
        customPageListener.onTitleChanged(s);
    }

    /**
     * Only a null or empty title is replaced. A hidden page gets a string resource, a custom page
     * gets the shop key from ShopInfoStore, and a main page gets the empty or null value back
     * unchanged. For example, "" on a CustomPage returns the stored shop key.
     */
    private String resolveTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            switch (pageType) {
                case HiddenPage:
                    return getContext().getString(R.string.ga_title_hidden_page_default);
                case CustomPage:
                    return titleProvider.getShopKey();
                default:
                    break;
            }
        }
        return title;
    }

    public final void setOnCmsViewRefreshedListener(OnRefreshedListener refreshedListener) {
        this.refreshedListener = refreshedListener;
    }

    /**
     * Rows are built in a local list and then appended to the adapter in one step with one notify,
     * after which the refresh listener is told that loading finished.
     */
    @Override
    public final void showModules(List<CmsModuleWrapper> modules) {
        // Empties the decoration helper's item list before the new batch is built.
        itemDecoration.gridHelper.items.clear();
        List<CmsItem> list = new ArrayList<>();
        for (CmsModuleWrapper module : modules) {
            // Module types not listed below add no rows.
            switch (module.getModuleType()) {
                case HeaderA:
                    list.add(new HeaderAItem((CmsHeaderA) module.getData()));
                    break;
                case HeaderB:
                    list.add(new HeaderBItem((CmsHeaderB) module.getData()));
                    break;
                // Gives an optional title row followed by one ProductItem per product, each
                // sharing the block's ProductAInfo. For example, four products with the title
                // turned on give five rows.
                case ProductA:
                    CmsProductA cmsProductABlock = (CmsProductA) module.getData();
                    addTitleItem(cmsProductABlock.getTitle(), list);
                    for (CmsProduct cmsProduct : cmsProductABlock.getProduct()) {
                        list.add(new ProductItem(cmsProduct, cmsProductABlock.getProductAInfo()));
                    }
                    break;
                // Each banner kind gives an optional title row and then exactly one item that
                // wraps the whole banner block.
                case BannerA:
                    CmsBanner cmsBannerABlock = (CmsBanner) module.getData();
                    addTitleItem(cmsBannerABlock.getCmsTitle(), list);
                    list.add(new BannerAItem(cmsBannerABlock));
                    break;
                case BannerB:
                    CmsBanner cmsBannerBBlock = (CmsBanner) module.getData();
                    addTitleItem(cmsBannerBBlock.getCmsTitle(), list);
                    list.add(new BannerBItem(cmsBannerBBlock));
                    break;
                case BannerC:
                    CmsBanner cmsBannerCBlock = (CmsBanner) module.getData();
                    addTitleItem(cmsBannerCBlock.getCmsTitle(), list);
                    list.add(new BannerCItem(cmsBannerCBlock));
                    break;
                case BannerD:
                    CmsBanner cmsBannerDBlock = (CmsBanner) module.getData();
                    addTitleItem(cmsBannerDBlock.getCmsTitle(), list);
                    list.add(new BannerDItem(cmsBannerDBlock));
                    break;
                // Gives an optional title row followed by one BlogItem per entry in the block's
                // blog list.
                case BlogA:
                    CmsBlogList cmsBlogBlock = (CmsBlogList) module.getData();
                    addTitleItem(cmsBlogBlock.getCmsTitle(), list);
                    for (CmsBlogItem cmsBlogItem : cmsBlogBlock.getBlogList()) {
                        list.add(new BlogItem(cmsBlogItem));
                    }
                    break;
            }
        }
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        refreshedListener.onCmsRefreshed();
    }

    /**
     * The title row is added only when the title is turned on. cmsTitle must be non-null, since
     * isTurnOn is called on it directly.
     */
    private static void addTitleItem(CmsTitle cmsTitle, List<CmsItem> list) {
        if (cmsTitle.isTurnOn()) {
            list.add(new TitleItem(cmsTitle));
        }
    }

    public final void setCustomPageListener(CustomPageListener customPageListener) {
        this.customPageListener = customPageListener;
    }

    /**
     * Scrolls smoothly to the first row.
     */
    public final void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Implemented by the custom and hidden page fragments to show the page title and to show error
     * text in a dialog.
     */
    public interface CustomPageListener {
        void onTitleChanged(String title);
        void onErrorMessage(String errorMessage);
    }

    /**
     * Called after each batch of modules is shown. The fragments use it to stop the
     * pull-to-refresh spinner.
     */
    public interface OnRefreshedListener {
        void onCmsRefreshed();
    }
}
