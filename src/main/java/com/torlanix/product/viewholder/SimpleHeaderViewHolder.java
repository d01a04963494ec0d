/*
 * Binds a SimpleHeaderItem's text into a row whose root view is itself the TextView.
 * ProductFirstScreenFragment uses it for the features header.
 */
package com.torlanix.product.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.torlanix.product.item.SimpleHeaderItem;

public class SimpleHeaderViewHolder extends com.torlanix.module.base.views.adapter.BaseViewHolder {

    private TextView textView;

    public SimpleHeaderViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1.0f);
        // The layout root must be a TextView, or this cast fails when the holder is created.
        textView = (TextView) itemView;
    }

    @Override
    public final void onBind(Object item, int position) {
        final SimpleHeaderItem simpleHeaderItem = (SimpleHeaderItem) item;
        textView.setText(simpleHeaderItem.text);
    }
}
