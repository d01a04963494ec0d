/*
 * Rebuilds a list of name and value rows inside one container on every bind, inflating one row
 * layout per SalePageNotKeyProperty. An empty property list leaves the container empty.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.SpecItem;

/**
 * Specification table: one "name  value" line per property.
 */
public class SpecViewHolder extends BaseViewHolder {

    private final LinearLayout container;

    public SpecViewHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.viewholder_product_spec_container);
    }

    @Override
    public final void bind(Object item, int position) {
        SpecItem specItem = (SpecItem) item;
        // The holder is reused across binds, so old rows are removed first. Otherwise, rows from
        // an earlier item would pile up above the new ones.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (SalePageNotKeyProperty property : specItem.properties) {
            // Inflating against the container without attaching gives the row layout params that
            // match the container. The row is then added explicitly below.
            View row = inflater.inflate(R.layout.viewholder_product_spec_row, container, false);
            ((TextView) row.findViewById(R.id.viewholder_product_spec_row_name)).setText(property.Name);
            ((TextView) row.findViewById(R.id.viewholder_product_spec_row_value)).setText(property.Value);
            container.addView(row);
        }
    }
}
