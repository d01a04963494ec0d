/*
 * Row view holders for the coupon list: an abstract base with bind, a coupon row and a section
 * header row that binds nothing. The coupon row fills image, title, quantity and validity dates,
 * and it shows an overlay whose text depends on usage status and, for list type 1, on whether the
 * coupon is disabled or its count limit is reached. Every branch of bind sets the mask and status
 * visibility, which matters because recycled holders keep whatever state their last bind left.
 */
package com.torlanix.coupon.list;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.StringUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public abstract class CouponViewHolder extends RecyclerView.ViewHolder {

    public CouponViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Called by the adapter on each bind with the entry's coupon item.
     */
    public abstract void bind(PhpCouponItem item, ImageLoader imageLoader);

    public static final class CouponItemViewHolder extends CouponViewHolder {

        private ImageView imageView;
        private TextView titleView;
        private TextView quantityView;
        private ImageView disableMask;
        private TextView statusView;
        private TextView timeView;
        /**
         * 0 for the own-coupon list and 1 for the full list, as set by the fragment.
         */
        private int listType;
        private CouponListAdapter.CouponItemListener listener;
        /**
         * Shadows the inherited itemView field; both refer to the same row view.
         */
        private View itemView;

        public CouponItemViewHolder(View itemView,
                CouponListAdapter.CouponItemListener listener, int listType) {
            super(itemView);
            imageView = itemView.findViewById(R.id.coupon_list_item_pic);
            titleView = itemView.findViewById(R.id.coupon_list_item_title);
            quantityView = itemView.findViewById(R.id.coupon_list_item_qty);
            disableMask = itemView.findViewById(R.id.coupon_list_item_disable_mask);
            statusView = itemView.findViewById(R.id.coupon_list_item_status_mask);
            timeView = itemView.findViewById(R.id.coupon_list_item_time);
            this.listener = listener;
            this.listType = listType;
            this.itemView = itemView;
        }

        @Override public void bind(PhpCouponItem item, ImageLoader imageLoader) {
            // The image is looked up by the content uuid, with "" passed to defaultIfBlank as the
            // fallback.
            imageLoader.load(StringUtil.defaultIfBlank(item.content.uuid, ""), imageView);
            titleView.setText(item.coupon.name);

            // A used coupon gets the already-used overlay with a tick icon and 3dp padding,
            // whatever the list type.
            if (item.getCoupon().user_usage_status) {
                disableMask.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(R.string.coupon_list_alreadyuse);
                statusView.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_coupon_tick, 0, 0, 0);
                statusView.setCompoundDrawablePadding(
                        DimensionUtils.dpToPx(3, AppGlobals.application.getResources().getDisplayMetrics()));
            } else {
                // list type 1: all coupons list
                if (listType == 1) {
                    // Example: count_limit 50 with usage_limit 50 gives true (out of tickets),
                    // while count_limit 50 with usage_limit 10 gives false, unless the coupon is
                    // disabled.
                    boolean s = !item.coupon.isEnabled ||
                            item.coupon.count_limit <= item.coupon.usage_limit;

                    if (s) {
                        disableMask.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText(R.string.coupon_already_out_of_ticket);
                        // Clears any tick icon left from an earlier bind of a used coupon.
                        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        disableMask.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                    }
                } else {
                    disableMask.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                }
            }

            // INVISIBLE keeps the quantity's space in the layout; its text is still set below in
            // both cases.
            if (item.coupon.type.equals(AppGlobals.application.getString(
                    R.string.coupon_type_unlimited))) {
                quantityView.setVisibility(View.INVISIBLE);
            } else {
                quantityView.setVisibility(View.VISIBLE);
            }

            // The count resource is passed through Html.fromHtml so any markup in the string is
            // rendered, with count_limit filled in.
            quantityView.setText(Html.fromHtml(AppGlobals.application.getResources()
                            .getString(R.string.coupon_total_count, item.coupon.count_limit)));
            timeView.setText(AppGlobals.application.getResources()
                    .getString(R.string.coupon_list_use_time,
                            formatDate(item.coupon.use_start_date),
                            formatDate(item.coupon.use_end_date)));

            // A new listener is set on every bind and captures the current item, so a recycled row
            // reports the coupon it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        /**
         * Parses with the timestamp pattern and re-formats with the date-only pattern, both taken
         * from string resources; text that fails to parse is returned unchanged.
         */
        private static String formatDate(String dateStr) {
            try {
                DateFormat inputFormat = new SimpleDateFormat(AppGlobals.application.getResources()
                        .getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss));

                DateFormat outputFormat = new SimpleDateFormat(AppGlobals.application.getResources()
                        .getString(R.string.date_format_yyyy_mm_dd));

                return outputFormat.format(inputFormat.parse(dateStr));
            } catch (ParseException e) {
                return dateStr;
            }
        }
    }

    public static final class SectionViewHolder extends CouponViewHolder {

        public SectionViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The header layout is static, so there is nothing to bind.
         */
        @Override public void bind(PhpCouponItem item, ImageLoader imageLoader) {

        }
    }
}
