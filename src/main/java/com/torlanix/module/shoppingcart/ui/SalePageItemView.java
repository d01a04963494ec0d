/*
 * Renders one shopping cart product row: the constructors inflate a layout once and cache its
 * child views, and bindItem fills them from a ShoppingCartView according to an integer display
 * type. The type picks the picture overlay (mask or tag), whether price and quantity controls are
 * live, and which hint text shows. Taps on the quantity buttons, cancel button, row and promotions
 * are forwarded to the PromotionClickListener stored at bind time. Regular-order items also get a
 * delivery-period dropdown wired to the shared CartJsonStore, and the e-coupon exclusion hint
 * reads cart state from that same store.
 */
package com.torlanix.module.shoppingcart.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.cart.ShoppingCartView;
import com.torlanix.cart.UnmappedCartItem;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SaleProductShippingTypeDef;
import com.torlanix.AppGlobals;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodDropdown;
import com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod.DeliveryPeriodPresenter;
import com.torlanix.module.shoppingcart.ui.view.MaskImageViewV2;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartActivitiesView;
import com.torlanix.module.shoppingcart.ui.view.ShoppingCartSalePageGiftViewV2;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.product.firstscreen.ui.ProductTagView;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * Shopping cart SalePage item view
 */
public class SalePageItemView extends RelativeLayout  {

    /**
     * Inflated once per instance with no parent; bindItem detaches it and adds it back as this
     * view's only child on each bind.
     */
    private View contentView;
    private TextView titleView;
    private ImageButton cancelButton;
    private TextView skuLevel1View;
    private TextView qtyView;
    private ImageButton reduceButton;
    private ImageButton increaseButton;
    private TextView paymentView;
    private TextView discountView;
    private TextView paymentDiscountHintView;
    private View regularPurchaseLayout;
    private ShoppingCartActivitiesView activitiesView;
    private TextView soldOutHintView;
    private MaskImageViewV2 picView;
    private ShoppingCartSalePageGiftViewV2 giftView;
    private RelativeLayout rootLayout;
    private TextView excludeEcouponView;
    private ProductTagView productTagView;
    private LinearLayout unPurchaseExtraLayout;
    private TextView unPurchaseExtraThresholdView;
    /**
     * Replaced on each bindItem; the click handlers set there read this field at tap time, so they
     * reach the most recently bound listener.
     */
    SalePageCheckContract.PromotionClickListener listener;

    /**
     * Every constructor ends with initViews, so the cached child views exist before bindItem can
     * run.
     */
    public SalePageItemView(Context context) {
        super(context);
        initViews();
    }

