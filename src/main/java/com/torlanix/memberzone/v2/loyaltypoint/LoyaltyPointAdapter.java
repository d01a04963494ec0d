/*
 * Binds LoyaltyPointInfo entries into rows that show an expiry label and a point amount, each row
 * inflated from the expire-date row layout and held by a LoyaltyPointViewHolder.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;
import com.torlanix.module.base.util.date.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public final class LoyaltyPointAdapter extends RecyclerView.Adapter {

    /**
     * Filled from outside the adapter, since there is no setter here; getItemCount reads its size,
     * so any change must be followed by a notify call for the list to redraw.
     */
    List<LoyaltyPointInfo> items = new ArrayList<>();

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            int position) {
        LoyaltyPointViewHolder vh = (LoyaltyPointViewHolder) holder;
        LoyaltyPointInfo info = items.get(position);
        // A null item or a missing date sets the date text to empty rather than skipping it,
        // because recycled view holders would otherwise keep a previous row's text.
        if (info != null && info.getExpireDate() != null) {
            // Expire dates at or past this threshold mean the points never expire
            if (Double.parseDouble(info.getExpireDate().getTime()) >= LoyaltyPointView.permanentExpireTime) {
                vh.dateText.setText(
                        vh.itemView.getResources().getString(R.string.member_loyalty_point_permanent_validity));
            } else {
                // Other dates are formatted by DateFormatter and passed as the argument of the
                // invalid-date string resource.
                vh.dateText.setText(vh.itemView.getContext()
                        .getString(R.string.member_loyalty_point_invalid_date,
                                DateFormatter.from(info.getExpireDate()).format()));
            }
        } else {
            vh.dateText.setText("");
        }
        // A null item leaves the points text blank.
        vh.pointsText.setText(info == null ? "" :
                vh.itemView.getContext().getString(R.string.price_format, info.getBalancePoint()));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.member_loyalty_point_expire_date_viewholder, parent,
                                false);
        return new LoyaltyPointViewHolder(view);
    }
}
