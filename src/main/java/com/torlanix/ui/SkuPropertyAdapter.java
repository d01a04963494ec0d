/*
 * Supplies a flow layout with one Button per SKU property, sized to fit its name within
 * screen-derived limits. The constructor measures the widest name at 13 sp and derives minWidth
 * and maxWidth from the display width and dimension resources. getItemWidth picks a three-, two-
 * or one-per-row width from the widest name, createView builds each button, and addView/getViews
 * keep the views added to the flow.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.salepage.SKUProperty;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.navigation.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class SkuPropertyAdapter extends FlowAdapter
{

    /**
     * Display width less the left and right middle margins; the upper bound for a button.
     */
    private final int maxWidth;
    /**
     * A quarter of maxWidth after three gaps; maxWidth 1000 px with 12 px gaps gives (1000 - 36) /
     * 4 = 241 px.
     */
    private final int minWidth;

    private ArrayList<SKUProperty> skuProperties;
    /**
     * Stays 0 for an empty list, which makes getItemWidth choose three per row whenever the
     * available width exceeds 6 padding units.
     */
    private int maxTextWidth = 0;
    private int spacing;
    private SkuWidthHelper widthCalculator;
    private List<View> items = new ArrayList<>();

    public SkuPropertyAdapter(Context ctx, ArrayList<SKUProperty> skuProperties)
    {
        super(ctx);

        this.widthCalculator = new SkuWidthHelper(ctx);
        this.skuProperties = skuProperties;

        Paint paint = new Paint();
        paint.setTextSize(DimensionUtils.spToPx(13f, AppGlobals.INSTANCE.getResources().getDisplayMetrics()));
        for (SKUProperty skuProperty : skuProperties) {
            int w = (int) paint.measureText(skuProperty.Name);
            if (w > maxTextWidth)
                maxTextWidth = w;
        }

        this.spacing = DimensionUtils.dpToPx(4, AppGlobals.INSTANCE.getResources().getDisplayMetrics());

        int mLeftMargin = DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_left);
        int mRightMargin = DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_right);
        int mMarginPadding = DimensionUtils.getDimenPixelSize(R.dimen.small_margin_right);
        maxWidth = UiUtils.getDisplayWidth() - mLeftMargin - mRightMargin;
        minWidth = (maxWidth - 3 * mMarginPadding) / 4;
    }

    @Override
    public void addView(View v)
    {
        // Views are only collected here, not attached to any parent.
        items.add(v);
    }

    @Override
    public List<View> getViews()
    {
        // Returns the live list, so callers see later additions.
        return this.items;
    }

    @Override
    public int getItemWidth()
    {
        int padding = DimensionUtils.dpToPx(4, AppGlobals.INSTANCE.getResources().getDisplayMetrics());
        int skuAvailableWidth = this.widthCalculator.getSkuAvailableWidth();

		/*
		 * Fit three, two or one item per row, depending on the widest property name.
		 */
        int width = this.maxTextWidth + 2 * padding;
        if (skuAvailableWidth > width * 3) {
            // Example: available 900 px, widest name 200 px, padding 12 px gives width 224; 900 >
            // 672, so each item is 900/3 - 24 = 276 px.
            return skuAvailableWidth / 3 - 2 * padding;
        } else if (skuAvailableWidth > width * 2) {
            return skuAvailableWidth / 2 - 2 * padding;
        } else {
            return skuAvailableWidth - 2 * padding;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, int position)
    {
        // Inflated without a parent, so the layout params set below are the only ones the button
        // gets.
        Button btn = (Button) inflater.inflate(R.layout.btn_sku_layout, null);
        ThemeStyler.applyTextColorScheme(btn);

        String propertyName = this.skuProperties.get(position).Name;
        int paddingEachSide = DimensionUtils.dpToPx(8, btn.getContext().getResources().getDisplayMetrics());
        // Measured with the button's own paint and 8 dp each side, which can differ from the 13 sp
        // paint used for maxTextWidth.
        int skuItemWidth =
            (int) btn.getPaint().measureText(propertyName) + paddingEachSide + paddingEachSide;
        // Clamped to maxWidth first and then raised to minWidth, so short names still get a
        // quarter-row button.
        skuItemWidth = skuItemWidth > maxWidth ? maxWidth : skuItemWidth;
        skuItemWidth = skuItemWidth < minWidth ? minWidth : skuItemWidth;

        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(skuItemWidth,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.setMargins(0, 0, 0, 0);
        layoutparams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        btn.setLayoutParams(layoutparams);
        btn.setText(propertyName);
        // The tag carries the property's PropertyNameSet so the chosen button can be mapped back
        // to its property.
        btn.setTag(this.skuProperties.get(position).PropertyNameSet);

        btn.setGravity(Gravity.CENTER);

        btn.setBackgroundResource(R.drawable.btn_sku_selector);

        return btn;
    }

}
