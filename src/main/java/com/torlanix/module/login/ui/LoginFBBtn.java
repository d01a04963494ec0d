/*
 * Relative-layout button that inflates a layout containing a label and styles it from a
 * LoginButtonStyle: the label gets the text and the icon, and the whole layout gets the
 * background.
 */
package com.torlanix.module.login.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;

public class LoginFBBtn extends RelativeLayout {

    /**
     * Holds the last style applied through setLoginAppMode; it is null until that call.
     */
    private LoginButtonStyle mode;
    private TextView label;

    public LoginFBBtn(Context context) {
        super(context);
        initView(context);
    }

    public LoginFBBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoginFBBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public LoginFBBtn(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = inflate(context, R.layout.login_fb_layout, this);
        label = (TextView)rootView.findViewById(R.id.login_fb_layout_text);
    }

    /**
     * An icon id of 0 leaves the label's current drawables untouched; otherwise the icon is placed
     * left of the label text at its intrinsic size.
     */
    public void setLoginAppMode(LoginButtonStyle style){
        mode = style;
        label.setText(mode.getText());
        setBackgroundResource(mode.getBackgroundRes());

        if (style.getIconRes() != 0){
            Drawable compoundDrawable = getResources().getDrawable(style.getIconRes());
            label.setCompoundDrawablesWithIntrinsicBounds(compoundDrawable, null, null, null);
        }
    }
}
