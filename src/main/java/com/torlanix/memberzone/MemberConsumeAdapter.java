/*
 * Feeds a RecyclerView from one list of consume records and picks one of three row layouts for
 * each record from its type field. getItemViewType maps each record to an int, and
 * onCreateViewHolder inflates the layout and holder that match that int. onBindViewHolder then
 * hands the record, the context and the separate custom list to that holder's bind method.
 */
package com.torlanix.memberzone;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.memberzone.models.MemberConsumeInfo;

import java.util.ArrayList;

public final class MemberConsumeAdapter extends RecyclerView.Adapter<MemberConsumeViewHolder> {

    private ArrayList<MemberConsumeInfo> consumeInfos;
    private Context context;
    private ArrayList<MemberConsumeInfo> customInfos;

    public MemberConsumeAdapter(ArrayList<MemberConsumeInfo> consumeInfos, Context context, ArrayList<MemberConsumeInfo> customInfos) {
        this.consumeInfos = consumeInfos;
        this.context = context;
        this.customInfos = customInfos;
    }

    /**
     * Returns 0 when the type equals the footer name, 2 when it equals the custom name, and 1 for
     * anything else. A null type also gets 1, because equals is called on the constant. These
     * numbers must match the branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (ConsumeInfoType.FOOTER.mName.equals(consumeInfos.get(position).type)) {
            return 0;
        } else if (ConsumeInfoType.CUSTOM.mName.equals(consumeInfos.get(position).type)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        return consumeInfos.size();
    }

    @Override
    public MemberConsumeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memberzone_custom_recyclerview_footer, parent, false);
            return new MemberConsumeViewHolder.UpdateDateViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_custom_list_item, parent, false);
            return new MemberConsumeViewHolder.CustomItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.memberzone_custom_item, parent, false);
            return new MemberConsumeViewHolder.ConsumeViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(MemberConsumeViewHolder holder, int position) {
        // Every holder receives the same customInfos list, whatever kind of row it is.
        holder.bind(consumeInfos.get(position),context,customInfos);
    }
}
