/*
 * Holds the expire-date and points TextViews of one LoyaltyPointAdapter row, looked up once in the
 * constructor so binding sets text without searching the layout again.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;

public final class LoyaltyPointViewHolder extends RecyclerView.ViewHolder {

    TextView dateText;

    TextView pointsText;

    public LoyaltyPointViewHolder(View vh) {
        super(vh);
        dateText = (TextView) vh.findViewById(R.id.member_loyalty_point_expire_date);
        pointsText = (TextView) vh.findViewById(R.id.member_loyalty_point_expire_date_points);
    }
}
