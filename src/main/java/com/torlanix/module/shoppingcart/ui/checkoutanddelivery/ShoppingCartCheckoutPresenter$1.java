package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Routes a checkout response to the listener by its return code; codes other than the four handled
 * ones reach no listener method.
 */
final class ShoppingCartCheckoutPresenter$1 extends com.torlanix.module.base.retrofit.ApiSubscriber {
    final ShoppingCartCheckoutPresenter.CheckoutResultListener listener;
    final ShoppingCartCheckoutPresenter presenter;

    ShoppingCartCheckoutPresenter$1(ShoppingCartCheckoutPresenter presenter, ShoppingCartCheckoutPresenter.CheckoutResultListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public final void onNext(Object paramObject) {
        ReturnCode returnCode = (ReturnCode) paramObject;
        // The cart is read here, before the switch, so success and failure report the pay type
        // group selected when the response arrives.
        ApiErrorCode apiErrorCode = ApiErrorCode.fromName(returnCode.ReturnCode);
        ShoppingCartV4 shoppingCartV4 = presenter.store.getShoppingCart();
        switch (apiErrorCode) {
            case API0001:
                // Assumes the cart holds a selected checkout pay type group; a missing one would
                // throw here.
                listener.onCheckoutSuccess(returnCode, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
                return;
            case API0002:
                // A retry carries no return code or pay type, so the listener decides how to
                // repeat the call.
                listener.onRetry();
                return;
            case API0006:
                listener.onCheckoutFailed(returnCode, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
                return;
            case API0007:
                listener.onReturnCodeError(returnCode);
                return;
            default:
                break;
        }
    }
}
