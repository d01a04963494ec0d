/*
 * Builds the product page's first screen as a single list. It reads the cart flag, sale page id,
 * tags, descriptions and ads from its arguments. Once the hosting ProductPageActivity has a sale
 * page, it registers row types on a FirstScreenAdapter and appends rows in a fixed order: pager,
 * optional SKU row, optional applicable-activity block, delivery, optional ads/features block,
 * then the pull-up hint. Row clicks open dialogs, route to other screens or call the host through
 * ProductPageListener and SalePageCallback, which are held only between attach and detach. The
 * selected gallery page is kept in selectedPageIndex and pushed back to the pager on resume and
 * after a result returns. getScrollProgress maps scrolling to a 0..1 value.
 */
package com.torlanix.product.firstscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.types.SalePageStatus;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.views.FavoritePopBox;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.navigation.AppRouter;
import com.torlanix.product.ItemMarginDecoration;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.ProductPageListener;
import com.torlanix.product.ProductRecyclerView;
import com.torlanix.product.SalePageCallback;
import com.torlanix.product.applicableactivity.ApplicableActivityDialog;
import com.torlanix.product.applicableactivity.ApplicableActivityDialogFactory;
import com.torlanix.product.delivery.DeliveryDialogFactory;
import com.torlanix.product.item.DottedTextItem;
import com.torlanix.product.item.SimpleHeaderItem;
import com.torlanix.product.firstscreen.viewholder.ApplicableActivityTitleViewHolder;
import com.torlanix.product.firstscreen.viewholder.ApplicableActivityViewHolder;
import com.torlanix.product.firstscreen.viewholder.DeliveryViewHolder;
import com.torlanix.product.firstscreen.viewholder.MoreAndCountViewHolder;
import com.torlanix.product.firstscreen.viewholder.ProductPagerViewHolder;
import com.torlanix.product.firstscreen.viewholder.PullUpHintViewHolder;
import com.torlanix.product.firstscreen.viewholder.SkuTitleViewHolder;
import com.torlanix.product.firstscreen.viewholder.SpacerViewHolder;
import com.torlanix.product.firstscreen.item.ApplicableActivityItem;
import com.torlanix.product.firstscreen.model.ApplicableActivityHeader;
import com.torlanix.product.firstscreen.model.DeliveryModel;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.model.ProductDescriptionModel;
import com.torlanix.product.firstscreen.model.ProductPageModel;
import com.torlanix.product.firstscreen.model.ProductPullUpModel;
import com.torlanix.product.firstscreen.model.SkuItem;
import com.torlanix.product.firstscreen.model.SpacerModel;
import com.torlanix.product.viewholder.DottedTextViewHolder;
import com.torlanix.product.viewholder.SimpleHeaderViewHolder;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.ArrayList;

public class ProductFirstScreenFragment extends BaseListFragment implements ApplicableActivityDialog.ClickListener {
    /**
     * Every argument and saved-state key shares this prefix.
     */
    private static final String keyPrefix = "b";
    private static final String keyIsShoppingCart = keyPrefix + ".is.shoppingcart";
    private static final String keySalePageId = keyPrefix + ".sale.page.id";
    private static final String keySalePage = keyPrefix + ".sale.page";
    private static final String keyActivities = keyPrefix + ".activities";
    private static final String keyTags = keyPrefix + ".tags";
    private static final String keyDescriptions = keyPrefix + ".descriptions";
    private static final String keyAds = keyPrefix + ".ads";

    /**
     * These two keys are for saved instance state, written in onSaveInstanceState and read in
     * onViewStateRestored.
     */
    private static final String keyScrollY = keyPrefix + ".scrollY";
    private static final String keyViewpagerHeight = keyPrefix + ".viewpager.height";

    boolean isShoppingCart;
    int salePageId;
    /**
     * Taken from the hosting activity in setupAdapter, not from the arguments.
     */
    SalePageWrapper salePage;
    @Nullable
    private ArrayList<String> tags;
    private String[] descriptions;
    @Nullable
    private String[] ads;
    @NonNull
    ArrayList<ProductApplicableActivityDetailModel> applicableActivities = new ArrayList<>();

