/*
 * Screen for typing a coupon code and sending it to a CouponKeyinContract.Presenter. The
 * constructor inflates the layout, forces typed text to upper case, builds a three-colour hint and
 * tints the get button. A click checks the code and hides the keyboard. It then either submits
 * through the presenter or, when the presenter is not ready, shows a login dialog. The presenter
 * calls back to report loading, success or errors, each shown as a long toast.
 */
package com.torlanix.module.coupon.ui.keyin;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.ToastUtil;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponMsgManager;
import com.torlanix.theme.ThemeStyler;

/**
 * 優惠券序號輸入 view
 *
 */
public final class CouponKeyinView extends LinearLayout implements View.OnClickListener, CouponKeyinContract.View2 {

    ViewGroup warningPanel;
    ViewGroup inputPanel;
    EditText codeInput;
    Button getButton;

    CouponMsgManager msgManager;

    /**
     * Must be set through setPresenter before the get button is clicked, because onClick calls it
     * without a null check.
     */
    CouponKeyinContract.Presenter presenter;

    public CouponKeyinView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // inflate attaches the keyin layout to this view, so the findViewById calls below search
        // inside it.
        inflate(getContext(), R.layout.keyin, this);
        warningPanel = (ViewGroup) findViewById(R.id.coupon_keyin_warning_panel);
        inputPanel = (ViewGroup) findViewById(R.id.coupon_keyin_input_panel);
        ImageView warning = (ImageView) findViewById(R.id.warning);
        ThemeStyler.tintImageView(warning,
                getResources().getColor(R.color.cms_color_black_40),
                getResources().getColor(R.color.cms_color_black_40));

        codeInput = (EditText) findViewById(R.id.ecoupon_keyin_input);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String original = s.toString();
                String toUpperCase = original.toUpperCase();
                // Setting the text re-enters this watcher, which then finds the text already in
                // upper case and stops, so there is no loop. Example: typing "ab1" becomes "AB1",
                // and the cursor is set to position 3.
                if (!toUpperCase.equals(original)) {
                    codeInput.setText(toUpperCase);
                    codeInput.setSelection(s.length());
                }
            }
        });

        Spannable defaultSpan1 =  new SpannableString(getResources().getString(R.string.ecoupon_keyin_hint_first));
        Spannable defaultSpan2 =  new SpannableString(getResources().getString(R.string.ecoupon_keyin_hint_second));
        Spannable defaultSpan3 =  new SpannableString(getResources().getString(R.string.ecoupon_keyin_hint_third));
        // TextUtils.concat keeps each span when it joins the three hint strings. The first and
        // third use cms_color_black_735, and the middle uses the red that CmsColorManager derives
        // from the price colour.
        defaultSpan1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cms_color_black_735)), 0, defaultSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        defaultSpan2.setSpan(new ForegroundColorSpan(CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.font_color_price))), 0, defaultSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        defaultSpan3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cms_color_black_735)), 0, defaultSpan3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeInput.setHint(TextUtils.concat(defaultSpan1,defaultSpan2,defaultSpan3));

        getButton = (Button) findViewById(R.id.ecoupon_keyin_get_button);
        // Both tint colour arguments are the same red from CmsColorManager.
        Drawable buttonBackgroundDrawable = ThemeStyler.tintDrawableResource(R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)));
        getButton.setBackground(buttonBackgroundDrawable);
        getButton.setOnClickListener(this);
    }

    @Override
    public final void setPresenter(CouponKeyinContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public final void setMsgManager(CouponMsgManager msgManager) {
        this.msgManager = msgManager;
    }

    @Override
    public void showError(String msg) {
        // Clears the field on failure; showSuccess clears it as well.
        codeInput.setText("");
        ToastUtil.showLongToast(getContext(), msg);
    }

    @Override
    public void showLoading() {
        ToastUtil.showLongToast(getContext(), getContext().getString(R.string.ecoupon_keyin_loading));
    }

    @Override
    public void onClick(View v) {
        String couponCode = codeInput.getText().toString();
        // Only the exact empty string is rejected; a code made of spaces is sent on.
        if ("".equals(couponCode)) {
            String msg = getContext().getString(R.string.ecoupon_keyin_empty_alert);
            ToastUtil.showLongToast(getContext(), msg);
            return;
        }
        // The keyboard is hidden only while the input holds focus, using its window token.
        if (codeInput.hasFocus()) {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
            }
        }
        // Submitting returns here. Otherwise a dialog asking the user to log in is shown, and its
        // OK button gets a LoginClickListener that holds this view and the code.
        if (presenter.isNetworkReady()) {
            presenter.submitCode(couponCode);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.coupon_login_dialog_title);
        builder.setPositiveButton(R.string.ok,
                new LoginClickListener(this, couponCode));
        builder.show();
    }

    @Override
    public void setWarningVisible(boolean visible) {
        // Showing the panel leaves the input panel's margins unchanged. Hiding it sets the input
        // panel's top margin to 15 dp and its other margins to 0. The cast needs inputPanel to sit
        // directly in a LinearLayout.
        if (visible) {
            warningPanel.setVisibility(VISIBLE);
        } else {
            warningPanel.setVisibility(GONE);
            // reset input panel margin
            int defaultMarginPx = DimensionUtils.dpToPx(15.0F, getResources().getDisplayMetrics());
            ((LayoutParams) inputPanel.getLayoutParams()).setMargins(0, defaultMarginPx, 0, 0);
        }
    }

    @Override
    public void openLogin() {
        // Opens the login screen through AppNavigator with an empty Bundle; the typed code is not
        // passed along here.
        AppNavigator.openLoginWithRealScheme(getContext(), null, "", new Bundle(), false);
    }

    @Override
    public void showSuccess() {
        // Toasts the success title, then empties the field for the next code.
        ToastUtil.showLongToast(getContext(), getContext().getString(R.string.ecoupon_get_title));
        codeInput.setText("");
    }
}
