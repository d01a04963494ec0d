/*
 * Binds a row that puts a member level name into the promotion_member_level string and shows it on
 * a fixed background.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.item.MemberLevelItem;

/**
 * Promotion 的[顯示會員等級文字]
 */
public final class MemberLevelViewHolder extends BaseViewHolder {

    /**
     * Both views are looked up once in the constructor and reused across binds.
     */
    TextView memberLevelView;
    LinearLayout layout;

    @Override
    public final void bind(Object object, int position) {
        MemberLevelItem item = (MemberLevelItem) object;
        // The background is set again on every bind rather than once at creation.
        layout.setBackgroundResource(R.drawable.bg_coupononly_title);
        String txt = itemView.getContext().getString(R.string.promotion_member_level, item.memberLevelName);
        memberLevelView.setText(txt);
    }

    public MemberLevelViewHolder(View item) {
        super(item);
        layout = (LinearLayout) item.findViewById(R.id.layout);
        memberLevelView = (TextView) item.findViewById(R.id.member_level);
    }
}
