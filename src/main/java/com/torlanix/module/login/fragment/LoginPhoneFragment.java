/*
 * Asks for a phone number and a country, stores them in the shared SessionHelper session and moves
 * on to the next login step. On a plain login it asks the server whether the number is registered.
 * A registered number opens the password step. A new one starts a registration and opens the
 * checksum step. When made with bind arguments, it instead posts the number with a Facebook or
 * shop-account token and opens the checksum step with that token. When the session has no country
 * profile yet, it loads the country list to pick one. Each request shows progress, and every
 * ending path hides it and shows a dialog on failure; LoginSubscriber holds that handling for the
 * member requests.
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
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.CountryProfile;
import com.torlanix.data.model.login.GetCountryProfileListResponse;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.callback.LoginNavigationCallback;
import com.torlanix.module.login.callback.LoginViewCallback;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.dialog.LoginUtils;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.LoginActionManager;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.manager.LoginViewManager;
import com.torlanix.module.login.manager.NavigationManager;
import com.torlanix.module.login.ui.LinkTextView;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The phone number step: a member types a phone number, and is asked for the password if the
 * number is registered, or gets a checksum text message to register it. Made with
 * {@link #newBindInstance} it binds a phone number to a Facebook or shop-account login instead.
 */
public class LoginPhoneFragment extends LoginBaseFragment {

    /** Status of a phone number that belongs to a member. */
    static final String STATUS_REGISTERED = "Registered";
    /** Verify type of a phone number that is verified to register or bind it. */
    static final String VERIFY_TYPE_PHONE = "CellPhoneVerify";

    /**
     * The bind type is stored as the enum's name and turned back with valueOf in submit.
     */
    private static final String ARG_BIND_TYPE = "com.torlanix.module.login.phone.bindType";
    /**
     * The token of the Facebook or shop-account login, passed on to the register request and the
     * checksum step.
     */
    private static final String ARG_TOKEN = "com.torlanix.module.login.phone.token";

    /**
     * Passed to every server request and to the privacy URL.
     */
    public int requestCode;
    public String accountHint;
    public boolean flagOne;

    /**
     * Set in onViewCreated and read by showCountry, including from the country-list answer.
     */
    TextView countryView;
    AnimationInputLayout phoneInput;

