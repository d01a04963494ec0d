/*
 * Lets the member type a new password twice for the phone number passed in the arguments, checks
 * both entries locally, then sends the reset to the server with the auth session token held in
 * SessionHelper. submit drives the flow. The first local error shakes the field and opens a
 * dialog; otherwise the progress mask is shown through LoginActionManager and the reset request is
 * subscribed. An API0001 answer shows a toast and opens the login input step. Any other answer, or
 * a failed request, opens a dialog that falls back to a generic message when the server sends
 * none.
 */
package com.torlanix.module.login.fragment;

import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.contract.ResetPasswordView;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.dialog.LoginUtils;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.SessionManager;
import com.torlanix.module.login.manager.ToolbarStateManager;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The member chooses a new password for a phone number that was just verified in the
 * forgotten-password flow; then the member logs in with it. The arguments carry the number.
 */
public class ResetPhoneFragment extends LoginBaseFragment implements ResetPasswordView {

    /**
     * onCreateView reads the country code, the country profile id and the cell phone from the
     * arguments under these keys.
     */
    private static final String KEY_COUNTRY_CODE = "loginCountryCode";
    private static final String KEY_COUNTRY_CODE_ID = "loginCountryProfileId";
    private static final String KEY_CELL_PHONE = "loginCellPhone";

    private AnimationInputLayout passwordInput;
    private AnimationInputLayout confirmInput;
    private String countryCode;
    /**
     * 0 when the arguments lack it, since Bundle.getInt falls back to 0.
     */
    private int countryProfileId;
    private String cellPhone;

    @Override
    public void onResume() {
        super.onResume();
        // A step below the first one goes back with the toolbar's back icon.
        ToolbarStateManager.getInstance().showBackIcon();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments give an empty bundle, so the fields become null (and 0) instead of the
        // reads throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        countryCode = args.getString(KEY_COUNTRY_CODE);
        countryProfileId = args.getInt(KEY_COUNTRY_CODE_ID);
        cellPhone = args.getString(KEY_CELL_PHONE);

        View view = inflater.inflate(R.layout.reset_phone_fragment, container, false);
        ((TextView) view.findViewById(R.id.reset_phone_number))
                .setText(getString(R.string.login_phone_number_with_country_code_format, countryCode, cellPhone));
        passwordInput = (AnimationInputLayout) view.findViewById(R.id.reset_phone_password);
        passwordInput.setHint(getString(R.string.login_input_new_password_hint));
        // Both fields mask their text as passwords.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmInput = (AnimationInputLayout) view.findViewById(R.id.reset_phone_confirm);
        confirmInput.setHint(getString(R.string.login_reset_confirm_hint));
        confirmInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.findViewById(R.id.reset_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    private void submit() {
        // A null field text counts as empty, so the checks below never see null.
        String password = passwordInput.getText() == null ? "" : passwordInput.getText();
        String confirm = confirmInput.getText() == null ? "" : confirmInput.getText();
        // Emptiness is checked before the match, so two empty fields report the empty-password
        // error instead of passing as equal.
        if (password.isEmpty()) {
            showPasswordRuleError(getString(R.string.login_reset_password_empty));
            return;
        }
        // Only exact equality passes; "abc" and "abc " differ and shake the confirm field.
        if (!password.equals(confirm)) {
            showConfirmError(getString(R.string.login_reset_confirm_mismatch));
            return;
        }
        // The keyboard is hidden and the mask shown only after both local checks pass, so a
        // rejected entry never leaves the mask on.
        LoginUtils.hideKeyboard(activity, confirmInput);
        LoginActionManager.getInstance().showProgress();
        // The auth session token is read from the shared session at the moment submit runs;
        // LoginFinisher.save clears that session after a login.
        addDisposable(TorlaNixApiClient.finishTorlaNixMemberResetPassword(countryCode, countryProfileId, cellPhone,
                AppConfig.getShopId(), SessionHelper.getInstance().session.authSessionToken, password,
                CallStrategy.SOURCE, CallStrategy.DEVICE)
                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                    @Override
                    public void onNext(LoginReturnCode returnCode) {
                        // The mask is hidden before the attached check, so it goes away even when
                        // the fragment has left its activity.
                        LoginActionManager.getInstance().hideProgress();
                        // getString and the dialogs need an attached fragment, so a detached one
                        // drops the answer.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only the API0001 code counts as success; a null answer or any other code
                        // goes to the error dialog with the server's message.
                        if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                            showPasswordUpdated(getString(R.string.login_reset_done));
                        } else {
                            showServerError(returnCode != null ? returnCode.Message : null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base subscriber handles the error first; then the mask is hidden
                        // and, if the fragment is still attached, the generic error shows through
                        // a null message.
                        super.onError(t);
                        LoginActionManager.getInstance().hideProgress();
                        if (getActivity() != null) {
                            showServerError(null);
                        }
                    }
                }));
    }

    /** The password is changed: the member logs in with it. */
    @Override
    public void showPasswordUpdated(String message) {
        // The toast shows the success text, then the login input step replaces this one through
        // openFragment.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        openFragment(LoginInputFragment.newInstance());
    }

    @Override
    public void showPasswordRuleError(String message) {
        // The listener is empty, so nothing runs when the shake ends and the dialog opens at once.
        passwordInput.shake(new AnimatorListenerAdapter() {
        });
        showDialog(message);
    }

    @Override
    public void showConfirmError(String message) {
        confirmInput.shake(new AnimatorListenerAdapter() {
        });
        showDialog(message);
    }

    @Override
    public void showServerError(String message) {
        // A null or empty server message falls back to login_process_error.
        showDialog(message == null || message.isEmpty() ? getString(R.string.login_process_error) : message);
    }

    @Override
    public void onLoginSuccess() {
        // SessionManager fetches the VIP data before it tells the activity that the login
        // succeeded.
        SessionManager.getInstance().onLoginSuccess();
    }

    @Override
    public void onLoginFailed() {
        SessionManager.getInstance().onLoginFailed();
    }

    /**
     * Every message here uses the same dialog, whose button only dismisses it.
     */
    private void showDialog(String message) {
        AlertDialogHelper.showMessageDialog(getActivity(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
