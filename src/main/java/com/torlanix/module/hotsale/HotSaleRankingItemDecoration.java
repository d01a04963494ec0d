/*
 * Item decoration for the ranking list. Every row gets left, right and bottom insets from the
 * small margin dimensions, and only the row at adapter position 0 also gets the top inset given to
 * the constructor.
 */
package com.torlanix.module.hotsale;

import com.torlanix.R;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.module.base.ui.DimensionUtils;

public final class HotSaleRankingItemDecoration extends RecyclerView.ItemDecoration {

	private int firstItemTopMargin = 0;

	public HotSaleRankingItemDecoration(int firstItemTopMargin) {
		this.firstItemTopMargin = firstItemTopMargin;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int itemLeft = DimensionUtils.getDimenPixelSize(R.dimen.small_margin_left);
		int itemRight = DimensionUtils.getDimenPixelSize(R.dimen.small_margin_right);
		int itemBottom = DimensionUtils.getDimenPixelSize(R.dimen.small_margin_bottom);
		int itemTop = firstItemTopMargin;

		// For any other row, top keeps the value RecyclerView passed in, so the space between rows
		// comes from each row's bottom inset. For example, with the standalone 11dp value, only
		// the first row gets an 11dp gap above it.
		int itemPosition = parent.getChildPosition(view);
		if (itemPosition == 0) {
			outRect.top = itemTop;
		}
		outRect.left = itemLeft;
		outRect.right = itemRight;
		outRect.bottom = itemBottom;
	}
}
