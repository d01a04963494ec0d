/*
 * Takes a shop account id and password, or a token that arrived with a sticky TokenEvent, and asks
 * the API for that account's registration status. StatusSubscriber judges the answer: an API0001
 * reply whose Status equals LoginPhoneFragment.STATUS_REGISTERED logs in through
 * loginThirdpartyMember and hands the result to LoginFinisher, while any other successful status
 * opens the phone bind step with the returned auth session token. Every request is tracked with
 * addDisposable, and LoginActionManager's progress is shown before a request and hidden on each
 * way it ends. Failures show the server's message in a dialog, or a generic login error when there
 * is none.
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.dialog.LoginUtils;
import com.torlanix.module.login.event.TokenEvent;
import com.torlanix.module.login.helper.LoginFinisher;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.manager.PhoneManager;
import com.torlanix.retrofit.TorlaNixApiClient;

import de.greenrobot.event.EventBus;

/**
 * Login with the shop's own (outside) member account: its id and password, or the token its
 * sign-in page handed over. A bound account logs in; an unbound one binds a phone number first.
 */
public class LoginAccountFragment extends LoginBaseFragment {

    /**
     * Passed to every account request this screen makes; it is public and never assigned in this
     * class.
     */
    public int requestCode;
    public boolean flagOne;

    private AnimationInputLayout idInput;
    private AnimationInputLayout passwordInput;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the fields are filled in before the base
        // class's attach code runs.
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_account_fragment, container, false);
        idInput = (AnimationInputLayout) view.findViewById(R.id.login_account_id);
        idInput.setHint(getString(R.string.login_account_id_hint));
        passwordInput = (AnimationInputLayout) view.findViewById(R.id.login_account_password);
        passwordInput.setHint(getString(R.string.login_input_password_hint));
        // TYPE_CLASS_TEXT has to be combined with the password variation for the text to be
        // masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.findViewById(R.id.login_account_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky hands over a TokenEvent posted while the screen was stopped as soon as it
        // starts again.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onStop() {
        // Pairs with onStart; a token posted while stopped stays sticky until the next start.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** The shop's sign-in page handed over a token (kept in PhoneManager). */
    public void onEventMainThread(TokenEvent event) {
        // The sticky event is removed before anything else so it is handled once; left in place,
        // every later onStart would deliver it again and start another request.
        EventBus.getDefault().removeStickyEvent(event);
        String token = PhoneManager.getInstance().accessToken;
        // The event carries nothing itself; the token is read from PhoneManager, and a null or
        // empty one is ignored before any progress is shown.
        if (token == null || token.isEmpty()) {
            return;
        }
        LoginActionManager.getInstance().showProgress();
        // The subscriber gets an empty loginId, which is what loginThirdpartyMember later receives
        // when this token path leads to a login.
        addDisposable(TorlaNixApiClient.getThirdpartyMemberRegisterStatusWithToken(requestCode, token, "",
                AppConfig.getAppVersion(), pushToken())
                .subscribeWith(new StatusSubscriber("")));
    }

    private void submit() {
        // Only the id is trimmed; the password is taken as typed, so spaces in it count.
        String loginId = idInput.getText() == null ? "" : idInput.getText().trim();
        String password = passwordInput.getText() == null ? "" : passwordInput.getText();
        // An empty field shakes instead of submitting, and the id is checked first, so with both
        // empty only the id shakes.
        if (loginId.isEmpty()) {
            idInput.shake(new AnimatorListenerAdapter() {
            });
            return;
        }
        if (password.isEmpty()) {
            passwordInput.shake(new AnimatorListenerAdapter() {
            });
            return;
        }
        // Passing passwordInput means the activity fallback of LoginUtils is not used here.
        LoginUtils.hideKeyboard(activity, passwordInput);
        LoginActionManager.getInstance().showProgress();
        addDisposable(TorlaNixApiClient.getThirdpartyMemberRegisterStatus(loginId, password, requestCode)
                .subscribeWith(new StatusSubscriber(loginId)));
    }

    private static String pushToken() {
        // The push token may not exist yet; an empty string is sent in place of null.
        String token = FirebaseInstanceId.getInstance().getToken();
        return token != null ? token : "";
    }

    private void showMessage(String message) {
        // A reply can arrive after the fragment has left its activity, and then no dialog is
        // shown.
        if (getActivity() == null) {
            return;
        }
        // A null and an empty server message both fall back to the generic login_process_error
        // text.
        AlertDialogHelper.showMessageDialog(getActivity(),
                message == null || message.isEmpty() ? getString(R.string.login_process_error) : message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /** The account's state: a bound account logs in, an unbound one binds a phone number. */
    private final class StatusSubscriber extends ApiSubscriber<LoginThirdPartyReturnCode> {

        /**
         * The typed id on the password path, empty on the token path; it is passed on to
         * loginThirdpartyMember.
         */
        private final String loginId;

        StatusSubscriber(String loginId) {
            this.loginId = loginId;
        }

        @Override
        public void onNext(LoginThirdPartyReturnCode returnCode) {
            // Success needs all three: a reply, a Data part and a ReturnCode equal to API0001's
            // name; anything else ends the progress and shows the reply's Message when there is a
            // reply.
            if (returnCode == null || returnCode.Data == null
                    || !ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                LoginActionManager.getInstance().hideProgress();
                showMessage(returnCode != null ? returnCode.Message : null);
                return;
            }
            String token = returnCode.Data.AuthSessionToken;
            // The shared login type is set to ThirdParty before either branch, so it holds that
            // value whether the account logs in or goes on to bind a phone.
            LoginType.getInstance().type = com.torlanix.module.base.model.LoginType.ThirdParty;
            // A registered account keeps the progress showing because the login request follows;
            // only the bind branch hides it before opening the phone step.
            if (LoginPhoneFragment.STATUS_REGISTERED.equals(returnCode.Data.Status)) {
                login(token);
            } else {
                LoginActionManager.getInstance().hideProgress();
                openFragment(LoginPhoneFragment.newBindInstance(com.torlanix.module.base.model.LoginType.ThirdParty, token));
            }
        }

        private void login(String token) {
            addDisposable(TorlaNixApiClient.loginThirdpartyMember(token, requestCode, loginId, AppConfig.getAppVersion(),
                    pushToken())
                    .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                        @Override
                        public void onNext(LoginReturnCode loginReturnCode) {
                            LoginActionManager.getInstance().hideProgress();
                            // Progress is hidden before this check so it never stays up when the
                            // fragment has already detached and returns early.
                            if (getActivity() == null) {
                                return;
                            }
                            if (loginReturnCode != null && ApiErrorCode.API0001.name().equals(loginReturnCode.ReturnCode)) {
                                // Only an API0001 reply finishes the login, with the activity and
                                // the ThirdParty login type handed to LoginFinisher.
                                LoginFinisher.finish(getActivity(), loginReturnCode,
                                        com.torlanix.module.base.model.LoginType.ThirdParty);
                            } else {
                                showMessage(loginReturnCode != null ? loginReturnCode.Message : null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // super.onError runs first, then the progress ends and the generic
                            // error is shown, since a null message falls back to
                            // login_process_error.
                            super.onError(t);
                            LoginActionManager.getInstance().hideProgress();
                            showMessage(null);
                        }
                    }));
        }

        @Override
        public void onError(Throwable t) {
            // Same order as the login request's error path: base handling, then hiding the
            // progress, then the generic error dialog.
            super.onError(t);
            LoginActionManager.getInstance().hideProgress();
            showMessage(null);
        }
    }
}
