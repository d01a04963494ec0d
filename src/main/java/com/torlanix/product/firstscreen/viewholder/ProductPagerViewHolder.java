/*
 * Binds a ProductPageModel onto the top block of a product page: an image pager with a fading
 * "n/m" page indicator, plus the title, tags, price, on-sale date, favorite box, purchase-extra
 * and e-coupon notes, sold count, shipping text and a share button. The constructor looks up every
 * view once and installs the buyer-list and YouTube click handlers. Those handlers read
 * buyerListKey, youtubeUrl and pagerListener only when clicked, so bind must have run for them to
 * act. bind builds the gallery adapter on its first call, so adapterListener must be assigned
 * before that call. Shipping text comes from the first SalePageMajor, and setPaymentMethodText
 * composes the lines that depend on payment types.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.types.SalePageStatus;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.base.views.FavoritePopBox;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.product.firstscreen.SalePageGalleryAdapter;
import com.torlanix.product.firstscreen.model.ProductPageModel;
import com.torlanix.product.firstscreen.ui.ProductTagView;
import com.torlanix.product.firstscreen.ui.ProductYoutubeLayout;
import com.torlanix.product.ui.ProductPriceView;
import com.torlanix.share.RefUrlHelper;
import com.torlanix.share.ShareContent;
import com.torlanix.share.TextShareHelper;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.SalePageImageListViewPager;

import java.util.ArrayList;

public class ProductPagerViewHolder extends BaseViewHolder {

    /**
     * bind reads this pager's current item to restore the page and indicator across rebinds, and
     * attaches the adapter to it on the first bind.
     */
    public SalePageImageListViewPager pager;
    /**
     * 頁數顯示，如 3/5
     */
    TextView indicatorText;
    private TextView titleText;
    private ProductYoutubeLayout youtubeButton;
    private TextView onsaleText;

    /**
     * 即將上架區塊
     */
    private View onsaleContainer;
    private ProductTagView tagView;
    private ImageButton shareButton;
    private FavoritePopBox favoritePopBox;
    private ProductPriceView priceView;
    private TextView excludeEcouponText;
    /**
     * 出貨日期，顯示第幾天第幾天後出貨。
     */
    TextView shippingInfoText;
    /**
     * 說明出貨方式
     */
    TextView shippingTypeText;
    /**
     * 已售出的份數
     */
    private TextView soldAmountText;
    /**
     * 購買紀錄
     */
    private TextView buyerListText;
    /**
     * 加價購
     */
    private TextView purchaseExtraThresholdText;

    /**
     * 頁數顯示的淡出動畫
     */
    Animator fadeAnimator;
    /**
     * Passed to PagerListener.onBuyerListClick and refreshed on each bind. A null key makes the
     * click do nothing, and a null or empty key hides the buyer-list text.
     */
    @Nullable
    private String buyerListKey;
    /**
     * Holds the primary URL of the bound model, or else its secondary one. A null or empty value
     * hides the YouTube button and makes its click do nothing.
     */
    @Nullable
    private String youtubeUrl;

    /**
     * 頁面切換時通知的 listener
     */
    public SalePageGalleryAdapter.PageSelectedListener pageChangeListener;
    /**
     * 圖片 adapter 使用的 listener
     */
    public SalePageGalleryAdapter.ImageClickListener adapterListener;
    /**
     * 和收藏功能有關的 listener
     */
    public FavoritePopBox.FavoriteClickListener favoriteClickListener;
    /**
     * 購買紀錄與 Youtube 按鈕的點擊 listener
     */
    public ProductPagerViewHolder.PagerListener pagerListener;

    /**
     * 是否由購物車進入商品頁，分享時的 GA 分類會用到
     */
    public boolean inShoppingCart;

    /**
     * The holder calls these only when a buyer-list key or a non-empty YouTube URL is present and
     * a listener has been set.
     */
    public interface PagerListener {
        void onBuyerListClick(String buyerListKey);

        void onYoutubeClick(@NonNull String youtubeUrl);
    }

    /**
     * Created on the first bind and reused by every later bind. The page indicator reads its
     * count.
     */
    public SalePageGalleryAdapter adapter;

    public ProductPagerViewHolder(View itemView) {
        super(itemView);

        // ViewCompat elevation is given in pixels, so this raises the row by one pixel.
        ViewCompat.setElevation(itemView, 1);
        pager = (SalePageImageListViewPager) itemView.findViewById(R.id.viewholder_product_pager_pager);
        indicatorText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_indicator);
        titleText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_title_textview);
        youtubeButton = (ProductYoutubeLayout) itemView.findViewById(R.id.viewholder_product_pager_youtube_button);
        onsaleText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_onsale_textview);
        onsaleContainer = itemView.findViewById(R.id.viewholder_product_pager_onsale_container);
        tagView = (ProductTagView) itemView.findViewById(R.id.viewholder_product_pager_tag_linearlayout);
        shareButton = (ImageButton) itemView.findViewById(R.id.viewholder_product_pager_share_imagebutton);

        regularOrderHelpText = (TextView) itemView.findViewById(R.id.product_what_is_regular_order);
        regularOrderDescText = (TextView) itemView.findViewById(R.id.product_regular_order_description);
        Drawable shareDrawable;

        // Tints the share icon with two colors, each passed through
        // CmsColorManager.getRegularRedColor with a favorite-button color resource as input. If
        // any step throws NullPointerException, for example when the button has no drawable,
        // shareDrawable becomes null and the button keeps its original image.
        try {
            shareDrawable = shareButton.getDrawable();
            shareDrawable = ThemeStyler.tintDrawable(shareDrawable, CmsColorManager.getInstance().getRegularRedColor(AppGlobals.application.getResources().getColor(R.color.btn_item_fav_selected)), CmsColorManager.getInstance().getRegularRedColor(AppGlobals.application.getResources().getColor(R.color.btn_item_fav)));
        } catch (NullPointerException e) {
            shareDrawable = null;
        }


        if (shareDrawable != null) {
            shareButton.setImageDrawable(shareDrawable);
        }

        favoritePopBox = (FavoritePopBox) itemView.findViewById(R.id.viewholder_product_pager_FavoritePopBox);
        priceView = (ProductPriceView) itemView.findViewById(R.id.viewholder_product_pager_price_layout);
        excludeEcouponText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_exclude_ecoupon_textview);
        shippingInfoText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_shipping_info_textview);
        shippingTypeText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_shipping_type_textview);
        soldAmountText = (TextView) itemView.findViewById(R.id.viewholder_product_sold_amount_textview);
        buyerListText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_buyer_list_textview);
        purchaseExtraThresholdText = (TextView) itemView.findViewById(R.id.viewholder_product_pager_purchase_extra_threshold_textview);

        // The handler reads buyerListKey and pagerListener at click time, so later binds and
        // listener assignments take effect without registering it again.
        buyerListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pagerListener != null && buyerListKey != null) {
                    pagerListener.onBuyerListClick(buyerListKey);
                }
            }
        });

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null and empty URLs are both ignored, which matches the visibility rule applied
                // in bind.
                if (!TextUtils.isEmpty(youtubeUrl) && pagerListener != null) {
                    pagerListener.onYoutubeClick(youtubeUrl);
                }
            }
        });
    }

    @Override
    public final void bind(Object data, int position) {
        final ProductPageModel productPageModel = (ProductPageModel) data;
        buyerListKey = productPageModel.buyerListKey;
        // primaryYoutubeUrl wins whenever it is non-null. Otherwise secondaryYoutubeUrl is used,
        // and it may itself be null.
        youtubeUrl = productPageModel.primaryYoutubeUrl != null ? productPageModel.primaryYoutubeUrl : productPageModel.secondaryYoutubeUrl != null ? productPageModel.secondaryYoutubeUrl : null;

        // Keeps the page the user is on across rebinds. When the new model has fewer images, the
        // index is clamped to its last one: current item 4 with 3 images becomes 2, and the
        // indicator shows 3 over the adapter's count.
        int currentPagerPosition = pager.getCurrentItem();
        if (currentPagerPosition >= productPageModel.getImages().size()) {
            currentPagerPosition = productPageModel.getImages().size() - 1;
        }

        // The adapter and page listener are created only on the first bind. Later binds never
        // reload adapter.pictures, so the pager keeps the images from the first model it was given.
        if (adapter == null) {

            // adapterListener is captured here, so a listener assigned after the first bind never
            // reaches the adapter.
            adapter = new SalePageGalleryAdapter(adapterListener);
            adapter.pictures.clear();
            adapter.pictures.addAll(productPageModel.getImages());
            adapter.notifyDataSetChanged();
            pager.setAdapter(adapter);
            // Registered once, together with the adapter. Adding it on every bind would stack
            // duplicate listeners, each firing pageChangeListener.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (indicatorText != null) {
                        // Page numbers are one-based: selecting position 0 with an adapter of 5
                        // images shows 1/5.
                        indicatorText.setText((position + 1) + "/" + pager.getAdapter().getCount());
                    }

                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (indicatorText == null) {
                        return;
                    }
                    // When scrolling stops, the indicator is scheduled to fade out. While dragging
                    // or settling, any pending fade is cancelled and the indicator is made fully
                    // opaque again.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        startFadeOut(indicatorText);
                    } else {
                        if (fadeAnimator != null) {
                            fadeAnimator.cancel();
                        }
                        if (indicatorText != null) {
                            indicatorText.setAlpha(1);
                        }
                    }
                }
            });
        }
        // Shows the indicator for the restored page and schedules its fade, so it appears briefly
        // after each bind even without a swipe.
        indicatorText.setText((currentPagerPosition + 1) + "/" + pager.getAdapter().getCount());
        startFadeOut(indicatorText);

        youtubeButton.setVisibility(TextUtils.isEmpty(youtubeUrl) ? View.GONE : View.VISIBLE);
        titleText.setText(StringUtil.defaultIfBlank(productPageModel.title, ""));

        // Null or empty tags hide the tag row. Otherwise the list is handed to tagView and the row
        // is shown.
        if (productPageModel.tags != null && !productPageModel.tags.isEmpty()) {
            tagView.setTagList(productPageModel.tags);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
        if (productPageModel.hideShareAndFavorite) {
            shareButton.setVisibility(View.GONE);
            favoritePopBox.setVisibility(View.GONE);
        }

        // if display price range
        if (productPageModel.showPriceRange) {
            // Range mode passes the minimum and maximum of both the price and the suggested price.
            // Otherwise a single price with its suggested price is shown.
            priceView.setPriceRange(productPageModel.minPrice, productPageModel.maxPrice,
                    productPageModel.minSuggestPrice, productPageModel.maxSuggestPrice);
        } else {
            priceView.setPrice(productPageModel.price, productPageModel.suggestPrice);
        }

        // The on-sale notice needs a NoStart status and a start time. The time in milliseconds is
        // formatted with DateFormatter and inserted into product_onsale_title.
        if (SalePageStatus.NoStart.name().equals(productPageModel.statusDef) && productPageModel.sellingStartDateTime.getTime() != null) {
            DateFormatter dateFormatter = DateFormatter.fromTimeMillis(productPageModel.sellingStartDateTime.getTimeLong());
            onsaleText.setText(itemView.getContext().getString(R.string.product_onsale_title, dateFormatter.format()));
            onsaleContainer.setVisibility(View.VISIBLE);
            onsaleText.setVisibility(View.VISIBLE);
        }

        // favoriteClickListener is applied again on every bind, so a listener assigned after an
        // earlier bind is picked up here.
        favoritePopBox.setMode(0);
        favoritePopBox.setFrom(itemView.getContext().getString(R.string.ga_data_category_favorite_product_page));
        favoritePopBox.bind(productPageModel.salePageId, true);
        favoritePopBox.setExternalOnClickListener(favoriteClickListener);

        // The threshold is formatted with hideCurrency set, so the currency mark is left off
        // before the text goes into the threshold string. The e-coupon exclusion note is shown
        // along with it.
        if (productPageModel.hasPurchaseExtra) {
            Context context = itemView.getContext();
            PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(productPageModel.purchaseExtraThreshold);
            priceFormatter.hideCurrency = true;
            String price = priceFormatter.toString();
            int priceRes = R.string.product_annotation_purchase_extra_threshold;
            String purchaseExtraThreshold = context.getString(priceRes, price);
            excludeEcouponText.setVisibility(View.VISIBLE);
            purchaseExtraThresholdText.setVisibility(View.VISIBLE);
            purchaseExtraThresholdText.setText(purchaseExtraThreshold);
        }

        // Also shown on its own when the model excludes e-coupons, with no purchase extra
        // involved.
        if (productPageModel.excludeECoupon) {
            excludeEcouponText.setVisibility(View.VISIBLE);
        }

        // soldQty is converted to a string and inserted into product_already_sold. Otherwise the
        // sold-count view is hidden.
        if (productPageModel.showSoldQty) {
            soldAmountText.setText(itemView.getContext().getString(R.string.product_already_sold, String.valueOf(productPageModel.soldQty)));
            soldAmountText.setVisibility(View.VISIBLE);
        } else {
            soldAmountText.setVisibility(View.GONE);
        }

        // Shipping text depends on the first SalePageMajor only. A null or empty list leaves both
        // shipping views as they are.
        ArrayList<SalePageMajor> majorList = productPageModel.majorList;
        ArrayList<String> paymentTypeList = productPageModel.payTypes;
        if (majorList != null && !majorList.isEmpty()) {
            switch (majorList.get(0).ShippingTypeDef) {

                // Shows the pre-order label and the ShippingDate converted with toString. Without
                // a date, nothing is shown for this type.
                case 2:

                    if (majorList.get(0).ShippingDate != null) {
                        DateFormatter d2 = DateFormatter.fromDate(majorList.get(0).ShippingDate);
                        String shippingDate2 = d2.toString();
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));
                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type2, shippingDate2));
                    }

                    break;
                case 3: // 自訂天數

                    // Without waiting days, a not-set message goes into the type view. Otherwise
                    // setPaymentMethodText fills the info view with lines built from those days.
                    if (majorList.get(0).ShippingWaitingDays == null) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type3_not_set));
                    } else {

                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_customize));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        setPaymentMethodText(paymentTypeList, majorList.get(0).ShippingWaitingDays);
                    }

                    break;
                case 6:

                    // Unlike case 3, the not-set message goes into the info view, and the filled
                    // case uses the pre-order label.
                    if (majorList.get(0).ShippingWaitingDays == null) {
                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type6_not_set));
                    } else {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        setPaymentMethodText(paymentTypeList, majorList.get(0).ShippingWaitingDays);
                    }

                    break;
                case 5:

                    // The start and end DateFormatter objects themselves are passed as format
                    // arguments, whereas case 2 converts its date with toString first.
                    if (majorList.get(0).ShippingDate != null) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_pre_order));

                        shippingInfoText.setText(itemView.getContext().getString(R.string.product_annotaion_shippingInfo_for_type5,
                                DateFormatter.fromDate(majorList.get(0).ShippingDate),
                                DateFormatter.fromDate(majorList.get(0).ShippingEndDate)));
                    }

                    break;
                case 7: // 週期購
                    // The help and description views appear for this type even when
                    // OrderFrequencySelectionDesc is null. When it is present, the description
                    // text fills the info view.
                    regularOrderHelpText.setVisibility(View.VISIBLE);
                    regularOrderDescText.setVisibility(View.VISIBLE);
                    if (majorList.get(0).OrderFrequencySelectionDesc != null) {
                        shippingTypeText.setVisibility(View.VISIBLE);
                        shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_regular_order));

                        shippingInfoText.setVisibility(View.VISIBLE);
                        shippingInfoText.setText(majorList.get(0).OrderFrequencySelectionDesc);
                    }
                    break;
                case 4: // 指定天數

                    // Only fixed strings are used here, and nothing is read from the major.
                    shippingTypeText.setVisibility(View.VISIBLE);
                    shippingTypeText.setText(itemView.getContext().getString(R.string.product_shipping_type_specify));

                    shippingInfoText.setVisibility(View.VISIBLE);
                    shippingInfoText.setText(R.string.product_annotaion_shippingInfo_for_type4);

                    break;
                // Type 1 and unlisted types add no shipping text.
                case 1:
                default:
                    break;
            }
        }

        // A null or empty key hides the buyer-list link, which matches the guard in its click
        // handler.
        if (!TextUtils.isEmpty(buyerListKey)) {
            buyerListText.setVisibility(View.VISIBLE);
        } else {
            buyerListText.setVisibility(View.GONE);
        }

        // On click
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is replaced on every bind, so a click uses the productPageModel of
                // the latest bind. The GA category depends on inShoppingCart as read at click
                // time.
                Resources resource = AppGlobals.application.getResources();

                // GA
                if (inShoppingCart) { // 判斷是否為購物車商品
                    ShoppingAnalytics.trackCustomEvent(resource.getString(R.string.ga_category_share_shopppingcart_product_page), resource.getString(R.string.ga_action_share), String.valueOf(productPageModel.salePageId));
                } else {
                    ShoppingAnalytics.trackCustomEvent(resource.getString(R.string.ga_category_share_product_page), resource.getString(R.string.ga_action_share), String.valueOf(productPageModel.salePageId));
                }

                // builder.message is set to urlContent.url, so the title reaches the share only
                // through ShareUrlContent. The link is a referral URL built from "SalePage" and
                // the content id.
                String message = productPageModel.title;

                ShareContent.ShareUrlContent urlContent = new ShareContent.ShareUrlContent(message, productPageModel.salePageId);
                TextShareHelper.Builder builder = new TextShareHelper.Builder();
                builder.message = urlContent.url;
                builder.link = RefUrlHelper.buildRefUrl("SalePage", urlContent.id);
                builder.build().share(itemView.getContext());
            }
        });
    }

    /**
     * Looked up in the constructor and made visible only for shipping type 7.
     */
    private TextView regularOrderHelpText;
    private TextView regularOrderDescText;

    /**
     * Writes one or two lines into shippingInfoText from paymentTypeList: a credit-card/ATM line
     * and a convenience-store/cash-on-delivery line, each inserting shippingWaitingDays.
     * Unrecognized type names are ignored, and the caller is the one that makes shippingInfoText
     * visible.
     */
    private void setPaymentMethodText(ArrayList<String> paymentTypeList, String shippingWaitingDays) {
        boolean hasCreditCard = false;
        boolean hasConvenienceStore = false;
        boolean hasATM = false;
        boolean hasCashOnDelivery = false;
        String paymentCreditCat = "";
        String paymentStore = "";
        Context context = itemView.getContext();

        // A repeated payment type just sets the same flag again, so duplicates change nothing.
        for (String paymentType : paymentTypeList) {
            switch (paymentType) {
                case "Family":
                case "SevenEleven":
                    hasConvenienceStore = true;
                    break;
                case "CreditCardOnce":
                case "GlobalPay":
                    hasCreditCard = true;
                    break;
                case "CashOnDelivery":
                    hasCashOnDelivery = true;
                    break;
                case "ATM":
                    hasATM = true;
                    break;
                default:
                    break;
            }
        }

        // Combined strings take priority over single ones. For example, CreditCardOnce, ATM and
        // SevenEleven yield product_annotation_credit_card_atm and
        // product_annotation_convenience_stores.
        if (hasCreditCard && hasATM) {
            paymentCreditCat = context.getString(R.string.product_annotation_credit_card_atm, shippingWaitingDays);
        } else if (hasCreditCard) {
            paymentCreditCat = context.getString(R.string.product_annotation_credit_card, shippingWaitingDays);
        } else if (hasATM) {
            paymentCreditCat = context.getString(R.string.product_annotation_atm, shippingWaitingDays);
        }

        if (hasConvenienceStore && hasCashOnDelivery) {
            paymentStore = context.getString(R.string.product_annotation_convenience_store_cash_on_delivery, shippingWaitingDays);
        } else if (hasConvenienceStore) {
            paymentStore = context.getString(R.string.product_annotation_convenience_stores, shippingWaitingDays);
        } else if (hasCashOnDelivery) {
            paymentStore = context.getString(R.string.product_annotation_cash_on_delivery, shippingWaitingDays);
        }

        // With no store line, only the card/ATM line is set, and it is empty when no card or ATM
        // type matched. With both lines, they are joined by a newline.
        if (paymentStore.isEmpty()) {
            shippingInfoText.setText(paymentCreditCat);
        } else {
            String text = paymentCreditCat + "\n" + paymentStore;
            shippingInfoText.setText(text);
        }
    }


    /**
     * Cancels any pending fade first, so a single animator drives the indicator; a null view only
     * cancels. The new fade waits 3000 ms, then takes alpha from 1 to 0 over 500 ms. It is kept in
     * fadeAnimator so a scroll can cancel it.
     */
    final void startFadeOut(@Nullable View view) {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (view == null) {
            return;
        }
        fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeAnimator.setStartDelay(3000);
        fadeAnimator.setDuration(500);
        fadeAnimator.start();
    }
}
