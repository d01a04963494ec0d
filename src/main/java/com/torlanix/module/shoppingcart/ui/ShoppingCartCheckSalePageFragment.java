/*
 * Drives the cart review step before checkout. It reads the cart cached in the CartJsonStore
 * singleton, or reloads it through the host ShoppingCartController. showResult turns each
 * ApiErrorCode into a render or a dialog, and updateCartView builds the RecyclerView rows. The
 * rows live in itemList, which the adapter, the spacing decoration and the add-on insert methods
 * all read. Quantity changes, deletes and moves to favorites call the API, patch the store, then
 * reload the cart from the server, which flows back into showResult. onAttach must run before
 * onCreateView because the controller supplies both presenters, and the checkout button passes a
 * fixed chain of guards before opening CheckoutAndDeliveryFragment.
 */
package com.torlanix.module.shoppingcart.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.QuantityRange;
import com.torlanix.cart.SalePageCartItem;
import com.torlanix.cart.SalePageCartItem2;
import com.torlanix.cart.ShippingType;
import com.torlanix.cart.ShoppingCartCallback;
import com.torlanix.cart.ShoppingCartView;
import com.torlanix.cart.UnmappedCartItem;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.base.ContextHelper;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.CollectionUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.callback.ActionCallback;
import com.torlanix.module.shoppingcart.callback.MessageCallback;
import com.torlanix.module.shoppingcart.callback.RefreshCallback;
import com.torlanix.module.shoppingcart.callback.ReloadCallback;
import com.torlanix.module.shoppingcart.callback.ResultCallback;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checksalepage.BuyExtraItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.CartItemFactory;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.OverseaShippingItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageModel;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeToRemoveCallback;
import com.torlanix.module.shoppingcart.ui.checksalepage.SummaryItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraAmountPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraComponent;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraRefresher;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.CheckSalePageContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.oversea.OverseaErrorViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaPresenterImpl;
import com.torlanix.prefs.LoyaltyPointSettings;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.StringUtils;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.views.TorlanixEmptyView;
import com.torlanix.views.ProgressBarView;

import de.greenrobot.event.EventBus;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;


public class ShoppingCartCheckSalePageFragment extends ShoppingCartFragment implements BuyExtraComponent.BuyExtraChangeListener, BuyExtraRefresher {

    /**
     * Argument key for a one-shot flag. updateCartView shows the bottom no-space notice when the
     * flag is true, then writes false back into the arguments, so the notice appears only on the
     * first render after newInstance.
     */
    private static final String SHOPPINGCART_NO_SPACE_KEY = "com.torlanix.shoppingcartv4.nospace";
    /**
     * Built from the activity in onCreateView. moveItemToFavorites uses it to update the trace for
     * the sale page after a successful move.
     */
    ContextHelper baseDialogHelper;
    private RecyclerView recyclerView;
    /**
     * Adapter whose items field is pointed at itemList on every updateCartView. Because this is a
     * plain field assignment, the adapter and the fragment then share one list object.
     */
    SalePageCheckContract adapter;

    /**
     * for event callback
     */
    private ShoppingCartController callback;

    private Button checkoutButton;
    private TextView bottomErrorText;
    private TextView bottomNoSpaceErrorText;
    private View topErrorLine;
    private FrameLayout topErrorContainer;
    private LinearLayout topInfoLayout;
    private LinearLayout bottomInfoLayout;
    private TorlanixEmptyView emptyView;

    /**
     * Rows in display order. updateCartView clears it and then replaces it with a newly built
     * list. The item decoration, findItemPositionByType and the add methods read the field each
     * time they run, so they always work on the current list.
     */
    private ArrayList<QuantityRange> itemList = new ArrayList<QuantityRange>();
    /**
     * Last cart passed to showResult or read from the store in onResume. The checkout click guards
     * and the sold-out continue path read this field, not the store.
     */
    ShoppingCartV4 cart;
    /**
     * Rebuilt on every updateCartView. showSoldoutDialog reads the sold-out list through its
     * shoppingCart, so that dialog reflects the last rendered cart.
     */
    CartItemFactory cartItemFactory;
    private ProgressBarView progressBarView;
    /**
     * Both presenters come from the controller in onCreateView, where this fragment is registered
     * as their listener and refresher. updateCartView then decides whether to load each presenter
     * or to insert its row.
     */
    private BuyExtraPresenter buyExtraPresenter;
    private BuyExtraAmountPresenter checkoutPresenter;

    /**
     * Stores the no-space flag in the arguments Bundle rather than in a field, so the flag
     * survives when the framework recreates the fragment.
     */
    public static ShoppingCartCheckSalePageFragment newInstance(boolean hasNoSpaceError) {
        ShoppingCartCheckSalePageFragment
                shoppingCartCheckSalePageFragment = new ShoppingCartCheckSalePageFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOPPINGCART_NO_SPACE_KEY, hasNoSpaceError);
        shoppingCartCheckSalePageFragment.setArguments(bundle);
        return shoppingCartCheckSalePageFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        this.baseDialogHelper = new ContextHelper(getActivity());

