/*
 * Holds only the CartCallbacks interface, which the add-to-cart flow calls to show messages, ask
 * for a SKU choice, report tracking and results, and open the cart. The private constructor keeps
 * the holder from being created.
 */
package com.torlanix.ui.salepage;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.ui.AddShoppingCartButton;

/**
 * What the add-to-cart flow needs from the screen it runs on.
 */
public final class AddToCartUi {

    private AddToCartUi() {
    }

    /** The screen side of {@link AddToCartPresenter}. */
    public interface CartCallbacks {

        void showToast(int resId);

        void showToastMessage(String message);

        /** Lets the user pick the SKU (and quantity) before adding. */
        void showSkuDialog(SalePageWrapper salePageWrapper, AddShoppingCartButton.AddToCartMode mode);

        void trackAddToCart(SalePageWrapper salePageWrapper);

        /** Sends an analytics event with the given texts. */
        void showAlertDialogText(String category, String action, String label);

        /** Sends an analytics event with the given string resources. */
        void showAlertDialog(int category, int action, int label);

        /**
         * Receives the server's return code on a refusal; onAddError gets no detail.
         */
        void onAddResult(ReturnCode returnCode);

        void onAddError();

        void openShoppingCart();
    }
}
