package com.torlanix.product.sku;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.salepage.SKUData;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.event.BasketSkuEvent;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.product.BottomSheetDialog;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.QtyLayout;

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

    public static Dialog create(final Context context, final SalePageWrapper salePage,
            final AddShoppingCartButton.AddToCartMode mode, DialogInterface.OnDismissListener onDismissListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.product_sku_dialog, null);
        ((TextView) view.findViewById(R.id.product_sku_dialog_title)).setText(salePage.getTitle());

        final List<SKUData> skus = salePage.getSKUPropertySetList() != null
                ? salePage.getSKUPropertySetList() : new ArrayList<SKUData>();
        final RadioGroup options = (RadioGroup) view.findViewById(R.id.product_sku_dialog_options);
        final QtyLayout qtyLayout = (QtyLayout) view.findViewById(R.id.product_sku_dialog_qty);
        qtyLayout.setVisibility(mode.isQuantityVisible() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < skus.size(); i++) {
            SKUData sku = skus.get(i);
            RadioButton option = new RadioButton(context);
            option.setId(i + 1);
            option.setText(sku.Name);
            option.setEnabled(sku.SellingQty > 0);
            options.addView(option);
        }
        options.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                qtyLayout.setMaxQty(skus.get(checkedId - 1).SellingQty);
                qtyLayout.setQty(1);
            }
        });
        // A single SKU (a page without choices) is picked for the user.
        if (skus.size() == 1 && skus.get(0).SellingQty > 0) {
            options.check(1);
        }
        qtyLayout.setPlusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qtyLayout.setQty(Math.min(qtyLayout.getQty() + 1, qtyLayout.getMaxQty()));
            }
        });
        qtyLayout.setMinusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qtyLayout.setQty(Math.max(qtyLayout.getQty() - 1, 1));
            }
        });

        Button confirm = (Button) view.findViewById(R.id.product_sku_dialog_confirm);
        confirm.setText(mode.isBuyNow() ? R.string.product_sku_buy_now : R.string.product_add_to_cart);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checked = options.getCheckedRadioButtonId();
                if (checked <= 0) {
                    Toast.makeText(context, R.string.product_sku_choose_first, Toast.LENGTH_SHORT).show();
                    return;
                }
                SKUData sku = skus.get(checked - 1);
                int qty = mode.isQuantityVisible() ? qtyLayout.getQty() : 1;
                ShoppingAnalytics.trackCustomEvent(mode.getGaCategory(), mode.getGaAction(),
                        String.valueOf(salePage.getSalePageId()));
                if (mode instanceof AddShoppingCartButton.AddToCartMode.PromotePageV2Mode
                        || mode instanceof AddShoppingCartButton.AddToCartMode.PromotePageV2ShoppingCartMode) {
                    EventBus.getDefault().post(new BasketSkuEvent(sku.SaleProductSKUId, qty, sku.Name,
                            sku.Price != null ? sku.Price.doubleValue() : 0d));
                    dialog.dismiss();
                } else {
                    addToCart(context, dialog, salePage, sku, qty, mode.isBuyNow());
                }
            }
        });

        dialog.setContentView(view);
        dialog.setOnDismissListener(onDismissListener);
        return dialog;
    }

    private static void addToCart(final Context context, final Dialog dialog, SalePageWrapper salePage,
            SKUData sku, int qty, final boolean buyNow) {
        TorlaNixApiClient.addToShoppingCart(AppConfig.getShopId(), sku.SaleProductSKUId,
                salePage.getSalePageId(), qty)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        Toast.makeText(context, R.string.add_cart_success, Toast.LENGTH_SHORT).show();
                        // Screens showing the cart badge refresh it on this event.
                        EventBus.getDefault().post(new EventMessage());
                        dialog.dismiss();
                        if (buyNow) {
                            AppNavigator.openShoppingCart(context);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Toast.makeText(context, R.string.err_dialog_msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
