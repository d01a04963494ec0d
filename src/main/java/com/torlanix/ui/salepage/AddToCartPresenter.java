/*
 * Handles an add-to-cart tap for one sale page. It either fetches the page or uses the one the
 * repository already holds, then acts on the page's status. A Normal page with no SKU choice is
 * added straight away; on success it shows a toast and the loading helper, and records tracking. A
 * Normal page with SKU choices opens the SKU dialog, and other handled statuses only show a toast.
 * addToCart reads the values from setSalePageId, setSalePageCode and setSalePageKind at call time.
 */
package com.torlanix.ui.salepage;

import com.torlanix.R;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.types.SalePageStatus;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.navigation.ArrayLookup;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * Loads the sale page and adds it to the cart directly when it has no SKU choice,
 * otherwise shows the SKU dialog.
 */
public final class AddToCartPresenter {

    AddToCartUi.CartCallbacks view;
    LoadingHelper cartFacade;

    public AddShoppingCartButton.AddToCartMode addCartListener;

    public AddToCartListener repository;
    public int salePageId;
    private String salePageKind;
    private String salePageCode;

    public AddToCartPresenter(LoadingHelper cartFacade,
                              AddShoppingCartButton.AddToCartMode addCartListener,
                              AddToCartUi.CartCallbacks view,
                              AddToCartListener repository) {
        this.cartFacade = cartFacade;
        this.addCartListener = addCartListener;
        this.view = view;
        this.repository = repository;
    }

    public final void setSalePageId(int salePageId) {
        this.salePageId = salePageId;
    }

    public final void setSalePageCode(String salePageCode) {
        this.salePageCode = salePageCode;
    }

    public final void setSalePageKind(String salePageKind) {
        this.salePageKind = salePageKind;
    }

    public final void addToCart() {
        // Read up front but used only when the quantity control is not visible.
        SalePageWrapper salePageWrapper = this.repository.salePageWrapper;

        if (this.addCartListener.isQuantityVisible()) {
            // A missing kind is treated like Normal and fetched by numeric id.
            if (this.salePageKind == null) {
                this.fetchSalePage(String.valueOf(this.salePageId));
            } else {
                // Any kind other than Normal or Hidden matches neither branch, so nothing is
                // fetched or shown.
                SalePageKindDef kind = SalePageKindDef.from(this.salePageKind);
                if (kind == SalePageKindDef.Normal) {
                    this.fetchSalePage(String.valueOf(this.salePageId));
                } else if (kind == SalePageKindDef.Hidden) {
                    // Hidden pages are fetched by salePageCode rather than by id. If no code was
                    // set, null is passed.
                    this.fetchSalePage(this.salePageCode);
                }
            }
        } else {
            this.onSalePageLoaded(salePageWrapper);
        }
    }

    /**
     * Takes the key as a string so one call can carry either a numeric id or a code. A fetch error
     * only shows a toast, and a success goes through onSalePageLoaded, the same path as the
     * already-held page.
     */
    private void fetchSalePage(String id) {
        this.repository.fetchSalePage(id, new AddToCartListener.FetchCallback() {
            @Override
            public void onError() {
                AddToCartPresenter.this.view.showToast(R.string.salepage_error_message);
            }

            @Override
            public void onSuccess(SalePageWrapper salePageWrapper) {
                AddToCartPresenter.this.onSalePageLoaded(salePageWrapper);
            }

        });
    }

    void onSalePageLoaded(SalePageWrapper salePageResult) {
        // A null page ends the tap silently.
        if (salePageResult == null) {
            return;
        }

        // The status text is matched by name, ignoring case. A status not handled by the branches
        // below leads to no action.
        SalePageStatus status = ArrayLookup.findByNameIgnoreCase(salePageResult.getStatusDef(),
                SalePageStatus.values());
        if (status == SalePageStatus.Normal) {
            if (!salePageResult.hasSKU()) {
                // Sends the listener's GA category and action, with the sale page id as text,
                // before the add request is issued.
                this.view.showAlertDialogText(this.addCartListener.getGaCategory(),
                        this.addCartListener.getGaAction(),
                        String.valueOf(salePageResult.getSalePageId()));
                this.repository.addToCart(salePageResult, new AddToCartListener.Callback() {
                    @Override
                    public void onSuccess(SalePageWrapper salePageWrapper) {
                        AddToCartPresenter.this.view.showToast(R.string.add_cart_success);
                        AddToCartPresenter.this.cartFacade.show(null);
                        AddToCartPresenter.this.view.trackAddToCart(salePageWrapper);
                        // Buy-now mode picks the immediate-purchase label; otherwise the regular
                        // add label is used.
                        int ga_label = addCartListener.isBuyNow()
                                ? R.string.ga_addshoppingcart_immediately_label
                                : R.string.ga_addshoppingcart_label;
                        AddToCartPresenter.this.view
                                .showAlertDialog(R.string.ga_category_shoppingcart,
                                        R.string.ga_addshoppingcart_nosku_action, ga_label);
                    }

                    @Override
                    public void onError(ReturnCode errorCode) {
                        AddToCartPresenter.this.view.onAddResult(errorCode);

                        // In buy-now mode the cart opens even after an error code, following
                        // onAddResult.
                        if (addCartListener.isBuyNow()) {
                            AddToCartPresenter.this.view.openShoppingCart();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        AddToCartPresenter.this.view.showToastMessage(errorMessage);
                    }
                });

                // Runs as soon as the request is issued and before any callback, on every no-SKU
                // add.
                this.view.onAddError();

            } else {
                // The dialog receives addCartListener so it follows the same add or buy-now mode.
                // The GA event then uses the SKU action instead of the plain one.
                this.view.showSkuDialog(salePageResult, this.addCartListener);
                this.view.showAlertDialogText(this.addCartListener.getGaCategory(),
                        this.addCartListener.getGaSkuAction(),
                        String.valueOf(salePageResult.getSalePageId()));
            }
        } else if (status == SalePageStatus.IsClosed || status == SalePageStatus.UnListing) {
            this.view.showToast(R.string.salepage_not_available);
        } else if (status == SalePageStatus.NoStart) {
            this.view.showToast(R.string.salepage_not_start);
        } else if (status == SalePageStatus.SoldOut) {
            this.view.showToast(R.string.btn_label_soldout);
        }
    }
}
