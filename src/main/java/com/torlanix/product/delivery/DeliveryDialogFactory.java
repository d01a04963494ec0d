/*
 * Static builder of a bottom sheet with one text line per entry. Payment types come first, each
 * turned into a readable name by payTypeName, followed by the free shipping tag when it is not
 * empty. The sheet is returned without being shown, so the caller still has to call show().
 */
package com.torlanix.product.delivery;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.BottomSheetDialog;

import java.util.ArrayList;

/**
 * Builds the bottom sheet that lists a product's payment and delivery ways and its free shipping
 * condition.
 */
public final class DeliveryDialogFactory {

    private DeliveryDialogFactory() {
    }

    /**
     * salePage must not be null. A null pay type list or an empty tag only means fewer lines, and
     * with neither the sheet has no lines at all.
     */
    public static Dialog createDialog(Context context, SalePageWrapper salePage) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.product_delivery_dialog, null);
        LinearLayout lines = (LinearLayout) view.findViewById(R.id.product_delivery_dialog_lines);

        ArrayList<String> payTypes = salePage.getPayProfileTypeDefList();
        if (payTypes != null) {
            for (String payType : payTypes) {
                addLine(context, lines, payTypeName(context, payType));
            }
        }
        if (!TextUtils.isEmpty(salePage.getFreeShippingTag())) {
            addLine(context, lines, salePage.getFreeShippingTag());
        }
        dialog.setContentView(view);
        return dialog;
    }

    private static void addLine(Context context, LinearLayout lines, String text) {
        // Inflating with the parent but attachToRoot false gives the line LinearLayout layout
        // params from its XML before addView.
        TextView line = (TextView) LayoutInflater.from(context).inflate(R.layout.product_delivery_dialog_line, lines, false);
        line.setText(text);
        lines.addView(line);
    }

    /**
     * Readable name of a PaymentType / ShippingPaymentType constant name; unknown names are shown
     * as they are.
     */
    private static String payTypeName(Context context, String payType) {
        // Several constants share a label: "CreditCardOnce" and "GlobalPay" both show the credit
        // card text, and "Family" and "SevenEleven" both show the convenience store text. payType
        // must not be null, because switching on a string dereferences it.
        switch (payType) {
            case "CreditCardOnce":
            case "GlobalPay":
                return context.getString(R.string.product_delivery_credit_card);
            case "ATM":
                return context.getString(R.string.product_delivery_atm);
            case "CashOnDelivery":
                return context.getString(R.string.product_delivery_cash_on_delivery);
            case "Family":
            case "SevenEleven":
                return context.getString(R.string.product_delivery_convenience_store);
            case "LinePay":
                return context.getString(R.string.product_delivery_line_pay);
            default:
                return payType;
        }
    }
}