    ProductPageListener productCallback;
    SalePageCallback salePageCallback;
    /**
     * Each dialog field holds the last shown instance so it can be dismissed before a new one is
     * created.
     */
    Dialog deliveryDialog;
    Dialog applicableActivityDialog;
    @NonNull
    private SalePageStatus statusType; //商品主要狀態
    /**
     * While true, the SKU row is created disabled. updateFBShareSuccessView clears it.
     */
    public boolean isShareToBuy = false;

    public ProductRecyclerView recyclerView;
    public FirstScreenAdapter adapter;
    @Nullable
    public SkuItem skuItem;

    /**
     * Written by the gallery's page listener and by onActivityResult, and reapplied to the pager
     * in onResume.
     */
    int selectedPageIndex;

    /**
     * Everything is passed through the arguments bundle and read back in onCreateView. The sale
     * page itself is not passed; it comes from the host activity.
     */
    public static ProductFirstScreenFragment newInstance(final boolean isShoppingCart, int salePageId,
                                                         @Nullable ArrayList<String> tags,
                                                         String[] descriptions,
                                                         String[] ads) {
        Bundle args = new Bundle();
        args.putBoolean(keyIsShoppingCart, isShoppingCart);
        args.putInt(keySalePageId, salePageId);
        args.putStringArrayList(keyTags, tags);
        args.putStringArray(keyDescriptions, descriptions);
        args.putStringArray(keyAds, ads);

        ProductFirstScreenFragment fragment = new ProductFirstScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments, the fields keep their defaults: false, 0, and null arrays.
        if (args != null) {
            isShoppingCart = args.getBoolean(keyIsShoppingCart);
            salePageId = args.getInt(keySalePageId);
            tags = args.getStringArrayList(keyTags);
            descriptions = args.getStringArray(keyDescriptions);
            ads = args.getStringArray(keyAds);
        }
        View view = inflater.inflate(R.layout.fragment_product_first_screen, container, false);
        recyclerView = (ProductRecyclerView) view.findViewById(R.id.fragment_product_first_screen_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is created with every new view, and rows are then added by setupAdapter.
        adapter = new FirstScreenAdapter();
        setupAdapter();
        return view;
    }

    public final void setupAdapter() {
        // The host must be a ProductPageActivity, or this cast fails. Without a sale page, the
        // method returns before attaching the adapter, so it can be called again once the data
        // exists. Each call that passes this check appends rows rather than replacing them.
        if (!((ProductPageActivity) getActivity()).hasSalePage()) {
            return;
        }
        ProductPageActivity activity = (ProductPageActivity) getActivity();
        salePage = activity.salePageWrapper;
        // The old list is cleared only when it is a different object. Clearing when both fields
        // point at the same list would empty the activity's data.
        if (applicableActivities != activity.applicableActivityDetails) {
            applicableActivities.clear();
        }
        applicableActivities = activity.applicableActivityDetails;
        statusType = SalePageStatus.valueOf(salePage.getStatusDef());
        isShareToBuy = salePage.isShareToBuy();

        // Each registration maps a model class to a holder class, a layout and a click listener.
        // The pager row passes null for the listener here.
        adapter.registerViewType(ProductPageModel.class,
                ProductPagerViewHolder.class,
                R.layout.viewholder_product_pager,
                null);

        adapter.registerViewType(SkuItem.class, SkuTitleViewHolder.class,
                R.layout.viewholder_product_sku,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        final SkuItem skuItem = (SkuItem) item;
                        // A disabled SKU row ignores the click. It is enabled only when the status
                        // is Normal and share-to-buy is off (see the SKU row setup and
                        // updateFBShareSuccessView).
                        if (skuItem.enabled) {
                            AddShoppingCartButton.AddToCartMode mode;
                            // The mode only selects the analytics category and action, which
                            // differ between the cart and the plain product page.
                            if (isShoppingCart) {
                                mode = new AddShoppingCartButton.AddToCartMode.ShoppingCartProductPageContentMode();
                            } else {
                                mode = new AddShoppingCartButton.AddToCartMode.ProductPageContentMode();
                            }
                            ShoppingAnalytics.trackCustomEvent(mode.getGaCategory(),
                                    mode.getGaSkuAction(),
                                    String.valueOf(salePageId));

                            if (salePageCallback != null) {
                                salePageCallback.showSkuDialog(salePage);
                            }
                        }
                    }
                });

