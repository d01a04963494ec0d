/*
 * Binds one basket entry to a card in the basket list by showing its image, its price without a
 * currency symbol, its quantity text and its SKU property. It also forwards delete taps to the
 * basket listener with the entry's sale page id, SKU id and position.
 */
package com.torlanix.module.promotion.ui.basket.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class BasketItemViewHolder extends BasketBaseViewHolder {

	/**
	 * Receives every delete tap from this holder and is set once in the constructor; the basket
	 * layout passes the same listener to the adapter.
	 */
	BasketLayout.BasketItemListener listener;
	private ImageView picImage;
	private ImageView deleteButton;
	private TextView priceText;
	private TextView numberText;
	private TextView skuText;

	public BasketItemViewHolder(View itemView, BasketLayout.BasketItemListener listener) {
		super(itemView);
		this.listener = listener;

		picImage = itemView.findViewById(R.id.basket_list_item_pic);
		deleteButton = itemView.findViewById(R.id.basket_list_item_delete);
		priceText = itemView.findViewById(R.id.basket_list_item_price);
		numberText = itemView.findViewById(R.id.basket_list_item_number);
		skuText = itemView.findViewById(R.id.list_item_sku);
	}

	@Override
	public final void bind(Object item) {
		final BasicBasketSalePageList list = (BasicBasketSalePageList) item;
		ImageLoader.getInstance(itemView.getContext()).displayImage("https:" + list.getSalePageImageUrl(), picImage);
		// The price is formatted by the shared helper, then the currency is switched off before
		// toString, so only the number reaches the text view.
		PriceFormatter priceFormatter = PriceFormatHelper.format(Double.valueOf(list.getPrice()));
		priceFormatter.hideCurrency = true;
		priceText.setText(priceFormatter.toString());
		// The quantity is converted to a string and inserted into the quantity format resource.
		numberText.setText(itemView.getContext().getString(
				R.string.promotion_basket_item_quantity,
				String.valueOf(list.getQty())));
		skuText.setText(list.getSkuProperty());
		// A new click listener replaces the old one on each bind, so a recycled holder always
		// deletes the entry it currently shows.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.getTitle();
				// The position is read when the tap happens, not captured at bind time, so it
				// reflects any moves made since this holder was bound.
				listener.onItemDeleted(list.getSalePageId(),
						list.getSaleProductSKUId(), getAdapterPosition());
			}
		});
	}
}
