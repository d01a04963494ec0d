/*
 * Builds a vertical layout in code: a title of up to two lines, then a horizontal row holding the
 * price, the struck-through suggested price and a FavoritePopBox. setData fills the texts from a
 * ProductInfo2 and binds the box to its sale page id. setFrom passes the analytics category on to
 * the box, and setLayoutPaddingByDp pads all four sides.
 */
package com.torlanix.module.base.views.productinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.FavoritePopBox;
import com.torlanix.pricing.PriceFormatHelper;

/**
 * A product's title over its price and struck-through suggested price, with a favourite box at
 * the end of the price row.
 */
public class ProductInfoTitleAndPriceLayout extends LinearLayout {

    /**
     * Opaque ARGB colours for the price and the suggested price.
     */
    private static final int PRICE_COLOR = 0xFFFF5353;
    private static final int SUGGEST_PRICE_COLOR = 0xFF999999;

    private final TextView titleView;
    private final TextView priceView;
    private final TextView suggestPriceView;
    private final FavoritePopBox favoriteBox;

    public ProductInfoTitleAndPriceLayout(Context context) {
        this(context, null);
    }

    public ProductInfoTitleAndPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        titleView = new TextView(context);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setOrientation(HORIZONTAL);
        priceRow.setGravity(Gravity.CENTER_VERTICAL);
        priceView = new TextView(context);
        priceView.setTextColor(PRICE_COLOR);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // LayoutParams here is LinearLayout.LayoutParams, which matches priceRow being a
        // LinearLayout.
        priceRow.addView(priceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        suggestPriceView = new TextView(context);
        suggestPriceView.setTextColor(SUGGEST_PRICE_COLOR);
        suggestPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Adds the strike-through flag to the current paint flags rather than replacing them.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Width 0 with weight 1 makes the suggested price take all the space left in the row,
        // which pushes the favourite box to the end.
        LayoutParams suggestParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        suggestParams.leftMargin = DimensionUtils.dpToPx(6f, getResources().getDisplayMetrics());
        priceRow.addView(suggestPriceView, suggestParams);
        favoriteBox = new FavoritePopBox(context);
        // A 32dp square box, converted to pixels for the screen's display metrics.
        int boxSize = DimensionUtils.dpToPx(32f, getResources().getDisplayMetrics());
        priceRow.addView(favoriteBox, new LayoutParams(boxSize, boxSize));
        addView(priceRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the product; the suggested price is hidden when missing or not above the price. */
    public void setData(ProductInfo2 product) {
        titleView.setText(product.getTitle());
        Double price = product.getPrice();
        Double suggestPrice = product.getSuggestPrice();
        // A null price shows an empty text instead of failing.
        priceView.setText(price == null ? "" : PriceFormatHelper.createFormatter(price).toString());
        // The null checks come first so the comparison can unbox both values. Example: a price of
        // 799 with a suggested price of 1200 shows both; a suggested price of 799 or null hides
        // it.
        if (suggestPrice != null && price != null && suggestPrice > price) {
            suggestPriceView.setText(PriceFormatHelper.createFormatter(suggestPrice).toString());
            suggestPriceView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE instead of GONE keeps the view's weighted space, so the favourite box
            // stays at the end of the row.
            suggestPriceView.setVisibility(INVISIBLE);
        }
        // Always enabled here, so taps on the box always toggle the favourite.
        favoriteBox.bind(product.getSalePageId(), true);
    }

    /** Analytics category of the screen, passed to the favourite box. */
    public void setFrom(String from) {
        favoriteBox.setFrom(from);
    }

    public void setLayoutPaddingByDp(int dp) {
        int px = DimensionUtils.dpToPx(dp, getResources().getDisplayMetrics());
        // Replaces any earlier padding, with the same pixel value on all four sides.
        setPadding(px, px, px, px);
    }
}
