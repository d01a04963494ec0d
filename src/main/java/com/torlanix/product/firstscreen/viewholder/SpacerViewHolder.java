/*
 * Binds an empty row whose height is set per item from a SpacerModel, giving variable gaps between
 * other rows.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.SpacerModel;

public class SpacerViewHolder extends BaseViewHolder {

    public SpacerViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
    }

    @Override
    public final void bind(Object item, int position) {
        SpacerModel spacerItem = (SpacerModel) item;
        ViewGroup.LayoutParams lp = this.itemView.getLayoutParams();
        // The height is left unchanged while the view has no layout params. lp.height is in
        // pixels, and setLayoutParams is called so the change is laid out again.
        if (lp != null) {
            lp.height = spacerItem.height;
            this.itemView.setLayoutParams(lp);
        }
    }
}
