package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Holds the cart store shared with its callback classes; the success and failure paths read the
 * selected pay type group from it at response time.
 */
public final class ShoppingCartCheckoutPresenter {
	com.torlanix.module.shoppingcart.ui.ShoppingCartController controller;
	com.torlanix.module.base.retrofit.ApiService requestManager = new com.torlanix.module.base.retrofit.ApiService();
	com.torlanix.cart.CartJsonStore store;

	/**
	 * Receives the outcome of a checkout call, one method per handled return code.
	 */
	public interface CheckoutResultListener {
		void onCheckoutFailed(ReturnCode returnCode, String paymentTypeName);
		void onReturnCodeError(ReturnCode returnCode);
		void onCheckoutSuccess(ReturnCode returnCode, String paymentTypeName);
		void onRetry();
	}

	public interface CartDataListener {
		void onCartDataLoaded(ShoppingCartV4 shoppingCartData);
	}

	public ShoppingCartCheckoutPresenter(com.torlanix.cart.CartJsonStore cartStore) {
		this.store = cartStore;
	}

	/**
	 * Sends the stored cart to the pay process; the listener gets the outcome by return code.
	 */
	public void requestPayCheckoutData(CheckoutResultListener listener) {
		requestManager.add(com.torlanix.retrofit.TorlaNixApiClient.requestPayProcess(store.getDataJson())
				.subscribeWith(new ShoppingCartCheckoutPresenter$1(this, listener)));
	}

	/**
	 * Recalculates the stored cart on the server through the host controller; a failure goes to
	 * reloadCallback.
	 */
	public void refreshCart(CartDataListener listener, com.torlanix.module.shoppingcart.callback.ReloadCallback reloadCallback) {
		controller.loadCartFromServer(new ShoppingCartCheckoutPresenter$2(this, listener),
				new ShoppingCartCheckoutPresenter$3(this, reloadCallback));
	}
}
