/*
 * Sends the stored cart to checkout and reloads the cart on the server, passing each result to a
 * listener. requestPayCheckoutData posts the cart store's JSON to the pay-process API and routes
 * the returned code to a CheckoutResultListener. refreshCart asks the host controller to reload
 * the cart and hands back either the new cart or a reload signal. The three nested classes only
 * adapt these callbacks to the listeners; each keeps a presenter reference, and the checkout
 * subscriber uses it to read the stored cart.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.callback.ReloadCallback;

public final class ShoppingCartCheckoutPresenter {
	/**
	 * Must be assigned before refreshCart is called, because refreshCart uses it without a null
	 * check; the constructor sets only the store.
	 */
	com.torlanix.module.shoppingcart.ui.ShoppingCartController controller;
	/**
	 * Each pay-process request made by requestPayCheckoutData adds its subscriber here.
	 */
	com.torlanix.module.base.retrofit.ApiService requestManager = new com.torlanix.module.base.retrofit.ApiService();
	com.torlanix.cart.CartJsonStore store;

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
		// The cart JSON is read when this call is made, so changes made to the store afterwards
		// are not part of this request.
		requestManager.add(com.torlanix.retrofit.TorlaNixApiClient.requestPayProcess(store.getDataJson())
				.subscribeWith(new CheckoutResultSubscriber(this, listener)));
	}

	/**
	 * Recalculates the stored cart on the server through the host controller; a failure goes to
	 * reloadCallback.
	 */
	public void refreshCart(CartDataListener listener, com.torlanix.module.shoppingcart.callback.ReloadCallback reloadCallback) {
		controller.loadCartFromServer(new CartDataCallback(this, listener),
				new ForwardingReloadCallback(this, reloadCallback));
	}

	/**
	 * Turns the pay-process response into exactly one listener callback, or into none for codes it
	 * does not handle.
	 */
	static final class CheckoutResultSubscriber extends com.torlanix.module.base.retrofit.ApiSubscriber {
		final ShoppingCartCheckoutPresenter.CheckoutResultListener listener;
		final ShoppingCartCheckoutPresenter presenter;

		CheckoutResultSubscriber(ShoppingCartCheckoutPresenter presenter, ShoppingCartCheckoutPresenter.CheckoutResultListener listener) {
			this.presenter = presenter;
			this.listener = listener;
		}

		@Override
		public final void onNext(Object paramObject) {
			ReturnCode returnCode = (ReturnCode) paramObject;
			ApiErrorCode apiErrorCode = ApiErrorCode.fromName(returnCode.ReturnCode);
			// The stored cart is read before the switch for every code, but only the success and
			// failure branches use it, to get the selected pay type group's statistics type.
			ShoppingCartV4 shoppingCartV4 = presenter.store.getShoppingCart();
			// API0001 means success, API0002 asks for a retry, API0006 means failure and API0007
			// reports a return-code error.
			switch (apiErrorCode) {
				case API0001:
					listener.onCheckoutSuccess(returnCode, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
					return;
				case API0002:
					listener.onRetry();
					return;
				case API0006:
					listener.onCheckoutFailed(returnCode, shoppingCartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup().getStatisticsTypeDef());
					return;
				case API0007:
					listener.onReturnCodeError(returnCode);
					return;
				// Any other code is dropped, and the listener gets no callback.
				default:
					break;
			}
		}
	}

	/**
	 * Passes the reloaded cart to the listener unchanged.
	 */
	static final class CartDataCallback implements com.torlanix.cart.ShoppingCartCallback {
		final ShoppingCartCheckoutPresenter.CartDataListener listener;
		final ShoppingCartCheckoutPresenter presenter;

		CartDataCallback(ShoppingCartCheckoutPresenter shoppingCartCheckoutPresenter, ShoppingCartCheckoutPresenter.CartDataListener cartDataListener) {
			this.presenter = shoppingCartCheckoutPresenter;
			this.listener = cartDataListener;
		}

		@Override
		public final void onCartLoaded(ShoppingCartV4 shoppingCartV4) {
			listener.onCartDataLoaded(shoppingCartV4);
		}
	}

	/**
	 * Passes the reload signal to the caller's callback unchanged.
	 */
	static final class ForwardingReloadCallback implements ReloadCallback {
		final ReloadCallback callback;
		final ShoppingCartCheckoutPresenter presenter;

		ForwardingReloadCallback(ShoppingCartCheckoutPresenter shoppingCartCheckoutPresenter, ReloadCallback paramReloadCallback) {
			this.presenter = shoppingCartCheckoutPresenter;
			this.callback = paramReloadCallback;
		}

		@Override
		public final void onReload() {
			this.callback.onReload();
		}
	}
}
