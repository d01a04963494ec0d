/*
 * Self-styled button that handles its own clicks, using the sale page and SKU listener given by
 * bind. On each click it checks the page's status: any result other than Normal goes to
 * showUnavailable. Otherwise the optional add-to-cart listener is told first, and then
 * showSkuDialog receives the page. Until bind is called, clicks do nothing.
 */
package com.torlanix.product.addshoppingcart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.types.SalePageStatus;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.navigation.ArrayLookup;
import com.torlanix.product.ProductPageStateListener;

/**
 * "Add to cart" button of a product page opened from the shopping cart. A click asks the page for
 * the SKU dialog (which adds the chosen item), or tells it that the page can't be bought.
 */
public class ShoppingCartAddShoppingCartBtn extends Button implements View.OnClickListener {

    /**
     * The page that shows the SKU dialog.
     */
    public interface OnSkuRequestListener extends ProductPageStateListener {
        void showSkuDialog(SalePageWrapper salePage);
    }

    /**
     * Told before the SKU dialog opens.
     */
    public interface OnAddShoppingCartListener {
        void onAddToCart();
    }

    private SalePageWrapper salePage;
    private OnSkuRequestListener skuRequestListener;
    private OnAddShoppingCartListener addShoppingCartListener;

    public ShoppingCartAddShoppingCartBtn(Context context) {
        this(context, null);
    }

    public ShoppingCartAddShoppingCartBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.product_add_to_cart);
        setTextColor(Color.WHITE);
        // The background takes the global style colour as read when the button is constructed.
        setBackgroundColor(GlobalColors.getGlobalStyleColor());
        // The button is its own click listener, so a later setOnClickListener call would replace
        // the whole flow in onClick.
        setOnClickListener(this);
    }

    public final void bind(SalePageWrapper salePage, OnSkuRequestListener listener) {
        this.salePage = salePage;
        this.skuRequestListener = listener;
    }

    public final void setOnAddShoppingCartListener(OnAddShoppingCartListener listener) {
        this.addShoppingCartListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (salePage == null || skuRequestListener == null) {
            return;
        }
        // The status text is looked up among SalePageStatus.values(); any result other than
        // Normal, whatever the reason, blocks the add.
        SalePageStatus status = ArrayLookup.findByNameIgnoreCase(salePage.getStatusDef(), SalePageStatus.values());
        if (status != SalePageStatus.Normal) {
            skuRequestListener.showUnavailable();
            return;
        }
        // onAddToCart runs before the dialog opens; it is optional, and the dialog opens even when
        // no listener is set.
        if (addShoppingCartListener != null) {
            addShoppingCartListener.onAddToCart();
        }
        skuRequestListener.showSkuDialog(salePage);
    }
}
