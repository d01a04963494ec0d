/*
 * Binds a ProductItem to a ProductCardView that is itself the row view, stretched to fill its grid
 * column. A null product hides the cell but keeps its space and drops its click listener.
 * Otherwise the card is set up, and a tap passes the product to the listener.
 */
package com.torlanix.cms.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.cms.item.ProductItem;
import com.torlanix.cms.views.ProductCardView;

/**
 * One product card (or the empty cell that evens out a product group); a tap on the card opens
 * the product through the listener.
 */
public final class ProductCardViewHolder extends CmsItemViewHolder {

    private final ProductCardView card;
    private final CmsAdapter.CmsProductListener listener;

    public ProductCardViewHolder(ProductCardView card, CmsAdapter.CmsProductListener listener) {
        super(card);
        this.card = card;
        this.listener = listener;
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(CmsItem item) {
        final ProductItem productItem = (ProductItem) item;
        // An odd product group is padded with a null product: its cell stays empty.
        card.setVisibility(productItem.product == null ? View.INVISIBLE : View.VISIBLE);
        // The listener is cleared so a recycled empty cell does not open the earlier product;
        // INVISIBLE rather than GONE keeps the cell's room beside its partner card.
        if (productItem.product == null) {
            card.setOnClickListener(null);
            return;
        }
        card.setup(productItem.product);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductClick(productItem.product);
            }
        });
    }
}
