/*
 * Text-view button whose text, background and optional left icon are all set in one call from a
 * LoginButtonStyle.
 */
package com.torlanix.module.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.torlanix.R;
import com.torlanix.module.login.model.LoginButtonStyle;
import com.torlanix.theme.ThemeStyler;

public class LoginChecksumButton extends AppCompatTextView {

    public LoginChecksumButton(Context context) {
        super(context);
    }

    public LoginChecksumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginChecksumButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An icon id of 0 means no icon, and the compound drawables already on the view are then left
     * as they are. The resend icon is tinted with a fixed orange for both colour arguments, while
     * any other icon is shown unchanged. Only the left slot is filled.
     */
    public void setLoginChecksumMode(LoginButtonStyle style) {
        setText(style.getText());
        setBackgroundResource(style.getBackgroundRes());

        if (style.getIconRes() != 0){
            Drawable[] compoundDrawable = new Drawable[3];
            if (style.getIconRes() == R.drawable.icon_login_resend){
                Drawable drawable = getResources().getDrawable(style.getIconRes());
                int stateFilerColor = Color.parseColor("#ff9933");
                drawable = ThemeStyler.tintDrawable(drawable,stateFilerColor,stateFilerColor);
                compoundDrawable[0] = drawable;
            }else{
                compoundDrawable[0] = getResources().getDrawable(style.getIconRes());
            }
            setCompoundDrawablesWithIntrinsicBounds(compoundDrawable[0], null, null, null);
        }
    }
}
