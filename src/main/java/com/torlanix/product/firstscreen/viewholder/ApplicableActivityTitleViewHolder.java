/*
 * Binds a one-line title row, where the item view itself is the TextView, raised to an elevation
 * of 1. bind copies the title of a ProductDescriptionModel into it.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ProductDescriptionModel;

public class ApplicableActivityTitleViewHolder extends BaseViewHolder {

    private TextView titleView;

    public ApplicableActivityTitleViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        // The cast requires the inflated item view to be a TextView, not a container holding one.
        this.titleView = (TextView) itemView;
    }

    @Override
    public final void bind(Object item, int position) {
        ProductDescriptionModel itemProductDescription = (ProductDescriptionModel) item;
        this.titleView.setText(itemProductDescription.title);
    }
}
