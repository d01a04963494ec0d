/*
 * Sits between the checkout view and a cart-checkout model that holds the cart store, a controller
 * and a request manager. Each payment, shipping group or delivery type choice is written into the
 * store. The affected list is rebound from the cart read just before the change, and then the
 * model is asked to refresh the cart. The refresh response's return code decides whether the whole
 * cart is rebound or a message is shown. Pay and delivery click counts build up across selections
 * and are handed to the view with checkout results for analytics.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayPayTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.types.PaymentType;
import com.torlanix.module.shoppingcart.callback.ReloadCallback;
import com.torlanix.module.shoppingcart.ui.ShoppingCartController;

import static com.torlanix.cart.CartJsonStore.SelectionMode.*;

import java.util.ArrayList;
import java.util.List;

public final class CheckoutAndDeliveryPresenter implements CheckoutContract.CheckoutPresenter {

    final CheckoutContract.View view;
    /**
     * payClickTimes counts payment selections. deliveryClickTimes counts shipping group and
     * delivery type selections. refreshCart resets both to zero.
     */
    int payClickTimes = 0;
    int deliveryClickTimes = 0;

    /**
     * Its controller stays unset until selectPaymentType supplies one. submitCheckout needs that
     * controller.
     */
    private final ShoppingCartCheckoutPresenter model;

    public CheckoutAndDeliveryPresenter(CheckoutContract.View checkoutView,
                                        ShoppingCartCheckoutPresenter shoppingCartCheckoutPresenter) {
        this.view = checkoutView;
        this.model = shoppingCartCheckoutPresenter;
    }

    @Override
    public void clearCheckoutState() {
        view.showCartV4(model.store.getShoppingCart());
    }

    @Override
    public void retryLoad() {
        // Reads the mode from the singleton store but writes through model.store. The two are the
        // same store when built with the singleton, as the fragment does.
        switch (CartJsonStore.getInstance().getMode()) {
            case MODE_FIRST:
                ShoppingCartV4 cartV4 = model.store.getShoppingCart();
                // Rebinds the cached cart without any request.
                bindCart(cartV4);
                break;
            case MODE_SECOND:
                // Hands control to the host's secondary action.
                view.showMessage("");
                break;
            case MODE_THIRD:
                // Switches back to MODE_FIRST before refreshing, so a later resume rebinds from
                // the cache instead of refreshing again.
                model.store.setMode(CartJsonStore.SelectionMode.MODE_FIRST);
                refreshCart2();
                break;
            default:
                break;
        }
    }

    @Override
    public void submitCheckout() {
        ShoppingCartCheckoutPresenter model = this.model;
        model.controller.clearRequests();
        model.requestManager.disposables.clear();
    }

    @Override
    public void refreshCart() {
        deliveryClickTimes = 0;
        payClickTimes = 0;
    }

    @Override
    public void selectDeliveryType(int i) {
        // The index chooses a pay type in the store, so it counts as a pay click.
        payClickTimes++;

        ShoppingCartV4 cartV4 = model.store.getShoppingCart();
        model.store.selectPayType(i);
        // Only the payment list is rebound right away. The full cart rebind waits for the refresh
        // response with code API5011.
        bindPayTypes(cartV4);

        refreshCart2();
    }

    @Override
    public void selectShippingType(int i) {
        deliveryClickTimes++;

        ShoppingCartV4 cartV4 = model.store.getShoppingCart();
        model.store.selectShippingGroup(i);
        bindShippingTypes(cartV4);

        refreshCart2();
    }

    @Override
    public void deleteCartItem(int i) {
        deliveryClickTimes++;

        ShoppingCartV4 cartV4 = model.store.getShoppingCart();
        // The index chooses a delivery type in the store. The shipping list is rebound, and the
        // choice counts as a delivery click.
        model.store.selectDeliveryType(i);
        bindShippingTypes(cartV4);

        refreshCart2();
    }

    @Override
    public void selectPaymentType(ShoppingCartController controller) {
        model.controller = controller;
    }

    @Override
    public void loadCheckoutData() {
        ShoppingCartCheckoutPresenter model = this.model;
        ShoppingCartCheckoutPresenter.CheckoutResultListener checkoutListener =
                new ShoppingCartCheckoutPresenter.CheckoutResultListener() {
            @Override
            public void onCheckoutSuccess(ReturnCode returnCode, String orderIdentity) {
                // A successful checkout goes on to the next-step navigation, along with the
                // current click counts for analytics.
                view.showErrorDialog(returnCode, orderIdentity, payClickTimes, deliveryClickTimes);
            }

            @Override
            public void onRetry() {
                view.showMessage("");
            }

            @Override
            public void onCheckoutFailed(ReturnCode returnCode, String orderIdentity) {
                // A failed checkout shows a dialog whose continue button still leads to the same
                // next step.
                view.showWarningDialog(returnCode, orderIdentity, payClickTimes, deliveryClickTimes);
            }

            @Override
            public void onReturnCodeError(ReturnCode returnCode) {
                view.showError(returnCode);
            }
        };
        model.requestPayCheckoutData(checkoutListener);
    }

    /**
     * Order of updates: warning banner, payment list, shipping list, then the oversea and summary
     * panels.
     */
    void bindCart(ShoppingCartV4 cartV4) {
        ShoppingCartData cartData = cartV4.getShoppingCartData();
        String displayMessage = cartData.getCheckoutType().getDisplayMessage();
        view.showWarning(displayMessage);

        bindPayTypes(cartV4);
        bindShippingTypes(cartV4);
        view.showCartData(cartData);
    }

    private void bindShippingTypes(ShoppingCartV4 cartV4) {
        List<ShippingTypeItem> shippingList = new ArrayList<>();
        List<DisplayShippingTypeList> list = cartV4.getShoppingCartData().getCheckoutType().getDisplayShippingTypeList();
        DisplayShippingTypeList selectedDisplayShippingType = cartV4.getShoppingCartData().getSelectedCheckoutShippingTypeGroup();
        // Oversea groups are flattened. An oversea group with two delivery types plus one other
        // group gives three rows, and each oversea row uses its delivery type's fee and its own
        // selected flag.
        for (DisplayShippingTypeList displayShippingType : list) {
            ShippingType shippingType = ShippingType.fromName(displayShippingType.getShippingProfileTypeDef());
            if (shippingType == ShippingType.Oversea) {
                // Each oversea delivery type is listed as its own shipping entry
                for (DeliveryTypeList item : displayShippingType.getDeliveryTypeLists()) {
                    DisplayShippingTypeList tmp = new DisplayShippingTypeList();
                    tmp.setShippingProfileTypeDef(item.getShippingProfileTypeDef());
                    tmp.setTotalFee(item.getFee());
                    tmp.setIsRecommand(false);
                    List<DeliveryTypeList> tmpList = new ArrayList<>();
                    tmpList.add(item);
                    tmp.setDeliveryTypeLists(tmpList);

                    ShippingTypeItem shippingTypeItem = new ShippingTypeItem(tmp);
                    shippingTypeItem.selected = item.getIsSelected();
                    shippingList.add(shippingTypeItem);
                }
            } else {
                ShippingTypeItem shippingTypeItem = new ShippingTypeItem(displayShippingType);

                // A non-oversea row is selected when its profile type matches the selected group
                // and either the selected group has no area id or the area ids are equal. With no
                // area id, every row of that profile type is marked selected.
                boolean isShippingTypeMatch = selectedDisplayShippingType.getShippingProfileTypeDef()
                        .equals(displayShippingType.getShippingProfileTypeDef());
                boolean isShippingStatusMatch = selectedDisplayShippingType.getShippingAreaId() == null
                        || selectedDisplayShippingType.getShippingAreaId().equals(displayShippingType.getShippingAreaId());

                if (isShippingTypeMatch && isShippingStatusMatch) {
                    shippingTypeItem.selected = true;
                } else {
                    shippingTypeItem.selected = false;
                }
                shippingList.add(shippingTypeItem);
            }
        }
        view.showShippingTypes(shippingList);
    }

    private void bindPayTypes(ShoppingCartV4 cartV4) {
        List<PaymentTypeItem> paymentList = new ArrayList<>();
        List<DisplayPayTypeList> list = cartV4.getShoppingCartData().getCheckoutType().getDisplayPayTypeList();
        DisplayPayTypeList selectedDisplayPayType = cartV4.getShoppingCartData().getSelectedCheckoutPayTypeGroup();
        for (DisplayPayTypeList displayPayType : list) {
            PaymentTypeItem paymentTypeItem = new PaymentTypeItem(displayPayType);
            String selectedStatisticsTypeDef = selectedDisplayPayType.getStatisticsTypeDef();
            boolean isPaymentTypeMatch = selectedDisplayPayType.getStatisticsTypeDef()
                    .equals(displayPayType.getStatisticsTypeDef());
            // Pay rows match on statistics type. For credit card installments, the installment id
            // must also match: with rows of ids 3 and 6 and id 6 selected, only the second row is
            // selected.
            if (isPaymentTypeMatch
                    && (!selectedStatisticsTypeDef.equals(PaymentType.CreditCardInstallment.name())
                    || selectedDisplayPayType.getInstallmentType().getId() == displayPayType.getInstallmentType().getId())) {
                paymentTypeItem.selected = true;
            } else {
                paymentTypeItem.selected = false;
            }
            paymentList.add(paymentTypeItem);
        }
        view.showPaymentTypes(paymentList);
    }

    private void refreshCart2() {
        // Shows the progress bar for the duration of the request. onCartDataLoaded hides it again.
        view.setSubmitEnabled(true);

        ShoppingCartCheckoutPresenter.CartDataListener cartDataListener =
                new ShoppingCartCheckoutPresenter.CartDataListener() {
            @Override
            public void onCartDataLoaded(ShoppingCartV4 cartV4) {
                view.setSubmitEnabled(false);
                ApiErrorCode code = ApiErrorCode.fromName(cartV4.getReturnCode());
                // API5011 rebinds the whole cart, API5012 shows an OK dialog, and API5019 shows
                // the alert with a go-home button. Any other code leaves the screen unchanged.
                switch (code) {
                    case API5011:
                        bindCart(cartV4);
                        break;
                    case API5012:
                        view.showToast(cartV4.getMessage());
                        break;
                    case API5019:
                        view.showAlert(cartV4.getMessage());
                        break;
                    default:
                        break;
                }
            }
        };
        ReloadCallback reloadCallback = new ReloadCallback() {
            @Override
            public void onReload() {
                // On a reload report, the view shows the step-two error dialog.
                view.showLoading();
            }
        };
        model.refreshCart(cartDataListener, reloadCallback);
    }
}
