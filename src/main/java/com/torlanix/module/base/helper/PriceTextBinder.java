/*
 * Writes two amounts into a pair of text views as formatted prices without a currency symbol,
 * showing the second view only when its amount differs from the first. Both overloads format
 * through PriceFormatHelper with hideCurrency set. When the amounts match, they hide the second
 * view using emptyVisibility, which callers may change after construction.
 */
package com.torlanix.module.base.helper;

import android.view.View;
import android.widget.TextView;

import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.math.BigDecimal;

public final class PriceTextBinder {

    public final TextView primaryView;
    public final TextView secondaryView;
    /**
     * Visibility applied to the second view when both amounts are equal; it starts as INVISIBLE,
     * so the hidden view still keeps its layout space.
     */
    public int emptyVisibility;

    public PriceTextBinder(TextView primaryView, TextView secondaryView) {
        this.emptyVisibility = TextView.INVISIBLE;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
    }

    @Deprecated
    public final void bindAmounts(double primary, double secondary) {
        if(primaryView == null || secondaryView == null) {
            return;
        }
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(primary);
        priceFormatter.hideCurrency = true;
        primaryView.setText(priceFormatter.toString());
        if(primary == secondary) {
            secondaryView.setVisibility(emptyVisibility);
        } else {
            PriceFormatter secondaryFormatter = PriceFormatHelper.createFormatter(secondary);
            secondaryFormatter.hideCurrency = true;
            secondaryView.setText(secondaryFormatter.toString());
            secondaryView.setVisibility(View.VISIBLE);
        }
    }

    public final void bindAmounts(BigDecimal primary, BigDecimal secondary) {
        if(primaryView == null || secondaryView == null) {
            return;
        }
        // Null amounts leave both views unchanged.
        if(primary == null || secondary == null) {
            return;
        }
        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(primary.doubleValue());
        priceFormatter.hideCurrency = true;
        primaryView.setText(priceFormatter.toString());
        // BigDecimal.equals also compares scale, so 10.0 and 10.00 count as different and the
        // second view stays visible.
        if(primary.equals(secondary)) {
            secondaryView.setVisibility(emptyVisibility);
        } else {
            PriceFormatter secondaryFormatter = PriceFormatHelper.createFormatter(secondary.doubleValue());
            secondaryFormatter.hideCurrency = true;
            secondaryView.setText(secondaryFormatter.toString());
            secondaryView.setVisibility(View.VISIBLE);
        }
    }

}
