/*
 * Full-size RelativeLayout that shows a centered empty-state message. Each of the three
 * constructors calls initView, which inflates the empty layout, keeps its text view and adds the
 * layout as a child. setEmptyWording then changes the message.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public class MemberLoyaltyPointEmptyView extends RelativeLayout {

    TextView emptyTextView;

    public MemberLoyaltyPointEmptyView(Context context) {
        super(context);
        this.initView();
    }

    public MemberLoyaltyPointEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public MemberLoyaltyPointEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView();
    }

    private void initView() {
        // Inflated with a null root and then added with addView, so the layout params on the
        // inflated root are not applied.
        View root = inflate(getContext(), R.layout.member_loyalty_point_empty_view, null);
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyTextView = (TextView) root.findViewById(R.id.member_loyalty_point_empty_text);
        this.setGravity(Gravity.CENTER);
        this.addView(root);
    }

    public void setEmptyWording(String str) {
        emptyTextView.setText(str);
    }
}
