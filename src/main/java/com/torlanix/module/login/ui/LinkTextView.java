/*
 * Compound view that inflates a layout holding two text links, privacy and member rights, and lets
 * callers attach a click listener to each link.
 */
package com.torlanix.module.login.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

public class LinkTextView extends LinearLayout {

    private TextView privacyView;

    private TextView memberRightView;

    public LinkTextView(Context context) {
        super(context);
        initViews(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Every constructor calls this, so both views exist before any setter runs; the layout is
     * attached to this view, so rootView is this layout and the ids are looked up inside it.
     */
    private void initViews(Context context) {
        View rootView = inflate(context, R.layout.login_link_text_layout, this);
        privacyView = (TextView) rootView.findViewById(R.id.id_tv_privacy);
        memberRightView = (TextView) rootView.findViewById(R.id.id_tv_memberright);
    }

    public void setPrivacyListener(View.OnClickListener listener) {
        privacyView.setOnClickListener(listener);
    }

    public void setMemberRightListener(View.OnClickListener listener) {
        memberRightView.setOnClickListener(listener);
    }
}