        View contentView = inflater.inflate(R.layout.shoppingcart_check_salepage, container, false);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.shoppingcart_recycler_view);
        this.bottomErrorText = (TextView) contentView.findViewById(R.id.bottom_error_text);
        bottomNoSpaceErrorText = (TextView) contentView.findViewById(R.id.bottom_error_nospace_text);
        this.progressBarView = (ProgressBarView) contentView.findViewById(R.id.shoppingcart_progressbar_view);
        topErrorContainer = (FrameLayout) contentView.findViewById(R.id.top_error_container);
        topErrorLine = contentView.findViewById(R.id.top_error_text_bg_line);
        topInfoLayout = (LinearLayout) contentView.findViewById(R.id.top_info_layout);
        bottomInfoLayout = (LinearLayout) contentView.findViewById(R.id.bottom_info_layout);
        emptyView = (TorlanixEmptyView) contentView.findViewById(R.id.shoppingcart_empty_view);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Spacing rule: the first row gets no top gap, every other row uses its own getItemSpacing
        // as the top gap, and only the last row gets a 10dp bottom gap. For example, three rows
        // with spacings 4, 8 and 6 get top offsets of 0, 8 and 6, plus 10dp under the third row.
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                    RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for views that are
                // not bound to an adapter position. The check skips those views so that
                // itemList.get is never called with -1.
                if (position >= 0) {
                    int spaceTop = position == 0 ? 0
                            : itemList.get(parent.getChildAdapterPosition(view)).getItemSpacing();
                    int spaceBottom = position == adapter.getItemCount() - 1
                            ? DimensionUtils.dpToPx(10.0F, getResources().getDisplayMetrics()) : 0;
                    outRect.set(0, spaceTop, 0, spaceBottom);
                }
            }
        });

        this.checkoutButton = (Button) contentView.findViewById(R.id.shopping_cart_bottom);
        this.checkoutButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The guards run in order. An unselected delivery period shows a message.
                        // An over-limit total or a subtotal that is not positive returns silently,
                        // since updateCartView already signals both with the bottom text or the
                        // button colour. Sold-out items go through showSoldoutDialog instead of
                        // opening checkout directly.
                        if (!CartJsonStore.getInstance().hasDeliveryPeriods()) {
                            AlertDialogs.showMessageDialog(getContext(),
                                    getString(
                                            R.string.shoppingcart_regular_order_unselected_period_message),
                                    null);
                            return;
                        }

                        if (isOverShippingLimit(cart)) {
                            return;
                        }
                        if (!hasPositiveSubTotal(cart)) {
                            return;
                        }
                        if (!isSoldoutListEmpty(cart)) {
                            showSoldoutDialog();
                            return;
                        }
                        openCheckoutAndDelivery(cart);
                    }
                });

        // callback is used here without a null check, so the host activity must implement
        // ShoppingCartController; onAttach sets the field only in that case.
        buyExtraPresenter = callback.getBuyExtraChecker();
        buyExtraPresenter.dispatcher.addListener(this);
        buyExtraPresenter.refresher = this;

        checkoutPresenter = callback.getSalePageChecker();
        checkoutPresenter.dispatcher.addListener(this);
        checkoutPresenter.refresher = this;
        adapter = new SalePageCheckContract(getActivity(), buyExtraPresenter, checkoutPresenter);
        this.recyclerView.setAdapter(adapter);

        // This local variable shadows the controller field named callback for the rest of
        // onCreateView. It only wraps the adapter for ItemTouchHelper, which enables swipe
        // gestures on the list.
        SwipeToRemoveCallback callback = new SwipeToRemoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

        touchHelper.attachToRecyclerView(this.recyclerView);

        // Requests only the cart item count for the badge. The list rows are filled later, when
        // onResume either renders the cached cart or reloads it.
        loadCartData();

        return contentView;
    }

    /**
     * Assumes getShoppingCartData() is non-null. The checkout button path and the non-null branch
     * of updateCartView are the callers that reach it.
     */
    private static boolean isSoldoutListEmpty(ShoppingCartV4 shoppingCartV4) {
        return shoppingCartV4.getShoppingCartData().getSoldoutSalePageList().isEmpty();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement ShoppingCartController leaves callback null. The
        // null-checked reload paths then do nothing, but onCreateView still dereferences the
        // field.
        if (activity instanceof ShoppingCartController) {
            callback = (ShoppingCartController) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before onCreateView assigned the presenter.
        // Only the buy-extra dispatcher is unregistered here.
        if (this.buyExtraPresenter != null) {
            this.buyExtraPresenter.dispatcher.listeners.remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress bar is shown before the mode switch. Along the reload paths it is hidden
        // later by showResult or updateCartView.
        showProgress();

        // MODE_FIRST renders the cart cached in the store without making a request. The other two
        // modes reset the store to MODE_FIRST before reloading, so the next resume renders from
        // the cache. MODE_SECOND reloads through callback.loadCart. MODE_THIRD uses
        // reloadCartWithErrorDialog, which clears the selected checkout and asks the server.
        switch (CartJsonStore.getInstance().getMode()) {
            case CartJsonStore.SelectionMode.MODE_FIRST:
                cart = CartJsonStore.getInstance().getShoppingCart();
                showResult(ApiErrorCode.fromName(this.cart.getReturnCode()), this.cart);
                break;
            case CartJsonStore.SelectionMode.MODE_SECOND:
                CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_FIRST);
                if (this.callback != null) {
                    reloadCart();
                }
                break;
            case CartJsonStore.SelectionMode.MODE_THIRD:
                CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_FIRST);
                reloadCartWithErrorDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (buyExtraPresenter != null) {
            // Called on every pause while the presenter still exists, so the buy-extra presenter
            // can record its max position before the screen leaves the foreground.
            buyExtraPresenter.trackMaxPosition();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title and the screen-view event are set again each time the
        // fragment returns from the back stack.
        this.setActionBarTitle(getString(R.string.actionbar_title_cart));
        ShoppingAnalytics.trackScreen(getString(R.string.ga_shoppingcart_check_salepage));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.callback != null) {
            // Asks the controller to clear its requests on every stop. The next onResume decides
            // again whether to reload.
            callback.clearRequests();
        }
    }

    /**
     * The cart is stored before the null check, so a null result still replaces the cart used by
     * the checkout button, even though nothing on screen changes.
     */
    private void showResult(ApiErrorCode result, ShoppingCartV4 cart) {
        this.cart = cart;
        if (result == null) {
            return;
        }

        switch (result) {
            // Normal render path. Checkout begin is tracked with the store's cart rather than the
            // cart parameter.
            case API5001:
            case API5011: {
                updateCartView(cart);
                ShoppingAnalytics.trackCheckoutBegin(CartJsonStore.getInstance().getShoppingCart());
                break;
            }
            // The server message is shown over the empty state; both the progress bar and the
            // content are hidden first.
            case API5002: {
                this.hideProgress();
                this.hideContent();
                AlertDialogs.showMessageDialog(getContext(), cart.getMessage(), null);
                break;
            }
            // The message dialog's click sends the user to the main activity, so the only way out
            // of this dialog leaves the cart.
            case API5003: {
                AlertDialogs.showMessageDialog(getContext(), cart.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppRouter.startMainActivity(getActivity());
                    }
                });
                break;
            }
            // Server reload; its result comes back into showResult and can take any branch again.
            case API5004: {
                reloadCartWithErrorDialog();
                break;
            }
            // Renders the cart first, then shows the server message over the rendered list.
            case API5012: {
                updateCartView(cart);
                AlertDialogs.showMessageDialog(getContext(), cart.getMessage(), null);
                break;
            }
            // Two-action dialog: the first listener reloads through the controller and feeds the
            // result back into showResult, and the second opens the main activity.
            case API5009:
                AlertDialogs.showNeutralDialog(getContext(), cart.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                reloadCart();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppRouter.startMainActivity(getActivity());
                            }
                        }
                );
                break;
            // Same shape as API5009, but the reload is written inline and runs only when itemList
            // is not null.
            case API5019: {
                AlertDialogs.showNeutralDialog(getContext(), cart.getMessage(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (itemList != null) {
                                    callback.loadCart(new ShoppingCartCallback() {
                                        @Override
                                        public void onCartLoaded(ShoppingCartV4 cart) {
                                            ApiErrorCode apiErrorCode = ApiErrorCode.fromName(cart.getReturnCode());
                                            showResult(apiErrorCode, cart);
                                        }
                                    });
                                }

                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppRouter.startMainActivity(getActivity());
                            }
                        }
                );
                break;
            }
            // Any other code hides the progress bar and shows the server message with a listener
            // that does nothing, leaving the current rows as they are.
            default: {
                this.hideProgress();
                AlertDialogs.showMessageDialog(getContext(), cart.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                break;
            }

        }
    }

    /**
     * Reloads through controller.loadCart. Unlike reloadCartWithErrorDialog, it neither clears the
     * selected checkout nor installs a failure dialog. It needs callback to be non-null.
     */
    private void reloadCart() {
        callback.loadCart(new ShoppingCartCallback() {
            @Override
            public void onCartLoaded(ShoppingCartV4 cart) {
                ApiErrorCode apiErrorCode = ApiErrorCode.fromName(cart.getReturnCode());
                showResult(apiErrorCode, cart);
            }
        });
    }

    private void updateCartView(ShoppingCartV4 shoppingCartV4) {

        // Clearing first matters on the empty branches, where itemList is not reassigned, so the
        // adapter binds an empty list there.
        if (itemList != null) {
            itemList.clear();
        }

        // Writing false back means that any later re-render, such as one after a reload, hides the
        // notice again.
        if (getArguments().getBoolean(SHOPPINGCART_NO_SPACE_KEY, false)) {
            bottomNoSpaceErrorText.setVisibility(View.VISIBLE);
            bottomNoSpaceErrorText.setText(getString(R.string.shoppingcart_bottom_error_nospace));
            getArguments().putBoolean(SHOPPINGCART_NO_SPACE_KEY, false);
        } else {
            bottomNoSpaceErrorText.setVisibility(View.GONE);
        }

        // init top error text
        topErrorLine.setVisibility(View.GONE);
        // Both top banners share this container. Resetting it on every render makes a banner
        // disappear once the cart no longer needs it.
        topErrorContainer.removeAllViews();
        topErrorContainer.setVisibility(View.GONE);

        // init Shopping Cart
        cartItemFactory = new CartItemFactory(shoppingCartV4);
        if (shoppingCartV4.getShoppingCartData() != null) {
            // The content counts as empty only when all four lists are empty. For example, a cart
            // whose only entry is one sold-out page still builds the list.
            if (shoppingCartV4.getShoppingCartData().getSalePageGroupList().isEmpty()
                    && isSoldoutListEmpty(shoppingCartV4)
                    && shoppingCartV4.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty()
                    && shoppingCartV4.getShoppingCartData()
                    .getUnReachPurchaseExtraAmountThresholdSalePageList()
                    .isEmpty()) {

                hideContent();

            } else {

                CartItemFactory factory = cartItemFactory;
                ShoppingCartData shoppingCartData = shoppingCartV4.getShoppingCartData();
                // Row order is fixed here: oversea shipping selector, sale page groups, sold-out,
                // promotions, unmapped, purchase-extra, loyalty point, delivery, then the summary.
                // findItemPositionByType later inserts add-on rows relative to this order.
                ArrayList items = new ArrayList<>();
                if (factory.shoppingCart.getShoppingCartData().getCanOverseaShipping()) {
                    // Picking a shipping area shows progress and reloads from the server, which
                    // re-enters showResult and rebuilds this list.
                    ShippingAreaPresenterImpl overseaShippingPresenter = new ShippingAreaPresenterImpl(
                            CartJsonStore.getInstance(), shoppingCartData,
                            new ShippingAreaContract.ShippingAreaSelectListener() {
                                @Override
                                public void onAreaSelected(ShippingArea area) {
                                    showProgress();
                                    reloadCartWithErrorDialog();
                                }
                            });
                    items.add(new OverseaShippingItem(getContext(), overseaShippingPresenter));
                }
                items.addAll(factory.createSalePageGroupItems());
                items.addAll(factory.createSoldoutItems());
                items.addAll(factory.createPromotionItems());
                items.addAll(factory.createUnmappedItems());
                items.addAll(factory.createPurchaseExtraItems());
                // The loyalty row needs both the local setting and loyalty data from the server.
                // Toggling it stores the choice in CartJsonStore first and then reloads from the
                // server.
                if (new LoyaltyPointSettings(getContext()).isLoyaltyPointEnabled() && shoppingCartData.getLoyaltyPoint() != null) {
                    LoyaltyPointPresenter loyaltyPointPresenter = new LoyaltyPointPresenter(shoppingCartData,
                            new CheckSalePageContract.CheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(boolean isChecked) {
                                    CartJsonStore.getInstance().setLoyaltyPointUsing(isChecked);
                                    showProgress();
                                    reloadCartWithErrorDialog();
                                }
                            });
                    items.add(new LoyaltyPointItem(loyaltyPointPresenter));
                }
                // Delivery rows stay empty unless three things hold: a shipping group is selected,
                // the factory reports delivery types, and at least one type survives the factory's
                // filter. The types are copied into a new list before filterInPlace, so the cart's
                // own list is not filtered.
                ArrayList<QuantityRange> deliveryItems = new ArrayList<>();
                if (factory.shoppingCart.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null
                        && factory.hasDeliveryTypes()) {
                    ArrayList deliveryTypes = new ArrayList<>();
                    deliveryTypes.addAll(factory.shoppingCart.getShoppingCartData()
                            .getSelectedCheckoutShippingTypeGroup().getDeliveryTypeLists());
                    CollectionUtil.filterInPlace(deliveryTypes, factory.newDeliveryTypeFilter());
                    if (!deliveryTypes.isEmpty()) {
                        deliveryItems = factory.createDeliveryItems(deliveryTypes,
                                factory.shoppingCart.getShoppingCartData().getSalePageGroupList());
                    }
                }
                items.addAll(deliveryItems);
                ShoppingCartData totalData = factory.shoppingCart.getShoppingCartData();
                ArrayList totalItems = new ArrayList<>();
                ArrayList bottomItems = new ArrayList<>();
                // A single SummaryItem with spacing from getSpacing(14) always ends the list. It
                // passes through totalItems and bottomItems before being appended.
                totalItems.add(new SummaryItem(totalData, CartItemFactory.getSpacing(14)));
                bottomItems.addAll(totalItems);
                items.addAll(bottomItems);
                // Swaps in the new list. From here on, the decoration, the adapter binding below
                // and the insert methods see it.
                itemList = items;

                // The oversea banner shows when the cart holds oversea sale pages that cannot ship
                // overseas. OverseaErrorViewHolder binds the inflated view, and its instance is
                // not kept.
                if ((!shoppingCartV4.getShoppingCartData().getCanOverseaShipping()
                        && shoppingCartV4.getShoppingCartData().getHasOverseaSalePage())) {
                    View topErrorView = LayoutInflater.from(getContext())
                            .inflate(R.layout.shoppingcart_top_error_view_oversea, topErrorContainer, false);
                    new OverseaErrorViewHolder(topErrorView);

                    topErrorContainer.removeAllViews();
                    topErrorContainer.addView(topErrorView);
                    topErrorContainer.setVisibility(View.VISIBLE);
                    topErrorLine.setVisibility(View.VISIBLE);
                }

                // The unmapped banner is drawn only when a shipping group is selected. Because it
                // calls removeAllViews on the same container, it replaces any oversea banner added
                // just above.
                if (!shoppingCartV4.getShoppingCartData().getUnMappingCheckoutSalePageList().isEmpty()) {
                    TextView topErrorView = (TextView) LayoutInflater.from(getContext())
                            .inflate(R.layout.shoppingcart_top_error_view_general, topErrorContainer, false);

                    if (shoppingCartV4.getShoppingCartData().getSelectedCheckoutShippingTypeGroup() != null) {
                        DisplayShippingTypeList displayShippingTypeList = shoppingCartV4.getShoppingCartData()
                                .getSelectedCheckoutShippingTypeGroup();
                        // Falls back to the label of the group's shipping profile type when the
                        // group name is blank.
                        String shippingName = StringUtils.isBlank(displayShippingTypeList.getName())
                                ? ShippingType.fromName(displayShippingTypeList.getShippingProfileTypeDef())
                                .getLabel(getContext()) : displayShippingTypeList.getName();

                        // The whole shipping name is coloured red with SPAN_EXCLUSIVE_EXCLUSIVE.
                        // TextUtils.concat keeps that span when it joins the name between the two
                        // fixed phrases.
                        SpannableString shippingSpanName = new SpannableString(shippingName);
                        shippingSpanName.setSpan(
                                new ForegroundColorSpan(
                                        ContextCompat.getColor(getContext(), R.color.cms_color_regularRed)),
                                0, shippingSpanName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        topErrorView.setText(TextUtils.concat(
                                getString(R.string.shoppingcart_top_error_text_phase_one),
                                shippingSpanName,
                                getString(R.string.shoppingcart_top_error_text_phase_two)));
                        topErrorContainer.removeAllViews();
                        topErrorContainer.addView(topErrorView);
                        topErrorContainer.setVisibility(View.VISIBLE);
                        topErrorLine.setVisibility(View.VISIBLE);
                    }
                }

                // bottom area
                if (isOverShippingLimit(shoppingCartV4)) {
                    this.bottomErrorText.setVisibility(View.VISIBLE);
                    Double checkMaxPriceLimit;
                    if (shoppingCartV4.getShoppingCartData().getCheckoutType().getIsTotalPriceOverPayTypeLimit()) {
                        checkMaxPriceLimit = shoppingCartV4.getShoppingCartData()
                                .getCheckoutType().getMaxOverLimitPayTypePrice();
                    } else {
                        checkMaxPriceLimit = shoppingCartV4.getShoppingCartData()
                                .getCheckoutType().getShippingMaxPriceLimit();
                    }
                    // The formatter is told to omit the currency before its text is inserted into
                    // the over-limit message.
                    PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(checkMaxPriceLimit);
                    priceFormatter.hideCurrency = true;
                    String message = getString(R.string.shoppingcart_totalprice_overshippinglimit,
                            priceFormatter.toString());
                    this.bottomErrorText.setText(message);
                    // Only the colour changes. The button stays clickable, and its click guard
                    // rechecks isOverShippingLimit and returns.
                    ThemeStyler.setBackgroundColorOnView(this.checkoutButton, AppGlobals.getResources().getColor(
                            R.color.shoppingcart_non_use_next_step));
                } else {
                    this.bottomErrorText.setVisibility(View.GONE);
                    // The button is tinted as active only when the subtotal is above zero. The
                    // same check in the click guard is what actually blocks checkout.
                    if (hasPositiveSubTotal(shoppingCartV4)) {
                        // bg color
                        Drawable btnNextDrawable = ThemeStyler.tintDrawableResource(
                                R.drawable.bg_round_corner_submit_btn,
                                AppGlobals.getResources().getColor(R.color.shoppingcart_use_next_step),
                                AppGlobals.getResources().getColor(R.color.shoppingcart_use_next_step));
                        this.checkoutButton.setBackground(btnNextDrawable);
                    } else {
                        Drawable btnNextDrawable = ThemeStyler.tintDrawableResource(
                                R.drawable.bg_round_corner_submit_btn,
                                AppGlobals.getResources().getColor(R.color.shoppingcart_non_use_next_step),
                                AppGlobals.getResources().getColor(R.color.shoppingcart_non_use_next_step));
                        this.checkoutButton.setBackground(btnNextDrawable);
                    }
                }
            }
        } else {
            hideContent();
        }

        // The listener is recreated on every render. Each callback shows progress or tracks an
        // event before delegating to a fragment method.
        adapter.items = itemList;
        adapter.listener = new SalePageCheckContract.PromotionClickListener() {
            @Override
            public void onIncreaseClick(ShoppingCartView item) {
                showProgress();
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_change_saleitem_number));
                ShoppingCartCheckSalePageFragment.this.increaseQuantity(item);
            }

            @Override
            public void onReduceClick(ShoppingCartView item) {
                showProgress();
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_change_saleitem_number));
                ShoppingCartCheckSalePageFragment.this.decreaseQuantity(item);
            }

            @Override
            public void onCancelClick(ShoppingCartView item) {
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_cancel_btn));
                ShoppingCartCheckSalePageFragment.this.showRemoveItemDialog(item, item.getViewType(), -1);
            }

            @Override
            public void onPromotionClick(int type, String displayName) {
                ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_shoppingcart),
                        getContext().getString(R.string.ga_btn_press),
                        getContext().getString(R.string.ga_lable_shoppingcart_activity_word_mention));
                ShoppingCartCheckSalePageFragment.this.openPromotionByType(type, displayName);
            }

            @Override
            public void onPromotionClick(int type, String displayName, boolean isMatch) {

                // Picks the analytics label by isMatch; navigation is the same in both cases.
                if (isMatch) {
                    ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_shoppingcart),
                            getContext().getString(R.string.ga_btn_press),
                            getContext().getString(R.string.ga_lable_shoppingcart_promotion_match));
                } else {
                    ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_shoppingcart),
                            getContext().getString(R.string.ga_btn_press),
                            getContext().getString(R.string.ga_lable_shoppingcart_promotion_non_match));
                }

                ShoppingCartCheckSalePageFragment.this.openPromotionByType(type, displayName);
            }

            @Override
            public void onItemClick(ShoppingCartView cartItem) {
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press), getString(R.string.ga_lable_shoppingcart_saleitem));
                // Opens the product page using the row's sale page id, code and kind.
                AppRouter.openProductPageWithParams(getActivity(), cartItem.getSalePageId(), cartItem.getCode(),
                        cartItem.getSalePageKindDef());
            }

            @Override
            public void onEcouponClick() {
                AppNavigator.openCouponOnlineUse(getActivity());
            }

            @Override
            public void onTemperatureClicked() {
                // Only records an analytics event; no navigation follows.
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_lable_shoppingcart_shipping));
            }

            @Override
            public void swipeToRemoveItem(RecyclerView.ViewHolder viewHolder) {
                // Maps the row's class to the type code that applyRemoveItem and
                // notifyItemChangedAt understand. Tracking runs before the class checks, so a
                // swipe on a row of any other class is tracked but opens no dialog.
                final int position = viewHolder.getAdapterPosition();
                QuantityRange item = adapter.getItem(position);
                trackSwipeRemove();

                if (item instanceof SalePageItem) {
                    ShoppingCartCheckSalePageFragment.this.showRemoveItemDialog((SalePageItem) item,
                            10003, position);
                } else if (item instanceof SalePageCartItem) {
                    ShoppingCartCheckSalePageFragment.this.showRemoveItemDialog((SalePageCartItem) item,
                            10004, position);
                } else if (item instanceof UnmappedCartItem) {
                    ShoppingCartCheckSalePageFragment.this.showRemoveItemDialog((UnmappedCartItem) item,
                            10007, position);
                } else if (item instanceof SalePageCartItem2) {
                    ShoppingCartCheckSalePageFragment.this.showRemoveItemDialog((SalePageCartItem2) item,
                            10020, position);
                }
            }
        };
        // A full rebind, because the whole list was rebuilt above.
        adapter.notifyDataSetChanged();

        hideProgress();

        // 超過50個商品加購區不作顯示
        boolean smallCart = false;
        // Counts from 1 to 49 enable the add-on rows. For example, 49 sets them up, while 50 or 0
        // leaves both presenters untouched.
        if (shoppingCartV4 != null && shoppingCartV4.getShoppingCartData() != null) {
            int shoppingProductCount = shoppingCartV4.getShoppingCartData().getTotalSalePageCount();

            if (shoppingProductCount > 0 && shoppingProductCount < 50) {
                smallCart = true;
            }
        }

        if (smallCart) {
            // The unreached extra amount is handed to the checkout presenter before it is
            // refreshed or loaded.
            checkoutPresenter.thresholdDifference = shoppingCartV4.getShoppingCartData().getUnReachPurchaseExtraAmount();
            // Rows are inserted in this pass only when a presenter already holds data (and, for
            // the checkout presenter, its loading flag is set). Otherwise loadData runs and no row
            // is inserted here.
            if (checkoutPresenter.hasData() && checkoutPresenter.loading) {
                checkoutPresenter.refresh();
                addPromotionItem();
            } else {
                checkoutPresenter.loadData();
            }
            if (buyExtraPresenter.hasData() && buyExtraPresenter.enabled) {
                addBuyExtraItem();
            } else {
                buyExtraPresenter.loadData();
            }
        }
    }

    /**
     * The test is strict: a subtotal of exactly 0.0 counts as not payable, greys the button and
     * blocks checkout.
     */
    private static boolean hasPositiveSubTotal(ShoppingCartV4 cart) {
        return cart.getShoppingCartData().getSubTotalPayment() > 0.0;
    }

    private void hideContent() {

        // Hides the top bar, the list and the bottom bar, then shows the empty view in their
        // place.
        this.topInfoLayout.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.GONE);
        bottomInfoLayout.setVisibility(View.GONE);
        emptyView.show();
    }

    private void updateItemQuantity(ShoppingCartView item, int updateQty, int originQty) {
        // The new quantity is set on the item before the item is passed to updateQty. On API0001,
        // the store takes the new quantity, the list is redrawn and the cart is reloaded from the
        // server. Any other code restores originQty and shows the server message. onComplete also
        // restores originQty and hides the progress bar.
        item.setQty(updateQty);
        updateQty(new ResultCallback() {
            @Override
            public void onResult(ReturnCode b) {
                // The return code is compared by enum name against the string in the response.
                if (ApiErrorCode.API0001.name().equals(b.ReturnCode)) {
                    CartJsonStore.getInstance().updateItemQty(item);
                    adapter.notifyDataSetChanged();
                    reloadCartWithErrorDialog();
                } else {
                    item.setQty(originQty);
                    hideProgress();
                    AlertDialogs.showMessageDialog(getContext(), b.Message, null);
                }
            }

            @Override
            public void onComplete() {
                item.setQty(originQty);
                hideProgress();
            }
        }, item);
    }

    private void showRemoveItemDialog(final ShoppingCartView item, final int type, final int position) {
        // The dialog title is the item title. position is the adapter row for swipes and -1 for
        // button paths. Both the cancel button and a dismissal redraw that row for the four
        // swipeable type codes, which brings a swiped-away row back.
        String message = item.getTitle();

        new AlertDialog.Builder(getContext()).setMessage(message)

                // Delete button
                .setPositiveButton(getString(R.string.shoppingcart_delete),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress();
                                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                                        getString(R.string.ga_btn_press),
                                        getString(R.string.ga_lable_shoppingcart_remove_saleitem));
                                deleteItem(item, type);
                            }
                        })

                // Move to favorite button
                .setNegativeButton(getString(R.string.shoppingcart_move_to_fav),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress();
                                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                                        getString(R.string.ga_btn_press),
                                        getString(R.string.ga_lable_shoppingcart_saleitem_move_to_fav));
                                moveItemToFavorites(item, type);
                            }
                        })

                // Cancel button
                .setNeutralButton(getString(R.string.shoppingcart_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                hideProgress();
                                notifyItemChangedAt(type, position);
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        hideProgress();
                        notifyItemChangedAt(type, position);
                    }
                })
                .show()
                .setCanceledOnTouchOutside(true);
    }

    final void loadCartData() {
        // The count arrives as message text. Integer.parseInt throws NumberFormatException unless
        // the text is a decimal integer. After setting the badge, an EventMessage is posted on the
        // default EventBus.
        MessageCallback callback = new MessageCallback() {
            @Override
            public void onMessage(String msg) {
                new LoadingHelper.CartCounter(getContext()).setCount(Integer.parseInt(msg));
                EventBus.getDefault().post(new EventMessage());
            }
        };
        AppConfig.getInstance();
        int shopId = AppConfig.getShopId();
        // The subscription is added to apiClient together with the fragment's other requests.
        apiClient.add(TorlaNixApiClient.getShoppingCartItemCount(shopId).subscribeWith(new MessageSubscriber(this, callback)));
    }

    protected final void reloadCartWithErrorDialog() {
        // The store's selected checkout is cleared before the server request. Success goes to
        // showResult; the reload callback shows a single OK dialog.
        CartJsonStore.getInstance().clearSelectedCheckout();
        callback.loadCartFromServer(new ShoppingCartCallback() {
                                        @Override
                                        public void onCartLoaded(ShoppingCartV4 cartData) {
                                            ApiErrorCode apiErrorCode = ApiErrorCode.fromName(cartData.getReturnCode());
                                            showResult(apiErrorCode, cartData);
                                        }
                                    },
                new ReloadCallback() {
                    @Override
                    public void onReload() {
                        AlertDialogs.showSingleButtonDialog(getContext(),
                                getString(R.string.shoppingcart_step1_api_error_message),
                                false, getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Here callback refers to the controller field. OK reloads
                                        // through reloadCart, not through the server path, and
                                        // then rebinds the adapter.
                                        if (callback != null) {
                                            reloadCart();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                    }
                });
    }

    private static boolean isOverShippingLimit(ShoppingCartV4 cart) {
        // Requires non-null cart data and checkout type. Either flag counts: for example, shipping
        // false and pay type true is over the limit.
        return cart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverShippingLimit()
                || cart.getShoppingCartData().getCheckoutType().getIsTotalPriceOverPayTypeLimit();
    }


    final void showProgress() {
        this.progressBarView.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        this.progressBarView.setVisibility(View.GONE);
    }

    @Override
    public final void onReloadRequested() {
        // Presenter-side reload requests go through the controller's loadCart path and then into
        // showResult.
        reloadCart();
    }

    @Override
    public final void addBuyExtraItem() {
        // Inserts after the last row of type 10019 or 10015. If there is no match, or the only
        // match is at index 0, nothing is inserted. For example, if the last 10015 is at index 5
        // and there is no 10019, BuyExtraItem goes to index 6 and notifyItemInserted(6) animates
        // it.
        int position = findItemPositionByType(10019, 10015);
        if (position > 0) {
            itemList.add(position + 1, new BuyExtraItem(getActivity()));
            adapter.notifyItemInserted(position + 1);
        }
    }

    @Override
    public final void addPromotionItem() {
        // Same rule as addBuyExtraItem, but anchored only on the last 10015 row.
        int position = findItemPositionByType(10015);
        if (position > 0) {
            itemList.add(position + 1, new SalePageModel(getActivity()));
            adapter.notifyItemInserted(position + 1);
        }
    }

    private int findItemPositionByType(int... types) {
        if (itemList == null) {
            return -1;
        }

        // Scans from the end, so it returns the last matching index. It returns -1 when the list
        // is null or nothing matches.
        for (int i = itemList.size() - 1; i >= 0; i--) {
            QuantityRange item = itemList.get(i);
            for (int type : types) {
                if (item.getViewType() == type) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void showSoldoutDialog() {
        // The count in the message comes from cartItemFactory's cart, which means the last
        // rendered cart.
        String message = getString(
                R.string.shoppingcart_has_soldout,
                String.valueOf(cartItemFactory.shoppingCart.getShoppingCartData().getSoldoutSalePageList().size()));

        final DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continue runs every sold-out entry through SalePageListFunction and collects the
                // results into one list. Only the ActionCallback given to ActionSubscriber then
                // opens checkout, using the cart field. Cancel has no listener.
                ActionCallback refreshCallback = new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        openCheckoutAndDelivery(cart);
                    }
                };

                List soldoutList = cartItemFactory.shoppingCart.getShoppingCartData()
                        .getSoldoutSalePageList();
                apiClient.add((Disposable)
                        Flowable.fromIterable(soldoutList)
                                .flatMap(new SalePageListFunction(ShoppingCartCheckSalePageFragment.this))
                                .toList().toFlowable()
                                .subscribeWith(new ActionSubscriber(refreshCallback))
                );
            }
        };

        new AlertDialog.Builder(getContext()).setMessage(message)
                .setPositiveButton(getString(R.string.shoppingcart_continue), continueListener)
                .setNeutralButton(getString(R.string.shoppingcart_cancel), null)
                .show();
    }

    private void openCheckoutAndDelivery(ShoppingCartV4 cart) {
        ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                getString(R.string.ga_btn_press),
                getString(R.string.ga_lable_shoppingcart_next_step));

        ShoppingAnalytics.trackCheckout(getContext(), cart);

        CheckoutAndDeliveryFragment checkoutAndDeliveryFragment = new CheckoutAndDeliveryFragment();
        // Replaces the shoppingcart_content_frame with the checkout fragment. The back stack entry
        // is named after this class, and the four slide animations cover both moving forward and
        // popping back.
        FragmentNavigator navigator = FragmentNavigator.create().replaceWithBackStack();
        navigator.fragment = checkoutAndDeliveryFragment;
        navigator.backStackName = ShoppingCartCheckSalePageFragment.class.getSimpleName();
        FragmentNavigator animatedNavigator = navigator.setCustomAnimations(R.anim.enter_right, R.anim.leave_left,
                R.anim.enter_left, R.anim.leave_right);
        animatedNavigator.containerId = R.id.shoppingcart_content_frame;
        animatedNavigator.navigate(getActivity());
    }

    /**
     * The upper limit is checked on the client: going past getQtyLimit shows a toast and clears
     * the progress bar without any request. For example, max 5 and quantity 5 gives 6, which is
     * rejected.
     */
    private void increaseQuantity(ShoppingCartView cartItem) {
        int newQuantity = cartItem.getQty() + 1;
        if (newQuantity > cartItem.getQtyLimit()) {
            this.hideProgress();
            String hint = String.format(getString(R.string.shoppingcart_qty_limit_hint),
                    String.valueOf(cartItem.getQtyLimit()));
            Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT).show();
            return;
        }
        // Passing the current quantity as the origin lets updateItemQuantity roll back if the
        // server rejects the change.
        updateItemQuantity(cartItem, newQuantity, cartItem.getQty());
    }

    private void decreaseQuantity(ShoppingCartView cartItem) {
        // Going from 1 to 0 opens the removal dialog instead of sending a zero quantity. For
        // example, a quantity of 3 sends an update to 2.
        int newQuantity = cartItem.getQty() - 1;

        if (newQuantity <= 0) {
            this.showRemoveItemDialog(cartItem, cartItem.getViewType(), -1);
        } else {
            updateItemQuantity(cartItem, newQuantity, cartItem.getQty());
        }
    }

    private void openPromotionByType(int promotionId, String saleType) {
        // The int is passed to the router as an id, and the string is parsed into the promotion
        // type. ReachQty opens the shop detail page. TotalPrice, TotalQty and TotalPriceFreeGift
        // open the module with the flag set to true. Any other type does nothing.
        PromotionTypeDef promotionType = PromotionTypeDef.from(saleType);

        switch (promotionType) {
            case ReachQty:
                AppRouter.openShopDetail(getActivity(), promotionId);
                break;
            case TotalPrice:
            case TotalQty:
            case TotalPriceFreeGift:
                AppRouter.openModuleWithFlag(getActivity(), promotionId, true);
                break;
            default:
                break;
        }
    }

    private void trackSwipeRemove() {
        ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_shoppingcart),
                getString(R.string.ga_btn_press),
                getString(R.string.ga_shoppingcart_swipe_remove));
    }

    private void notifyItemChangedAt(int type, int position) {
        // Only the four swipeable type codes redraw a row. Every other type, as used by the button
        // paths, changes nothing.
        switch (type) {
            case 10003:
            case 10004:
            case 10007:
            case 10020:
                adapter.notifyItemChanged(position);
                break;

            default:
                break;
        }
    }

    private void deleteItem(final ShoppingCartView item, final int type) {
        // After the remove request returns, the item is first removed from the local store, then
        // the cart is reloaded from the server, then the badge count is refreshed, and finally the
        // deleted sale page is tracked.
        RefreshCallback refreshCallback = new RefreshCallback() {

            @Override
            public void onRefresh() {
                applyRemoveItem(item, type);
                reloadCartWithErrorDialog();
                loadCartData();
                ShoppingAnalytics.trackCustomEvent(
                        getString(R.string.ga_data_category_shopingcart),
                        getString(R.string.ga_data_action_shoppingcart_delete),
                        String.valueOf(item.getSalePageId())
                );
            }
        };

        // The request uses the item's own shop id, sale page id, SKU id and group sequence.
        apiClient.add(
                TorlaNixApiClient.removeShoppingCartItem(
                        item.getShopId(),
                        item.getSalePageId(),
                        item.getSaleProductSkuId(),
                        item.getSalePageGroupSeq()).subscribeWith(new RefreshSubscriber(this, refreshCallback)));
    }

    private void moveItemToFavorites(final ShoppingCartView item, final int type) {
        // The favorite callback updates the trace helper, posts a plain string event on the
        // default EventBus, then removes the item locally, reloads from the server and refreshes
        // the badge count.
        ActionCallback favCallback = new ActionCallback() {
            @Override
            public void onSuccess() {
                baseDialogHelper.updateTrace(item.getSalePageId());
                EventBus.getDefault().post("onTraceItemAddOrRemoveSuccess");
                applyRemoveItem(item, type);
                reloadCartWithErrorDialog();
                loadCartData();
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_data_category_favorite_shoppingcart),
                        getString(R.string.ga_data_action_favorite_add_trace),
                        String.valueOf(item.getSalePageId()));
            }
        };

        AppConfig.getInstance();
        // Here the shop id comes from AppConfig, not from the item as in deleteItem.
        int shopId = AppConfig.getShopId();
        int salePageId = item.getSalePageId();
        int skuId = item.getSaleProductSkuId();
        // The variable named qty holds getSalePageGroupSeq, the same value deleteItem sends last.
        int qty = item.getSalePageGroupSeq();
        // The trace insert runs first. RemoveFromCartFunction is chained through flatMap, and the
        // callback fires only at the end of that chain.
        apiClient.add(
                TorlaNixApiClient
                        .getTraceSalePageInsertItem(salePageId, shopId)
                        .flatMap(new RemoveFromCartFunction(shopId, salePageId, skuId, qty))
                        .subscribeWith(new ActionSubscriber(favCallback)));
    }

    private void applyRemoveItem(ShoppingCartView item, int type) {
        // Type 10003 uses removeItem on the store. Types 10004, 10007 and 10020 use
        // removeUnavailableItems. Any other code leaves the store unchanged, and the server reload
        // that follows still runs.
        switch (type) {
            case 10004:
            case 10007:
            case 10020:
                CartJsonStore.getInstance().removeUnavailableItems(item);
                break;

            case 10003:
                CartJsonStore.getInstance().removeItem(item);
                break;
            default:
                break;
        }
    }
}
