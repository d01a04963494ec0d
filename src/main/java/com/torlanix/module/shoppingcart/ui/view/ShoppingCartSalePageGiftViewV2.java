/*
 * Builds one row per sale-page gift, replacing any earlier rows, and labels each gift by its
 * remaining selling quantity.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.theme.ThemeStyler;

import java.util.List;

public class ShoppingCartSalePageGiftViewV2 extends LinearLayout {

    /**
     * Each constructor sets vertical orientation so the gift rows stack.
     */
    public ShoppingCartSalePageGiftViewV2(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public ShoppingCartSalePageGiftViewV2(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setOrientation(VERTICAL);
    }

    public void setupGiftView(List<SalePageGiftList> salePageGiftList) {
        // Old rows are removed first, so calling again replaces the list. The list must be
        // non-null; an empty one leaves no rows.
        this.removeAllViews();


        for (SalePageGiftList gift : salePageGiftList) {
            @SuppressLint("InflateParams")
            View listItemView = LayoutInflater.from(this.getContext()).inflate(R.layout.shoppingcart_gift_view_layout, null);

            TextView title = (TextView) listItemView.findViewById(R.id.item_gift_title);
            TextView giftText = (TextView)listItemView.findViewById(R.id.shopping_cart_gift_text);

            // The quantity picks the label. 0 gives the sold-out color on both texts and a
            // sold-out prefix. Anything below 10, including negatives, prefixes the formatted
            // quantity, so 3 puts the quantity string formatted with "3" before the title. 10 or
            // more shows the bare title.
            if(gift.getSellingQty() == 0) {
                ThemeStyler.setTextColorValue(title,  listItemView.getContext().getResources().getColor(R.color.shoppingcart_gift_sold_out));
                // giftText is recolored only here. Each row is freshly inflated, so other rows
                // keep the layout's own color.
                ThemeStyler.setTextColorValue(giftText,  listItemView.getContext().getResources().getColor(R.color.shoppingcart_gift_sold_out));
                title.setText(TextUtils.concat(listItemView.getContext().getString(R.string.shoppingcart_gift_sold_out), gift.getTitle()));
            }else if(gift.getSellingQty() < 10){
                ThemeStyler.setTextColorValue(title,  listItemView.getContext().getResources().getColor(R.color.shoppingcart_gift_title));
                String sellingQty = String.format(getContext().getString(R.string.shoppingcart_gift_selling_qty), String.valueOf(gift.getSellingQty()));
                title.setText(sellingQty+gift.getTitle());
            }else {
                ThemeStyler.setTextColorValue(title,  listItemView.getContext().getResources().getColor(R.color.shoppingcart_gift_title));
                title.setText(gift.getTitle());
            }

            this.addView(listItemView);
        }
    }
}
