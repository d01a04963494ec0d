/*
 * Binds a PlainTextItem's text into a row whose root view must itself be a TextView. The root view
 * is cast and an elevation of 1 is applied once, in the constructor.
 */
package com.torlanix.product.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.TextView;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.item.PlainTextItem;

public class PlainTextViewHolder extends BaseViewHolder {

    private TextView textView;

    public PlainTextViewHolder(View itemView) {
        super(itemView);
        // A layout whose root is not a TextView fails here with a ClassCastException.
        textView = (TextView)itemView;
        ViewCompat.setElevation(itemView, 1.0f);
    }

    @Override
    public final void onBind(Object item, int position) {
        final PlainTextItem plainTextItem = (PlainTextItem) item;
        textView.setText(plainTextItem.text);
    }
}
