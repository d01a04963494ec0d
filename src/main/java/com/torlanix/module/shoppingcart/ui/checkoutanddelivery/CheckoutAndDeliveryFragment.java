/*
 * Shows the checkout step where the user picks payment and shipping options. Each user action goes
 * to a presenter, and the screen draws whatever the presenter pushes back through the view
 * interface. The hosting activity supplies the shop shipping data in onAttach, then the cart
 * controller and the action callback in onActivityCreated. The presenter is built in onCreate over
 * the singleton cart store. The lifecycle hooks drive the presenter: onResume reloads according to
 * the store mode, onStop clears pending work, and onDestroyView resets the click counters. After a
 * checkout result, this screen is replaced in the cart content frame by either an info-entry
 * fragment or a payment fragment, chosen by the auto-login config.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.menu.DefaultMenuActionListener;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.callback.ItemActionCallback;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartController;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyFragment;
import com.torlanix.module.shoppingcart.ui.writeinfo.WriteInfoFragment;
import com.torlanix.navigation.AppRouter;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.views.ProgressBarView;

import java.util.List;

public final class CheckoutAndDeliveryFragment extends BaseListFragment implements CheckoutContract.View {

    private Button submitButton;
    private ShippingView shippingView;

    /**
     * Shown only when the selected shipping group is of the Oversea type; showCartData hides it
     * otherwise.
     */
    LinearLayout overseaSummaryLayout;

    TextView overseaAreaMsg;

    TextView overseaWeightMsg;

    SummaryLayout summaryLayout;

    private CheckoutView checkoutView;

    private ProgressBarView progressBar;

    private TextView displayMessage;

    /**
     * Taken from the host in onAttach and passed to the shipping view with every list update. It
     * stays null when the host is not a ShoppingCartActivity.
     */
    private ShopShipping shopShipping;

    /**
     * Null when the host does not implement ItemActionCallback; showMessage then does nothing.
     */
    private ItemActionCallback activityCallback;

    /**
     * Created in onCreate, so it outlives view re-creation. Its click counters survive until
     * onDestroyView resets them.
     */
    private CheckoutContract.CheckoutPresenter presenter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so shopShipping is already set before any view or
        // presenter work starts.
        if (activity instanceof ShoppingCartActivity) {
            shopShipping = ((ShoppingCartActivity) activity).shipping;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter =
                new CheckoutAndDeliveryPresenter(this, new ShoppingCartCheckoutPresenter(CartJsonStore.getInstance()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.shoppingcart_checkout_delivery, container, false);

        progressBar = (ProgressBarView) root.findViewById(R.id.shoppingcart_checkout_and_delivery_progressbar);
        checkoutView = (CheckoutView) root.findViewById(R.id.shoppingcart_checkout_view);
        shippingView = (ShippingView) root.findViewById(R.id.shoppingcart_shipping_view);
        summaryLayout = (SummaryLayout) root.findViewById(R.id.shoppingcart_shipping_summary);
        displayMessage = (TextView) root.findViewById(R.id.shoppingcart_display_message);
        submitButton = (Button) root.findViewById(R.id.shoppingcart_shipping_bottom);
        overseaSummaryLayout = (LinearLayout) root.findViewById(R.id.shoppingcart_oversea_summary);
        // Both oversea text views are looked up inside overseaSummaryLayout, so that layout must
        // be present in the inflated view tree.
        overseaAreaMsg = (TextView) overseaSummaryLayout.findViewById(R.id.shoppingcart_oversea_summary_area_msg);
        overseaWeightMsg = (TextView) overseaSummaryLayout.findViewById(R.id.shoppingcart_oversea_summary_weight_msg);

        // The submit background is tinted at runtime from a shared drawable, not taken as-is from
        // the layout.
        Drawable nextDrawable = ThemeStyler.tintDrawableResource(
                com.torlanix.R.drawable.bg_round_corner_submit_btn,
                AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step),
                AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step));
        submitButton.setBackground(nextDrawable);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the pay checkout request. Its result comes back through showErrorDialog,
                // showWarningDialog, showError or showMessage.
                presenter.loadCheckoutData();
            }
        });

        checkoutView.setOnCheckoutViewItemClickListener(new CheckoutView.OnItemChangeListener() {
            @Override
            public void onItemSelected(int position) {
                // The presenter records this row index as the payment choice, counts a pay click,
                // rebinds the payment list and refreshes the cart.
                presenter.selectDeliveryType(position);
            }

            @Override
            public void onItemChanged(PaymentTypeItem item) {
                // Opens the installment picker for the tapped row's installment type. On
                // returning, onResume reloads the screen.
                AppRouter.openInstallmentList(getActivity(), item.payType.getInstallmentType());
            }
        });

        shippingView.setOnShippingViewItemClickListener(new ShippingView.OnShippingItemClickListener() {
            @Override
            public void onShippingSelected(int position) {
                // The presenter stores this index as the shipping group choice and counts a
                // delivery click.
                presenter.selectShippingType(position);
            }

            @Override
            public void onShippingDelete(int position) {
                // The presenter stores this index as a delivery type choice, counts a delivery
                // click, rebinds the shipping list and refreshes the cart.
                presenter.deleteCartItem(position);
            }

            @Override
            public void onOtherOptions(int position) {
                ShoppingAnalytics.trackCustomEvent(
                        getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery),
                        getString(com.torlanix.R.string.ga_btn_press),
                        getString(com.torlanix.R.string.ga_shoppingcart_other_option));

                // Logs the button press first, then opens the other-options screen for the tapped
                // shipping row.
                AppNavigator.openDeliveryOtherOptions(getActivity(), position);
            }
        });

        return root;
    }

    @Override
    public void setSubmitEnabled(boolean b) {
        if (b) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(R.string.shoppingcart_checkout_and_delivery);
        ShoppingAnalytics.trackScreen(getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery_page));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the installment or other-options screens,
        // so the cart is rebound or refreshed according to the store's current mode.
        presenter.retryLoad();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter's submitCheckout clears the controller's requests and the request
        // manager's disposables. It needs the controller set in onActivityCreated.
        presenter.submitCheckout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the pay and delivery click counters. The presenter lives on after the view is
        // destroyed, so without this the counts would carry into the next view.
        presenter.refreshCart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // Hands the host controller to the presenter's model. A host that is not a controller
        // leaves it unset.
        if (activity instanceof ShoppingCartController) {
            presenter.selectPaymentType((ShoppingCartController) activity);
        }

        if (activity instanceof ItemActionCallback) {
            activityCallback = (ItemActionCallback) activity;
        }
        // Sends the stored cart to showCartV4, which only records it as analytics checkout step
        // two.
        presenter.clearCheckoutState();
    }

    @Override
    public void showMessage(String message) {
        if (activityCallback != null) {
            activityCallback.onSecondaryAction();
        }
    }

    @Override
    public void showAlert(String message) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showMessage("");
            }
        };

        DialogInterface.OnClickListener onAlertClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                AppRouter.startMainActivity(getActivity());
            }
        };
        AlertDialogs.showDialog(getActivity(),
                null,
                message,
                getString(com.torlanix.R.string.ok),
                onClickListener,
                getString(R.string.shoppingcart_go_home),
                onAlertClickListener,
                null);
    }

    @Override
    public void showToast(String message) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };

        showMessageDialog(message, onClickListener);
    }

    @Override
    public void showWarning(String message) {
        // A null or empty message hides the banner instead of showing blank text.
        if (message != null && !message.isEmpty()) {
            displayMessage.setText(message);
            displayMessage.setVisibility(View.VISIBLE);
        } else {
            displayMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWarningDialog(final ReturnCode returnCode,
                                  final String orderIdentity,
                                  final int payClickTimes,
                                  final int deliveryClickTimes) {
        // The continue button moves on to the same next-step navigation as a successful checkout.
        // It passes the click counts the presenter had when this dialog was built.
        String message = returnCode.Message;
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showErrorDialog(returnCode,
                        orderIdentity,
                        payClickTimes,
                        deliveryClickTimes);
            }
        };

        AlertDialogs.showDialog(getActivity(),
                null,
                message,
                getString(R.string.shoppingcart_continue),
                onClickListener,
                null,
                null,
                null);
    }

    @Override
    public void showErrorDialog(ReturnCode returnCode,
                                String orderIdentity,
                                int payClickTimes,
                                int deliveryClickTimes) {
        // Logs the session start for this order. It then logs the pay and delivery click counts,
        // each formatted into a label string (a payClickTimes of 3 fills the pay label with 3),
        // and finally the next-step press.
        ShoppingAnalytics.trackSessionStart(getActivity(), orderIdentity);
        ShoppingAnalytics.trackCustomEvent(
                getString(com.torlanix.R.string.ga_shoppingcart_payment_and_delivery_category),
                getString(com.torlanix.R.string.ga_btn_press),
                String.format(getString(com.torlanix.R.string.ga_shoppingcart_pay_click_times), payClickTimes));
        ShoppingAnalytics.trackCustomEvent(
                getString(com.torlanix.R.string.ga_shoppingcart_payment_and_delivery_category),
                getString(com.torlanix.R.string.ga_btn_press),
                String.format(getString(com.torlanix.R.string.ga_shoppingcart_delivery_click_times), deliveryClickTimes));
        ShoppingAnalytics.trackCustomEvent(
                getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery),
                getString(com.torlanix.R.string.ga_btn_press),
                getString(com.torlanix.R.string.ga_shoppingcart_checkout_and_delivery_nextstep));

        Bundle bundle = new Bundle();
        // The URL in returnCode.Data is passed to whichever next-step fragment is chosen below.
        bundle.putString("com.torlanix.extra.url", returnCode.Data);

        Fragment fragment;
        // With auto-login on, the info-entry fragment follows. Otherwise the payment fragment
        // follows, with an extra flag asking it to reinit the cookie.
        if (AppConfig.getInstance().autoLoginEnabled) {
            fragment = new WriteInfoFragment();
        } else {
            fragment = new PayReadyFragment();
            bundle.putBoolean("reinit.cookie.with.adtrack.id", true);
        }
        fragment.setArguments(bundle);

        // Replacing with a back stack entry lets the back key return to this screen. The container
        // id and navigate call go on the navigator returned by setCustomAnimations.
        FragmentNavigator navigator = FragmentNavigator.create()
                .replaceWithBackStack();
        navigator.fragment = fragment;
        FragmentNavigator animatedNavigator = navigator.setCustomAnimations(
                com.torlanix.R.anim.enter_right, com.torlanix.R.anim.leave_left,
                com.torlanix.R.anim.enter_left, com.torlanix.R.anim.leave_right);
        animatedNavigator.containerId = R.id.shoppingcart_content_frame;
        animatedNavigator.navigate(getActivity());
    }

    @Override
    public void showError(final ReturnCode returnCode) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                showMessage("");
            }
        };
        String message = returnCode.Message;
        showMessageDialog(message, onClickListener);
    }

    @Override
    public void showLoading() {
        AlertDialogs.showSingleButtonDialog(getContext(),
                getString(R.string.shoppingcart_step2_api_error_message),
                false,
                getString(R.string.dialog_back_btn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showMessage("");
                    }
                });
    }

    @Override
    public void showCartData(ShoppingCartData data) {
        // Shows the area and weight only for Oversea groups. The weight goes through
        // stripTrailingZeros().toPlainString(), so 2.500 is shown as "2.5" and 10.00 as "10", not
        // "1E+1".
        if (data.getSelectedCheckoutShippingTypeGroup().getShippingProfileTypeDef().equals(ShippingType.Oversea.name())) {
            overseaAreaMsg.setText(data.getSelectedShippingArea().getName());
            overseaWeightMsg.setText(getString(R.string.shoppingcart_oversea_weight_msg,
                    data.getTotalWeight().stripTrailingZeros().toPlainString()));
            overseaSummaryLayout.setVisibility(View.VISIBLE);
        } else {
            overseaSummaryLayout.setVisibility(View.GONE);
        }

        // The summary is set up for every cart type, oversea or not.
        summaryLayout.setup(data);
    }

    @Override
    public void showCartV4(ShoppingCartV4 cartV4) {
        // Only records the cart for analytics; nothing on screen changes.
        ShoppingAnalytics.trackCheckoutStep2(cartV4);
    }

    @Override
    public void showPaymentTypes(List<PaymentTypeItem> paymentTypeItems) {
        checkoutView.setupData(paymentTypeItems);
    }

    @Override
    public void showShippingTypes(List<ShippingTypeItem> shippingTypeItems) {
        // shopShipping may be null if the host was not a ShoppingCartActivity.
        shippingView.setupData(shippingTypeItems, shopShipping);

    }

    /**
     * Untitled dialog with one OK button, shared by showToast and showError.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialogs.showDialog(getActivity(),
                null,
                message,
                getString(com.torlanix.R.string.ok),
                onClickListener,
                null,
                null,
                null);
    }

    @Override
    public MenuActionListener createMenuActionListener(Menu menu) {
        return new DefaultMenuActionListener();
    }
}
