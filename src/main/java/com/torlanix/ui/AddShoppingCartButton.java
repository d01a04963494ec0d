/*
 * Turns a Button into an add-to-cart trigger whose work is done by an AddToCartPresenter, which
 * initView builds from every constructor. A click goes straight to the presenter's addToCart. The
 * presenter answers through the AddToCartUi.CartCallbacks methods implemented here. They show the
 * SKU dialog, send analytics events, show toasts, open the cart and pass outcomes on to the
 * optional ShoppingCartListener. The public setters write into the presenter's fields and keep no
 * copies on the button. Each nested AddToCartMode implementation is a fixed set of label strings,
 * an intent action string and two flags for one entry point.
 */
package com.torlanix.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.navigation.UiUtils;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.ui.salepage.AddToCartListener;
import com.torlanix.ui.salepage.AddToCartPresenter;
import com.torlanix.ui.salepage.AddToCartUi;

public class AddShoppingCartButton extends Button implements DialogInterface.OnDismissListener,
        AddToCartUi.CartCallbacks, View.OnClickListener {

    /**
     * Created once per button by initView. The setters and callbacks below reach through it to its
     * salePageId, addCartListener and repository fields.
     */
    private AddToCartPresenter mPresenter;
    /**
     * Optional receiver of outcomes. While it is null, each forwarding callback below does
     * nothing, so results and dismissals are dropped.
     */
    private ShoppingCartListener mListener;

    /**
     * Hooks for the hosting screen. onAddFailed comes from onAddError, onAddFinished comes from
     * onAddResult whatever its ReturnCode, and onDialogDismissed comes from onDismiss.
     */
    public interface ShoppingCartListener {
        void onAddFailed();

        void onAddFinished();

        void onDialogDismissed();
    }

    public AddShoppingCartButton(Context context) {
        super(context);
        this.initView();
    }

    public AddShoppingCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public AddShoppingCartButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    /**
     * Runs from every constructor, so mPresenter is never null once the button exists. The
     * presenter starts with DefaultMode and with this button as its UI callbacks. The button
     * registers itself as its own click listener, and a View keeps only one, so a later
     * setOnClickListener from outside replaces the add-to-cart click.
     */
    private void initView() {
        AddToCartListener addCartListener = new AddToCartListener();
        AddToCartMode mode = new AddToCartMode.DefaultMode();
        mPresenter = new AddToCartPresenter(new LoadingHelper(this.getContext()),
                mode, this, addCartListener);
        this.setOnClickListener(this);
    }

    /**
     * Describes one entry point into the add-to-cart flow. Every implementation below returns
     * constants or resource lookups and holds no fields, so one instance can be shared.
     */
    public interface AddToCartMode {

        /**
         * Category label. Every mode except DefaultMode looks it up in string resources through
         * AppGlobals.appContext on each call, so appContext must be set before any getter runs.
         */
        String getGaCategory();

        String getGaAction();

        /**
         * Second action label. The product page modes choose a content or a bottom variant here,
         * and most of the rest share one general label.
         */
        String getGaSkuAction();

        /**
         * Each mode returns one of four strings under the com.torlanix.product prefix:
         * ADD_TO_CART, SHOPPINGCART_ADD_TO_CART, PROMOTION_DETAIL or BUY_NOW.
         */
        String getIntentAction();

        /**
         * False only for the four product page modes and BuyNowMode, and true for the other ten.
         */
        boolean isQuantityVisible();

        /**
         * True only in BuyNowMode.
         */
        boolean isBuyNow();

        /**
         * Product page, content variant: product page category, content SKU label, plain
         * ADD_TO_CART action and no quantity.
         */
        final class ProductPageContentMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_productpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku_content);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return false;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Same labels as ProductPageContentMode except for the shopping cart product page
         * category, and it uses the SHOPPINGCART_ADD_TO_CART action.
         */
        final class ShoppingCartProductPageContentMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_shoppingcart_productpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku_content);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.SHOPPINGCART_ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return false;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Shopping cart product page, bottom variant. It differs from the content variant only in
         * its bottom SKU label.
         */
        final class ShoppingCartProductPageBottomMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_shoppingcart_productpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku_bottom);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.SHOPPINGCART_ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return false;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Same as ProductPageContentMode, but with the bottom SKU label instead of the content
         * one.
         */
        final class ProductPageBottomMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_productpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku_bottom);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return false;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Activity category with the general SKU label. It is the first of the modes that show
         * quantity.
         */
        final class ActivityAddToCartMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_activity);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Trace page category, otherwise identical to ActivityAddToCartMode.
         */
        final class TracePageMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_tracepage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Promote page shopping cart category, with the SHOPPINGCART_ADD_TO_CART action and
         * quantity shown.
         */
        final class PromotePageShoppingCartMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepage_shoppingcart);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.SHOPPINGCART_ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Promote page category with the plain ADD_TO_CART action. It is the non-cart counterpart
         * of PromotePageShoppingCartMode.
         */
        final class PromotePageMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Promote page v2 has its own item and SKU labels and the PROMOTION_DETAIL action, both
         * shared with PromotePageV2ShoppingCartMode.
         */
        final class PromotePageV2Mode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepagev2);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepagev2_select_item);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_promotepagev2_select_sku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.PROMOTION_DETAIL";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Differs from PromotePageV2Mode only in its shopping cart category.
         */
        final class PromotePageV2ShoppingCartMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepagev2_shoppingcart);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_category_promotepagev2_select_item);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_promotepagev2_select_sku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.PROMOTION_DETAIL";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Shopping cart buy-extra category. Otherwise it uses the general add-to-cart labels with
         * quantity shown.
         */
        final class BuyExtraMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_shoppingcart_buyextra);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Threshold buy-extra category, otherwise identical to BuyExtraMode.
         */
        final class ThresholdBuyExtraMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_shoppingcart_threshold_buyextra);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * The only mode whose isBuyNow is true. It has the product page category, buy-now action
         * and SKU labels, the BUY_NOW action string and no quantity.
         */
        final class BuyNowMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_category_productpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_buynow);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_buynowsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.BUY_NOW";
            }

            @Override
            public final boolean isQuantityVisible() {
                return false;
            }

            @Override
            public final boolean isBuyNow() {
                return true;
            }
        }

        /**
         * Free gift page mode, with the general add-to-cart labels, ADD_TO_CART and quantity
         * shown.
         */
        final class FreeGiftMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return AppGlobals.appContext.getString(R.string.ga_action_freegiftpage);
            }

            @Override
            public final String getGaAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcart);
            }

            @Override
            public final String getGaSkuAction() {
                return AppGlobals.appContext.getString(R.string.ga_action_addshoppingcartsku);
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }

        /**
         * Mode that initView hands to the presenter at construction. It is the only mode whose
         * labels are not read from resources, and it uses ADD_TO_CART with quantity shown.
         */
        final class DefaultMode implements AddToCartMode {

            @Override
            public final String getGaCategory() {
                return "";
            }

            @Override
            public final String getGaAction() {
                return "";
            }

            @Override
            public final String getGaSkuAction() {
                return "";
            }

            @Override
            public final String getIntentAction() {
                return "com.torlanix.product.ADD_TO_CART";
            }

            @Override
            public final boolean isQuantityVisible() {
                return true;
            }

            @Override
            public final boolean isBuyNow() {
                return false;
            }
        }
    }

    public void setSalePageId(int salePageId) {
        // Writes straight into the presenter's public field. Nothing is validated or kept on the
        // button.
        mPresenter.salePageId = salePageId;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored. All add-to-cart work, including the later callbacks into
        // this button, starts in the presenter.
        mPresenter.addToCart();
    }

    public void setSalePageWrapper(SalePageWrapper salePageWrapper) {
        // Stored on the presenter's repository rather than on the presenter itself. The button
        // keeps no reference of its own.
        mPresenter.repository.salePageWrapper = salePageWrapper;
    }

    public void setMode(AddToCartMode mode) {
        // Assigns the mode to the presenter's addCartListener field. showSkuDialog takes its mode
        // from the presenter's call, not from this setter.
        mPresenter.addCartListener = mode;
    }

    public void setonAddShoppingCartListener(ShoppingCartListener l) {
        // Replaces any earlier listener. Passing null is allowed, since each forwarding callback
        // checks for null.
        this.mListener = l;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires for whichever dialog has this button as its dismiss listener.
        if (mListener != null) {
            mListener.onDialogDismissed();
        }
    }

    @Override
    public final void onAddResult(ReturnCode result) {
        // The ReturnCode is not inspected. Any result the presenter reports becomes onAddFinished,
        // and only onAddError maps to onAddFailed.
        if (mListener != null) {
            mListener.onAddFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The super call runs before the repository's subscriptions are cleared. The presenter
        // itself is kept, so a button attached again reuses it with the same sale page settings.
        super.onDetachedFromWindow();
        mPresenter.repository.subscriptionHelper.subscriptions.clear();
    }

    @Override
    public final void onAddError() {
        // Error path from the presenter. It forwards only when a listener is set.
        if (mListener != null) {
            mListener.onAddFailed();
        }
    }

    @Override
    public final void showSkuDialog(SalePageWrapper salePageWrapper, AddToCartMode mode) {
        // Builds and shows a new dialog on every call, passing the mode the presenter supplies and
        // this button as the last argument.
        SkuDialogFactory.create(getContext(), salePageWrapper, mode, this).show();
    }

    @Override
    public final void trackAddToCart(SalePageWrapper salePageWrapper) {
        // Reports a single unit: the price is converted to a double and the quantity is fixed at
        // 1.
        ShoppingAnalytics.trackProductAdd(salePageWrapper.getPrice().doubleValue(),
                salePageWrapper.getSalePageId(), salePageWrapper.getTitle(), 1);
    }

    @Override
    public final void showAlertDialogText(String title, String description, String subcategory) {
        // Despite the name, nothing is shown. The three strings go unchanged to
        // ShoppingAnalytics.trackCustomEvent, in title, description, subcategory order.
        ShoppingAnalytics.trackCustomEvent(title, description, subcategory);
    }

    @Override
    public final void showAlertDialog(int category, int title, int action) {
        // Also shows nothing. The three int arguments are string resource ids, resolved with the
        // view's context and sent as one custom event in category, title, action order.
        ShoppingAnalytics.trackCustomEvent(getContext().getString(category),
                getContext().getString(title), getContext().getString(action));
    }

    @Override
    public final void showToastMessage(String str) {
        // Long toast with the text as given, using the view's context.
        UiUtils.showLongToast(getContext(), str);
    }

    @Override
    public final void openShoppingCart() {
        // Navigation is left to AppNavigator, using this view's context.
        AppNavigator.openShoppingCart(getContext());
    }

    @Override
    public final void showToast(int resource) {
        // Resolves the resource id first, then shows it the same way as showToastMessage.
        UiUtils.showLongToast(getContext(), getContext().getString(resource));
    }
}
