/*
 * Hosts exactly one of two bottom-bar buttons and forwards data and listeners to whichever one is
 * present. initButton must run first: it clears the frame, builds the chosen button and reapplies
 * any stored listeners, so setProductListener may be called before or after it. bind,
 * setIsHiddenSalePage and setIsShared reach only the current button and do nothing when it is
 * absent. The hidden-page and shared flags are therefore ignored in shopping-cart mode.
 */
package com.torlanix.product;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.ui.ProductBottomButton;

/**
 * Bottom bar of the product page. A normal product page gets the full ProductBottomButton (add to
 * cart, buy now, share to buy, notify me); a page opened from the shopping cart gets only a
 * ShoppingCartAddShoppingCartBtn, and then getProductBottomButton() is null.
 */
public class ProductPageBottomButton extends FrameLayout {

    /**
     * Null in shopping-cart mode and before initButton; at most one of the two button fields is
     * non-null at any time.
     */
    private ProductBottomButton productBottomButton;
    private ShoppingCartAddShoppingCartBtn shoppingCartButton;
    /**
     * Listeners are stored here so that a later initButton can attach them to the newly built
     * button.
     */
    private ProductBottomButton.OnButtonClickListener buttonClickListener;
    private ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener addShoppingCartListener;

    public ProductPageBottomButton(Context context) {
        super(context);
    }

    public ProductPageBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the bar for a normal page or for a page opened from the shopping cart.
     */
    public final void initButton(boolean isShoppingCart) {
        // Clearing the views and both fields first lets initButton be called again to switch mode
        // without leaving the old button in the frame.
        removeAllViews();
        productBottomButton = null;
        shoppingCartButton = null;
        if (isShoppingCart) {
            shoppingCartButton = new ShoppingCartAddShoppingCartBtn(getContext());
            addView(shoppingCartButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            productBottomButton = new ProductBottomButton(getContext());
            addView(productBottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Listeners set earlier through setProductListener reach the new button here.
        applyListeners();
    }

    public final void setProductListener(ProductBottomButton.OnButtonClickListener buttonClickListener,
            ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener addShoppingCartListener) {
        this.buttonClickListener = buttonClickListener;
        this.addShoppingCartListener = addShoppingCartListener;
        applyListeners();
    }

    private void applyListeners() {
        if (productBottomButton != null) {
            productBottomButton.setOnButtonClickListener(buttonClickListener);
        }
        if (shoppingCartButton != null) {
            shoppingCartButton.setOnAddShoppingCartListener(addShoppingCartListener);
        }
    }

    /**
     * A bind before initButton is lost, since neither button exists yet; after switching mode,
     * bind has to be called again.
     */
    public final void bind(SalePageWrapper salePage, ShoppingCartAddShoppingCartBtn.OnSkuRequestListener listener) {
        if (productBottomButton != null) {
            productBottomButton.setSalePage(salePage);
        }
        if (shoppingCartButton != null) {
            shoppingCartButton.bind(salePage, listener);
        }
    }

    public final void setIsHiddenSalePage(boolean isHiddenSalePage) {
        if (productBottomButton != null) {
            productBottomButton.setIsHiddenSalePage(isHiddenSalePage);
        }
    }

    /**
     * Whether the sale page was shared, which unlocks buying a share-to-buy page.
     */
    public final void setIsShared(boolean isShared) {
        if (productBottomButton != null) {
            productBottomButton.setIsShare(isShared);
        }
    }

    public final ProductBottomButton getProductBottomButton() {
        return productBottomButton;
    }
}
