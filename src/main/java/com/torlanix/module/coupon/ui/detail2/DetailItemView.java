/*
 * A vertical row for the detail screen that inflates detail_item into itself, pads 8dp top and
 * bottom and 16dp at the sides, and exposes title and content text views.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.coupon.R;

public final class DetailItemView extends LinearLayout {

    /**
     * These fields are package-private, so other classes in this package can set the title and
     * content text directly.
     */
    TextView titleView;
    TextView contentView;

    public DetailItemView(@NonNull Context context) {
        super(context);

        inflate(getContext(), R.layout.detail_item, this);
        setOrientation(VERTICAL);

        // Uses the CMS white color and falls back to the platform's white when the CMS provides
        // none.
        setBackgroundColor(
                CmsColorManager.getInstance().getWhiteColor(
                        getResources().getColor(android.R.color.white)));

        int paddingVertical = DimensionUtils.dpToPx(8, getResources().getDisplayMetrics());
        int paddingHorizontal = DimensionUtils.dpToPx(16, getResources().getDisplayMetrics());

        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

        // The lookups only work because detail_item was inflated into this view above.
        titleView = (TextView) findViewById(R.id.detail_item_title);
        contentView = (TextView) findViewById(R.id.detail_item_content);
    }
}
