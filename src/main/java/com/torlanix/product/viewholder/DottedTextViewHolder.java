/*
 * Binds a DottedTextItem's text into the ProductDottedTextView found in the row layout. The view
 * is looked up and the elevation of 1 is set once, when the holder is built.
 */
package com.torlanix.product.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.item.DottedTextItem;
import com.torlanix.product.ui.ProductDottedTextView;

public class DottedTextViewHolder extends BaseViewHolder {

    private ProductDottedTextView dottedTextView;

    public DottedTextViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1.0f);
        dottedTextView = (ProductDottedTextView) itemView.findViewById(R.id.viewholder_product_dotted_textview);
    }

    @Override
    public final void onBind(Object item, int position) {
        // The item must be a DottedTextItem; ProductFirstScreenFragment registers this holder for
        // that class.
        final DottedTextItem dottedTextItem = (DottedTextItem) item;
        dottedTextView.setText(dottedTextItem.text);
    }
}
