/*
 * Holds the row's MemberzoneConsumeView, looked up once when the holder is created so that each
 * bind reuses it.
 */
package com.torlanix.memberzone;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.R;
import com.torlanix.memberzone.ui.MemberzoneConsumeView;

/**
 * 自訂Holder
 */
final class MemberConsumeViewHolder2 extends RecyclerView.ViewHolder {


    MemberzoneConsumeView consumeView;

    public MemberConsumeViewHolder2(View itemView) {
        super(itemView);
        consumeView = (MemberzoneConsumeView) itemView.findViewById(R.id.memberzone_custom_consume);
    }
}
