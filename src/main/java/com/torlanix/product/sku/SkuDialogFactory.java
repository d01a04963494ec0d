/*
 * Builds a bottom-sheet dialog with one button per SKU, a quantity stepper and a confirm button. A
 * SKU click marks it as chosen, caps the quantity at the SKU's stock and resets the quantity to 1.
 * Confirm branches on the mode. In the two promotion modes the choice is posted on the EventBus
 * and the dialog closes at once. In every other mode the add request goes to the server, and the
 * dialog closes only after a success, followed by a cart count refresh, the callbacks and, for
 * buy-now, the cart screen. All state lives in locals captured by the listeners, so each dialog is
 * independent.
 */
package com.torlanix.product.sku;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepage.SKUProperty;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.product.BottomSheetDialog;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.QtyLayout;
import com.torlanix.ui.SkuPropertyAdapter;
import com.torlanix.ui.salepage.AddToCartUi;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Builds the SKU dialog: the user picks one of the sale page's SKUs (specifications) and a
 * quantity. On a promotion page the choice goes to the promotion basket as a BasketSkuEvent; on
 * every other page the item is added to the shopping cart (and, for buy-now, the cart opens).
 */
public final class SkuDialogFactory {

    private SkuDialogFactory() {
    }

    /**
     * The mode picks the confirm label, the analytics category and action, and the branch taken on
     * confirm. onDismissListener is used only on a successful server add.
     */
    public static Dialog create(final Context context, final SalePageWrapper salePage,
            final AddShoppingCartButton.AddToCartMode mode, final DialogInterface.OnDismissListener onDismissListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.product_sku_dialog, null);
        ((TextView) view.findViewById(R.id.product_sku_dialog_title)).setText(salePage.getTitle());

        // A sale page without a SKU list gets an empty list, so no buttons are built and confirm
        // only shows the choose-first message.
        final List<SKUData> skus = salePage.getSKUPropertySetList() != null
                ? salePage.getSKUPropertySetList() : new ArrayList<SKUData>();
        final QtyLayout qtyLayout = (QtyLayout) view.findViewById(R.id.product_sku_dialog_qty);
        // A one-element array lets the anonymous listeners write the chosen SKU, which a captured
        // local could not do. It stays null until a pick.
        final SKUData[] chosen = new SKUData[1];

