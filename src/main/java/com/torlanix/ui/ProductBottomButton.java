/*
 * Renders the product page's bottom action bar, switching between a pair of cart buttons
 * (add-to-cart and buy-now) and one full-width status button depending on the sale state passed to
 * setMode. Callers set the sale page and the share and hidden-page flags first, because setMode
 * and the cart callbacks read them. Both cart buttons report back through listener objects that
 * show a shared progress dialog when their dialog closes, then hide it and send an analytics event
 * once the add finishes. Share and notify-me taps on the status button are forwarded to an
 * optional OnButtonClickListener.
 */
package com.torlanix.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.theme.ThemeStyler;

public class ProductBottomButton extends LinearLayout {

    /**
     * Sale states accepted by setMode; Close matches none of its branches, so passing it leaves
     * all three buttons exactly as they were.
     */
    public enum Mode {
        Share2Buy,
        Normal,
        Not_Start,
        Sold_Out,
        Close;
    }

    /**
     * Receives taps on the single status button: onShare in the Share2Buy layout when the page is
     * not hidden, onNotifyMe in the Not_Start layout.
     */
    public interface OnButtonClickListener {
        void onShare();

        void onNotifyMe();
    }

    /**
     * Read only inside setMode, so these flags must be set before setMode is called to affect the
     * chosen layout.
     */
    private boolean isShare = false;
    private boolean isHiddenSalePage = false;

    private SalePageWrapper salePage;
    private Button addToCartButton;
    private AddShoppingCartButton addToCartButton2;
    private AddShoppingCartButton buyNowButton;
    /**
     * Created once in init with this view's context and shared by both cart listeners, so at most
     * one progress dialog is ever on screen from this view.
     */
    private ProgressDialog progressDialog;

    /**
     * May stay null; the share click checks it on every tap, while the Not_Start branch checks it
     * only once, when setMode runs.
     */
    OnButtonClickListener onButtonClickListener;

    public ProductBottomButton(Context context) {
        super(context);
        init();
    }

