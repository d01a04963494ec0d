/*
 * A RecyclerView adapter that lists redeemable gifts. Each row shows the gift's name, point cost
 * and image, and whether the member's point balance covers that cost. myPoint is package-visible
 * so RewardPointGiftFragment can replace it after a fresh balance arrives and call
 * notifyDataSetChanged, which rebinds every row with the new affordability. Taps reach the
 * listener only on rows bound as affordable.
 */
package com.torlanix.rewardpoint;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.module.base.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class RewardPointGiftAdapter extends RecyclerView.Adapter {

    public interface OnGiftClickListener {
        void onGiftClick(RewardPointGiftList gift);
    }

    /**
     * The constructor replaces this initial list with the caller's list reference. getItemCount
     * reads that list directly, so a null list makes it throw.
     */
    private List<RewardPointGiftList> gifts = new ArrayList<>();
    /**
     * Read on every bind; written by RewardPointGiftFragment when the balance is refreshed.
     */
    int myPoint;
    private OnGiftClickListener listener;

    public RewardPointGiftAdapter(List<RewardPointGiftList> gifts, int myPoint, OnGiftClickListener listener) {
        this.gifts = gifts;
        this.myPoint = myPoint;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return gifts.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_gift_detail_list_item, parent, false);

        GiftViewHolder vh = new GiftViewHolder(rootView);
        return vh;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GiftViewHolder holder = (GiftViewHolder) viewHolder;
        RewardPointGiftList gift = gifts.get(i);
        // These locals capture the balance and listener current at bind time for the click
        // callback below.
        int myPoint = this.myPoint;
        OnGiftClickListener listener = this.listener;

        holder.nameView.setText(gift.getName());

        // No separator is added between the number and the suffix: a cost of 500 shows "500"
        // immediately followed by the suffix string.
        String point = String.valueOf(gift.getPoint()) +
                AppGlobals.application.getResources().getString(R.string.rewardpoint_bottom_pointtext);
        holder.exchangeTextView.setText(point);

        ImageLoader
                .with(holder.itemView.getContext())
                .load("https:" + gift.getImageUrl(), holder.pictureView);

        // An equal balance counts as enough: a cost of 300 against a balance of 300 takes the
        // exchangeable branch.
        if (gift.getPoint() <= myPoint) {
            holder.canExchangeTextView.setText(R.string.reward_can_exchange_lint_text);
            holder.canExchangeTextView.setBackgroundDrawable(holder.canExchangeBackground);
            holder.disableMaskView.setVisibility(View.GONE);
            // A new listener is set on every bind, replacing whatever an earlier item left on this
            // recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onGiftClick(gift);
                    }
                }
            });
        } else {
            holder.canExchangeTextView.setText(R.string.reward_not_exchange_lint_text);
            // The affordable branch restores the layout's original background for recycled rows.
            holder.canExchangeTextView.setBackgroundResource(R.drawable.bg_reward_not_exchange_item);
            holder.disableMaskView.setVisibility(View.VISIBLE);
            // Clearing the listener stops a recycled row that was affordable before from still
            // opening a gift.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Looks up the row's views once per inflation so binds reuse them.
     */
    public static final class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView nameView;
        TextView exchangeTextView;
        TextView canExchangeTextView; // 可兌換
        Drawable canExchangeBackground;
        ImageView disableMaskView;

        public GiftViewHolder(View view) {
            super(view);
            pictureView = (ImageView) view.findViewById(R.id.reward_list_item_pic);
            nameView = (TextView) view.findViewById(R.id.reward_name_item_title);
            exchangeTextView = (TextView) view.findViewById(R.id.reward_exchange_text);
            canExchangeTextView = (TextView) view.findViewById(R.id.reward_can_exchange_text);
            // The layout's original background is captured here, before any bind replaces it, so
            // the affordable branch can put it back.
            canExchangeBackground = canExchangeTextView.getBackground();
            disableMaskView = (ImageView) view.findViewById(R.id.reward_list_item_disable_mask);
        }
    }

}