        // One button per SKU, made by SkuPropertyAdapter (its tag is the SKU's index); a sold-out SKU can't be
        // picked.
        ArrayList<SKUProperty> properties = new ArrayList<>();
        for (int i = 0; i < skus.size(); i++) {
            SKUProperty property = new SKUProperty();
            property.Name = skus.get(i).Name;
            // The SKU's index, stored as text, is what the pick listener later reads back from the
            // button's tag and parses.
            property.PropertyNameSet = String.valueOf(i);
            properties.add(property);
        }
        final SkuPropertyAdapter adapter = new SkuPropertyAdapter(context, properties);
        View.OnClickListener pick = new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                // Only the clicked button stays selected; every other button created by the
                // adapter is deselected.
                for (View other : adapter.getViews()) {
                    other.setSelected(other == button);
                }
                // For example, the tag "2" selects skus.get(2).
                chosen[0] = skus.get(Integer.parseInt((String) button.getTag()));
                // The quantity cap follows the chosen SKU's stock, and every new pick starts again
                // at 1.
                qtyLayout.setMaxQty(chosen[0].SellingQty);
                qtyLayout.setQty(1);
            }
        };
        LinearLayout options = (LinearLayout) view.findViewById(R.id.product_sku_dialog_options);
        // Buttons per row equal the screen width divided by one button's width, with at least 1.
        // For example, 1080 / 300 gives 3. The inner Math.max avoids dividing by zero when the
        // width is 0.
        int perRow = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / Math.max(1, adapter.getItemWidth()));
        LinearLayout row = null;
        for (int i = 0; i < skus.size(); i++) {
            View button = adapter.createView(LayoutInflater.from(context), i);
            // A SKU with a SellingQty of 0 or less gets a disabled button, which does not react to
            // clicks.
            button.setEnabled(skus.get(i).SellingQty > 0);
            button.setOnClickListener(pick);
            adapter.addView(button);
            // A new row starts at indexes 0, perRow, 2·perRow and so on. Index 0 always makes one,
            // so row is set before its first use.
            if (i % perRow == 0) {
                row = new LinearLayout(context);
                options.addView(row);
            }
            row.addView(button);
        }
        // A single SKU (a page without choices) is picked for the user.
        if (skus.size() == 1 && skus.get(0).SellingQty > 0) {
            // Runs the same code as a real tap on the only button. A single sold-out SKU is not
            // picked, and confirm then asks the user to choose.
            pick.onClick(adapter.getViews().get(0));
        }
        qtyLayout.setPlusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus stops at the cap set by the last pick.
                qtyLayout.setQty(Math.min(qtyLayout.getQty() + 1, qtyLayout.getMaxQty()));
            }
        });
        qtyLayout.setMinusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus never goes below 1.
                qtyLayout.setQty(Math.max(qtyLayout.getQty() - 1, 1));
            }
        });

        Button confirm = (Button) view.findViewById(R.id.product_sku_dialog_confirm);
        confirm.setText(mode.isBuyNow() ? R.string.product_sku_buy_now : R.string.product_add_to_cart);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SKUData sku = chosen[0];
                // With no SKU chosen, a short message shows and the dialog stays open.
                if (sku == null) {
                    Toast.makeText(context, R.string.product_sku_choose_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                int qty = qtyLayout.getQty();
                // Tracked before the branch, so an add that the server later refuses is still
                // counted.
                ShoppingAnalytics.trackCustomEvent(mode.getGaCategory(), mode.getGaAction(),
                        String.valueOf(salePage.getSalePageId()));
                // Both promotion modes skip the server and the dismiss-listener argument. The
                // basket handles the posted event.
                if (mode instanceof AddShoppingCartButton.AddToCartMode.PromotePageV2Mode
                        || mode instanceof AddShoppingCartButton.AddToCartMode.PromotePageV2ShoppingCartMode) {
                    // A SKU without a price is sent with a price of 0.
                    EventBus.getDefault().post(new BasketSkuEvent(sku.SaleProductSKUId, qty, sku.Name,
                            sku.Price != null ? sku.Price.doubleValue() : 0d));
                    dialog.dismiss();
                } else {
                    // The dialog stays open while the request runs and closes only in the success
                    // path of addToCart.
                    addToCart(context, dialog, salePage, sku, qty, mode.isBuyNow(), onDismissListener);
                }
            }
        });

        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Adds the SKU; the server may refuse (sold out, more than is left), and then its message shows. Only a dialog
     * closed by an add tells the dismiss listener, the screen of the add, which then gets the add's result.
     */
    private static void addToCart(final Context context, final Dialog dialog, SalePageWrapper salePage,
            SKUData sku, int qty, final boolean buyNow, final DialogInterface.OnDismissListener onDismissListener) {
        // The request carries the configured shop id, the SKU id, the sale page id and the
        // quantity.
        TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), sku.SaleProductSKUId,
                salePage.getSalePageId(), qty)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        // Success means ReturnCode equals the name of ApiErrorCode.API0001. Any
                        // other code shows the server's message and keeps the dialog open, so the
                        // user can change the choice.
                        if (!ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                            Toast.makeText(context, returnCode.Message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        Toast.makeText(context, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
                        // The badge count is fetched again in the background; it does not wait for
                        // the dialog to close.
                        refreshCartCount(context);
                        dialog.dismiss();
                        // A listener that is null or not a CartCallbacks is never called from
                        // here. For a CartCallbacks, onDismiss runs before onAddResult.
                        if (onDismissListener instanceof AddToCartUi.CartCallbacks) {
                            onDismissListener.onDismiss(dialog);
                            ((AddToCartUi.CartCallbacks) onDismissListener).onAddResult(returnCode);
                        }
                        // Buy-now opens the shopping cart after the dialog has closed.
                        if (buyNow) {
                            AppNavigator.openShoppingCart(context);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber's error handling runs first. Then a generic message
                        // shows, and the dialog stays open.
                        super.onError(t);
                        Toast.makeText(context, R.string.err_dialog_msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Stores the cart's item count from the server; screens showing the cart badge refresh on the event. */
    public static void refreshCartCount(final Context context) {
        // The server returns the count as a string.
        TorlaNixApiClient.getShoppingCartItemCount(AppConfig.getShopId())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String count) {
                        // The text is trimmed before parsing, so " 3\n" is stored as 3. The bare
                        // EventMessage is posted only after the count is stored.
                        new LoadingHelper.CartCounter(context).setCount(Integer.parseInt(count.trim()));
                        EventBus.getDefault().post(new EventMessage());
                    }
                });
    }
}
