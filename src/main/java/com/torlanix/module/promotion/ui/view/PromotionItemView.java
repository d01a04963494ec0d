/*
 * A card for one sale page in a promotion list. The constructor inflates the layout and looks up
 * its parts once. setData fills the image pager, title, prices and add-to-cart button from a
 * SalePageShort. The listener given to setAddShoppingCartListener receives both item taps and
 * finished cart adds. The style and must-buy-line methods change only elevation, background or the
 * line's visibility, so they may be called before or after setData.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.productinfo.ProductImagePagerView;
import com.torlanix.module.promotion.ui.v1.PromotionAdapter;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.Arrays;

public final class PromotionItemView extends RelativeLayout {
    private View contentView;
    private ProductImagePagerView imagePager;
    private TextView titleView;
    private TextView priceView;
    private TextView suggestPriceView;
    private AddShoppingCartButton addToCartButton;
    /**
     * Read when an event fires, not when setData runs, so it may be set before or after binding.
     * While it is null, taps and cart adds report nothing.
     */
    private PromotionAdapter.OnPromoteItemClickListener listener;
    private View mustBuyLine;

    public PromotionItemView(Context context) {
        super(context);
        this.contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_item_layout, this, true);
        this.setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(this,1);

        this.mustBuyLine = this.contentView.findViewById(R.id.must_buy_item_line);
        this.imagePager = (ProductImagePagerView) this.contentView.findViewById(R.id.promotion_item_pic);
        this.titleView = (TextView) this.contentView.findViewById(R.id.promotion_item_title);
        this.priceView = (TextView) this.contentView.findViewById(R.id.promotion_item_price);
        this.suggestPriceView = (TextView) this.contentView.findViewById(R.id.promotion_item_suggest_price);
        // Adds strike-through to the paint flags the layout already set, so the suggested price
        // shows crossed out.
        this.suggestPriceView.setPaintFlags(this.suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.addToCartButton = (AddShoppingCartButton) this.contentView
                .findViewById(R.id.promotion_item_add_shopping_cart);
    }

    public final void setAddShoppingCartListener(PromotionAdapter.OnPromoteItemClickListener listener) {
        this.listener = listener;
    }

    public final void showMustBuyLine() {
        this.mustBuyLine.setVisibility(View.VISIBLE);
    }

    public final void hideMustBuyLine() {
        // GONE removes the line from layout, unlike INVISIBLE, which keeps its space.
        this.mustBuyLine.setVisibility(View.GONE);
    }

    /** Card style of a product inside the grid. */
    public final void applyDefaultStyle() {
        ViewCompat.setElevation(this, 1);
        this.setBackgroundColor(Color.WHITE);
    }

    /** Card style of a product in the last row of its section: a little more raised. */
    public final void applyEdgeStyle() {
        ViewCompat.setElevation(this, 3);
        this.setBackgroundColor(Color.WHITE);
    }

    public final void setAddShoppingCartBtnMode(AddShoppingCartButton.AddToCartMode m) {
        this.addToCartButton.setMode(m);
    }

    public final void setData(final SalePageShort salePage) {
        // Arrays.asList wraps the PicList array as a fixed-size list backed by that array.
        this.imagePager.setImageUrls(Arrays.asList(salePage.PicList));
        this.imagePager.setSalePageId(String.valueOf(salePage.SalePageId));
        this.titleView.setText(salePage.Title);

        PriceTextBinder binder = new PriceTextBinder(priceView, suggestPriceView);
        // Both price views go to one binder, which fills them from the price and the suggested
        // price.
        binder.bindAmounts(salePage.Price,salePage.SuggestPrice);

        // The colour resource is passed to the CMS colour manager, and the colour it returns is
        // used for the button text. The same call is made again for the border below.
        int addToCartFontColor = CmsColorManager.getInstance().getRegularRedColor(
                ContextCompat.getColor(getContext(), R.color.font_item_addtobuy));
        addToCartButton.setTextColor(addToCartFontColor);

        int addToBuyBackground = Color.parseColor("#ffffff");

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(addToBuyBackground);
        // A 1dp border with 5dp rounded corners, converted to pixels through the display metrics
        // so the sizes follow screen density.
        drawable.setStroke(
                DimensionUtils.dpToPx(1f, getResources().getDisplayMetrics()),
                CmsColorManager.getInstance().getRegularRedColor(
                        getResources().getColor(R.color.font_item_addtobuy)));
        drawable.setCornerRadius(DimensionUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        addToCartButton.setBackground(drawable);

        this.addToCartButton.setSalePageId(salePage.SalePageId);
        this.addToCartButton.setFocusable(false);
        // The bound SalePageShort is kept as the button's tag for code that reads it back from the
        // view.
        this.addToCartButton.setTag(salePage);

        this.addToCartButton.setSalePageId(salePage.SalePageId);
        // Of the three callbacks only onAddFinished reports anything, as an add-to-cart event to the
        // listener.
        this.addToCartButton.setonAddShoppingCartListener(new AddShoppingCartButton.ShoppingCartListener() {

            @Override
            public void onAddFailed() {

            }

            @Override
            public void onDialogDismissed() {

            }

            @Override
            public void onAddFinished() {
                if (listener != null) {
                    listener.onAddShoppingCart();
                }
            }
        });

        // One listener serves both the pager and the card. salePage is final, so each tap reports
        // the item bound by this call.
        View.OnClickListener onItemClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(salePage);
                }
            }
        };

        this.imagePager.setOnClickListener(onItemClicked);
        // contentView is this card itself, since the layout was inflated attached to it.
        this.contentView.setOnClickListener(onItemClicked);

    }
}
