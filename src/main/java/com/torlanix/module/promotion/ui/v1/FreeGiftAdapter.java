/*
 * Backs a grid of free gifts. The constructor sorts the given list by total price. getView fills
 * each cell with the gift's picture, a title holding its price without currency, and sold-out
 * masks when needed. Cells are inflated once and then reused through the view holder kept in each
 * view's tag.
 */
package com.torlanix.module.promotion.ui.v1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.promotion.FreeGift;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.promotion.R;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class FreeGiftAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FreeGift> giftList;

    public FreeGiftAdapter(Context c, ArrayList<FreeGift> giftList) {
        this.context = c;

        // Sorts the caller's list in place, cheapest first, so positions here match the caller's
        // list after construction. Gifts with equal prices keep their relative order because
        // Collections.sort is stable.
        Collections.sort(giftList, new Comparator<FreeGift>() {

            @Override
            public int compare(FreeGift lhs, FreeGift rhs) {

                return Double.compare(lhs.TotalPrice, rhs.TotalPrice);
            }
        });
        this.giftList = giftList;
    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    @Override
    public Object getItem(int position) {
        return giftList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the gift's own Id, so ids stay tied to gifts rather than to positions.
        return giftList.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FreeGiftViewHolder viewHolder;
        View targetView;
        if (convertView == null) {
            viewHolder = new FreeGiftViewHolder();
            // Inflated without a parent, so the layout's root params are not resolved against the
            // grid.
            targetView = LayoutInflater.from(context).inflate(
                    R.layout.promotion_detail_freegift_header_grid_item, null);
            viewHolder.titleView = (TextView) targetView
                    .findViewById(R.id.promotion_detail_freegift_header_grid_title);
            viewHolder.imageView = (ImageView) targetView
                    .findViewById(R.id.promotion_detail_freegift_header_grid_img);
            viewHolder.maskView = (TextView) targetView
                    .findViewById(R.id.promotion_detail_freegift_header_grid_mask);
            viewHolder.soldOutMaskView = targetView.findViewById(R.id.promote_detail_sold_out_mask_view);

            // The view id is taken from the sale page id only here, when the cell is first
            // inflated; a reused cell is not given a new id.
            targetView.setId(giftList.get(position).SalePageId);
            targetView.setTag(viewHolder);
        } else {
            targetView = convertView;
            viewHolder = (FreeGiftViewHolder) targetView.getTag();
        }

        FreeGift gift = giftList.get(position);
        ImageLoader.getInstance(context).displayImage("https:" + gift.PicUrl, viewHolder.imageView);

        // A formatter is made per cell and set to leave out the currency before toString. Only the
        // number is passed into the gift_total_price text.
        PriceFormatter f = PriceFormatHelper
                .createFormatter(gift.TotalPrice);
        f.hideCurrency = true;
        String price = f.toString();

        viewHolder.titleView
                .setText(context.getString(com.torlanix.R.string.gift_total_price, price));

        // Both masks are set in each branch because a reused cell may still show the sold-out
        // state of the gift it held before.
        if (gift.IsSoldOut) {
            viewHolder.maskView.setVisibility(View.VISIBLE);
            viewHolder.soldOutMaskView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.maskView.setVisibility(View.GONE);
            viewHolder.soldOutMaskView.setVisibility(View.GONE);
        }

        return targetView;
    }

    /**
     * Holds the child views found at inflation, so reused cells skip findViewById.
     */
    public final class FreeGiftViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView maskView;
        View soldOutMaskView;
    }
}
