/*
 * Declares the two sides of the checkout screen's view–presenter split. View lists how cart data,
 * payment and shipping choices, errors, warnings, toasts, alerts and loading state are shown.
 * CheckoutPresenter lists the actions that load, retry, refresh, change, clear and submit the
 * checkout.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.ShoppingCartController;

import java.util.List;

public interface CheckoutContract {

    interface View {
        /**
         * 設定結帳提交按鈕狀態
         */
        void setSubmitEnabled(boolean enabled);

        void showError(ReturnCode returnCode);

        void showErrorDialog(ReturnCode returnCode, String title, int positiveButtonTitle, int negativeButtonTitle);

        void showWarning(String msg);

        void showWarningDialog(ReturnCode returnCode, String title, int positiveButtonTitle, int negativeButtonTitle);

        void showCartData(ShoppingCartData data);

        /**
         * 顯示 v4 資料
         */
        void showCartV4(ShoppingCartV4 data);

        /**
         * 顯示付款方式
         */
        void showPaymentTypes(List<PaymentTypeItem> list);

        /**
         * 顯示送貨方式
         */
        void showShippingTypes(List<ShippingTypeItem> list);

        /**
         * 顯示 Toast
         */
        void showToast(String text);

        void showAlert(String text);

        /**
         * 顯示讀取中
         */
        void showLoading();

        void showMessage(String text);
    }

    interface CheckoutPresenter {


        void loadCheckoutData();

        void retryLoad();

        void deleteCartItem(int cartItemId);

        void refreshCart();

        void clearCheckoutState();

        /**
         * Unlike the shipping and delivery selectors, which take an int shippingId, payment
         * selection is passed the shared ShoppingCartController.
         */
        void selectPaymentType(ShoppingCartController controller);

        void selectShippingType(int shippingId);

        void selectDeliveryType(int shippingId);

        void submitCheckout();

    }
}