    /** The phone step of a Facebook (type Facebook) or shop-account (ThirdParty) login. */
    public static LoginPhoneFragment newBindInstance(com.torlanix.module.base.model.LoginType type, String token) {
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        Bundle args = new Bundle();
        // Stores the enum name, so submit can rebuild the same constant with valueOf.
        args.putString(ARG_BIND_TYPE, type.name());
        args.putString(ARG_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before the base class attaches, so requestCode and accountHint are set
        // before the views and requests use them.
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_phone_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countryView = (TextView) view.findViewById(R.id.login_phone_country);
        phoneInput = (AnimationInputLayout) view.findViewById(R.id.login_phone_input);
        phoneInput.setHint(getString(R.string.login_phone_hint));
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // Shown before the country list loads, so at first the label may show the accountHint
        // fallback.
        showCountry();
        countryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the country list opens over this screen.
                LoginUtils.hideKeyboard(activity, phoneInput);
                openFragment(new LoginCountryFragment());
            }
        });
        view.findViewById(R.id.login_phone_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        LinkTextView links = (LinkTextView) view.findViewById(R.id.login_phone_links);
        links.setPrivacyListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no navigation callback registered, the link does nothing.
                LoginNavigationCallback navigation = NavigationManager.getInstance().callback;
                if (navigation != null) {
                    navigation.openAgreement(ApiUrls.getAppPrivacyUrl(requestCode));
                }
            }
        });
        links.setMemberRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no view callback registered, the terms link does nothing.
                LoginViewCallback viewCallback = LoginViewManager.getInstance().callback;
                if (viewCallback != null) {
                    viewCallback.openTermsUrl(ApiUrls.getLoginInfoUrl());
                }
            }
        });

        // A profile id of 0 means no country is chosen yet, so an earlier choice in the session is
        // kept and the list is not loaded again.
        if (SessionHelper.getInstance().session.countryProfileId == 0) {
            loadDefaultCountry();
        }
    }

    /** The chosen country code, or the shop's own when none was chosen. */
    String countryCode() {
        // The session's code wins over accountHint, so a chosen country overrides the shop's
        // default.
        String countryCode = SessionHelper.getInstance().session.countryCode;
        return countryCode != null ? countryCode : accountHint;
    }

    private void showCountry() {
        countryView.setText(getString(R.string.login_country_code_format, countryCode()));
    }

    /** Finds the country profile of the shop's own country code (accountHint). */
    private void loadDefaultCountry() {
        // Runs without the progress indicator and without its own error handling, so a failed load
        // leaves the session and the label unchanged.
        addDisposable(TorlaNixApiClient.getCountryProfileList(requestCode)
                .subscribeWith(new ApiSubscriber<GetCountryProfileListResponse>() {
                    @Override
                    public void onNext(GetCountryProfileListResponse response) {
                        // A null answer or a null list changes nothing.
                        if (response == null || response.Data == null) {
                            return;
                        }
                        SessionHelper.Session session = SessionHelper.getInstance().session;
                        // The first profile whose code matches wins, because the id is no longer 0
                        // after it. For example, with a list [A, B, C] and a default code equal to
                        // B's, B is chosen. A later profile with the same code is skipped.
                        for (CountryProfile profile : response.Data) {
                            if (profile.CountryCode != null && profile.CountryCode.equals(countryCode())
                                    && session.countryProfileId == 0) {
                                session.countryCode = profile.CountryCode;
                                session.countryProfileId = profile.Id;
                            }
                        }
                        // A shop without a country code of its own starts with the first country.
                        if (session.countryProfileId == 0 && !response.Data.isEmpty()
                                && (countryCode() == null || countryCode().isEmpty())) {
                            session.countryCode = response.Data.get(0).CountryCode;
                            session.countryProfileId = response.Data.get(0).Id;
                        }
                        // The label is refreshed only once the view has been built.
                        if (countryView != null) {
                            showCountry();
                        }
                    }
                }));
    }

    void submit() {
        // The number is trimmed, so input made only of spaces counts as empty and just shakes the
        // field.
        final String cellPhone = phoneInput.getText() == null ? "" : phoneInput.getText().trim();
        if (cellPhone.isEmpty()) {
            phoneInput.shake(new AnimatorListenerAdapter() {
            });
            return;
        }
        LoginUtils.hideKeyboard(activity, phoneInput);
        SessionHelper.Session session = SessionHelper.getInstance().session;
        // Writes the fallback into the session, so every later step can read session.countryCode
        // directly.
        session.countryCode = countryCode();
        session.cellPhone = cellPhone;

        Bundle args = getArguments();
        String bindType = args != null ? args.getString(ARG_BIND_TYPE) : null;
        // No bind type means a plain login. With a bind type, the token is read from the same
        // arguments.
        if (bindType != null) {
            // valueOf throws on a name that is not in the enum; only newBindInstance writes this
            // key, so it always holds a valid name.
            bind(com.torlanix.module.base.model.LoginType.valueOf(bindType), args.getString(ARG_TOKEN));
        } else {
            // The login type is set before the request, so later steps know this is a plain login.
            LoginType.getInstance().type = com.torlanix.module.base.model.LoginType.Torlanix;
            checkRegistered();
        }
    }

    /** A registered number goes on to the password, a new one to the checksum. */
    private void checkRegistered() {
        final SessionHelper.Session session = SessionHelper.getInstance().session;
        LoginActionManager.getInstance().showProgress();
        // Progress starts here. It is hidden here only for a registered number; for a new number
        // it stays on until register's request ends.
        addDisposable(TorlaNixApiClient.getTorlaNixMemberRegisterStatus(requestCode, session.cellPhone, session.countryCode, "")
                .subscribeWith(new LoginSubscriber() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        // A missing Data or any other status is treated as a new number and goes
                        // to registration.
                        if (returnCode.Data != null && STATUS_REGISTERED.equals(returnCode.Data.Status)) {
                            LoginActionManager.getInstance().hideProgress();
                            openFragment(LoginInputFragment.newInstance());
                        } else {
                            register();
                        }
                    }
                }));
    }

    private void register() {
        final SessionHelper.Session session = SessionHelper.getInstance().session;
        addDisposable(TorlaNixApiClient.createTorlaNixMemberRegister(session.countryCode, session.countryProfileId,
                session.cellPhone, requestCode)
                .subscribeWith(new LoginSubscriber() {
                    @Override
                    void onSuccess(LoginReturnCode returnCode) {
                        LoginActionManager.getInstance().hideProgress();
                        // With no Data, the checksum step is told the SMS limit is not reached,
                        // and the session keeps its old auth token.
                        boolean smsOutOfLimit = false;
                        if (returnCode.Data != null) {
                            session.authSessionToken = returnCode.Data.AuthSessionToken;
                            smsOutOfLimit = returnCode.Data.IsSmsOutOfLimit;
                        }
                        // The plain registration passes no bind token and a false flag; the reset
                        // flow in LoginVerifyFragment passes true.
                        openFragment(LoginChecksumFragment.newInstance(session.countryCode, session.countryProfileId,
                                session.cellPhone, VERIFY_TYPE_PHONE, false, smsOutOfLimit, null));
                    }
                }));
    }

    /** Binds the number to the Facebook or shop-account login and goes on to the checksum. */
    private void bind(final com.torlanix.module.base.model.LoginType type, final String token) {
        final SessionHelper.Session session = SessionHelper.getInstance().session;
        // The login type is set to the bind type before the request, for the steps that follow.
        LoginType.getInstance().type = type;
        LoginActionManager.getInstance().showProgress();
        // Facebook uses a member request; every other type, such as the shop-account login, takes
        // the third-party request below.
        if (type == com.torlanix.module.base.model.LoginType.Facebook) {
            addDisposable(TorlaNixApiClient.createFacebookMemberRegister(token, session.countryCode,
                    session.countryProfileId, session.cellPhone, requestCode)
                    .subscribeWith(new LoginSubscriber() {
                        @Override
                        void onSuccess(LoginReturnCode returnCode) {
                            // The server's token is used when it is present, else the login token.
                            // For example, when Data is null, authSessionToken becomes the token
                            // passed in.
                            session.authSessionToken = returnCode.Data != null && returnCode.Data.AuthSessionToken != null
                                    ? returnCode.Data.AuthSessionToken : token;
                            // openChecksum hides the progress that bind showed.
                            openChecksum(token, returnCode.Data != null && returnCode.Data.IsSmsOutOfLimit);
                        }
                    }));
        } else {
            addDisposable(TorlaNixApiClient.createThirdpartyMemberRegisterRequest(token, session.countryCode,
                    session.countryProfileId, session.cellPhone, requestCode)
                    .subscribeWith(new ApiSubscriber<ReturnCode>() {
                        @Override
                        public void onNext(ReturnCode returnCode) {
                            LoginActionManager.getInstance().hideProgress();
                            if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                                // The login token also serves as the auth session token, and the
                                // SMS limit is taken as not reached.
                                session.authSessionToken = token;
                                openChecksum(token, false);
                            } else {
                                showError(returnCode != null ? returnCode.Message : null);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            LoginActionManager.getInstance().hideProgress();
                            showError(null);
                        }
                    }));
        }
    }

    /**
     * Passes the bind token on, so the checksum step receives the login it binds to.
     */
    private void openChecksum(String token, boolean smsOutOfLimit) {
        LoginActionManager.getInstance().hideProgress();
        SessionHelper.Session session = SessionHelper.getInstance().session;
        openFragment(LoginChecksumFragment.newInstance(session.countryCode, session.countryProfileId,
                session.cellPhone, VERIFY_TYPE_PHONE, false, smsOutOfLimit, token));
    }

    void showError(String message) {
        // A detached fragment shows no dialog; every caller has already hidden the progress.
        if (getActivity() == null) {
            return;
        }
        // A null or empty message falls back to the generic process-error text.
        AlertDialogHelper.showMessageDialog(getActivity(),
                message == null || message.isEmpty() ? getString(R.string.login_process_error) : message,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * A login request's answer: API0001 goes to onSuccess, anything else hides the progress and
     * shows the server's message.
     */
    abstract class LoginSubscriber extends ApiSubscriber<LoginReturnCode> {

        /**
         * Called only for API0001. It must hide the progress itself or hand it on to a request
         * that will hide it, as checkRegistered does through register.
         */
        abstract void onSuccess(LoginReturnCode returnCode);

        @Override
        public void onNext(LoginReturnCode returnCode) {
            // A null answer or any code other than API0001 is a failure and shows the server's
            // message.
            if (returnCode != null && ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                onSuccess(returnCode);
            } else {
                LoginActionManager.getInstance().hideProgress();
                showError(returnCode != null ? returnCode.Message : null);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A transport error has no message, so the generic error text is shown.
            super.onError(t);
            LoginActionManager.getInstance().hideProgress();
            showError(null);
        }
    }
}
