/*
 * Runs the screen where a user types a four-digit code sent by SMS to confirm a phone number, with
 * a resend button and dial-in verification as fallbacks. onCreate reads the phone data and verify
 * type from the arguments. It then builds three VerifyPresenterImpl instances around call, resend
 * and verify strategies chosen by LoginType, plus an init presenter, and all of them share one
 * Handler. onActivityCreated wires the views, and the presenters report back through the LoginView
 * callbacks below, which restyle buttons, show dialogs or open other fragments. Two
 * CountdownHandler timers, each ticking once per second, pace the "no SMS received" link and the
 * resend button.
 */
package com.torlanix.module.login.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.AnimationInputLayout;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.R;
import com.torlanix.module.login.checksum.CallStrategy;
import com.torlanix.module.login.checksum.mode.CompletedMode;
import com.torlanix.module.login.checksum.mode.CompletedThirdPartyMode;
import com.torlanix.module.login.checksum.mode.DialVerifyMode;
import com.torlanix.module.login.checksum.mode.NextStepMode;
import com.torlanix.module.login.checksum.mode.ResendChecksumMode;
import com.torlanix.module.login.checksum.strategy.FacebookCallStrategy;
import com.torlanix.module.login.checksum.strategy.FacebookResendStrategy;
import com.torlanix.module.login.checksum.strategy.FacebookVerifyStrategy;
import com.torlanix.module.login.checksum.strategy.RegisterCallStrategy;
import com.torlanix.module.login.checksum.strategy.RegisterResendStrategy;
import com.torlanix.module.login.checksum.strategy.RegisterVerifyStrategy;
import com.torlanix.module.login.contract.LoginView;
import com.torlanix.module.login.dialog.AlertDialogHelper;
import com.torlanix.module.login.dialog.LoginUtils;
import com.torlanix.module.login.event.ChecksumEvent;
import com.torlanix.module.login.event.LoginEvent;
import com.torlanix.module.login.listener.ChecksumEventListener;
import com.torlanix.module.login.manager.FragmentNavigator;
import com.torlanix.module.login.manager.LoginManager2;
import com.torlanix.module.login.manager.LoginTracker;
import com.torlanix.module.login.manager.LoginType;
import com.torlanix.module.login.manager.PhoneManager;
import com.torlanix.module.login.manager.SessionManager;
import com.torlanix.module.login.presenter.ChecksumInitPresenter;
import com.torlanix.module.login.presenter.ChecksumPresenter;
import com.torlanix.module.login.presenter.impl.InitPresenterImpl;
import com.torlanix.module.login.presenter.impl.VerifyPresenterImpl;
import com.torlanix.module.login.ui.LoginChecksumButton;
import com.torlanix.navigation.StringUtils;
import com.torlanix.navigation2.DialerLauncher;
import com.torlanix.theme.ThemeStyler;

/**
 * 登入驗證碼
 */
public class LoginChecksumFragment extends LoginBaseFragment implements LoginView, ChecksumEventListener<ChecksumEvent> {

    public static final String FRAGMENT_TAG = "com.torlanix.module.login.d.b";

    /**
     * Argument keys written by newInstance and read in onCreate. clearInputs reuses the country
     * code, profile id and phone keys in the bundle it builds for ResetPhoneFragment.
     */
    private static final String KEY_PHONE_SERVICE_VERIFY_TYPE = "phoneServiceVerifyType";
    private static final String KEY_COUNTRY_CODE = "loginCountryCode";
    private static final String KEY_COUNTRY_CODE_ID = "loginCountryProfileId";
    private static final String KEY_CELL_PHONE = "loginCellPhone";
    /**
     * Written only by clearInputs, into the ResetPhoneFragment arguments; this fragment reads its
     * own flow flag under KEY_FLOW_FROM_REST.
     */
    private static final String KEY_FLOW_FROM_RESET = "flowFromReset";
    private static final String KEY_FLOW_FROM_REST = "checksumFlowFromRest";
    private static final String KEY_IS_SMS_OUT_OF_LIMIT = "com.torlanix.login.fragments.issmsoutoflimit";
    private static final String KEY_TOKEN = "com.torlanix.login.fragments.token";

