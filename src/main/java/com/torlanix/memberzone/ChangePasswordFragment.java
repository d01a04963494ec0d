/*
 * Lets a signed-in member change their password. The screen shows the login phone number and masks
 * both password fields. Pressing next shows a progress mask and validates the input locally, and
 * any local failure hides the mask again and shows a dialog. Only input that passes both checks is
 * sent to the change-password API with the shop id, and the result subscriber is given this
 * fragment. handleReturnCode hides the mask and picks the feedback by return code, and the
 * activity captured in onAttach is the context for every dialog.
 */
package com.torlanix.memberzone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

public class ChangePasswordFragment extends BaseFragment {

    /**
     * Set in onAttach; used as the context for every dialog and for leaving the screen.
     */
    Activity activity;
    AnimationInputLayout newPasswordInput;
    AnimationInputLayout originalPasswordInput;
    /**
     * Overlay shown from the click until a result arrives; its inner view absorbs taps.
     */
    View progressMask;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitleRes(R.string.memberzone_change_password_title);
        View rootView = inflater.inflate(R.layout.memberzone_change_password_layout, container, false);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        MenuItemController controller = new MenuItemController(menu);
        controller.hideItems(false, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View rootView = getView();
        TextView phoneText = rootView.findViewById(R.id.id_tv_phone);
        newPasswordInput = rootView.findViewById(R.id.id_et_new_passwd);
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        newPasswordInput.setMask(true);
        newPasswordInput.setMaskToggleListener(null);
        originalPasswordInput = rootView.findViewById(R.id.id_et_orig_passwd);
        originalPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        originalPasswordInput.setMask(true);
        originalPasswordInput.setMaskToggleListener(null);
        Button button = (Button) rootView.findViewById(R.id.id_btn_next);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Shown before validation so further taps are absorbed at once; each failing
                // branch below hides it again, otherwise the screen would stay blocked.
                progressMask.setVisibility(View.VISIBLE);

                boolean validate = true;
                String message;

                String oldPassword = originalPasswordInput.getText();
                String newPassword = newPasswordInput.getText();

                if (StringUtil.isBlank(oldPassword)) { // 首先檢測舊密碼部分。
                    validate = false;
                    hideProgress();
                    message = getString(R.string.memberzone_change_password_old_passwd_error);
                    showMessageDialog(message);
                } else if ((newPassword == null) || (!newPassword.toString().matches("[A-Za-z0-9]{6,20}"))) { // 測試新密碼部分。
                    validate = false;
                    hideProgress();
                    message = getString(R.string.memberzone_change_password_new_passwd_error); // 密碼長度為6~20、必須為英文或數字。
                    String finalMessage = message;
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setMessage(finalMessage)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
                // validate is still true only when neither branch above fired. The mask stays
                // visible past this point, and handleReturnCode is where it is hidden again.
                if (validate) {
                    String original = originalPasswordInput.getText();
                    String replace = newPasswordInput.getText();
                    addSubscription(TorlaNixApiClient.changeTorlaNixMemberPassword(original, replace, AppConfig.getInstance().getShopId())
                            .subscribeWith(new MemzobeZoneChangePasswordResultHandler(ChangePasswordFragment.this)));
                }
            }
        });

        phoneText.setText(getString(R.string.phone_number_with_country_code_format,
                AppGlobals.getLoginComponent().getCountryCode(), AppGlobals.getLoginComponent().getPhoneNumber()));

        // This assignment comes after the click listener is set; that works because the listener
        // reads progressMask only when clicked, after this method has returned.
        progressMask = rootView.findViewById(R.id.id_inc_progress_mask);
        // Swallows clicks while the progress mask is shown
        progressMask.findViewById(R.id.id_mask_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Clears focus on the new-password field first so the original-password field ends up
        // focused when the screen opens.
        newPasswordInput.inputEditText.clearFocus();
        originalPasswordInput.inputEditText.requestFocus();
    }

    /**
     * Hides the progress mask; called on each local validation failure and at the start of
     * handleReturnCode.
     */
    public final void hideProgress() {
        progressMask.setVisibility(View.GONE);
    }

    private void showMessageDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Hides the mask, then reacts to four return codes with the server's message. API3171 shows a
     * dialog whose OK also goes back, API3172 and API3173 shake the original or new password
     * field, and API3179 only shows the message. A null result or any other code just hides the
     * mask with no feedback.
     */
    void handleReturnCode(final LoginReturnCode returnCode) {
        hideProgress();
        if (returnCode != null) {
            if ("API3171".equals(returnCode.ReturnCode)) {
                new AlertDialog.Builder(activity)
                        .setMessage(returnCode.Message)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                activity.onBackPressed();
                            }
                        }).show();
                return;
            }
            if ("API3172".equals(returnCode.ReturnCode)) {
                // The message dialog waits for onAnimationEnd so it appears after the shake has
                // finished.
                originalPasswordInput.shake(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        showMessageDialog(returnCode.Message);
                    }
                });
                return;
            }
            if ("API3173".equals(returnCode.ReturnCode)) {
                newPasswordInput.shake(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        showMessageDialog(returnCode.Message);
                    }
                });
                return;
            }
            if ("API3179".equals(returnCode.ReturnCode)) {
                showMessageDialog(returnCode.Message);
            }
        }
    }
}
