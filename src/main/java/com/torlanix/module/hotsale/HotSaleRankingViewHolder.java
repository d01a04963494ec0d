/*
 * Binds one HotSaleRankingItem row. It loads the product image, hands the item to
 * ProductInfoTitleAndPriceLayout for the title and prices, and shows a 1-based rank number, with
 * the badge shown only for first place. The views are looked up once in the constructor and reused
 * on every bind.
 */
package com.torlanix.module.hotsale;

import com.torlanix.R;
import android.support.v4.view.ViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.views.productinfo.ProductInfoTitleAndPriceLayout;
import com.torlanix.module.base.views.adapter.BaseViewHolder;

public class HotSaleRankingViewHolder extends BaseViewHolder {

	private ImageView productImage;
	private ImageView rankBadge;
	private TextView rankText;
	private ProductInfoTitleAndPriceLayout productInfoLayout;

	@Override
	public void bind(Object data, int position) {
		HotSaleRankingItem item = (HotSaleRankingItem) data;
		ImageLoader.getInstance(itemView.getContext())
				.displayImage("https:" + item.rankingData.HotSaleRanking_PicUrl, productImage);
		productInfoLayout.setData(item);
		productInfoLayout.setFrom(itemView.getResources().getString(R.string.ga_data_category_favorite_hot_sale));
		// The rank comes from the adapter position: position 0 shows "1" with the badge. Position
		// 99 shows "100", which is above 99, so the text drops from 30dp to 24dp for three-digit
		// ranks.
		int rank = position + 1;
		rankText.setText(String.valueOf(rank));
		if (rank == 1) {
			rankBadge.setVisibility(View.VISIBLE);
		} else {
			// The badge visibility must be set on every bind because a recycled holder may have
			// shown rank 1 before. INVISIBLE keeps the badge's space in the layout.
			rankBadge.setVisibility(View.INVISIBLE);
		}
		if (rank > 99) {
			rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		} else {
			rankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		}
	}

	public HotSaleRankingViewHolder(View itemView) {
		super(itemView);
		ViewCompat.setElevation(itemView, 1.0f);
		productImage = (ImageView) itemView.findViewById(R.id.hot_sale_rank_item_img);
		rankBadge = (ImageView) itemView.findViewById(R.id.hot_sale_rank_img);
		rankText = (TextView) itemView.findViewById(R.id.hot_sale_item_ranking);
		productInfoLayout = (ProductInfoTitleAndPriceLayout) itemView.findViewById(R.id.hot_sale_rank_info_layout);
		// Padding is set once here because the layout is reused across binds.
		productInfoLayout.setLayoutPaddingByDp(12);
	}
}