        adapter.registerViewType(ApplicableActivityHeader.class,
                MoreAndCountViewHolder.class,
                R.layout.viewholder_product_applicable_activity_header,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        ApplicableActivityHeader header = (ApplicableActivityHeader) item;
                        // The dialog opens only for an expandable header. Any previous dialog is
                        // dismissed first, so only one is tracked in the field.
                        if (header.isExpandable()) {
                            dismissDialog(applicableActivityDialog);
                            // The fragment is passed as the dialog's ClickListener, so dialog row
                            // taps reach onApplicableActivityClick.
                            applicableActivityDialog = ApplicableActivityDialogFactory.createDialog(getActivity(),
                                    applicableActivities,
                                    ProductFirstScreenFragment.this);
                            applicableActivityDialog.show();
                        }
                    }
                });

        adapter.registerViewType(ApplicableActivityItem.class,
                ApplicableActivityViewHolder.class,
                R.layout.viewholder_product_applicable_activity_detail,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        ApplicableActivityItem detailItem = (ApplicableActivityItem) item;
                        // Inline rows and dialog rows share one handler.
                        onApplicableActivityClick(detailItem.detail);
                    }
                });

        adapter.registerViewType(DeliveryModel.class,
                DeliveryViewHolder.class,
                R.layout.viewholder_product_delivery,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // Any earlier delivery dialog is dismissed before a new one is built from
                        // the current sale page.
                        dismissDialog(deliveryDialog);
                        deliveryDialog = DeliveryDialogFactory.createDialog(getActivity(), salePage);
                        deliveryDialog.show();

                        ShoppingAnalytics.trackCategoryEvent(
                                getContext().getString(R.string.ga_category_product_page),
                                getContext().getString(R.string.ga_action_product_page_click_delivery));
                    }
                });

        adapter.registerViewType(ProductDescriptionModel.class,
                ApplicableActivityTitleViewHolder.class,
                R.layout.viewholder_product_ad,
                null);

        adapter.registerViewType(SimpleHeaderItem.class,
                SimpleHeaderViewHolder.class,
                R.layout.viewholder_product_simple_header,
                null);

        adapter.registerViewType(DottedTextItem.class,
                DottedTextViewHolder.class,
                R.layout.viewholder_product_dotted_textview,
                null);

        adapter.registerViewType(ProductPullUpModel.class,
                PullUpHintViewHolder.class,
                R.layout.viewholder_product_please_pull_up,
                new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // Both the page switch and its analytics event are skipped when no host
                        // callback is attached.
                        if (productCallback != null) {
                            productCallback.showBottomPage();
                            ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_product_page),
                                    getContext().getString(R.string.ga_action_product_page_page_change),
                                    getContext().getString(R.string.ga_label_product_page_page_change_click_to_second));
                        }
                    }
                });

        adapter.registerViewType(SpacerModel.class,
                SpacerViewHolder.class,
                R.layout.viewholder_product_empty,
                null);

        // The pager model must be added first. updatePageIndex, getScrollProgress's lookup and
        // ParallaxScrollListener all expect it at position 0.
        ProductPageModel productPageModel = ProductPageModel.create(salePageId, salePage, tags);
        final int EIGHT_DP_PIXELS =
                DimensionUtils.dpToPx(8.0f, AppGlobals.application.getResources().getDisplayMetrics());
        int large_space = DimensionUtils.getDimenPixelSize(R.dimen.slarge_space);
        // The three trailing ints are passed through to ItemAdapter. Rows that open a new block
        // pass EIGHT_DP_PIXELS in the middle slot.
        adapter.addItem(productPageModel, 0, 0, 0);

        if (salePage.hasSKU()) {
            // A SKU row on a page that is not in Normal status, or one in share-to-buy mode,
            // starts disabled.
            boolean clickable = statusType == SalePageStatus.Normal;
            skuItem = new SkuItem(clickable && !isShareToBuy);
            adapter.addItem(skuItem, 0, EIGHT_DP_PIXELS, 0);
        }

        // A block of N activities adds N + 2 rows: a header showing the count, one row per
        // activity, and an 8dp spacer. For example, 3 activities add 5 rows.
        if (applicableActivities != null && applicableActivities.size() > 0) {
            adapter.addItem(new ApplicableActivityHeader(applicableActivities.size()), 0, EIGHT_DP_PIXELS, 0);
            adapter.addItems(ApplicableActivityHeader.toItems(applicableActivities), 0, 0, 0);
            adapter.addItem(new SpacerModel(EIGHT_DP_PIXELS),0, 0, 0);
        }

        // The delivery row is always added, built from the pay profile types and the free-shipping
        // tag.
        DeliveryModel deliveryModel = new DeliveryModel(salePage.getPayProfileTypeDefList(),
                salePage.getFreeShippingTag());
        adapter.addItem(deliveryModel, 0, EIGHT_DP_PIXELS, 0);

        // The block appears when either array has at least one entry. It is framed by top and
        // bottom spacers.
        if (!isEmptyArray(ads) || !isEmptyArray(descriptions)) {
            int middle_margin_top = DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_top);
            int middle_margin_bottom = DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_bottom);
            adapter.addItem(new SpacerModel(middle_margin_top), 0, EIGHT_DP_PIXELS, 0);

            if (!isEmptyArray(ads)) {
                // Ads are joined one per line, and the trailing newline is then removed. For
                // example, ["A","B"] becomes "A\nB". The array is non-empty here, so the builder
                // always holds at least one "\n" to delete.
                StringBuilder stringBuilder = new StringBuilder();
                for (String ad : ads) {
                    stringBuilder.append(ad);
                    stringBuilder.append("\n");
                }
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                adapter.addItem(new ProductDescriptionModel(stringBuilder.toString()), 0, 0, 0);
                adapter.addItem(new SpacerModel(large_space), 0, 0, 0);
            }

            if (!isEmptyArray(descriptions)) {
                // One features header is followed by one dotted row per description.
                adapter.addItem(new SimpleHeaderItem(getString(R.string.product_features)),
                        0, 0, 0);
                for (String desc : descriptions) {
                    adapter.addItem(new DottedTextItem(desc), 0, 0, 0);
                }
            }
            adapter.addItem(new SpacerModel(middle_margin_bottom),0, 0, 0);
        }

        // The pull-up hint is the last row. setPullUpHint finds it by class, not by position.
        adapter.addItem(new ProductPullUpModel(true), 0, 0, 0);
        // All four listeners and the cart flag are set before setAdapter, because
        // FirstScreenAdapter copies them into the pager holder only when that holder is created.
        adapter.pictureListener = new SalePageGalleryAdapter.ImageClickListener() {
            @Override
            public void onPictureClick(ArrayList<String> picUrls,
                                       int position,
                                       LargePicturePagerActivity.PictureDescription pictureDescription) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                // onActivityResult handles request code 1, the trailing value passed here, and
                // reads the returned page index.
                AppRouter.openLargePicture(activity, picUrls, position, null, 1);
            }
        };
        adapter.youtubeListener = new ProductPagerViewHolder.PagerListener() {
            @Override
            public void onYoutubeClick(@NonNull String youtubeId) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_category_product_page),
                        getString(R.string.ga_action_product_page_click_youtube));
                // The URL is built from the id the pager reports, then opened through the router.
                String youtubeUrl = new UrlHelper().getYoutubeUrl(youtubeId);
                AppRouter.openYouTubeVideo(activity, youtubeUrl);
            }

            @Override
            public void onBuyerListClick(String totalBuyerListLink) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                AppRouter.openUrl(activity, totalBuyerListLink);
            }
        };
        adapter.pageChangeListener = new SalePageGalleryAdapter.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                // Only recorded here; onResume pushes it back into the pager.
                selectedPageIndex = position;
            }
        };
        adapter.popBoxListener = new FavoritePopBox.FavoriteClickListener() {
            @Override
            public void onFavoriteClick(boolean isFavorited) {
                // Wishlist tracking runs only when the reported flag is false. It also needs both
                // the sale page and an attached activity.
                if (!isFavorited) {
                    FragmentActivity activity = getActivity();
                    if (salePage != null && activity != null) {
                        ShoppingAnalytics.trackAddToWishlist(
                                activity,
                                salePage.getPrice().doubleValue(),
                                salePage.getShopCategoryId(),
                                salePage.getSalePageId(),
                                salePage.getTitle(),
                                getString(R.string.ga_category_product_page));
                    }
                }
            }
        };
        adapter.isShoppingCart = isShoppingCart;
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(GlobalColors.getBodyBackgroundColor());
        // Two scroll listeners are added: one shifts the pager for a parallax effect, the other
        // asks the host to refresh its toolbar alpha.
        recyclerView.addScrollListener(new ParallaxScrollListener());
        recyclerView.addScrollListener(new ProductRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(final RecyclerView view, final int dy) {
                if (productCallback != null) {
                    productCallback.refreshToolbarAlpha();
                }
            }
        });
        recyclerView.addItemDecoration(new ItemMarginDecoration());
        // Forces a full bind of every row appended above.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each callback is optional: it stays null when the host does not implement the interface,
        // and every use checks for null.
        if (context instanceof ProductPageListener) {
            productCallback = (ProductPageListener) context;
        }

        if (context instanceof SalePageCallback) {
            salePageCallback = (SalePageCallback) context;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            // The intent is assumed present on RESULT_OK. A missing extra falls back to page 0.
            selectedPageIndex = data.getIntExtra("resultExtraPageIndex",
                    0);
            adapter.updatePageIndex(selectedPageIndex);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that row clicks after detach do not reach a detached activity.
        productCallback = null;
        salePageCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having created the adapter. The stored index is reapplied through
        // a position-0 payload.
        adapter.updatePageIndex(selectedPageIndex);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The computed scroll offset and the cached pager height are saved so that
        // getScrollProgress still has a threshold after recreation, before the pager row is
        // measured.
        final int scrollY = recyclerView.getComputedScrollY();
        outState.putInt(keyScrollY, scrollY);

        final int viewpagerHeight
                = recyclerView.getViewPagerCacheHeight();
        outState.putInt(keyViewpagerHeight, viewpagerHeight);
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // With no saved state, the list keeps its fresh scroll position and cache.
        if (savedInstanceState != null) {
            final int scrollY = savedInstanceState.getInt(keyScrollY);
            recyclerView.setComputedScrollY(scrollY);

            final int viewpagerHeight = savedInstanceState.getInt(keyViewpagerHeight);
            recyclerView.viewPagerCacheHeight = viewpagerHeight;
        }
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    @Override
    public final MenuActionListener createMenuActionListener(final Menu menu) {
        // This fragment supplies no menu action listener.
        return null;
    }

    /**
     * dismiss dialog silently.
     *
     * @param dialog the possibly null Dialog
     */
    private static void dismissDialog(@Nullable final Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Check an array.
     *
     * @param array the possibly null array
     * @return true if given array is null or its length is 0.
     */
    private static boolean isEmptyArray(@Nullable final String[] array) {
        return null == array || 0 == array.length;
    }

    /**
     * Called when ApplicableActivityItem is clicked.
     */
    @Override
    public final void onApplicableActivityClick(final ProductApplicableActivityDetailModel model) {
        // The click is ignored when the fragment is no longer attached.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        int id = model.id;

        // Only promotion, free gift and coupon rows navigate; other types fall through to the
        // analytics call alone.
        switch (model.type) {
            case PROMOTION:
                AppNavigator.openPromotion(activity, id, false);
                break;

            case FREE_GIFT:
                AppNavigator.openFreeGiftDetail(activity, id);
                break;

            case COUPON:
                AppNavigator.openCouponDetail(activity, id,
                        "arg_from_other");
                break;

            default:
                break;
        }

        // The event is sent for every type, labelled with the model's title.
        ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_product_page),
                getContext().getString(R.string.ga_action_product_page_applicable_activity),
                model.title);
    }

    public final void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public final void showButtomTips() {
        setPullUpHint(true);
    }

    public final void hideButtomTips() {
        setPullUpHint(false);
    }

    private void setPullUpHint(boolean show) {
        // The result is -1 both when the adapter is missing and when no pull-up row exists, so the
        // call then does nothing.
        int position = adapter == null ? -1 : adapter.indexOfItem(ProductPullUpModel.class);
        if (position != -1) {
            ((ProductPullUpModel) adapter.getItem(position)).showHint = show;
            // Only that row is rebound to show or hide the hint.
            adapter.notifyItemChanged(position);
        }
    }

    /** After the share-to-buy share the SKU row becomes selectable. */
    public final void updateFBShareSuccessView() {
        // The SKU row becomes clickable only if the page status is Normal; the adapter is then
        // fully rebound.
        isShareToBuy = false;
        if (skuItem != null && adapter != null) {
            skuItem.enabled = statusType == SalePageStatus.Normal;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * While the pager is on screen, its measured height sets the threshold and refreshes the
     * cache; otherwise the cached height is used. For example, a height of 900 gives a threshold
     * of 600, so scrollY 300 yields 0.5 and 600 or more yields 1. With no known height the result
     * is 0.
     */
    public final float getScrollProgress() {
        final FirstScreenAdapter firstScreenAdapter = adapter;
        int scrollYMin = 0;
        if (null != firstScreenAdapter && null != recyclerView) {
            final int position = firstScreenAdapter.indexOfItem(ProductPageModel.class);
            final View itemView = recyclerView
                    .getLayoutManager()
                    .findViewByPosition(position);
            if (null != itemView) {
                final View viewPager = itemView.findViewById(R.id.viewholder_product_pager_pager);
                if (null != viewPager) {
                    recyclerView.viewPagerCacheHeight = viewPager.getMeasuredHeight();
                    // progress reaches 1 after scrolling two thirds of the pager height
                    scrollYMin = Math.max(viewPager.getMeasuredHeight() * 2 / 3, 0);
                }
            }
            else {
                final int viewPagerCacheHeight =
                        recyclerView.getViewPagerCacheHeight();
                if (viewPagerCacheHeight > 0) {
                    scrollYMin = Math.max(viewPagerCacheHeight * 2 / 3, 0);
                }
            }

        }
        float result = 0f;
        if (scrollYMin > 0) {
            final int computedScrollY;
            if (null != recyclerView) {
                computedScrollY = recyclerView.getComputedScrollY();
            }
            else {
                computedScrollY = 0;
            }
            // The float cast avoids integer division. The result is then clamped into 0..1.
            result = computedScrollY / (float) scrollYMin;
            if (result < 0) {
                result = 0f;
            }
            else if (result >= 1) {
                result = 1f;
            }
        }

        return result;
    }

    /**
     * Moves the pager inside row 0 by a third of the dy value it receives; for example, 300
     * becomes a translation of 100px. Nothing happens while row 0 is not laid out.
     */
    private class ParallaxScrollListener implements ProductRecyclerView.ScrollListener {
        @Override
        public void onScrolled(RecyclerView view, int dy) {
            final RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                final int position = 0;
                final View itemView = linearLayoutManager.findViewByPosition(position);

                if (itemView != null) {
                    View viewPager = itemView.findViewById(R.id.viewholder_product_pager_pager);
                    viewPager.setTranslationY(dy / 3f);
                }
            }
        }
    }
}
