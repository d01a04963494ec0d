/*
 * Shows or hides the more-and-count strip of an applicable-activity header, based on the header's
 * hasMore().
 */
package com.torlanix.product.firstscreen.viewholder;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.firstscreen.model.ApplicableActivityHeader;

public class MoreAndCountViewHolder extends BaseViewHolder {

    private LinearLayout moreAndCountLayout;

    public MoreAndCountViewHolder(View itemView) {
        super(itemView);
        ViewCompat.setElevation(itemView, 1f);
        moreAndCountLayout = (LinearLayout) itemView.findViewById(
                R.id.viewholder_product_applicable_activity_more_and_count_linearlayout);
    }

    @Override
    public final void bind(Object item, int position) {
        ApplicableActivityHeader itemApplicableActivityHeader = (ApplicableActivityHeader) item;
        boolean isMore = itemApplicableActivityHeader.hasMore();
        // Uses GONE rather than INVISIBLE when there is nothing more, so the strip takes no space.
        // Both branches set visibility, so a rebound holder never keeps an old state.
        if (isMore) {
            moreAndCountLayout.setVisibility(View.VISIBLE);
        } else {
            moreAndCountLayout.setVisibility(View.GONE);
        }
    }
}
