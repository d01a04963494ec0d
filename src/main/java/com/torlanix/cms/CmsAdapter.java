/*
 * Renders a CMS page as a RecyclerView list. Each CmsItem names its view type, onCreateViewHolder
 * maps that number to a layout and holder, and onBindViewHolder hands the item to the holder's
 * bind. Holders receive listeners defined here, which turn product, banner, blog-video and
 * blog-link taps into navigation using the adapter's context. That context is cast to Activity for
 * the deep-link handler and to FragmentActivity for ref paths, so the adapter must be built with
 * an activity context.
 */
package com.torlanix.cms;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cms.item.BlogItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.viewholder.BlogViewHolder;
import com.torlanix.cms.viewholder.CarouselAltViewHolder;
import com.torlanix.cms.viewholder.CarouselTwoImgViewHolder;
import com.torlanix.cms.viewholder.CarouselViewHolder;
import com.torlanix.cms.viewholder.ColumnsSecondViewHolder;
import com.torlanix.cms.viewholder.ColumnsThirdViewHolder;
import com.torlanix.cms.viewholder.ColumnsViewHolder;
import com.torlanix.cms.viewholder.CmsItemViewHolder;
import com.torlanix.cms.viewholder.ProductCardViewHolder;
import com.torlanix.cms.viewholder.TitleViewHolder;
import com.torlanix.cms.views.ProductCardView;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.web.UrlIntentLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public final class CmsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Defaults to MainPage, but the only constructor always overwrites it; only product cards use
     * it.
     */
    private CmsPageType pageType = CmsPageType.MainPage;
    /**
     * The list being rendered, read directly by getItemCount, getItemViewType and
     * onBindViewHolder. Code that changes it must notify the adapter before the list shows the
     * change.
     */
    List<CmsItem> items = new ArrayList<>();

    private CmsProductListener productListener =
            new CmsProductListener() {
                @Override
                public void onProductClick(CmsProduct product) {
                    // Hidden sale pages are opened by code and all others by id. If the code or id
                    // needed for the chosen branch is missing, the tap does nothing.
                    if (SalePageKindDef.Hidden.name().equals(product.getStatusDef())) {
                        if (product.getSalePageCode() != null) {
                            AppRouter.buildHiddenSalePageRequest(product.getSalePageCode()).execute(context);
                        }
                    } else {
                        if (product.getSalePageId() != null) {
                            AppRouter.buildSalePageRequest(product.getSalePageId()).execute(context);
                        }
                    }
                }
            };

    private CmsAdapter.CmsBannerListener bannerListener =
            new CmsAdapter.CmsBannerListener() {
                @Override
                public void onBannerClick(CmsBannerMaterial banner) {
                    if (banner != null) {
                        // The analytics event is sent before the URL is checked, so banners with
                        // no target still record the tap.
                        ShoppingAnalytics.trackCustomEvent(
                                banner.getGaCategory(context),
                                banner.getGaAction(context),
                                banner.getGaLabel(context)
                        );

                        if (banner.getNaviTargetUrl() == null || banner.getNaviTargetUrl().isEmpty()) {
                            return;
                        }

                        String url;

                        // The target is stored percent-encoded, and decoding turns a%2Fb into a/b
                        // and '+' into a space. If decoding fails, the raw string is used.
                        try {
                            url = URLDecoder.decode(banner.getNaviTargetUrl(), "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            new StringBuilder("Url decode error: ").append(e);
                            url = banner.getNaviTargetUrl();
                        }

                        if (url == null || url.isEmpty()) {
                            return;
                        }
                        // Routing order: a registered deep-link action wins, ref paths go to the
                        // in-app URL launcher, and anything else is opened by AppRouter.openUrl.
                        // If the activity has no handler, nothing happens.
                        final DeepLinkHandler handler = DeepLinkRouter.getHandler((Activity) context);
                        if (handler != null) {
                            DeepLinkAction action = handler.findAction(url);
                            if (action != null) {
                                action.execute(context);
                            } else {
                                if (NotifyMessageParser.isRefPath(url, false)) {
                                    UrlIntentLauncher.launchUrlIntent((FragmentActivity) context, url);
                                } else {
                                    AppRouter.openUrl(context, url);
                                }
                            }
                        }
                    }

                }
            };

    private CmsUrlListener blogListener =
            new CmsUrlListener() {
        @Override
        public void onUrlClick(String url) {
            new UrlHelper();
            // Blog video links are normalized first. An empty result drops the tap; otherwise the
            // URL is opened as a YouTube video.
            String linkUrl = UrlHelper.normalizeUrl(url);
            if (TextUtils.isEmpty(linkUrl)) {
                return;
            }
            AppRouter.openYouTubeVideo((Activity) context, linkUrl);
        }
    };

    private CmsAdapter.CmsLinkListener linkListener = new CmsAdapter.CmsLinkListener() {
        @Override
        public void onLinkClick(BlogItem item) {
            // Uses the same decode and routing steps as banner taps, but without analytics and for
            // a blog item's link; a null link URL means the tap is ignored.
            if (item.data.getLinkUrl() != null) {
                String url;

                try {
                    url = URLDecoder.decode(item.data.getLinkUrl(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    new StringBuilder("Url decode error: ").append(e);
                    url = item.data.getLinkUrl();
                }

                if (url == null || url.isEmpty()) {
                    return;
                }
                final DeepLinkHandler handler = DeepLinkRouter.getHandler((Activity) context);
                if (handler != null) {
                    DeepLinkAction action = handler.findAction(url);
                    if (action != null) {
                        action.execute(context);
                    } else {
                        if (NotifyMessageParser.isRefPath(url, false)) {
                            UrlIntentLauncher.launchUrlIntent((FragmentActivity) context, url);
                        } else {
                            AppRouter.openUrl(context, url);
                        }
                    }
                }
            }
        }
    };

    /**
     * Callback contracts handed to the holders; this adapter passes its own implementations,
     * defined above, to the holders it creates.
     */
    public interface CmsLinkListener {
        void onLinkClick(BlogItem blogItem);
    }

    public interface CmsProductListener {
        void onProductClick(CmsProduct product);
    }

    public interface CmsUrlListener {
        void onUrlClick(String url);
    }

    public interface CmsBannerListener {
        void onBannerClick(CmsBannerMaterial banner);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast requires every holder type to be a CmsItemViewHolder. bind receives the item at
        // the same position that getItemViewType used.
        CmsItemViewHolder viewHolder = (CmsItemViewHolder) holder;
        viewHolder.bind(items.get(position));
    }

    public CmsAdapter(Context context, CmsPageType pageType) {
        this.context = context;
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type selects the case in onCreateViewHolder, so getViewType must
        // return a value from 0 to 8.
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Several types share a layout and differ only in the holder: 0 and 5 use the carousel
        // layout, and 2, 3 and 4 use the columns layout. Every type except product cards, titles
        // and blogs gets the shared banner listener.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel, parent, false);
                return new CarouselViewHolder(view, bannerListener);
            }
            case 1: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel_with_two_img, parent, false);
                return new CarouselTwoImgViewHolder(view, bannerListener);
            }
            case 2: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                return new ColumnsViewHolder(view, bannerListener);
            }
            case 3: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                return new ColumnsSecondViewHolder(view, bannerListener);
            }
            case 4: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_columns, parent, false);
                return new ColumnsThirdViewHolder(view, bannerListener);
            }
            case 5: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_carousel, parent, false);
                return new CarouselAltViewHolder(view, bannerListener);
            }
            case 6: {
                // Product cards are built in code rather than inflated, using the adapter's
                // context and page type instead of the parent's.
                ProductCardView card = new ProductCardView(context, pageType);
                return new ProductCardViewHolder(card, productListener);
            }
            case 7: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_item_view_title, parent, false);
                return new TitleViewHolder(view);
            }
            case 8: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cms_blog_view, parent, false);
                return new BlogViewHolder(view, linkListener, blogListener);
            }
        }
        // Any view type outside 0 to 8 falls through to a null holder.
        return null;
    }

}