    /**
     * Handed to every strategy and presenter that onCreate builds, so any value it should carry
     * must be set before onCreate runs.
     */
    public int mLoginModel;
    /**
     * Read in onCreate by the Facebook and third-party call and verify strategies, so it must be
     * set before then; the register strategies do not take it.
     */
    public String mChecksumTarget;
    /**
     * Sent with init, verify and call-check requests. It differs from mVerifyType only when the
     * argument is "CellPhoneVerify", which maps here to "Register".
     */
    String mServiceVerifyType;
    /**
     * Used only for the resend request, so resending keeps the "CellPhoneVerify" type while the
     * other requests use mServiceVerifyType.
     */
    String mVerifyType;
    public boolean mIsRegistration;
    /**
     * Placeholder button shown while the input is not exactly four characters; the text watcher
     * swaps it with mNextButton.
     */
    Button mDisableButton;
    /**
     * Panel holding the resend and dial buttons. The no-SMS link opens it only while it is GONE,
     * and nothing here sets it back to GONE, so it opens at most once.
     */
    View mVerifyBoard;
    AnimationInputLayout mChecksumInput;
    String mCountryCode;
    String mCellPhone;
    int mCountryProfileId;
    /**
     * Number the dial button calls; it stays null until showCountryCode stores it.
     */
    String mDialCode;
    LoginChecksumButton mNextButton;

    /**
     * Run with mServiceVerifyType on every onResume and again when the verify board finishes
     * opening.
     */
    private ChecksumInitPresenter mInitPresenter;
    /**
     * These three presenters are the same class and differ only in the strategy each wraps.
     */
    ChecksumPresenter mVerifyPresenter;
    ChecksumPresenter mResendPresenter;
    ChecksumPresenter mCallPresenter;
    TextView mNoReceiveSmsText;
    private String mToken;

    /**
     * 是否為重新取得認證碼的流程
     */
    private boolean mFlowFromRest;

    /**
     * is sms message count out of limit for the allowed cellphone number of a platform
     */
    private boolean mIsSmsOutOfLimit;

    /**
     * Its look changes in four places: the resend countdown task, startResendCooldown,
     * updateResendButton and the receive countdown's expiry.
     */
    private LoginChecksumButton mResendButton;
    private LoginChecksumButton mDialVerifyButton;
    /**
     * Set when the dialer is launched. onResume consumes it to run one call-verify check when the
     * user comes back, and onSaveInstanceState keeps it across recreation.
     */
    boolean calledPhoneForVerify;
    private final String mCalledPhoneKey = "calledPhoneForVerifyNumber";
    /** The presenters post their results to the main thread through it. */
    private final Handler loginHandler = new Handler();

    private static AnalyticsTracker getTracker() {
        return AnalyticsTracker.getInstance();
    }

