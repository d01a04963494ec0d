package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.productinfo.ProductImagePagerView;
import com.torlanix.module.base.views.productinfo.ProductInfoSoldOutView;
import com.torlanix.ui.AddShoppingCartButton;

import java.util.Arrays;

/**
 * Row for one sale page with image pager, price pair, sold-out overlay and add-to-cart button.
 */
public final class SalePageViewHolder extends BaseViewHolder {
    /**
     * The view shows sale page picture
     */
    private ProductImagePagerView picturePager;

    /**
     * The view shows that the sale page is sold out
     */
    private ProductInfoSoldOutView soldOutView;

    /**
     * The view shows sale page title
     */
    private final TextView titleView;

    /**
     * The view shows sale page price
     */
    private final TextView priceView;

    /**
     * The view shows sale page suggested price
     */
    private final TextView suggestPriceView;

    /**
     * The button that adds this sale page to the cart
     */
    private final AddShoppingCartButton addToCartButton;

    /**
     * The listener that handles event related to sale page
     */
    SalePageListener listener;

    /**
     * {@inheritDoc}
     */
    @Override
    public void bind(final Object item) {
        final SalePageShort salePage = (SalePageShort) item;
        picturePager.setImageUrls(Arrays.asList(salePage.PicList));
        picturePager.setSalePageId(String.valueOf(salePage.SalePageId));
        titleView.setText(salePage.Title);
        PriceTextBinder priceTextBinder = new PriceTextBinder(priceView, suggestPriceView);
        priceTextBinder.bindAmounts(salePage.Price, salePage.SuggestPrice);

        // Keeps the button from taking focus so the row stays clickable as a whole.
        addToCartButton.setFocusable(false);
        addToCartButton.setTag(salePage);
        addToCartButton.setSalePageId(salePage.SalePageId);
        addToCartButton.setMode(new AddShoppingCartButton.AddToCartMode.PromotePageShoppingCartMode());
        // The listener is replaced on every bind so the callback reports the sale page now bound
        // and not one from before recycling. Only a finished add is forwarded; the button has no
        // sold-out callback, so onSoldOut and the loading methods are not called by it.
        addToCartButton.setonAddShoppingCartListener(
                new AddShoppingCartButton.ShoppingCartListener() {
                    @Override
                    public void onAddFinished() {
                        listener.onAddToCart(salePage);
                    }

                    @Override
                    public void onAddFailed() {

                    }

                    public void onSoldOut() {
                        listener.onSoldOutClick();
                    }



                    @Override
                    public void onDialogDismissed() {

                    }

                    public void startLoadingAnimation(int adapterPosition) {

                    }

                    public void stopLoadingAnimation(int adapterPosition) {

                    }

                    public ProgressBar getProgressBar(int adapterPosition) {
                        // No progress bar is supplied, so the button shows no loading indicator
                        // for this mode.
                        return null;
                    }
                }
        );

        // Both branches set every property they touch (enabled, colours, background) because
        // recycled holders keep the previous item's state.
        if (salePage.IsSoldOut) {
            soldOutView.setVisibility(View.VISIBLE);

            addToCartButton.setEnabled(false);
            priceView.setTextColor(Color.parseColor("#999999"));
            int gray = Color.parseColor("#cccccc");
            addToCartButton.setTextColor(gray);
            GradientDrawable drawable = new GradientDrawable();
            // Stroke width 1dp and corner radius 5dp are converted to pixels for the current
            // screen density.
            drawable.setStroke(DimensionUtils.dpToPx(1, itemView.getContext().getResources().getDisplayMetrics()),
                    CmsColorManager.getInstance().getRegularRedColor(gray));
            drawable.setCornerRadius(DimensionUtils.dpToPx(5, itemView.getContext().getResources().getDisplayMetrics()));
            addToCartButton.setBackground(drawable);

        } else {
            soldOutView.setVisibility(View.GONE);

            addToCartButton.setEnabled(true);
            priceView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cms_color_regularRed));
            // Despite the name, this is the configured regular red when one exists, else the
            // font_item_addtobuy resource colour.
            int blue = CmsColorManager.getInstance().getRegularRedColor(itemView.getResources().getColor(R.color.font_item_addtobuy));
            addToCartButton.setTextColor(blue);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#ffffff"));
            drawable.setStroke(DimensionUtils.dpToPx(1, itemView.getResources().getDisplayMetrics()),
                    CmsColorManager.getInstance().getRegularRedColor(itemView.getContext().getResources().getColor(R.color.font_item_addtobuy)));
            drawable.setCornerRadius(DimensionUtils.dpToPx(5, itemView.getResources().getDisplayMetrics()));
            addToCartButton.setBackground(drawable);
        }

        // One listener is shared by the pager and the whole row so both taps behave the same.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        };
        picturePager.setOnClickListener(onClickListener);
        itemView.setOnClickListener(onClickListener);
    }

    public SalePageViewHolder(View itemView, SalePageListener listener) {
        super(itemView);
        this.listener = listener;
        picturePager = (ProductImagePagerView) itemView.findViewById(R.id.shoppingcart_item_pic_layout);
        // The sold-out overlay belongs to the pager, so it must be looked up after the pager is
        // found.
        soldOutView = picturePager.getSoldOutView();
        titleView = (TextView) itemView.findViewById(R.id.shoppingcart_reachqty_item_title);
        priceView = (TextView) itemView.findViewById(R.id.shoppingcart_reachqty_item_price);
        suggestPriceView = (TextView) itemView.findViewById(R.id.shoppingcart_reachqty_item_suggest_price);
        addToCartButton = (AddShoppingCartButton) itemView.findViewById(R.id.shoppingcart_reachqty_add_shoppingcart);
        // Adds strike-through while keeping the existing paint flags, to show the suggested price
        // as crossed out.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Listener interface that handles sale page event
     */
    public interface SalePageListener {

        /**
         * Event triggered when one sale page is clicked.
         */
        void onItemClick();

        /**
         * Event triggered when one sale page is added to the cart
         */
        void onAddToCart(SalePageShort salePage);

        /**
         * Event triggered when one sale page is sold out
         */
        void onSoldOutClick();
    }
}
