/*
 * Holds the three row kinds of the consume record list, each binding a MemberConsumeInfo into its
 * own views through the shared abstract bind. CustomItemViewHolder shows title and value in
 * separate views, UpdateDateViewHolder shows only the title, and ConsumeViewHolder shows title and
 * value joined, with an icon chosen by the record's type. Only store rows can become clickable,
 * opening OtherConsumeFragment with the list passed to bind as its argument.
 */
package com.torlanix.memberzone;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.ui.MemberzoneConsumeView;
import com.torlanix.navigation2.FragmentLauncher;

import java.util.ArrayList;

abstract class MemberConsumeViewHolder extends RecyclerView.ViewHolder {

    public MemberConsumeViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The context and list are used only by ConsumeViewHolder; the other holders ignore them.
     */
    public abstract void bind(MemberConsumeInfo memberConsumeInfo, Context context, ArrayList<MemberConsumeInfo> mConsumeInfoList);

    final static class CustomItemViewHolder extends MemberConsumeViewHolder {

        private TextView titleText;
        private TextView valueText;

        public CustomItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.member_custom_list_item_title);
            valueText = itemView.findViewById(R.id.member_custom_list_item_value);
        }

        @Override
        public void bind(MemberConsumeInfo memberConsumeInfo, Context context, ArrayList<MemberConsumeInfo> mConsumeInfoList) {
            titleText.setText(memberConsumeInfo.title);
            valueText.setText(memberConsumeInfo.value);
        }
    }

    final static class UpdateDateViewHolder extends MemberConsumeViewHolder {

        private TextView updateDateText;

        public UpdateDateViewHolder(View itemView) {
            super(itemView);
            updateDateText = itemView.findViewById(R.id.update_date);
        }

        @Override
        public void bind(MemberConsumeInfo memberConsumeInfo, Context context, ArrayList<MemberConsumeInfo> mConsumeInfoList) {
            // The date text is carried in the record's title field.
            updateDateText.setText(memberConsumeInfo.title);
        }
    }

    final static class ConsumeViewHolder extends MemberConsumeViewHolder {

        /**
         * Refreshed on every bind, and the click listener reads these fields when it fires, so it
         * uses the values of the row currently shown.
         */
        Context context;
        ArrayList<MemberConsumeInfo> consumeList;
        private MemberzoneConsumeView consumeView;
        private RelativeLayout consumeLayout;

        public ConsumeViewHolder(View itemView) {
            super(itemView);
            consumeView = itemView.findViewById(R.id.memberzone_custom_consume);
            consumeLayout = itemView.findViewById(R.id.custom_concume_relativelayout);
        }

        @Override
        public void bind(MemberConsumeInfo memberConsumeInfo, Context context, ArrayList<MemberConsumeInfo> mConsumeInfoList) {
            this.context = context;
            consumeList = mConsumeInfoList;
            // Title and value are joined with no separator, so "Total" and "1200" show as
            // "Total1200".
            consumeView.setShopConsume(memberConsumeInfo.title + memberConsumeInfo.value);
            consumeView.setArrowShow(false);
            consumeLayout.setOnClickListener(null);
            consumeLayout.setClickable(false);
            // The type string is compared with each ConsumeInfoType name in turn; a type that
            // matches none keeps the icon and subtitle left by the holder's previous row.
            if (ConsumeInfoType.TOTAL.mName.equals(memberConsumeInfo.type)) {
                consumeView.setIcon(R.drawable.icon_buydetail_other);
                consumeView.setSubTitle(null);
            } else if (ConsumeInfoType.ONLINE.mName.equals(memberConsumeInfo.type)) {
                consumeView.setIcon(R.drawable.icon_buydetail_online);
                consumeView.setSubTitle(memberConsumeInfo.limitDate);
            } else if (ConsumeInfoType.STORE.mName.equals(memberConsumeInfo.type)) {
                consumeView.setIcon(R.drawable.icon_buydetail_shop);
                consumeView.setSubTitle(null);
                // The arrow and click-through are added only for store rows with details and a
                // non-empty list. They are cleared at the start of each bind, so a recycled holder
                // does not keep them from a previous store row.
                if (memberConsumeInfo.showPoints && consumeList.size() > 0) {
                    consumeView.setArrowShow(true);
                    consumeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            // This key must equal the one OtherConsumeFragment reads in onCreate.
                            bundle.putParcelableArrayList("memberzone.other.comsume.data", consumeList);
                            FragmentLauncher launcher = FragmentLauncher.forFragment(OtherConsumeFragment.class);
                            launcher.arguments = bundle;
                            launcher.launch(ConsumeViewHolder.this.context);
                        }
                    });
                }
            } else if (ConsumeInfoType.CUSTOM.mName.equals(memberConsumeInfo.type)) {
                // Custom rows look like total rows: generic icon and no subtitle.
                consumeView.setIcon(R.drawable.icon_buydetail_other);
                consumeView.setSubTitle(null);
            }
        }
    }
}
