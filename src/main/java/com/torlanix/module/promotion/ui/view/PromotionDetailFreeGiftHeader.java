/*
 * A white, raised header that shows one promotion's title, its start–end period above its detail
 * text, and a grid of its free gifts. Each constructor inflates the layout once. bindPromotion
 * then fills the text views and rebuilds the grid from scratch on every call. It lays the gifts
 * three across in horizontal rows and hands a tapped gift's SalePageId to the app navigator.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.data.model.promotion.FreeGift;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.promotion.ui.v1.FreeGiftAdapter;

import java.util.ArrayList;

import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v1.PromotionAdapter;

public class PromotionDetailFreeGiftHeader extends RelativeLayout {

    /**
     * Number of gifts in each grid row; it also sets how many spacers pad the last row.
     */
    private static final int GIFTS_PER_ROW = 3;

    private View contentView;
    PromotionAdapter.OnPromoteItemClickListener promoteItemClickListener;

    public PromotionDetailFreeGiftHeader(Context context) {
        super(context);
        this.initView();
    }

    public PromotionDetailFreeGiftHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public PromotionDetailFreeGiftHeader(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {

        // With attachToRoot true, inflate adds the layout's views to this header and returns the
        // header itself, so contentView and getView both refer to this view.
        contentView = LayoutInflater.from(this.getContext()).inflate(
                R.layout.promotion_detail_freegift_header, this, true);
        this.setBackgroundColor(Color.WHITE);
        // ViewCompat.setElevation takes pixels, not dp.
        ViewCompat.setElevation(this,6);
    }

    public View getView() {
        return this.contentView;
    }

    public void setOnPromoteItemClickListener(PromotionAdapter.OnPromoteItemClickListener listener) {
        promoteItemClickListener = listener;
    }

    /**
     * Shows the promotion's title, period and detail, and its gifts three to a row, cheapest
     * first; a tap on a gift opens the gift's page.
     */
    public void bindPromotion(PromotionDetail detail) {
        Promotion promotion = detail.PromotionDetail;
        ((TextView) contentView.findViewById(R.id.promotion_detail_freegift_header_title)).setText(promotion.Title);
        // The period is formatted only when both times exist. Otherwise it is empty, and the
        // detail text below then starts with the newline.
        String period = promotion.StartTime != null && promotion.EndTime != null
                ? DateFormatter.of(promotion.StartTime.getTimeLong(), promotion.EndTime.getTimeLong()).format().toString()
                : "";
        ((TextView) contentView.findViewById(R.id.promotion_detail_freegift_header_detail))
                .setText(new StringBuilder(period).append("\n").append(promotion.Detail).toString());

        LinearLayout grid = (LinearLayout) contentView.findViewById(R.id.promotion_detail_freegift_header_grid);
        // Clears the rows from an earlier bind, so calling this again replaces the grid instead of
        // appending to it.
        grid.removeAllViews();
        // A missing gift list is treated as empty, which leaves the grid with no rows.
        ArrayList<FreeGift> gifts = promotion.FreeGiftList != null ? promotion.FreeGiftList : new ArrayList<FreeGift>();
        FreeGiftAdapter adapter = new FreeGiftAdapter(getContext(), gifts);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Starts a new row at indices 0, 3, 6 and so on. With 7 gifts that gives three rows
            // holding 3, 3 and 1 gifts.
            if (i % GIFTS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final FreeGift gift = (FreeGift) adapter.getItem(i);
            // No recycled view is offered, so each gift gets a view of its own; row is passed as
            // the parent for layout.
            View giftView = adapter.getView(i, null, row);
            giftView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // gift is final, so each listener keeps the gift of its own iteration.
                    AppNavigator.openFreeGiftDetail(getContext(), gift.SalePageId);
                }
            });
            // Zero width with weight 1 splits the row's width equally among its children.
            row.addView(giftView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // row stays null when there are no gifts, and then no padding is added.
        if (row != null) {
            // Pads a short last row with empty weighted views, so its gifts keep the width they
            // have in full rows. With 7 gifts the remainder is 1, so i runs through 1 and 2 and
            // adds two spacers. A remainder of 0 fails i > 0 and adds none.
            for (int i = adapter.getCount() % GIFTS_PER_ROW; i > 0 && i < GIFTS_PER_ROW; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, 0, 1f));
            }
        }
    }

}
