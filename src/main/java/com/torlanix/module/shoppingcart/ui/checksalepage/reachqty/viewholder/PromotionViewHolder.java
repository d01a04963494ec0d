/*
 * Fills one promotion row with the promotion's title, its rules as a bulleted list whose rule
 * lines are red, and its date range. Clicks on the picture are reported to the
 * PromotionClickListener given at construction. The rule text is built the same way as on the
 * promotion rule screen.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.base.util.date.DateFormatter;

public final class PromotionViewHolder extends BaseViewHolder {

    /**
     * The view shows promotion picture
     */
    private ImageView pictureView;

    /**
     * The view shows promotion name
     */
    private TextView nameView;

    /**
     * The view shows promotion information
     */
    private TextView infoView;

    /**
     * The view shows promotion due date
     */
    private TextView dueDateView;

    /**
     * The listener that handles promotion click event
     */
    PromotionClickListener listener;

    /**
     * {@inheritDoc}
     */
    @Override
    public void bind(Object item) {
        // The cast means the adapter must pass a PromotionDetail to this holder; any other type
        // throws ClassCastException.
        final PromotionDetail promotionDetail = (PromotionDetail) item;
        nameView.setText(promotionDetail.PromotionDetail.Title);
        StringBuilder sb = new StringBuilder();
        // Rules are joined with the newline resource placed before every rule except the first.
        // Two rules give dot(rule1), newline, dot(rule2).
        for (String rule : promotionDetail.PromotionDetail.Rules) {
            if (sb.length() == 0) {
                sb.append(AppGlobals.getResources().getString(R.string.product_salepage_startwith_dot, rule));
            } else {
                sb.append(itemView.getContext().getString(R.string.nextline));
                sb.append(AppGlobals.getResources().getString(R.string.product_salepage_startwith_dot, rule));
            }
        }
        // The length before the fixed trailing line marks where the red span ends, so only the
        // promotion's own rules are coloured.
        int length = sb.length();
        sb.append(AppGlobals.getResources().getString(R.string.nextline))
                .append(AppGlobals.getResources().getString(R.string.product_salepage_startwith_dot, AppGlobals.getResources().getString(R.string.shoppingcart_circular_added)));

        Spannable span = new SpannableString(sb);
        span.setSpan(new ForegroundColorSpan(ContextCompat
                        .getColor(itemView.getContext(), R.color.cms_color_regularRed)),
                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(span);
        Promotion promotion = promotionDetail.PromotionDetail;
        // The start and end times are strings parsed as long values; a non-numeric value throws
        // NumberFormatException during binding.
        dueDateView.setText(DateFormatter
                .formatRange(
                        Long.parseLong(promotion.StartTime.getTime()),
                        Long.parseLong(promotion.EndTime.getTime()))
                .format()
                .toString()
        );
        // The click listener is replaced on every bind. Because the final local promotionDetail is
        // captured, a recycled holder reports the promotion bound now.
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromotionClick(promotionDetail);
            }
        });
    }

    /**
     * Constructor.
     * @param itemView the view of the item
     */
    public PromotionViewHolder(View itemView, PromotionClickListener listener) {
        // The views are looked up once here and reused by every later bind.
        super(itemView);
        this.listener = listener;
        pictureView = (ImageView) itemView.findViewById(R.id.shoppingcart_pomote_notice);
        nameView = (TextView) itemView.findViewById(R.id.shoppingcart_reach_qty_promotion_info_name);
        infoView = (TextView) itemView.findViewById(R.id.shoppingcart_reach_qty_promotion_info_infomation);
        dueDateView = (TextView) itemView.findViewById(R.id.shoppingcart_reach_qty_promotion_info_due_date);
    }

    /**
     * Listener interface that handles promotion click event.
     */
    public interface PromotionClickListener {

        /**
         * Event of promotion click
         */
        void onPromotionClick(PromotionDetail promotionDetail);
    }
}
