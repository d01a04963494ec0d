/*
 * Linear layout that only inflates the separator-line layout into itself; every constructor does
 * this, so the view can be created in code or from XML.
 */
package com.torlanix.module.login.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.R;

public class SeparatorLine extends LinearLayout {

    public SeparatorLine(Context context) {
        super(context);
        initView(context);
    }

    public SeparatorLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeparatorLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, so the lint check is
     * suppressed here; calling it on older devices would fail.
     */
    @SuppressLint("NewApi")
    public SeparatorLine(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.login_separator_line, this);
    }
}
