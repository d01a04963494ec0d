/*
 * Binds the loyalty-point row's checkbox, discount text, info icon and description to the
 * contract. The constructor looks up the child views once. It forwards checkbox changes and icon
 * taps to whatever presenter is assigned at that moment, and that presenter in turn drives the
 * setters. Unavailable rows keep their layout but hide the price, disable the checkbox and change
 * the row background.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.navigation.AppRouter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.shoppingcart.R;

/**
 * Check sale page: Loyalty point section view
 */
public final class LoyaltyPointItemView implements CheckSalePageContract.LoyaltyPointView {
    private CheckBox checkBox;
    private TextView discountPriceView;
    private ImageView iconView;
    private TextView descriptionView;

    View itemView;
    /**
     * Set from outside after construction; until then the null checks below drop checkbox changes
     * and icon taps.
     */
    public CheckSalePageContract.LoyaltyPointPresenter presenter;

    public LoyaltyPointItemView(View rootView) {
        this.itemView = rootView;
        this.checkBox = (CheckBox) rootView.findViewById(R.id.shoppingcart_loyalty_point_checkbox);
        this.discountPriceView = (TextView) rootView.findViewById(
                R.id.shoppingcart_loyalty_point_discount_price);
        this.iconView = (ImageView) rootView.findViewById(R.id.shoppingcart_loyalty_point_icon);
        this.descriptionView = (TextView) rootView.findViewById(
                R.id.shoppingcart_loyalty_point_description);

        // CompoundButton also fires this listener when setChecked flips the box in code, so a
        // presenter's own setChecked call comes back through onCheckedChange.
        checkBox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            if (presenter != null) {
                presenter.onCheckedChange(isChecked);
            }
        });

        iconView.setOnClickListener((View view) -> {
            if (presenter != null) {
                presenter.onIconClick();
            }
        });
    }

    @Override
    public void setDiscountPrice(Double discountPrice) {
        PriceFormatter formatter = PriceFormatHelper.createFormatter(discountPrice)
                                                    .makeNegative();
        // The amount is shown negated and without its currency symbol.
        formatter.hideCurrency = true;
        discountPriceView.setText(formatter.toString());
    }

    @Override
    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    @Override
    public void setCheckboxText(String title) {
        checkBox.setText(title);
    }

    @Override
    public void setAvailable(boolean isAvailable) {
        if (isAvailable) {
            discountPriceView.setVisibility(View.VISIBLE);
            checkBox.setEnabled(true);
            itemView.setBackgroundColor(Color.WHITE);
        } else {
            // INVISIBLE rather than GONE keeps the price's space, so the row does not shift when
            // availability toggles.
            discountPriceView.setVisibility(View.INVISIBLE);
            checkBox.setEnabled(false);
            itemView.setBackgroundColor(Color.parseColor("#f7f7f7"));
        }
    }

    @Override
    public void setDescription(String content) {
        if (StringUtil.isBlank(content)) {
            // GONE, so a blank or null description takes no room in the row.
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(content);
        }
    }

    @Override
    public void showKnowMoreDialog(String content) {
        // The OK button only closes the dialog; the second button opens the loyalty point page
        // through the app router, using the row's context.
        AlertDialogs.showConfirmDialog(itemView.getContext(),
                content,
                true,
                itemView.getContext().getString(com.torlanix.R.string.ok),
                (DialogInterface dialog, int which) -> dialog.dismiss(),
                itemView.getContext().getString(R.string.shoppingcart_loyalty_point_know_more),
                (DialogInterface dialog, int which) -> AppRouter.buildLoyaltyPointRequest().navigate(itemView.getContext()));
    }
}
