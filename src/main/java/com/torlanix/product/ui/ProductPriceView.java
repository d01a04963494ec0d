/*
 * Shows a selling price above a struck-through suggested price, either as single amounts or as
 * "min ~ max" ranges. initView inflates the layout, reads two text sizes from XML attributes and
 * hands both text views to a PriceTextBinder. setPrice delegates to that binder, while
 * setPriceRange formats ranges itself and writes to the binder's primaryView and secondaryView
 * fields directly. The binder's emptyVisibility, set to GONE here, is the state the range path
 * uses to hide the suggested line.
 */
package com.torlanix.product.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.UiUtils;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.math.BigDecimal;

public class ProductPriceView extends LinearLayout {

    private TextView suggestPriceTextView;
    private TextView priceTextView;
    private PriceTextBinder priceHelper;

    public ProductPriceView(Context context) {
        super(context);
        this.initView(context, null);
    }

    public ProductPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context, attrs);
    }

    public ProductPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context, attrs);
    }

    public ProductPriceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, attrs);
    }

    /**
     * attrs is null when the one-argument constructor is used; obtainStyledAttributes then returns
     * no values, so the fallback sizes 15 and 17 passed below apply.
     */
    private void initView(Context context, @Nullable AttributeSet attrs) {
        final View view = inflate(context, R.layout.layout_product_price, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        final TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.NyProductPriceView);

        suggestPriceTextView = (TextView) view.findViewById(R.id.layout_product_price_suggest_price_textview);
        priceTextView = (TextView) view.findViewById(R.id.layout_product_price_price_textview);

        // The strike-through is applied once at setup rather than on each bind.
        UiUtils.strikeThroughText(suggestPriceTextView);
        DimensionUtils.setTextSizeFromAttr(a, suggestPriceTextView, R.styleable.NyProductPriceView_nppSuggestPriceTextSize, 15);
        DimensionUtils.setTextSizeFromAttr(a, priceTextView, R.styleable.NyProductPriceView_nppPriceTextSize, 17);

        // Recycle only after both sizes are read; the TypedArray must not be touched afterwards.
        a.recycle();

        priceHelper = new PriceTextBinder(priceTextView, suggestPriceTextView);
        // GONE collapses the suggested line instead of leaving an empty gap, and setPriceRange
        // reuses this same value when it hides that line.
        priceHelper.emptyVisibility = View.GONE;
    }

    public final void setPrice(BigDecimal price, BigDecimal suggestPrice) {
        priceHelper.bindAmounts(price, suggestPrice);
    }

    public final void setPriceRange(BigDecimal priceMin, BigDecimal priceMax, BigDecimal suggestMin, BigDecimal suggestMax) {
        // Any null bound or missing view makes the call a no-op, so the texts from the previous
        // call stay on screen.
        if (priceHelper.primaryView == null || priceHelper.secondaryView == null
                || priceMin == null || priceMax == null || suggestMin == null || suggestMax == null) {
            return;
        } else if (priceMin.equals(priceMax) && suggestMin.equals(suggestMax)) {
            this.setPrice(priceMin, suggestMin);
            return;
        } else {
            // 1.Convert price
            PriceFormatter minPriceFormatter = PriceFormatHelper.createFormatter(
                    priceMin.doubleValue());
            // Hiding the currency keeps each bound a bare number, so the joined range reads like
            // "90 ~ 150" without a symbol on either side.
            minPriceFormatter.hideCurrency = true;
            String minPositivePrice = minPriceFormatter.toString();

            String positivePrice = minPositivePrice;
            // When priceMin equals priceMax but the suggested range differs, only one price number
            // is shown, with no tilde.
            if (!priceMin.equals(priceMax)) {
                PriceFormatter maxPriceFormatter = PriceFormatHelper.createFormatter(
                        priceMax.doubleValue());
                maxPriceFormatter.hideCurrency = true;
                String maxPositivePrice = maxPriceFormatter.toString();

                positivePrice = positivePrice + " ~ " + maxPositivePrice;
            }
            priceHelper.primaryView.setText(positivePrice);

            // 2.Convert suggestPrice
            // If price equal suggestPrice, we show nothing.
            if (priceMin.equals(suggestMin) && priceMax.equals(suggestMax)) {
                priceHelper.secondaryView.setVisibility(priceHelper.emptyVisibility);
            } else {
                PriceFormatter minsPriceFormatter = PriceFormatHelper.createFormatter(
                        suggestMin.doubleValue());
                minsPriceFormatter.hideCurrency = true;
                String minsPositivePrice = minsPriceFormatter.toString();

                String spositivePrice = minsPositivePrice;
                if (!suggestMin.equals(suggestMax)) {
                    PriceFormatter maxsPriceFormatter = PriceFormatHelper.createFormatter(
                            suggestMax.doubleValue());
                    maxsPriceFormatter.hideCurrency = true;
                    String maxsPositivePrice = maxsPriceFormatter.toString();

                    spositivePrice = spositivePrice + " ~ " + maxsPositivePrice;
                }

                priceHelper.secondaryView.setText(spositivePrice);
                // This must be set explicitly because an earlier call may have hidden the view
                // through the branch above.
                priceHelper.secondaryView.setVisibility(VISIBLE);
            }
        }
    }
}