    public ProductBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ProductBottomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view and styles the three buttons: the status button gets a
     * theme drawable, the add-to-cart button a white-bodied rounded shape with a red stroke, and
     * the buy-now button a solid red rounded shape.
     */
    private void init() {
        progressDialog = new ProgressDialog(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View layout = inflater.inflate(R.layout.product_info_bottom_button, this, true);

        addToCartButton = (Button) layout.findViewById(R.id.product_salepage_allstatus_btn);
        ViewCompat.setBackground(addToCartButton, ThemeStyler.addToCartDrawable());

        addToCartButton2 = (AddShoppingCartButton) layout.findViewById(R.id.product_salepage_add_shoppingcart_btn);
        addToCartButton2.setMode(new AddShoppingCartButton.AddToCartMode.ProductPageBottomMode());
        // addCartListener is a field initializer, which Java runs after super() returns and before
        // init() is called, so the listener passed here is already non-null.
        addToCartButton2.setonAddShoppingCartListener(addCartListener);

        addToCartButton2.setTextColor(CmsColorManager.getInstance().getRegularRedColor(Color.WHITE));

        int bodyColor = layout.getResources().getColor(R.color.btn_item_addtocart);
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(CmsColorManager.getInstance().getWhiteColor(bodyColor));
        // The 1dp stroke and 5dp corner radius are converted to pixels with the current display
        // metrics, so they scale with screen density.
        shapeDrawable.setStroke(
                DimensionUtils.dpToPx(1, layout.getResources().getDisplayMetrics()),
                CmsColorManager.getInstance().getRegularRedColor(bodyColor)
        );
        shapeDrawable.setCornerRadius(
                DimensionUtils.dpToPx(5, layout.getResources().getDisplayMetrics()));
        addToCartButton2.setBackground(shapeDrawable);

        buyNowButton = (AddShoppingCartButton) layout.findViewById(R.id.product_salepage_buynow_btn);
        buyNowButton.setMode(new AddShoppingCartButton.AddToCartMode.BuyNowMode());
        buyNowButton.setonAddShoppingCartListener(buyNowListener);

        int addBodyColor = layout.getResources().getColor(R.color.btn_item_checkout);
        GradientDrawable addShapeDrawable = new GradientDrawable();
        addShapeDrawable.setColor(CmsColorManager.getInstance().getRegularRedColor(addBodyColor));
        addShapeDrawable.setCornerRadius(
                DimensionUtils.dpToPx(5, layout.getResources().getDisplayMetrics()));
        buyNowButton.setBackground(addShapeDrawable);
    }

    /**
     * Hands the wrapper to both cart buttons before storing it here; the stored reference is what
     * the listeners read for analytics, and a null value makes them skip tracking.
     */
    public void setSalePage(SalePageWrapper salePage) {
        addToCartButton2.setSalePageWrapper(salePage);
        buyNowButton.setSalePageWrapper(salePage);
        this.salePage = salePage;
    }

    public SalePageWrapper getSalePage() {
        return this.salePage;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public void setIsHiddenSalePage(boolean isHiddenSalePage) {
        this.isHiddenSalePage = isHiddenSalePage;
    }

    /**
     * Every branch sets the visibility of all three buttons itself, so modes can be switched in
     * any order; the Share2Buy outcome depends on isShare and isHiddenSalePage as they are at call
     * time.
     */
    public void setMode(Mode mode) {

        if (mode == Mode.Share2Buy) {
            // Share already done: show the normal cart pair instead of the share button.
            if (isShare) {
                showButtons();
            } else {
                addToCartButton2.setVisibility(View.GONE);
                buyNowButton.setVisibility(View.GONE);
                addToCartButton.setVisibility(View.VISIBLE);
                // Text is cleared first so the hidden-page case, which sets no label of its own,
                // ends with an empty button.
                addToCartButton.setText("");
                addToCartButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                addToCartButton.setEnabled(true);

                // Visible page: the button becomes a share button whose taps go to onShare, with
                // the listener looked up at tap time.
                if (!isHiddenSalePage) {
                    ViewCompat.setBackground(addToCartButton,
                            ThemeStyler.shareFbBuyDrawable());
                    addToCartButton.setContentDescription(getResources().getString(R.string.qe_btn_label_fb_share));
                    addToCartButton.setText(R.string.qe_btn_label_fb_share);
                    addToCartButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onButtonClickListener != null) {
                                onButtonClickListener.onShare();
                            }
                        }
                    });
                } else {
                    ViewCompat.setBackground(addToCartButton,
                            ThemeStyler.shareFbBuyDisabledDrawable());
                    // Hidden page: disabled-look background and no click listener, though the
                    // button itself stays enabled.
                    addToCartButton.setOnClickListener(null);
                }

            }
        } else if (mode == Mode.Normal) {
            showButtons();
        } else if (mode == Mode.Not_Start) {

            addToCartButton2.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.VISIBLE);

            ViewCompat.setBackground(addToCartButton, ThemeStyler.alertMeDrawable());
            addToCartButton.setText(R.string.btn_label_selling_notify_me);
            addToCartButton.setTextColor(Color.WHITE);
            addToCartButton.setEnabled(true);

            // The click listener is attached only if one is already set, so
            // setOnButtonClickListener must come before setMode(Not_Start); otherwise the button
            // keeps whatever click listener an earlier mode gave it.
            if (onButtonClickListener != null) {
                addToCartButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClickListener.onNotifyMe();
                    }
                });
            }

        } else if (mode == Mode.Sold_Out) {
            addToCartButton2.setVisibility(View.GONE);
            buyNowButton.setVisibility(View.GONE);
            addToCartButton.setVisibility(View.VISIBLE);

            ViewCompat.setBackground(addToCartButton, ThemeStyler.soldOutBackgroundDrawable());
            addToCartButton.setText(R.string.btn_label_soldout);
            // Disabled, so Android delivers no clicks even if an earlier mode left a listener
            // attached; the grey text marks the state.
            addToCartButton.setEnabled(false);
            addToCartButton.setTextColor(0xFF999999);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonClickListener = listener;
    }

    /**
     * Only the add-to-cart button is re-enabled here; buy-now's enabled state is not touched.
     */
    private void showButtons() {
        addToCartButton2.setVisibility(View.VISIBLE);
        buyNowButton.setVisibility(View.VISIBLE);
        addToCartButton.setVisibility(View.GONE);

        addToCartButton2.setEnabled(true);
    }

    /**
     * Callback order from AddShoppingCartButton: onDialogDismissed shows the progress dialog and
     * onAddFinished hides it and tracks the add-to-cart with quantity 1.
     */
    private AddShoppingCartButton.ShoppingCartListener addCartListener = new AddShoppingCartButton.ShoppingCartListener() {

        @Override
        public void onAddFailed() {
        }

        // Shows the shared progress dialog, which stays up until onAddFinished hides it.
        @Override
        public void onDialogDismissed() {
            showProgress();
        }

        @Override
        public void onAddFinished() {

            // The dialog is hidden before the context and sale page checks, so it closes even when
            // tracking is skipped.
            hideProgress();

            Context context = ProductBottomButton.this.getContext();
            if (context != null) {
                if (ProductBottomButton.this.salePage != null) {
                    // Logs the price as a double, the shop category, the sale page id, the title
                    // and a fixed quantity of 1.
                    ShoppingAnalytics.trackAddToCart(context,
                            ProductBottomButton.this.salePage.getPrice().doubleValue(),
                            ProductBottomButton.this.salePage.getShopCategoryId(),
                            ProductBottomButton.this.salePage.getSalePageId(),
                            ProductBottomButton.this.salePage.getTitle(), 1);
                }
            }
        }
    };

    /**
     * Same show-then-hide dialog flow as addCartListener, but the finished add is tracked as a
     * go-to-cart-now event instead of an add-to-cart event.
     */
    private AddShoppingCartButton.ShoppingCartListener buyNowListener = new AddShoppingCartButton.ShoppingCartListener() {

        @Override
        public void onAddFailed() {
        }

        @Override
        public void onDialogDismissed() {
            showProgress();
        }

        @Override
        public void onAddFinished() {

            hideProgress();

            if (ProductBottomButton.this.getContext() != null) {
                if (ProductBottomButton.this.salePage != null) {
                    ShoppingAnalytics.trackGoToCartNow(ProductBottomButton.this.getContext(),
                            ProductBottomButton.this.salePage.getPrice().doubleValue(),
                            ProductBottomButton.this.salePage.getShopCategoryId(),
                            ProductBottomButton.this.salePage.getSalePageId(),
                            ProductBottomButton.this.salePage.getTitle(), 1);
                }
            }

        }
    };

    /**
     * Guarded by isShowing, so a second onDialogDismissed while the dialog is already up does not
     * show it again.
     */
    public final void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setTitle(R.string.add_cart_data_processing);
            progressDialog.show();
        }
    }

    /**
     * Guarded the same way, so calling it when no dialog is showing does nothing.
     */
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
