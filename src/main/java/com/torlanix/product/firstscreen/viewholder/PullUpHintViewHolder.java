/*
 * Shows the pull-up hint text when ProductPullUpModel.showHint is true and hides it otherwise.
 */
package com.torlanix.product.firstscreen.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ProductPullUpModel;

public class PullUpHintViewHolder extends BaseViewHolder {
    private TextView pullUpText;

    @Override
    public final void bind(Object data, int position) {
        ProductPullUpModel productPullUpModel = (ProductPullUpModel) data;
        // INVISIBLE rather than GONE keeps the hint's space in the layout when it is off.
        if (productPullUpModel.showHint) {
            pullUpText.setVisibility(View.VISIBLE);
        } else {
            pullUpText.setVisibility(View.INVISIBLE);
        }
    }

    public PullUpHintViewHolder(View itemView) {
        super(itemView);
        pullUpText = (TextView) itemView.findViewById(R.id.viewholder_product_please_pull_up_textview);
    }
}
