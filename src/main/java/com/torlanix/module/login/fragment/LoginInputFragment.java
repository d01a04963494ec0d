/*
 * Builds a password screen for the phone number held in the shared SessionHelper session, and
 * posts that password to the server. The screen takes one of two roles, chosen by a bundle flag.
 * In the login role it logs the member in. In the register role it finishes a registration, using
 * the auth session token that an earlier step stored in the session. submit() checks the input,
 * shows progress, sends one request and hides the progress on every outcome. A success code hands
 * the answer to LoginFinisher, and any other outcome marks the field and shows a dialog.
 */
package com.torlanix.module.login.fragment;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.dialog.LoginUtils;
import com.torlanix.module.login.helper.LoginFinisher;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.ToolbarStateManager;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * The password step for the phone number of the login session: a member logs in with it, a new
 * member (made with {@link #newRegisterInstance()}) chooses it to finish the registration.
 */
public class LoginInputFragment extends LoginBaseFragment {

    /**
     * Argument key for the register role; a fragment with no arguments, as made by newInstance, is
     * in the login role.
     */
    private static final String ARG_REGISTER = "com.torlanix.module.login.input.register";

    public int requestCode;
    public String accountHint;
    public boolean flagOne;

    private AnimationInputLayout passwordInput;

    public static LoginInputFragment newInstance() {
        return new LoginInputFragment();
    }

    /** The password a new member chooses after the phone number was verified. */
    public static LoginInputFragment newRegisterInstance() {
        LoginInputFragment fragment = new LoginInputFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_REGISTER, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false when there are no arguments, so only newRegisterInstance turns the register
     * role on.
     */
    private boolean isRegister() {
        return getArguments() != null && getArguments().getBoolean(ARG_REGISTER);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before the base class attaches, so requestCode and accountHint are set
        // before onCreateView and submit read them.
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A step below the first one goes back with the toolbar's back icon.
        ToolbarStateManager.getInstance().showBackIcon();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_input_fragment, container, false);
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // Shows the session's chosen country code, or accountHint when the session has none, so
        // the label matches the code that submit sends.
        String countryCode = session.countryCode != null ? session.countryCode : accountHint;
        ((TextView) view.findViewById(R.id.login_input_phone))
                .setText(getString(R.string.login_phone_number_with_country_code_format, countryCode, session.cellPhone));

        passwordInput = (AnimationInputLayout) view.findViewById(R.id.login_input_password);
        // The hint, the button text and the visibility of the forgot link all depend on the same
        // argument flag.
        passwordInput.setHint(getString(isRegister() ? R.string.login_input_new_password_hint : R.string.login_input_password_hint));
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        Button submit = (Button) view.findViewById(R.id.login_input_submit);
        submit.setText(isRegister() ? R.string.login_input_register : R.string.login_input_login);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        View forgot = view.findViewById(R.id.login_input_forgot);
        // A new member has no password to reset, so the forgot link is hidden in the register
        // role.
        forgot.setVisibility(isRegister() ? View.GONE : View.VISIBLE);
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the reset step opens, so it does not stay over the
                // next screen.
                LoginUtils.hideKeyboard(activity, passwordInput);
                openFragment(new LoginVerifyFragment());
            }
        });
        return view;
    }

    private void submit() {
        // A null text counts as empty, so both cases shake the field and send nothing.
        String password = passwordInput.getText() == null ? "" : passwordInput.getText();
        if (password.isEmpty()) {
            // The listener is empty because nothing follows the shake; the screen simply waits for
            // new input.
            passwordInput.shake(new AnimatorListenerAdapter() {
            });
            return;
        }
        LoginUtils.hideKeyboard(activity, passwordInput);
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // Uses the same fallback as the label, so the request is for the number the member sees.
        String countryCode = session.countryCode != null ? session.countryCode : accountHint;
        Flowable<LoginReturnCode> request;
        if (isRegister()) {
            // Registration needs the session's authSessionToken, which the phone step or the reset
            // step stored when the checksum was requested; without it the request carries null.
            request = TorlaNixApiClient.finishTorlaNixMemberRegister(countryCode, session.countryProfileId,
                    session.cellPhone, requestCode, session.authSessionToken, password, CallStrategy.SOURCE,
                    CallStrategy.DEVICE);
        } else {
            // Login sends the app version along with the number and the password; requestCode goes
            // with both requests.
            request = TorlaNixApiClient.loginTorlaNixMember(countryCode, session.countryProfileId, session.cellPhone,
                    password, requestCode, CallStrategy.SOURCE, CallStrategy.DEVICE, AppConfig.getAppVersion());
        }
        // Every path of the answer below hides this progress again: success, failure code and
        // error.
        LoginActionManager.getInstance().showProgress();
        addDisposable(request.subscribeWith(new ApiSubscriber<LoginReturnCode>() {
            @Override
            public void onNext(LoginReturnCode returnCode) {
                // Progress is hidden before the activity check, so it does not stay on screen when
                // the answer arrives after the fragment has left its activity.
                LoginActionManager.getInstance().hideProgress();
                if (getActivity() == null) {
                    return;
                }
                // Only the API0001 code is a success; a null answer or any other code is a
                // failure, and the server's message, if any, is shown.
                if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                    if (isRegister()) {
                        // Registrations are tracked only on success, and plain logins are never
                        // tracked.
                        ShoppingAnalytics.trackRegistration(getActivity());
                    }
                    // The login type is always Torlanix here, whichever role the screen has.
                    LoginFinisher.finish(getActivity(), returnCode, com.torlanix.module.base.model.LoginType.Torlanix);
                } else {
                    showFailure(returnCode != null ? returnCode.Message : null);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LoginActionManager.getInstance().hideProgress();
                if (getActivity() != null) {
                    // A transport error has no server message, so the generic process-error text
                    // is shown.
                    showFailure(null);
                }
            }
        }));
    }

    /**
     * Marks the password field as wrong, then shows a dialog; a null or empty message falls back
     * to the generic error string.
     */
    private void showFailure(String message) {
        passwordInput.showError();
        AlertDialogHelper.showMessageDialog(getActivity(),
                message == null || message.isEmpty() ? getString(R.string.login_process_error) : message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