    /**
     * Builds the fragment with its arguments. The strings go through StringUtils.nullToEmpty,
     * except the token, which is stored as given.
     */
    public static LoginChecksumFragment newInstance(String countryCode, int countryCodeID,
            String cellPhone, String phoneServiceVerifyType, boolean flow, boolean isSmsOutOfLimit, String token) {
        LoginChecksumFragment fragment = new LoginChecksumFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_PHONE_SERVICE_VERIFY_TYPE, StringUtils.nullToEmpty(phoneServiceVerifyType));
        bundle.putString(KEY_COUNTRY_CODE, StringUtils.nullToEmpty(countryCode));
        bundle.putInt(KEY_COUNTRY_CODE_ID, countryCodeID);
        bundle.putString(KEY_CELL_PHONE, StringUtils.nullToEmpty(cellPhone));
        bundle.putBoolean(KEY_FLOW_FROM_REST, flow);
        bundle.putBoolean(KEY_IS_SMS_OUT_OF_LIMIT, isSmsOutOfLimit);
        bundle.putString(KEY_TOKEN, token);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(activity);
        // The support Fragment's onAttach(Context) calls this overload when an activity hosts it,
        // so the activity field is set on that path too.
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onAttach(Context context) {
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the dial flag, so a call started before the activity was recreated is still
        // checked in onResume.
        if (savedInstanceState != null) {
            this.calledPhoneForVerify = savedInstanceState.getBoolean(mCalledPhoneKey, false);
        }
        Bundle arguments = getArguments();

        mCountryCode = arguments.getString(KEY_COUNTRY_CODE);
        mCountryProfileId = arguments.getInt(KEY_COUNTRY_CODE_ID);
        mCellPhone = arguments.getString(KEY_CELL_PHONE);
        String serviceVerifyType = arguments.getString(KEY_PHONE_SERVICE_VERIFY_TYPE);
        mFlowFromRest = arguments.getBoolean(KEY_FLOW_FROM_REST);
        mIsSmsOutOfLimit = arguments.getBoolean(KEY_IS_SMS_OUT_OF_LIMIT);

        // Example: the argument "CellPhoneVerify" gives mVerifyType "CellPhoneVerify" and
        // mServiceVerifyType "Register"; any other value, such as "Login", is copied into both.
        if ("CellPhoneVerify".equals(serviceVerifyType)) {
            mVerifyType = "CellPhoneVerify";
            mServiceVerifyType = "Register";
        } else {
            mVerifyType = serviceVerifyType;
            mServiceVerifyType = serviceVerifyType;
        }

        mToken = getArguments().getString(KEY_TOKEN);


        CallStrategy callPresenter;
        CallStrategy resendPresenter;
        CallStrategy verifyPresenter;
        // The checks run in order, so if LoginType reports more than one type, Facebook wins, then
        // register, then third party.
        if (LoginType.getInstance().isFacebookLogin()) {
            callPresenter = new FacebookCallStrategy(mLoginModel, mChecksumTarget);
            resendPresenter = new FacebookResendStrategy(mLoginModel);
            verifyPresenter = new FacebookVerifyStrategy(mLoginModel, mChecksumTarget);
        } else if (LoginType.getInstance().isRegisterLogin()) {
            callPresenter = new RegisterCallStrategy(mLoginModel);
            resendPresenter = new RegisterResendStrategy(mLoginModel);
            verifyPresenter = new RegisterVerifyStrategy(mLoginModel);
        } else if (LoginType.getInstance().isThirdPartyLogin()) {
            callPresenter = new ThirdPartyCallStrategy(mLoginModel, mChecksumTarget, mToken);
            resendPresenter = new ThirdPartyResendStrategy(mLoginModel);
            verifyPresenter = new ThirdPartyVerifyStrategy(mLoginModel, mChecksumTarget, mToken);
        } else {
            // For an unknown login type the login fragment is opened and the three strategies stay
            // null; they are still wrapped in presenters below.
            openFragment(LoginFragmentFactory.create());
            callPresenter = null;
            resendPresenter = null;
            verifyPresenter = null;
        }
        // All three presenters report to this fragment as the LoginView and post their results
        // through loginHandler.
        mVerifyPresenter = new VerifyPresenterImpl(activity, mLoginModel, mIsRegistration, this, verifyPresenter, loginHandler);
        mResendPresenter = new VerifyPresenterImpl(activity, mLoginModel, mIsRegistration, this, resendPresenter, loginHandler);
        mCallPresenter = new VerifyPresenterImpl(activity, mLoginModel, mIsRegistration, this, callPresenter, loginHandler);
        mInitPresenter = new InitPresenterImpl(activity, this, loginHandler);

        mReceiveTimer.post(mReceiveTimerTask);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_checksum_fragment, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        LoginTracker.getInstance().keepDataOnLeave();
        LoginTracker.getInstance().startTimer();
        LoginTracker.getInstance().trackBackButton();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Google Analysis
        LoginManager2.getInstance().trackScreen(getString(R.string.ga_page_verify_cellphone));
        // getView is set here because onCreateView inflated the layout; the phone number is shown
        // with its country code through a format string.
        final View view = getView();
        ((TextView) view.findViewById(R.id.id_layout_phone).findViewById(R.id.id_tv_phone_num))
                .setText(getString(R.string.login_phone_number_with_country_code_format, mCountryCode, mCellPhone));

        // 尚未收到簡訊
        mNoReceiveSmsText = (TextView) view.findViewById(R.id.id_tv_no_receive_sms);
        // Opens the verify board with the resend and dial options, then hides the link itself.
        mNoReceiveSmsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().trackEvent(getString(R.string.ga_event_category_login_reg),
                        getString(R.string.ga_event_action_btn),
                        getString(R.string.ga_label_not_receive_sms));

                LoginUtils.hideKeyboard(activity, mChecksumInput);

                // Once the board has been opened it is no longer GONE, so later taps only log the
                // event and hide the keyboard.
                if (mVerifyBoard.getVisibility() != View.GONE) {
                    return;
                }

                // Slides the board from a translationY equal to the fragment's height to minus its
                // own height. Example: a 1600-pixel fragment and a 400-pixel board move it from
                // 1600 to -400, decelerating over 550 ms.
                ObjectAnimator openAnim = ObjectAnimator.ofFloat(
                        mVerifyBoard, "translationY", getView().getHeight(), -mVerifyBoard.getHeight());
                openAnim.addListener(new AnimatorListenerAdapter() {
                    @Override public void onAnimationStart(Animator animation) {
                        // The board becomes visible while its first child stays hidden until
                        // onAnimationEnd, so the content shows only after the slide has finished.
                        mVerifyBoard.setVisibility(View.VISIBLE);
                        ((ViewGroup) mVerifyBoard).getChildAt(0).setVisibility(View.INVISIBLE);

                        // If the receive countdown has not expired, the resend button and the link
                        // are disabled and the countdown task is posted again.
                        if (!mReceiveTimer.isExpired()) {
                            mResendButton.setEnabled(false);
                            mNoReceiveSmsText.setEnabled(false);
                            mReceiveTimer.post(mReceiveTimerTask);
                        }
                    }

                    @Override public void onAnimationEnd(Animator animation) {
                        // The init request is made only after the slide ends, so the dial button
                        // is updated once the board is in place.
                        mInitPresenter.init(mServiceVerifyType);

                        ((ViewGroup) mVerifyBoard).getChildAt(0).setVisibility(View.VISIBLE);
                    }
                });
                openAnim.setInterpolator(new DecelerateInterpolator());
                openAnim.setDuration(550);
                openAnim.start();

                mNoReceiveSmsText.setVisibility(View.INVISIBLE);
            }
        });

        // Stays disabled until the receive countdown expires and its task re-enables it.
        mNoReceiveSmsText.setEnabled(false);

        // 驗證碼
        mChecksumInput = (AnimationInputLayout) view.findViewById(R.id.id_et_checksum);
        mChecksumInput.setInputType(InputType.TYPE_CLASS_PHONE);

        mChecksumInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a length of exactly four reveals the next button. For example, "123" or
                // "12345" keeps the disabled placeholder showing.
                if (s.length() == 4) {
                    mDisableButton.setVisibility(View.GONE);
                    mNextButton.setVisibility(View.VISIBLE);
                } else {
                    mDisableButton.setVisibility(View.VISIBLE);
                    mNextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // nothing
            }
        });

        // 重新發送檢字碼
        mVerifyBoard = view.findViewById(R.id.id_inc_verify_board);
        mResendButton = (LoginChecksumButton) mVerifyBoard.findViewById(R.id.id_btn_resend_checksum);
        mResendButton.setLoginChecksumMode(new ResendChecksumMode(activity));
        mResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().trackEvent(getString(R.string.ga_event_category_login_reg),
                        getString(R.string.ga_event_action_btn),
                        getString(R.string.ga_label_resend_checksum));
                LoginUtils.hideKeyboard(activity, mChecksumInput);

                // The count restarts at 30 before the request. The countdown itself runs only when
                // the presenter calls startResendCooldown.
                mResendTimer.reset();
                mResendPresenter.sendChecksum(mCountryCode, mCountryProfileId, mCellPhone, mVerifyType);
            }
        });

        if (mIsSmsOutOfLimit) {// 若簡訊次數用完, 則立即改成停止發送
            updateResendButton();
        }

        // 撥號驗證
        mDialVerifyButton = (LoginChecksumButton) mVerifyBoard.findViewById(R.id.id_btn_dial_verify);
        TextView dialVerifyTip = (TextView) mVerifyBoard.findViewById(R.id.id_tv_verify_board_tip);
        // Dial verification appears only for country codes where isNotTaiwanNumber returns false;
        // otherwise the button and its tip are hidden and never get a click handler.
        if (isNotTaiwanNumber(mCountryCode)) {
            mDialVerifyButton.setVisibility(View.GONE);
            dialVerifyTip.setVisibility(View.GONE);
        } else {
            mDialVerifyButton.setVisibility(View.VISIBLE);
            dialVerifyTip.setVisibility(View.VISIBLE);
            mDialVerifyButton.setLoginChecksumMode(new DialVerifyMode(activity));
            mDialVerifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTracker().trackEvent(getString(R.string.ga_event_category_login_reg),
                            getString(R.string.ga_event_action_btn),
                            getString(R.string.ga_label_dial_verify));

                    // With a dialer available, it opens the dialer on mDialCode and leaves the
                    // check to onResume through the flag. Without one, a dialog shows mDialCode
                    // for manual dialing, and its confirm button runs the check at once.
                    if (isDialAvailable(activity)) {
                        calledPhoneForVerify = true;
                        DialerLauncher dialerLauncher = new DialerLauncher(mDialCode);
                        dialerLauncher.dial(getActivity());
                        LoginUtils.hideKeyboard(activity, mChecksumInput);
                        return;
                    }
                    String message = activity.getString(R.string.login_checksum_verify_tip_without_dial, mDialCode);
                    DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCallPresenter.checkCallVerify(mCountryCode, mCountryProfileId, mCellPhone, mServiceVerifyType);
                        }
                    };
                    DialogInterface.OnClickListener negativeClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    };
                    // The dialog has an empty title; confirm runs the call check, and cancel only
                    // closes it.
                    AlertDialogHelper.showDialog(activity, "", message, activity.getString(R.string.login_checksum_verify_completed), positionClick,
                            activity.getString(R.string.login_checksum_verify_cancel), negativeClick, null);
                }
            });
        }

        // 等待驗證的按鈕
        mDisableButton = (Button) view.findViewById(R.id.id_btn_disable);
        mDisableButton.setVisibility(View.VISIBLE);
        mDisableButton.setTextColor(Color.parseColor("#ffffff"));

        // 下一步 / 完成按鈕
        mNextButton = (LoginChecksumButton) view.findViewById(R.id.id_btn_next);
        // Facebook and third-party logins get the "completed" mode and text, and register gets
        // "next step". For any other type, both buttons keep their layout defaults.
        if (LoginType.getInstance().isFacebookLogin()) {
            mNextButton.setLoginChecksumMode(new CompletedMode(activity));
            mDisableButton.setText(activity.getString(R.string.login_checksum_completed));
        } else if (LoginType.getInstance().isRegisterLogin()) {
            mNextButton.setLoginChecksumMode(new NextStepMode(activity));
            mDisableButton.setText(activity.getString(R.string.login_checksum_nextstep));
        } else if (LoginType.getInstance().isThirdPartyLogin()) {
            mNextButton.setLoginChecksumMode(new CompletedThirdPartyMode(activity));
            mDisableButton.setText(activity.getString(R.string.login_checksum_completed));
        }
        mNextButton.setVisibility(View.GONE);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTracker().trackEvent(getString(R.string.ga_event_category_login_reg),
                        getString(R.string.ga_event_action_btn),
                        getString(R.string.ga_label_verify_checksum));
                LoginUtils.hideKeyboard(activity, mChecksumInput);

                // The text goes through StringUtils.nullToEmpty before the verify call; the
                // watcher has already ensured four characters were present when the button became
                // visible.
                final String checksum = mChecksumInput.getText();
                mVerifyPresenter.verifyChecksum(mCountryCode, mCountryProfileId, mCellPhone, StringUtils.nullToEmpty(checksum), mServiceVerifyType);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so registration lasts only while the fragment
        // is started.
        PhoneManager.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Init runs on every resume, so the dial option is refreshed after returning from the
        // dialer or another app.
        mChecksumInput.showKeyboard();
        mInitPresenter.init(mServiceVerifyType);

        // The flag is cleared before the check, so one dial leads to exactly one check, even
        // across several resumes.
        if (calledPhoneForVerify) {
            calledPhoneForVerify = false;
            mCallPresenter.checkCallVerify(mCountryCode, mCountryProfileId, mCellPhone, mServiceVerifyType);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mChecksumInput.hideKeyboard();
    }

    @Override
    public void onStop() {
        super.onStop();
        PhoneManager.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result arrives with request code 1999 and the dial button has been bound, the
        // call check runs.
        if (requestCode == 1999) {
            if (mDialVerifyButton != null) {
                mCallPresenter.checkCallVerify(mCountryCode, mCountryProfileId, mCellPhone, mServiceVerifyType);
            }
        }
    }

    @Override
    public final void showPhoneError(final String message) {
        // The input shakes first, and the dialog appears only when the shake animation ends.
        mChecksumInput.shake(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DialogInterface.OnClickListener isRegistedDialogOnClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                DialogInterface.OnClickListener closeDialogOnClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mCallPresenter.checkCallVerify(mCountryCode, mCountryProfileId, mCellPhone, mServiceVerifyType);
                    }
                };
                // Confirm only closes the dialog; retry closes it and runs the call-verify check
                // again.
                AlertDialogHelper.showDialog(activity, "", message,
                        activity.getString(R.string.login_process_confirm), isRegistedDialogOnClick,
                        activity.getString(R.string.login_process_retry), closeDialogOnClick, null);
            }
        });
    }

    @Override
    public final void showAccountNotFound(final String message) {
        mChecksumInput.shake(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
            }
        });
    }

    @Override
    public final void showPasswordError(String message) {
        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing this dialog leaves the checksum screen for the fragment from
                // LoginFragmentFactory.
                openFragment(LoginFragmentFactory.create());
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    @Override
    public final void onLoginFailed(String message) {
        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openFragment(LoginFragmentFactory.create());
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    @Override
    public final void showRegisterPrompt(String message) {
        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    @Override
    public final void clearInputs() {
        // Hands the same phone data to ResetPhoneFragment, with the flow flag stored under
        // KEY_FLOW_FROM_RESET instead of the key this fragment reads.
        String countryCode = mCountryCode;
        int countryProfileId = mCountryProfileId;
        String mobilePhoneNum = mCellPhone;
        boolean isForgotPassword = mFlowFromRest;
        ResetPhoneFragment resetPhoneFragment = new ResetPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COUNTRY_CODE, countryCode);
        bundle.putInt(KEY_COUNTRY_CODE_ID, countryProfileId);
        bundle.putString(KEY_CELL_PHONE, mobilePhoneNum);
        bundle.putBoolean(KEY_FLOW_FROM_RESET, isForgotPassword);
        resetPhoneFragment.setArguments(bundle);
        openFragment(resetPhoneFragment);
    }

    @Override
    public final void showLoading() {
        // No indicator is shown here; it replaces this screen with the fragment from
        // LoginFragmentFactory.
        Fragment fragment = LoginFragmentFactory.create();
        openFragment(fragment);
    }

    @Override
    public final void showMessage(String message) {
        // Puts the resend button into its stopped style and stops the resend countdown before
        // showing the message.
        LoginUtils.log(" ---> over 3 times");

        // 直接結束重送計時
        updateResendButton();
        // Both the reset and the removal of the pending task are needed; a queued run would
        // otherwise restore the normal resend text and background once it expired.
        mResendTimer.reset();
        mResendTimer.removeCallbacks(mResendTimerTask);

        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    /**
     * Gives the resend button its stopped look: text chosen by isNotTaiwanNumber, a background
     * tinted with a fixed gray, white text and a resend icon on the left. It is left enabled.
     */
    private void updateResendButton() {
        if (isNotTaiwanNumber(mCountryCode)) {
            mResendButton.setText(R.string.login_checksum_stop_resend_verify_code_for_oversea);
        } else {
            mResendButton.setText(R.string.login_checksum_stop_resend_verify_code);
        }
        mResendButton.setEnabled(true);
        int grayColor = AppContextHolder.getInstance().getResources().getColor(R.color.cms_color_black_865);
        Drawable drawable = ThemeStyler.tintDrawable(getResources().getDrawable(R.drawable.bg_login_resend_checksum_btn),
                grayColor, grayColor);
        mResendButton.setBackground(drawable);
        mResendButton.setTextColor(AppContextHolder.getInstance().getResources().getColor(R.color.cms_color_white));
        mResendButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_login_resend), null, null, null);
    }

    @Override
    public final void onLoginSuccess() {
        SessionManager.getInstance().onLoginSuccess();
    }

    @Override
    public final void onLoginFailed() {
        SessionManager.getInstance().onLoginFailed();
    }

    @Override
    public final void showTokenExpired(String message) {
        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Fragment fragment = LoginFragmentFactory.create();
                openFragment(fragment);
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    @Override
    public final void showCaptcha(String message) {
        DialogInterface.OnClickListener positionClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Fragment fragment = LoginFragmentFactory.create();
                openFragment(fragment);
            }
        };
        AlertDialogHelper.showConfirmDialog(activity, "", message, positionClick, null);
    }

    /**
     * Starts the resend cooldown: the button is disabled and greyed until the timer expires.
     */
    @Override
    public final void startResendCooldown() {
        // The count is not reset here; the resend click handler has already reset it to 30 before
        // sending.
        mResendButton.setEnabled(false);
        mResendButton.setBackgroundResource(R.color.login_btn_disable);
        mResendTimer.post(mResendTimerTask);
    }

    /**
     * 15000 ms gives 15 seconds. The task shows 15, 14 and so on down to 0, one per second; the
     * run after 0 finds -1, treats it as expired and re-enables the link and resend button, about
     * 16 seconds after the first post.
     */
    private CountdownHandler mReceiveTimer = new CountdownHandler(15000);
    private Runnable mReceiveTimerTask = new Runnable() {
        @Override
        public void run() {
            mNoReceiveSmsText.setText(getString(R.string.login_checksum_no_receive_tip_please_be_patient, String.valueOf(mReceiveTimer.mSecondsLeft)));
            if (!mReceiveTimer.isExpired()) {
                // The next run is posted before the tick, so it reads the lowered value. For
                // example, a run that shows 3 leaves 2 for the next one.
                mReceiveTimer.postDelayed(this, 1000);
                mReceiveTimer.tick();
            } else {
                // The expired branch replaces the text that was just set with the count and
                // re-enables the link and the resend button. It then resets the count so a later
                // post starts again from 15.
                mNoReceiveSmsText.setText(getString(R.string.login_checksum_no_receive_tip));
                mNoReceiveSmsText.setEnabled(true);
                mResendButton.setEnabled(true);
                mReceiveTimer.reset();
                mReceiveTimer.removeCallbacks(this);
            }
        }
    };
    /**
     * 重新發送的驗證碼
     */
    CountdownHandler mResendTimer = new CountdownHandler(30000);
    /**
     * Resend cooldown. startResendCooldown starts it after a successful send, and the button stays
     * disabled until the count passes below zero.
     */
    private Runnable mResendTimerTask = new Runnable() {
        @Override
        public void run() {
            // The wait text is set before the expiry check; on the expiring run the expired branch
            // replaces it.
            mResendButton.setText(getString(R.string.login_checksum_resent_checksum_wait, String.valueOf(mResendTimer.mSecondsLeft)));
            if (!mResendTimer.isExpired()) {
                LoginUtils.log(" ---> time is going on");
                mResendTimer.postDelayed(this, 1000);
            } else {
                LoginUtils.log(" ---> time is up");
                mResendButton.setText(getString(R.string.login_checksum_resent_checksum));
                mResendButton.setBackgroundResource(R.drawable.bg_login_resend_checksum_btn);
                mResendButton.setEnabled(true);
                mResendTimer.reset();
                mResendTimer.removeCallbacks(this);
            }
            // This runs on both branches, so in the expired branch the count drops right after the
            // reset, from 30 to 29.
            mResendTimer.tick();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks are removed before the references are dropped, so no queued run touches
        // the views after destroy.
        mResendTimer.removeCallbacks(mResendTimerTask);
        mResendTimer = null;
        mReceiveTimer.removeCallbacks(mReceiveTimerTask);
        mReceiveTimer = null;

        LoginUtils.hideKeyboard(activity, mChecksumInput);
    }

    /**
     * True only when some activity resolves a plain ACTION_DIAL intent under MATCH_DEFAULT_ONLY.
     * On a device with no dialer app it is false, and the dial click shows the manual-dial dialog
     * instead.
     */
    public static boolean isDialAvailable(Context context) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        return context.getPackageManager().resolveActivity(dialIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    @Override
    public final void dismissDialog() {
        // Puts the dial button into its suspended state: disabled, gray background, suspend text,
        // and a no-call icon tinted white.
        mDialVerifyButton.setEnabled(false);
        mDialVerifyButton.setBackgroundResource(R.color.cms_color_black_865);
        mDialVerifyButton.setText(mDialVerifyButton.getContext().getString(R.string.login_checksum_suspend_dial_verify_service));
        mDialVerifyButton.setTextColor(mDialVerifyButton.getResources().getColor(R.color.cms_color_white));
        Drawable drawable = mDialVerifyButton.getResources().getDrawable(R.drawable.icon_login_uncall);
        Drawable tintDrawable =  ThemeStyler.tintDrawable(drawable, Color.WHITE, Color.WHITE);
        mDialVerifyButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable, null, null, null);
    }

    @Override
    public final void showCountryCode(String countryCode) {
        // Stores the number the dial button will call, then enables the button with its normal
        // background and a call icon tinted with a fixed color.
        mDialCode = countryCode;

        mDialVerifyButton.setEnabled(true);
        mDialVerifyButton.setBackgroundResource(R.drawable.bg_login_dial_verify_btn);
        Drawable drawable = mDialVerifyButton.getResources().getDrawable(R.drawable.icon_login_call);
        Drawable tintDrawable =  ThemeStyler.tintDrawable(drawable, Color.parseColor("#2cc55b"), Color.parseColor("#2cc55b"));
        mDialVerifyButton.setCompoundDrawablesWithIntrinsicBounds(tintDrawable, null, null, null);
    }

    /**
     * Records how long registration took, then moves on through FragmentNavigator.
     */
    public void onEventMainThread(LoginEvent event) {
        // tracking register finish event

        LoginUtils.log(" ---> onEventMainThread: " + this.getClass().getName());
        // tracking register finish time
        LoginManager2 l = LoginManager2.getInstance();

        long seconds = 0; // 預設 0 秒
        if (l.timer != null) { // timer有可能為null, 避免null pointer exception
            // Integer division drops the remainder. For example, 65432 ms elapsed is tracked as 65
            // seconds.
            seconds = (l.timer.getElapsedMillis() / 1000);
        }

        // Only Facebook and third-party logins send the timing event; a register login navigates
        // without tracking it.
        if (LoginType.getInstance().isFacebookLogin()) {
            LoginManager2.getInstance().trackEvent(
                    getString(R.string.ga_event_category_login_reg),
                    getString(R.string.ga_event_action_register_time),
                    getString(R.string.ga_login_FB_register_time_page),
                    seconds);
        } else if (LoginType.getInstance().isThirdPartyLogin()) { // 第三方登入
            LoginManager2.getInstance().trackEvent(
                    getString(R.string.ga_event_category_login_reg),
                    getString(R.string.ga_event_action_register_time),
                    getString(R.string.ga_login_thirdparty_register_time_page),
                    seconds);
        }

        FragmentNavigator.getInstance().navigate(this, this);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore it after the fragment is recreated.
        outState.putBoolean(mCalledPhoneKey, this.calledPhoneForVerify);
    }


    /**
     * Countdown state kept on a Handler, so the same object schedules the task runs and holds the
     * seconds left. It is created with the fragment and bound to the looper of the thread that
     * constructs it.
     */
    static final class CountdownHandler extends Handler {

        int mSecondsLeft;
        private int mTotalMillis;

        public CountdownHandler(int totalMillis) {
            mTotalMillis = totalMillis;
            // Example: 15000 ms gives 15 and 30000 ms gives 30; any remainder below 1000 ms is
            // dropped.
            mSecondsLeft = mTotalMillis / 1000;
            reset();
        }

        public final void reset() {
            mSecondsLeft = mTotalMillis / 1000;
        }

        public final void tick() {
            mSecondsLeft--;
            LoginUtils.log(" ---> count: " + mSecondsLeft);
        }

        public final boolean isExpired() {
            // Zero still counts as time left, so a 15-second timer has 16 non-expired runs,
            // showing 15 through 0, before the expired one.
            return mSecondsLeft < 0;
        }
    }
}
