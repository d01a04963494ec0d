/*
 * A RecyclerView adapter for reward-point activities. Each row shows the activity's name, its date
 * period, its exchange deadline and an image, and clicks go to the listener. rewards is
 * package-visible so RewardPointListFragment can swap in the fetched list and call
 * notifyDataSetChanged. Dates are formatted during bind and kept on the holder.
 */
package com.torlanix.rewardpoint;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.rewardpoint.util.RewardPointDateFormats;
import com.torlanix.navigation.UiUtils;

import java.util.Date;
import java.util.List;

public final class RewardPointListAdapter extends RecyclerView.Adapter {

    public interface OnRewardPointClickListener {
        void onRewardPointClick(RewardPointList rewardPoint);
    }

    /**
     * Replaced wholesale by the fragment when data arrives; the adapter never copies or edits it.
     */
    List<RewardPointList> rewards;
    private OnRewardPointClickListener listener;

    public RewardPointListAdapter(List<RewardPointList> rewards, OnRewardPointClickListener listener) {
        this.rewards = rewards;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return rewards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rewardpoint_list_item, parent, false);

        RewardPointViewHolder viewHolder = new RewardPointViewHolder(rootView);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RewardPointViewHolder holder = (RewardPointViewHolder) viewHolder;
        RewardPointList rewardPoint = rewards.get(i);
        // A local copy, so the click callback below uses the listener current at bind time.
        OnRewardPointClickListener clickListener = listener;

        // Set name
        holder.nameView.setText(rewardPoint.getName());

        // Set date : format the year/month/day data and time
        holder.startDate = UiUtils.formatDate(
                new Date(rewardPoint.getStartDate().getTimeLong()), RewardPointDateFormats.getDateFormat());

        holder.endDate = UiUtils.formatDate(
                new Date(rewardPoint.getEndDate().getTimeLong()), RewardPointDateFormats.getDateFormat());

        holder.exchangeEndDate = UiUtils.formatDate(
                new Date(rewardPoint.getExchangeEndDate().getTimeLong()), RewardPointDateFormats.getDateTimeFormat());

        // The two dates are joined with no spaces, for example "start~end".
        holder.dateView.setText(holder.startDate
                + "~" + holder.endDate);

        // The formatted deadline fills the format argument of the rewardpoint_gift_date string
        // resource.
        String giftDateText =
                AppGlobals.application.getString(R.string.rewardpoint_gift_date, holder.exchangeEndDate);
        holder.giftDateView.setText(giftDateText);

        // Set image
        ImageLoader.with(holder.itemView.getContext())
                .load("https:" + rewardPoint.getImageUrl(), holder.imageView);

        // A new listener on each bind makes a recycled row report the item it currently shows.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRewardPointClick(rewardPoint);
                }
            }
        });
    }

    public static final class RewardPointViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        TextView nameView;
        TextView dateView;
        TextView giftDateView; // 兌換期間
        /**
         * These strings are overwritten on every bind, so they always hold the last bound item's
         * dates.
         */
        String startDate;
        String endDate;
        String exchangeEndDate;

        public RewardPointViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = (ImageView) view.findViewById(R.id.rewardpoint_img);
            nameView = (TextView) view.findViewById(R.id.reward_activity_name);
            dateView = (TextView) view.findViewById(R.id.reward_activity_date);
            giftDateView = (TextView) view.findViewById(R.id.reward_activity_giftdate);
        }
    }

}
