/*
 * One sale-page card in the buy-extra row: image, name, struck-through suggested price, current
 * price and an add-to-cart button. update binds a SalePage and its position; tapping the image,
 * name or a price records analytics and lets the presenter open the product page. The add-to-cart
 * button delegates to an AddToCartPresenter built in setBuyExtraComponent. This card serves as
 * that helper's UI callbacks and as the dismiss listener of the SKU dialog it opens. A dismissal
 * or an add result sends a click-cart event, and the presenter's refresh then makes the dispatcher
 * notify its reload listeners.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shoppingcart.buyextra.SalePage;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.navigator.analytics.AnalyticsPage;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.salepage.AddToCartListener;
import com.torlanix.ui.salepage.AddToCartPresenter;
import com.torlanix.ui.salepage.AddToCartUi;
import com.torlanix.navigation.UiUtils;

public final class SalePageItemView2 extends CardView implements DialogInterface.OnDismissListener,
        AddToCartUi.CartCallbacks {

    Context context;

    TextView addToCartButton;

    ImageView pageImage;

    TextView nameView;

    TextView suggestPriceView;

    TextView priceView;

    AddToCartPresenter addToCartHelper;

    BuyExtraComponent buyExtraComponent;

    SalePage salePage;

    /**
     * Zero-based adapter position; the analytics events add one to it.
     */
    int position;

    public SalePageItemView2(Context context) {
        super(context);

        this.context = context;

        inflate(context, R.layout.shoppingcart_buy_extra_sale_page, this);

        setUseCompatPadding(true);
        setRadius(0f);
        setPreventCornerOverlap(false);

        addToCartButton = (TextView) findViewById(R.id.tv_sale_page_add_car);
        addToCartButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The product click is reported before the add-to-cart request starts.
                ShoppingAnalytics
                        .trackProductClick(salePage.getId().toString(),
                                salePage.getTitle(), null, position,
                                AnalyticsPage.BuyExtra.getName(getContext()), null);
                addToCartHelper.addToCart();
            }

        });

        pageImage = (ImageView) findViewById(R.id.sale_page_image);

        nameView = (TextView) findViewById(R.id.sale_page_name);

        suggestPriceView = (TextView) findViewById(R.id.sale_page_suggest_price);
        // Strike-through is set once at construction; binding never clears it.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        priceView = (TextView) findViewById(R.id.sale_page_price);
    }

    // Binds a sale page to this card; tapping the image, name or prices opens the sale page.
    void update(SalePage salePage, int position) {
        // Re-evaluated on each bind, so the threshold variant hides the button until its
        // difference is exactly zero.
        if (buyExtraComponent.canAddToCart()) {
            addToCartButton.setVisibility(VISIBLE);
        } else {
            addToCartButton.setVisibility(GONE);
        }
        // Saved so click handlers, which run later, read this card's current page and position.
        this.salePage = salePage;
        this.position = position;
        // Points the add-to-cart helper at this page; setBuyExtraComponent must already have
        // created the helper.
        addToCartHelper.setSalePageId(salePage.getId());
        addToCartHelper.setSalePageCode(salePage.getCode());
        addToCartHelper.setSalePageKind(salePage.getSalePageKindDef());
        ImageLoader.getInstance(context).displayImage("https:" + salePage.getPicUrl(), pageImage);
        pageImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSalePage();
            }
        });
        nameView.setText(salePage.getTitle());
        nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSalePage();
            }
        });
        suggestPriceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSalePage();
            }
        });
        priceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openSalePage();
            }
        });
        new PriceTextBinder(priceView, suggestPriceView)
                .bindAmounts(salePage.getPrice().doubleValue(), salePage.getSuggestPrice().doubleValue());
    }

    @Override
    public void showToast(int res) {
        UiUtils.showLongToast(getContext(), getContext().getString(res));
    }

    @Override
    public void showSkuDialog(SalePageWrapper salePageWrapper2, AddShoppingCartButton.AddToCartMode mode) {
        // Passing this card as the dismiss listener routes closing the SKU dialog to onDismiss.
        SkuDialogFactory
                .create(getContext(), salePageWrapper2, mode, this)
                .show();
    }

    @Override public void openShoppingCart() {
        // ignore.
    }

    @Override
    public void trackAddToCart(SalePageWrapper salePageWrapper2) {
        // Always reports a quantity of one.
        ShoppingAnalytics
                .trackProductAdd(salePageWrapper2.getPrice().doubleValue(), salePageWrapper2.getSalePageId(),
                        salePageWrapper2.getTitle(), 1);
    }

    @Override
    public void showAlertDialog(int category, int action, int label) {
        // Sends the three string resources as a custom analytics event; no dialog is shown.
        ShoppingAnalytics.trackCustomEvent(getContext().getString(category),
                getContext().getString(action), getContext().getString(label));
    }

    @Override
    public void showAlertDialogText(String category, String action, String label) {
        ShoppingAnalytics.trackCustomEvent(category, action, label);
    }

    @Override
    public void showToastMessage(String message) {
        UiUtils.showLongToast(getContext(), message);
    }

    @Override public void onDismiss(DialogInterface dialogInterface) {
        // Closing the SKU dialog counts as finishing, whether or not anything was added.
        onAddToCartFinished();
    }

    @Override public void onAddResult(ReturnCode returnCode) {
        // Every return code ends the flow the same way a dismissal does.
        onAddToCartFinished();
    }

    @Override public void onAddError() {
        // ignore.
    }

    /**
     * Sends the click-cart event with a one-based position, so the third card (position 2) reports
     * 3 along with its page id and title.
     */
    private void onAddToCartFinished() {
        // send analytics first
        ShoppingAnalytics.trackCustomEvent(
                getContext().getString(R.string.ga_navibar_action_shoppingcart),
                getContext().getString(R.string.ga_action_buy_extra_click_cart, position
                        + 1),
                getContext().getString(R.string.ga_label_buy_extra_click_cart, salePage
                        .getId(), salePage.getTitle())
        );
        // Runs after the event. Through the dispatcher, it asks every registered reload listener
        // to reload.
        buyExtraComponent.refresh();
    }

    private void openSalePage() {
        // Sends a click-product custom event and a product click, then lets the presenter
        // navigate.
        ShoppingAnalytics.trackCustomEvent(
                getContext().getString(R.string.ga_navibar_action_shoppingcart),
                getContext().getString(R.string.ga_action_buy_extra_click_product, position
                        + 1),
                getContext().getString(R.string.ga_label_buy_extra_click_product, salePage
                        .getId(), salePage.getTitle())
        );
        ShoppingAnalytics
                .trackProductClick(salePage.getId().toString(),
                        salePage.getTitle(), null, position,
                        AnalyticsPage.BuyExtra.getName(getContext()), null);
        buyExtraComponent.openSalePage(salePage);
    }

    public void setBuyExtraComponent(BuyExtraComponent buyExtraComponent) {
        // Must run before update or any click, because it also builds the add-to-cart helper. The
        // helper takes the presenter's button mode, and this is the only place that mode is
        // chosen.
        this.buyExtraComponent = buyExtraComponent;
        this.addToCartHelper = new AddToCartPresenter(new LoadingHelper(
                this.getContext()), this.buyExtraComponent.getButtonType(), this,
                new AddToCartListener());
    }
}