    public SalePageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SalePageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The four-argument super constructor exists only from API 21, hence the annotation; older
     * releases must use the other constructors.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SalePageItemView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With a null parent, the XML root's layout params are not applied and nothing is attached
        // here; attachment happens at the end of bindItem.
        contentView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.shoppingcart_saleitem_view_layout, null);

        // Each lookup casts to the expected widget type, so the layout must provide every id with
        // that type, or the cast fails here or a null field fails later in bindItem.
        this.picView = (MaskImageViewV2) contentView.findViewById(R.id.item_pic);
        this.titleView = (TextView) contentView.findViewById(R.id.item_title);
        this.cancelButton = (ImageButton) contentView.findViewById(R.id.item_cancel_btn);
        this.skuLevel1View = (TextView) contentView.findViewById(R.id.item_sku_level1);
        this.soldOutHintView = (TextView) contentView.findViewById(R.id.item_sold_out_hint);
        this.reduceButton = (ImageButton) contentView.findViewById(R.id.btn_sku_reduce);
        this.qtyView = (TextView) contentView.findViewById(R.id.item_qty_number);
        this.increaseButton = (ImageButton) contentView.findViewById(R.id.btn_sku_increase);
        this.paymentView = (TextView) contentView.findViewById(R.id.item_payment);
        this.discountView = (TextView) contentView.findViewById(R.id.item_discount);
        this.paymentDiscountHintView = (TextView) contentView.findViewById(R.id.item_payment_discount_hint);
        this.regularPurchaseLayout = contentView.findViewById(R.id.shoppingcart_regular_purchase_layout);
        this.activitiesView = (ShoppingCartActivitiesView) contentView.findViewById(R.id.item_activity_view);
        this.excludeEcouponView = (TextView) contentView.findViewById(R.id.exclude_ecoupon);
        this.giftView = (ShoppingCartSalePageGiftViewV2) contentView.findViewById(R.id.item_gift_view);
        this.rootLayout = (RelativeLayout) contentView.findViewById(R.id.root_layout);
        this.productTagView = (ProductTagView) contentView.findViewById(R.id.item_product_tag_view);
        this.unPurchaseExtraLayout = (LinearLayout) contentView.findViewById(R.id.item_un_purchase_extra_layout);
        this.unPurchaseExtraThresholdView = (TextView) contentView.findViewById(R.id.un_purchase_extra_threshold_text);
    }

    /**
     * Fills the row in this order: picture overlay, title and SKU text, discount, type-specific
     * price and quantity controls, regular-order dropdown, gifts, promotions, then click handlers.
     * Type codes are 10003 normal, 10005 pre-order, 10006 custom-made, 10004 sold out, 10007
     * unmapped, 10023 regular order and 10020 below the add-on purchase threshold; other values
     * get only the shared steps. For 10007 the item must be an UnmappedCartItem.
     */
    public final void bindItem(final ShoppingCartView item, final SalePageCheckContract.PromotionClickListener listener, int type) {
        // Detaches the contentView left by a previous bind so the final addView does not throw for
        // a child that already has a parent.
        removeAllViews();

        this.listener = listener;

        MaskImageViewV2 maskImageView = this.picView;
        // Same detach-and-reattach pattern for the picture: containerView is cleared out here and
        // added back after the overlay switch.
        maskImageView.removeAllViews();
        ImageLoader.getInstance(maskImageView.containerView.getContext())
                .displayImage("https:" + item.getPicUrl(), maskImageView.imageView);

        // A mask covers the picture with a status text (sold out, unmapped, below threshold), a
        // tag shows a label (pre-order, custom-made, regular order), and normal shows neither;
        // unknown types leave both overlays as they were.
        switch (type) {
            case 10003: //正常
                maskImageView.maskLayout.setVisibility(View.GONE);
                maskImageView.tagLayout.setVisibility(View.GONE);
                break;
            case 10005: //預購
            case 10006: //訂製
                maskImageView.maskLayout.setVisibility(View.GONE);
                maskImageView.tagLayout.setVisibility(View.VISIBLE);
                // Pre-order and custom-made share the visibility settings and differ only in the
                // tag text.
                if (type == 10005) {
                    maskImageView.tagTextView.setText(maskImageView.containerView.getContext().getString(R.string.shoppingcart_salepage_pre_order));
                } else {
                    maskImageView.tagTextView.setText(maskImageView.containerView.getContext().getString(R.string.shoppingcart_salepage_custom_made));
                }
                break;
            case 10007: // 沒有配對上
                maskImageView.maskLayout.setVisibility(View.VISIBLE);
                maskImageView.maskTextView.setText(
                        maskImageView.containerView.getContext().getString(R.string.shoppingcart_unmappint_next_checkout));
                break;
            case 10004: // 售完
                maskImageView.maskLayout.setVisibility(View.VISIBLE);
                maskImageView.maskTextView.setText(
                        maskImageView.containerView.getContext().getString(R.string.shoppingcart_salepage_soldout));
                break;
            case 10023: // 常態訂單
                maskImageView.maskLayout.setVisibility(View.GONE);
                maskImageView.tagLayout.setVisibility(View.VISIBLE);
                maskImageView.tagTextView.setText(
                        maskImageView.containerView.getContext().getString(R.string.shoppingcart_salepage_regular_order));
                break;
            case 10020: // 未達加價購門檻
                maskImageView.maskLayout.setVisibility(View.VISIBLE);
                maskImageView.maskTextView.setText(maskImageView.containerView.getContext().getString(R.string.shoppingcart_unpurchase_extra_mask_text));
                break;
            default:
                break;
        }
        // Re-attaches the container removed above; without it the picture area would stay empty.
        maskImageView.addView(maskImageView.containerView);


        this.titleView.setText(item.getTitle());
        this.skuLevel1View.setText(item.getSkuPropertyDisplay());

        // Any nonzero total discount, positive or negative, shows both discount views; zero hides
        // them.
        boolean discount = item.getTotalDiscount() != 0;
        if (discount) {
            this.discountView.setVisibility(View.VISIBLE);
            this.paymentDiscountHintView.setVisibility(View.VISIBLE);
            TextView view = this.discountView;
            Context context = contentView.getContext();
            int string = R.string.shoppingcart_item_save_discount;
            Object[] obj = new Object[1];
            // Passed through makePositive with the currency hidden, the amount becomes the single
            // format argument of the save-discount string.
            PriceFormatter formatter = PriceFormatHelper.createFormatter(item.getTotalDiscount()).makePositive();
            formatter.hideCurrency = true;
            obj[0] = formatter.toString();
            view.setText(context.getString(string, obj));
        } else {
            this.discountView.setVisibility(View.GONE);
            this.paymentDiscountHintView.setVisibility(View.GONE);
        }

        // Sets price, quantity and hint content per type; 10003, 10005 and 10006 share one branch,
        // as do 10004 and 10007.
        switch (type) {
            case 10003: //正常
            case 10005: //預購
            case 10006: //訂製
                skuLevel1View.setVisibility(View.VISIBLE);
                paymentView.setVisibility(View.VISIBLE);
                soldOutHintView.setVisibility(View.INVISIBLE);
                // Shows getTotalPayment with the currency hidden.
                PriceFormatter formatter = PriceFormatHelper.createFormatter(item.getTotalPayment());
                formatter.hideCurrency = true;
                paymentView.setText(formatter.toString());
                this.qtyView.setText(String.valueOf(item.getQty()));

                // Increase is greyed only when qty equals the limit exactly: qty 3 with limit 3 is
                // greyed, qty 2 with limit 3 gets the enable colour. Only the tint changes; the
                // click handler below is still set.
                if (item.getQty() == item.getQtyLimit()) {
                    ThemeStyler.tintImageView(
                            this.increaseButton,
                            getShoppingCartQtyBtnDisableColor(),
                            getShoppingCartQtyBtnDisableColor());
                }
                else {
                    ThemeStyler.tintImageView(
                            this.increaseButton,
                            getShoppingCartQtyBtnEnableColor(),
                            getShoppingCartQtyBtnEnableColor());
                }

                // Reduce gets the enable colour only above one: qty 1 greys it, qty 2 enables it.
                if (item.getQty() > 1) {
                    ThemeStyler.tintImageView(
                            this.reduceButton,
                            getShoppingCartQtyBtnEnableColor(),
                            getShoppingCartQtyBtnEnableColor());
                }
                else {
                    ThemeStyler.tintImageView(
                            this.reduceButton,
                            getShoppingCartQtyBtnDisableColor(),
                            getShoppingCartQtyBtnDisableColor());
                }

                // The handlers pass the item captured at this bind but call the listener field as
                // it stands at tap time.
                this.increaseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalePageItemView.this.listener.onIncreaseClick(item);
                    }
                });
                this.reduceButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalePageItemView.this.listener.onReduceClick(item);
                    }
                });
                // Reads the selected e-coupon from CartJsonStore, so the store must already hold
                // cart data when binding.
                updateExcludeEcouponVisibility(item);
                updateProductTags(item);
                break;
            case 10004: // 售完
            case 10007: // 沒有配對上
                // Sold-out and unmapped both dim the title with the same colour; sold-out replaces
                // the quantity with a fixed string, while unmapped keeps the numeric quantity.
                if (type == 10004) {
                    ThemeStyler.setTextColorValue(this.titleView, this.getContext().getResources()
                            .getColor(com.torlanix.R.color.shoppingcart_sold_out_salepage_title));
                    this.qtyView.setText(
                            contentView.getContext().getString(R.string.shoppingcart_sold_out_qty_number));
                    this.soldOutHintView.setText(
                            contentView.getContext().getString(R.string.shoppingcart_soldout_salepage_hint));
                } else {
                    ThemeStyler.setTextColorValue(this.titleView, this.getContext().getResources()
                            .getColor(com.torlanix.R.color.shoppingcart_sold_out_salepage_title));
                    this.qtyView.setText(String.valueOf(item.getQty()));
                    // The cast relies on the caller passing an UnmappedCartItem for type 10007;
                    // any other ShoppingCartView throws ClassCastException.
                    UnmappedCartItem unmap = (UnmappedCartItem) item;
                    // An empty label shows the generic shipping-type message; otherwise the
                    // unmapped hint text is followed directly by the label, with no separator
                    // added.
                    if ("".equals(unmap.getLabel())) {
                        this.soldOutHintView.setText(R.string.un_mapping_shipping_type);
                    } else {
                        this.soldOutHintView.setText(
                                contentView.getContext().getString(R.string.shoppingcart_unmapping_salepage_hint) + unmap
                                        .getLabel());
                    }
                }

                // INVISIBLE keeps the SKU line's space in the layout, unlike GONE.
                this.skuLevel1View.setVisibility(View.INVISIBLE);
                this.soldOutHintView.setVisibility(View.VISIBLE);
                updateProductTags(item);
                // Both quantity buttons get the disable tint whatever the qty is.
                disableQtyButtons();
                updateExcludeEcouponVisibility(item);
                break;
            // Repeats the normal price and quantity logic; what sets regular orders apart is the
            // enabled delivery-period dropdown set up after this switch.
            case 10023: // 常態訂單
                skuLevel1View.setVisibility(View.VISIBLE);
                paymentView.setVisibility(View.VISIBLE);
                soldOutHintView.setVisibility(View.INVISIBLE);

                PriceFormatter formatter1 = PriceFormatHelper.createFormatter(item.getTotalPayment());
                formatter1.hideCurrency = true;
                paymentView.setText(formatter1.toString());
                qtyView.setText(String.valueOf(item.getQty()));

                if (item.getQty() == item.getQtyLimit()) {
                    ThemeStyler.tintImageView(
                            increaseButton,
                            getShoppingCartQtyBtnDisableColor(),
                            getShoppingCartQtyBtnDisableColor());
                } else {
                    ThemeStyler.tintImageView(
                            increaseButton,
                            getShoppingCartQtyBtnEnableColor(),
                            getShoppingCartQtyBtnEnableColor());
                }

                if (item.getQty() > 1) {
                    ThemeStyler.tintImageView(
                            reduceButton,
                            getShoppingCartQtyBtnEnableColor(),
                            getShoppingCartQtyBtnEnableColor());
                } else {
                    ThemeStyler.tintImageView(
                            reduceButton,
                            getShoppingCartQtyBtnDisableColor(),
                            getShoppingCartQtyBtnDisableColor());
                }

                increaseButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalePageItemView.this.listener.onIncreaseClick(item);
                    }
                });
                reduceButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SalePageItemView.this.listener.onReduceClick(item);
                    }
                });
                updateExcludeEcouponVisibility(item);
                updateProductTags(item);
                break;
            case 10020: // 未達加價購門檻
                // No payment text or coupon hint is set here; instead the threshold layout shows
                // the add-on purchase threshold.
                skuLevel1View.setVisibility(View.VISIBLE);
                excludeEcouponView.setVisibility(View.GONE);
                soldOutHintView.setVisibility(View.INVISIBLE);
                qtyView.setText(String.valueOf(item.getQty()));
                disableQtyButtons();
                updateProductTags(item);
                unPurchaseExtraLayout.setVisibility(View.VISIBLE);
                String unPurchaseExtraText = contentView.getContext().getResources().getString(R.string.shoppingcart_salepage_item_un_purchase_extra_text);
                PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(item.getPurchaseExtraAmountThreshold());
                priceFormatter.hideCurrency = true;
                // The threshold, formatted without currency, fills the resource string through
                // String.format, so that string needs one string placeholder.
                unPurchaseExtraText = String.format(unPurchaseExtraText, priceFormatter.toString());
                unPurchaseExtraThresholdView.setText(unPurchaseExtraText);
                break;
        }

        // Enable/Disable Regular Order Layout
        if (SaleProductShippingTypeDef.RegularOrder.name().equals(item.getSaleProductShippingTypeDef())) {
            // is Regular Order item
            regularPurchaseLayout.setVisibility(View.VISIBLE);
            // A RegularOrder shipping type keeps the layout visible for every display type, but
            // only 10023 enables it; for example, a sold-out regular-order item shows the dropdown
            // disabled.
            if (type == 10023) {
                // Regular order enabled
                setEnabledRecursive(regularPurchaseLayout, true);
                // A new presenter is built on each bind with the shared store and a period
                // listener that does nothing; the dropdown is attached over regularPurchaseLayout
                // and given the store's period list, plus the entry findSelectedPeriod matches
                // against the stored selection.
                DeliveryPeriodPresenter presenter = new DeliveryPeriodPresenter(CartJsonStore.getInstance(), item, new DeliveryPeriodContract.PeriodClickListener() {
                    @Override
                    public void onPeriodClicked(DeliveryPeriodList periodList) {
                        // nothing
                    }
                });
                // dropdownCallback must be assigned before the two calls below, which go through
                // it.
                presenter.dropdownCallback = new DeliveryPeriodDropdown(presenter, regularPurchaseLayout);
                presenter.dropdownCallback.setPeriodList(presenter.cartManager.getDeliveryPeriodList());
                presenter.dropdownCallback
                        .setSelectedPeriod(DeliveryPeriodPresenter.findSelectedPeriod(
                                presenter.cartManager.getDeliveryPeriodList(),
                                presenter.cartManager.getSelectedDeliveryPeriod()));
            } else {
                // Regular order disabled
                setEnabledRecursive(regularPurchaseLayout, false);
            }
        } else {
            // is normal item (non-Regular Order)
            regularPurchaseLayout.setVisibility(View.GONE);
        }

        // Gifts and promotions show only for a non-null, non-empty list; null and empty both hide
        // the view.
        if (item.getSalePageGiftList() != null && item.getSalePageGiftList().size() > 0) {
            giftView.setVisibility(View.VISIBLE);
            giftView.setupGiftView(item.getSalePageGiftList());
        } else {
            giftView.setVisibility(View.GONE);
        }

        if (item.getSalePagePromotionList() != null && item.getSalePagePromotionList().size() > 0) {
            activitiesView.setVisibility(View.VISIBLE);
            // Promotion clicks go to the listener passed in at this bind.
            activitiesView.setPromotions(item.getSalePagePromotionList(), this.listener);
        } else {
            activitiesView.setVisibility(View.GONE);
        }

        // Cancel and whole-row taps hand the bound item to the listener; these handlers are set
        // for every type.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SalePageItemView.this.listener.onCancelClick(item);
            }
        });

        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SalePageItemView.this.listener.onItemClick(item);
            }
        });

        // Attaching last means every child is filled in before contentView becomes part of this
        // view.
        addView(contentView);
    }

    /**
     * Walks depth-first, setting each descendant before the group itself, because setEnabled on a
     * ViewGroup does not reach its children.
     */
    private void setEnabledRecursive(View view, boolean enable) {
        if (view instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) view;
            for (int i = 0; i < root.getChildCount(); i++) {
                setEnabledRecursive(root.getChildAt(i), enable);
            }
        }

        view.setEnabled(enable);
    }

    /**
     * Used by the sold-out, unmapped and below-threshold branches.
     */
    private void disableQtyButtons() {
        ThemeStyler.tintImageView(this.reduceButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
        ThemeStyler.tintImageView(this.increaseButton, getShoppingCartQtyBtnDisableColor(), getShoppingCartQtyBtnDisableColor());
    }

    /**
     * The hint shows only when the cart uses an e-coupon and the item is either an add-on purchase or
     * excluded from e-coupons.
     */
    private void updateExcludeEcouponVisibility(ShoppingCartView item) {
        // For example, id 12 with an add-on item shows the hint, id 12 with a plain item hides it,
        // and id 0 hides it whatever the item.
        if (CartJsonStore.getInstance().getShoppingCart().getShoppingCartData().getSelectedECouponSlaveId() > 0) {
            if (item.isPurchaseExtra() || item.isExcludeECouponDiscount()) {
                excludeEcouponView.setVisibility(View.VISIBLE);
            } else {
                excludeEcouponView.setVisibility(View.GONE);
            }
        } else {
            excludeEcouponView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds up to two labels in a fixed order, exclusives first, then the add-on purchase tag
     * with its formatted threshold; a hidden add-on item gets both, while a plain item gets none
     * and the tag view is hidden.
     */
    private void updateProductTags(ShoppingCartView item) {
        List<String> labelList = new ArrayList<>();
        if (item.isHidden()) {
            labelList.add(contentView.getContext().getString(com.torlanix.R.string.product_tag_exclusives));
        }

        if (item.isPurchaseExtra()) {
            Context context = contentView.getContext();
            int stringRes = com.torlanix.R.string.product_tag_purchase_extra;
            PriceFormatter formatter = PriceFormatHelper.createFormatter(item.getPurchaseExtraAmountThreshold());
            formatter.hideCurrency = true;
            labelList.add(context.getString(stringRes, formatter.toString()));
        }

        if (labelList.isEmpty()) {
            productTagView.setVisibility(View.GONE);
        } else {
            productTagView.setTagList(labelList);
            productTagView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colours are looked up from app-wide resources on every call, not cached.
     */
    private int getShoppingCartQtyBtnEnableColor() {
        return AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_qty_btn_enable);
    }

    private int getShoppingCartQtyBtnDisableColor() {
        return AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_qty_btn_disable);
    }

}
