/*
 * Binds a list of member consumption records into a RecyclerView, filling each row's
 * MemberzoneConsumeView with an icon and one line of text. onCreateViewHolder inflates the row
 * layout and wraps it in MemberConsumeViewHolder2. onBindViewHolder casts the holder back to that
 * type and reads the record at the position from the list the constructor stored, which is the
 * caller's list itself, not a copy.
 */
package com.torlanix.memberzone;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.List;

/**
 * 會員消費的Adapter
 */
public final class MemberConsumeAdapter2 extends RecyclerView.Adapter {

    private List<MemberConsumeInfo> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberConsumeViewHolder2 consumeViewHolder = (MemberConsumeViewHolder2) holder;
        MemberConsumeInfo item = this.items.get(position);

        // Only records whose type equals the LOCATION name get the shop icon; every other type
        // falls through to the generic icon.
        if (ConsumeInfoType.LOCATION.mName.equals(item.type)) {
            consumeViewHolder.consumeView.setIcon(R.drawable.icon_buydetail_shop);
        } else {
            consumeViewHolder.consumeView.setIcon(R.drawable.icon_buydetail_other);
        }

        // Title and value are joined with no separator, and a null part shows as the text "null".
        consumeViewHolder.consumeView.setShopConsume(item.title + item.value);
    }

    public MemberConsumeAdapter2(List<MemberConsumeInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.memberzone_custom_item, parent, false);
        MemberConsumeViewHolder2 mcvh = new MemberConsumeViewHolder2(v);
        return mcvh;
    }
}
