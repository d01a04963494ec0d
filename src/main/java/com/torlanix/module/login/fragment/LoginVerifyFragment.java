/*
 * Starts a password reset for the phone number held in the shared session. The button sets the
 * plain login type and asks the server to send a reset checksum. On success it stores the auth
 * session token and opens the checksum step in its reset mode. The screen reads the country code
 * and the number that the phone step wrote into the session, and the password screen's forgot link
 * opens it.
 */
package com.torlanix.module.login.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.presenter.impl.VerifyPresenterImpl;
import com.torlanix.module.login.manager.ToolbarStateManager;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The start of a forgotten password: a checksum is sent to the session's phone number, and once it
 * is verified the member chooses a new password.
 */
public class LoginVerifyFragment extends LoginBaseFragment {

    /**
     * Passed to the reset request.
     */
    public int requestCode;
    public boolean flagOne;

    @Override
    public void onAttach(Context context) {
        // Injection runs before the base class attaches, so requestCode is set before the request
        // reads it.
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
        View view = inflater.inflate(R.layout.login_verify_fragment, container, false);
        SessionHelper.Session session = SessionHelper.getInstance().session;
        ((TextView) view.findViewById(R.id.login_verify_message)).setText(getString(R.string.login_verify_message,
                getString(R.string.login_phone_number_with_country_code_format, session.countryCode, session.cellPhone)));
        view.findViewById(R.id.login_verify_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendChecksum();
            }
        });
        return view;
    }

    private void sendChecksum() {
        final SessionHelper.Session session = SessionHelper.getInstance().session;
        // The login type is set before the request, so the checksum step treats this as the plain
        // login flow.
        LoginType.getInstance().type = com.torlanix.module.base.model.LoginType.Torlanix;
        LoginActionManager.getInstance().showProgress();
        addDisposable(TorlaNixApiClient.createTorlaNixMemberResetPassword(session.countryCode, session.countryProfileId,
                session.cellPhone, requestCode)
                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                    @Override
                    public void onNext(LoginReturnCode returnCode) {
                        // Progress is hidden before the activity check, so it never stays on
                        // screen after a late answer.
                        LoginActionManager.getInstance().hideProgress();
                        if (getActivity() == null) {
                            return;
                        }
                        // Only API0001 is a success; with no Data, the old auth token is kept and
                        // the SMS limit is taken as not reached.
                        if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                            boolean smsOutOfLimit = false;
                            if (returnCode.Data != null) {
                                session.authSessionToken = returnCode.Data.AuthSessionToken;
                                smsOutOfLimit = returnCode.Data.IsSmsOutOfLimit;
                            }
                            // The reset type and a true flag tell the checksum step this is a
                            // reset and not a registration; no bind token is passed.
                            openFragment(LoginChecksumFragment.newInstance(session.countryCode, session.countryProfileId,
                                    session.cellPhone, VerifyPresenterImpl.VERIFY_TYPE_RESET, true, smsOutOfLimit, null));
                        } else {
                            // A null answer shows the generic message, and any other code shows
                            // the server's text.
                            showMessage(returnCode != null ? returnCode.Message : null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LoginActionManager.getInstance().hideProgress();
                        if (getActivity() != null) {
                            // A transport error shows the generic text, and only while the
                            // fragment is still in an activity.
                            showMessage(null);
                        }
                    }
                }));
    }

    /**
     * A null or empty message falls back to the generic process-error string; the dialog's only
     * button closes it.
     */
    private void showMessage(String message) {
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
