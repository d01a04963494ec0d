/*
 * Startup screen that, when the device is online, paints its root view with the CMS theme color
 * and then starts three independent loads: CMS settings, a chained RxJava pipeline (advertising
 * id, app notification status, push registration or token update, login check, app profile, shop
 * contract setting, shop static setting), and a Facebook deferred app link fetch. Each load sets
 * one or more boolean flags and calls checkLoadingFinished. Only when all six flags are true does
 * that method record the ad tracking source and post navigateRunnable, which opens the next
 * activity and finishes this one. Any failure swaps in the offline layout, whose reconnect button
 * runs loadAppSettings again.
 */
package com.torlanix;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.adtrack.AdTrackHelper;
import com.torlanix.analytics.AdvertisingIdManager;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cms.CmsContext;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.AppProfile;
import com.torlanix.data.model.openapp.GetShopStaticSetting;
import com.torlanix.data.model.shopapp.ShopContractSetting;
import com.torlanix.data.model.shopapp.ShopContractSettingData;
import com.torlanix.deeplink.UriHolder;
import com.torlanix.main.WelcomeOfflineView;
import com.torlanix.memberzone.MemberBarcodeDialog;
import com.torlanix.module.base.log.AnalyticsLogger;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ThemeColorKey;
import com.torlanix.module.base.util.NetworkUtils;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.AppLinkCallback;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.navigation.RedirectIntentBuilder;
import com.torlanix.navigation.UiUtils;
import com.torlanix.panel.PanelManager;
import com.torlanix.prefs.AppSettings;
import com.torlanix.retrofit.DebugLogger;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.CrmSettings;

import org.reactivestreams.Publisher;

import debug.Logger;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WelcomePageActivity extends BaseApiActivity {
    /**
     * Six readiness flags read by checkLoadingFinished. loadAppSettings resets all of them to
     * false, and each load sets its own flag only on the main thread or inside the pipeline,
     * before the final check can run.
     */
    boolean cdnHostLoaded;
    boolean gcmRegistered;
    boolean shopContractLoaded;
    boolean shopCustomSettingLoaded;
    boolean cmsSettingLoaded;
    boolean facebookTriggered;
    AlertHelper alertHelper;
    WelcomeOfflineView offlineView;
    DebugLogger apiClientState;
    private RetryDialog progressDialog;
    /**
     * Handler used to post navigateRunnable. Posting it lets navigation run after the current
     * callback returns, and onDestroy removes it so a destroyed activity never starts the next
     * screen.
     */
    final Handler handler = new Handler();
    private MemberBarcodeDialog memberZoneManager;
    AdvertisingIdManager shopRepository;
    /**
     * Target URI for MainActivity. It starts as the launching intent's data and is replaced by a
     * Facebook deferred link when one arrives.
     */
    private UriHolder deepLinkData;
    /**
     * Holds every subscription started by loadAppSettings, so onPause and a retry can cancel them
     * all at once.
     */
    ApiService disposables = new ApiService();

    /**
     * Picks the next screen in a fixed order: an explicit redirect extra first, then a deep link
     * URI, then plain MainActivity.
     */
    Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent;

            // A redirect extra comes from a notification or another entry point that names the
            // activity to open.
            if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(RedirectIntentBuilder.redirectActivityKey)) {
                // For push messages, the tap is reported with the message text as label and the
                // serialized extra map as custom data. The map comes back through an unchecked
                // cast.
                if (getIntent().getExtras().containsKey("com.torlanix.gcm.notify.message")) {
                    String gaLabel = getIntent().getExtras().getString("com.torlanix.gcm.message.text");
                    HashMap<String, String> cbd = (HashMap<String, String>) getIntent().getExtras().getSerializable("com.torlanix.gcm.message.cbd");
                    ShoppingAnalytics.trackEventWithExtras(getString(R.string.ga_category_gcm_msg), getString(R.string.ga_action_push_press), gaLabel, cbd);
                }
                // With the parent key, MainActivity and the target are started together as a
                // stack, so pressing back from the target lands in MainActivity instead of exiting
                // the app.
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(RedirectIntentBuilder.redirectHasParentKey)) {
                    Intent main = new Intent(WelcomePageActivity.this, MainActivity.class);
                    Intent next = new Intent(WelcomePageActivity.this, RedirectIntentBuilder.getRedirectActivity(getIntent()));
                    next.putExtras(getIntent());
                    Intent[] intents = new Intent[2];
                    intents[0] = main;
                    intents[1] = next;
                    startActivities(intents);
                    finish();
                    return;
                }
                intent = new Intent(WelcomePageActivity.this, RedirectIntentBuilder.getRedirectActivity(getIntent()));
                intent.putExtras(getIntent());
            } else if (deepLinkData.hasUri()) {
                intent = new Intent(WelcomePageActivity.this, MainActivity.class);
                intent.setData(deepLinkData.uri);
            } else {
                intent = new Intent(WelcomePageActivity.this, MainActivity.class);
                intent.putExtras(getIntent());
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.url")) {
                    intent.setData(Uri.parse(getIntent().getExtras().getString("com.torlanix.welcomepageactivity.url")));
                }
            }

            // Both non-stacked branches start exactly one activity and finish this one, so back
            // never returns to the splash screen.
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberZoneManager = new MemberBarcodeDialog();
        shopRepository = AdvertisingIdManager.getInstance();
        apiClientState = DebugLogger.getInstance();
        // Turns on the shared debug logger while the startup sequence runs. onDestroy turns it off
        // again and clears its buffer.
        apiClientState.enabled = true;
        ShoppingAnalytics.flush();

        Logger.getInstance().enabled = false;

        alertHelper = new AlertHelper(this);
        deepLinkData = new UriHolder();
        // Captures the launch URI now. Later code may only overwrite it with a non-null deferred
        // link.
        deepLinkData.uri = getIntent().getData();
        ShoppingAnalytics.trackDeepLinkActivity(this);

        String targetUrl = getIntent().getStringExtra("com.torlanix.welcomepageactivity.url");
        // A URL extra is reported as a campaign URI only when it is non-null and non-empty.
        if (null != targetUrl && !targetUrl.isEmpty()) {
            Uri targetUri = Uri.parse(targetUrl);
            if (null != targetUri) {
                ShoppingAnalytics.trackCampaignUri(targetUri);
            }
        }

        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When SSL is required, PanelManager is switched off before anything else happens.
        if (AppConfig.getInstance().isSslRequired()) {
            PanelManager.getInstance().setEnabled(false);
        }

        // Offline at resume: the offline layout is shown and nothing is loaded. The welcome layout
        // and color are set only on the online path.
        if (!NetworkUtils.isOnline(this)) {
            showOfflineView();
            return;
        }

        setContentView(R.layout.welcome_page);

        View view = this.findViewById(R.id.welcome_root);

        CmsColorManager colorManager = CmsColorManager.getInstance();
        // Color precedence: the CMS value if present, otherwise the configured default string,
        // otherwise the global header color when CMS colors are disabled entirely.
        int defaultColorInt = GlobalColors.getHeaderBackgroundColor();
        String defaultColorStr = AppConfig.getInstance().getDefaultColor();
        String cmsColorKey = ThemeColorKey.mainThemeColor.name();

        if (CmsColorManager.isColorEnabled()) {
            String colorString = colorManager.getColorString(cmsColorKey);

            // A missing CMS value falls back to the configured default color string, and that
            // fallback is logged.
            if (colorString != null) {
                defaultColorInt = Color.parseColor(colorString);
            } else {
                defaultColorInt = Color.parseColor(defaultColorStr);
                AnalyticsLogger.logCmsDefaultColor();
            }

            // Caches the CMS result under the theme key only the first time. The cached value may
            // be null when the CMS had no color, and later resumes leave an existing entry
            // untouched.
            if (!CmsColorManager.colorCache.containsKey(cmsColorKey)) {
                CmsColorManager.colorCache.put(cmsColorKey, colorString);
            }
        }

        view.setBackgroundColor(defaultColorInt);

        // Runs on every resume. Because onPause clears the subscriptions, pausing mid-load cancels
        // the requests and the whole sequence restarts here.
        loadAppSettings();
    }

    private void loadAppSettings() {
        // Cancels anything still pending from an earlier attempt, for example after a reconnect
        // click. The flags are then reset so stale results cannot satisfy checkLoadingFinished.
        disposables.compositeDisposable.clear();
        cdnHostLoaded = false;
        gcmRegistered = false;
        facebookTriggered = false;
        shopContractLoaded = false;
        cmsSettingLoaded = false;
        shopCustomSettingLoaded = false;

        // The CMS settings load runs independently of the main pipeline. Any emitted item counts
        // as loaded, and an error shows the offline view.
        disposables.add(CmsContext.get().loadSettings().toFlowable(BackpressureStrategy.BUFFER).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object item) {
                cmsSettingLoaded = true;
                checkLoadingFinished();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showOfflineView();
            }
        }));

        // Each stage of this chain starts only after the previous one emits. An empty result at
        // the status stage therefore stops every later request, and the shop flags are never set.
        disposables.add(shopRepository
                .fetchAdvertisingId()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(
                new Function<String, Publisher<AppNotificationData>>() {
                    @Override
                    public Publisher<AppNotificationData> apply(@NonNull String advertisingId) throws Exception {
                        return TorlaNixApiClient.getAppNotification();
                    }
                }
                ).
                onErrorResumeNext(new Function<Throwable, Flowable<AppNotificationData>>() {
                    @Override
                    public Flowable<AppNotificationData> apply(@NonNull Throwable t) throws Exception {
                        AppNotificationData data = new AppNotificationData();
                        data.Status = "online";
                        return Flowable.just(data);
                    }
                })
        .flatMap(new Function<AppNotificationData, Publisher<Boolean>>() {
            @Override
            public Publisher<Boolean> apply(@NonNull AppNotificationData data) throws Exception {
                // Any status other than "online" shows the server's offline message. It then
                // returns an empty Flowable, so the login, profile and shop stages never run and
                // this screen stays up.
                if (data.Status.equals("online")) {
                    // No login cookie: the device is registered for notifications. With a cookie:
                    // only the push token is updated.
                    if (!CookieHelper.isLoggedIn(WelcomePageActivity.this)) {
                        if (UiUtils.isPlayServicesAvailable(AppGlobals.application)) {
                            final String token = FirebaseInstanceId.getInstance()
                                    .getToken();
                            String advertisingId = shopRepository.getAdvertisingId();
                            // Device id choice. An empty advertising id falls back to the Android
                            // secure ID; otherwise the advertising id is used. For example, ""
                            // gives ANDROID_ID, while "abc" gives "abc".
                            String deviceId = advertisingId.isEmpty()
                                    ? Settings.Secure.getString(getContentResolver(), "android_id") : advertisingId;
                            disposables.add(TorlaNixApiClient.registerNotify(deviceId, AppConfig.getInstance().getShopId(), token, advertisingId, AppConfig.getInstance().getAppVersion()).subscribeWith(new ApiSubscriber() {
                                @Override
                                public void onNext(Object item) {
                                    ReturnCode cookiePacket = (ReturnCode) item;
                                    // 設定使用者註冊的時間點
                                    AppRegistration.getInstance().set(AppGlobals.application);

                                    // cookiePacket 成功
                                    if (cookiePacket != null && ApiErrorCode.API0001.toString().equals(cookiePacket.ReturnCode)) {
                                        CookieStore.getInstance(WelcomePageActivity.this).setUauth(cookiePacket.uAUTH);
                                        new AppPreferences().putString("com.torlanix.app.guid", cookiePacket.Data);
                                        ShoppingAnalytics.trackScreenWithSourceId(getString(R.string.ga_category_app_open),
                                                getString(R.string.ga_action_first_open));

                                        // The token is stored only when Firebase returned a
                                        // non-empty one. Registration can still succeed with a
                                        // null token.
                                        if (token != null && !token.isEmpty()) {
                                            new AppPreferences().setGcmToken(token);
                                        }

                                        AppGlobals.app.getBeaconManager().getTracker().start();

                                        // The push flag is set only after a successful response.
                                        // Any other return code, or a null item, logs to
                                        // Crashlytics and shows the offline view instead.
                                        gcmRegistered = true;
                                        checkLoadingFinished();
                                    } else if (cookiePacket != null) {
                                        Crashlytics.logException(new Exception("onRequestFinished register error, ReturnCode: " + cookiePacket.ReturnCode + ", msg: " + cookiePacket.Message));
                                        showOfflineView();
                                    } else {
                                        Crashlytics.logException(new Exception("onRequestFinished register error, item is null"));
                                        showOfflineView();
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    showOfflineView();
                                }
                            }));
                        } else {
                            // Without Play Services, push setup is skipped and the flag is set
                            // directly. The final stage of the pipeline calls checkLoadingFinished
                            // later, so the flag is still seen.
                            WelcomePageActivity.this.toString();
                            AnalyticsLogger.logPlayServicesTooOld();
                            gcmRegistered = true;
                        }
                    } else {
                        if (UiUtils.isPlayServicesAvailable(AppGlobals.application)) {
                            final String token = FirebaseInstanceId.getInstance().getToken();
                            String advertisingId = shopRepository.getAdvertisingId();
                            String appVersion = AppConfig.getInstance().getAppVersion();
                            String appGuid = new AppPreferences().getName();
                            ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_category_app_open),
                                    getString(R.string.ga_action_app_open));

                            // The token is updated only when a guid was saved by an earlier
                            // registration and Firebase has a token. Otherwise the flag is set
                            // without a request.
                            if (!appGuid.isEmpty() && token != null) {
                                disposables.add(TorlaNixApiClient.updateNotifyToken(appGuid, token, advertisingId, appVersion).subscribeWith(new ApiSubscriber() {
                                    @Override
                                    public void onNext(Object o) {
                                        ReturnCode returned = (ReturnCode) o;

                                        // The new token is saved locally only on API0001. The flag
                                        // is set either way, so a rejected update does not block
                                        // startup.
                                        if (ApiErrorCode.API0001.toString().equals(returned.ReturnCode)) {
                                            AppPreferences appPreferences = new AppPreferences();
                                            appPreferences.setGcmToken(token);
                                        }
                                        gcmRegistered = true;
                                        checkLoadingFinished();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        super.onError(t);
                                        showOfflineView();
                                    }
                                }));
                            } else {
                                gcmRegistered = true;
                            }
                        } else {
                            WelcomePageActivity.this.toString();
                            AnalyticsLogger.logPlayServicesTooOld();
                            gcmRegistered = true;
                        }
                    }
                    // Emits the login component's state, which is separate from the cookie check
                    // above, into the member status stage.
                    return Flowable.just(AppGlobals.getLoginComponent().isLoggedIn());
                } else {
                    alertHelper.showMessage(data.OfflineMessage);
                }
                return Flowable.empty();
            }
        })
        .flatMap(new Function<Boolean, Flowable<ReturnCode>>() {
            @Override
            public Flowable<ReturnCode> apply(@NonNull Boolean isLogin) throws Exception {
                // Logged-in users have their member status verified with the server. Others get a
                // blank ReturnCode so the chain continues with the same type.
                if (isLogin) {
                    return TorlaNixApiClient.checkLoginMemberStatus();
                } else {
                    return Flowable.just(new ReturnCode());
                }
            }
        })
        .flatMap(new Function<ReturnCode, Flowable<?>>() {
            @Override
            public Flowable<?> apply(@NonNull ReturnCode returnCode) throws Exception {
                // API0002 from the status check clears the local login state before the member
                // code check below.
                if (returnCode.ReturnCode != null && returnCode.ReturnCode.equals(ApiErrorCode.API0002.name())) {
                    AppGlobals.getLoginComponent().clearLoginState();
                }

                AppPreferences appPreferences = new AppPreferences();
                // A logged-in user with an empty stored member code triggers a VIP info request.
                // Its result does not gate navigation.
                if (AppGlobals.getLoginComponent().isLoggedIn() && "".equals(appPreferences.getMemberCode())) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ApiService apiService = new ApiService();
                            apiService.add(
                                    TorlaNixApiClient.getVipInfo(
                                            AppConfig.getInstance().getShopId(),
                                            AppConfig.getInstance().hasLocationMember()
                                    ).subscribeWith(
                                            new ApiSubscriber() {
                                                @Override
                                                public void onNext(Object item) {
                                                    VipMemberDataRoot data = (VipMemberDataRoot) item;
                                                    // Both API0001 and API0003 carry a usable member
                                                    // code. It is stored and analytics is initialized
                                                    // again with the application context.
                                                    if (data != null &&
                                                            (ApiErrorCode.API0001.toString().equals(data.getReturnCode()) ||
                                                            ApiErrorCode.API0003.toString().equals(data.getReturnCode()))) {
                                                        AppPreferences appPreferences = new AppPreferences();
                                                        appPreferences.putString("com.login.member.member.code", data.getDatum().getMemberCode());
                                                        ShoppingAnalytics.initialize(WelcomePageActivity.this.getApplication());
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable t) {
                                                    super.onError(t);
                                                    if (offlineView != null) {
                                                        offlineView.progressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                }
                                            }
                                    )
                            );
                        }
                    }).run();
                }

                // Whatever the member outcome, the chain moves on to the shop's app profile.
                return TorlaNixApiClient.getAppProfile(
                        AppConfig.getInstance().getShopId()
                );
            }
        })
        .flatMap(new Function<Object, Flowable<ShopContractSetting>>() {
                    @Override
                    public Flowable<ShopContractSetting> apply(@NonNull Object item) throws Exception {
                        AppProfile profile = (AppProfile) item;
                        // Profile values are applied only on API0001. An empty CDN domain or
                        // official URL keeps the previous value. cdnHostLoaded is set even when
                        // the profile call reports a non-success code.
                        if (ApiErrorCode.API0001.toString().equals(profile.getReturnCode())) {
                            String cdnDomain = profile.getAppProfileData().getCDNDomain();
                            if (cdnDomain != null && !"".equals(cdnDomain)) {
                                AppGlobals.app.getBeaconManager().setCdnHost(cdnDomain);
                            }

                            AppConfig.getInstance().setOfficialUrlAvailable(profile.getAppProfileData().isOfficialUrlAvailable());
                            if (!profile.getAppProfileData().getOfficialUrl().isEmpty()) {
                                AppConfig.getInstance().setOfficialUrl(profile.getAppProfileData().getOfficialUrl());
                            }

                            AppConfig.getInstance().setFbFanPageIsWebView(profile.getAppProfileData().isFBFanPageWebView());
                        }
                        cdnHostLoaded = true;
                        return TorlaNixApiClient.getShopContractSetting(AppConfig.getInstance().getShopId());
                    }
                })
        .flatMap(new Function<ShopContractSetting, Flowable<GetShopStaticSetting>>() {
            @Override
            public Flowable<GetShopStaticSetting> apply(ShopContractSetting shopContractSetting) throws Exception {
                // Any contract response counts as loaded. The CRM flag is written to its
                // preferences only when Data is present.
                shopContractLoaded = true;
                ShopContractSettingData data = shopContractSetting.Data;

                if(data != null) {
                    CrmSettings.getPreferences().edit().putBoolean("com.torlanix.shopapp.iscrmenabled", data.IsCRMEnabled).apply();
                }

                return TorlaNixApiClient.getShopStaticSetting(AppConfig.getInstance().getShopId(), AppConfig.getInstance().getAppVersion());
            }
        })
        .subscribeWith(
                        new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        GetShopStaticSetting data = (GetShopStaticSetting) o;
                        // On API0001, third-party login follows the server setting, or false when
                        // the setting block is missing. Other codes leave the stored preference as
                        // it was.
                        if (ApiErrorCode.API0001.toString().equals(data.getReturnCode())) {
                            if(data.getData() != null && data.getData().getThirdpartyBasedAuthSetting() != null) {
                                boolean isThirdPartyAuthEnabled = data.getData().getThirdpartyBasedAuthSetting().isThirdpartyBasedAuthEnabled();
                                AppSettings.getInstance(WelcomePageActivity.this).setUseThirdPartyLogin(isThirdPartyAuthEnabled);
                            } else {
                                AppSettings.getInstance(WelcomePageActivity.this).setUseThirdPartyLogin(false);
                            }
                        }
                        // Last flag set by the pipeline. This check is the one that sees the push,
                        // CDN and contract flags set in the earlier stages.
                        shopCustomSettingLoaded = true;
                        checkLoadingFinished();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showOfflineView();
                    }
                }
        ));

        // The deferred app link fetch runs alongside the pipeline and always sets its flag, even
        // when no link exists. A found link replaces the launch URI used by navigateRunnable.
        FacebookManager.getInstance().sdkHelper.fetchDeferredAppLink(this, new AppLinkCallback() {
            @Override
            public void onDeferredLinkFetched(@Nullable Uri uri) {
                if (uri != null) {
                    deepLinkData.uri = uri;
                    ShoppingAnalytics.trackCampaignUri(uri);
                    new StringBuilder("targetUri ").append(uri);
                }
                facebookTriggered = true;
                // The completion check is posted to the UI thread so that navigation and view work
                // happen there, whatever thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkLoadingFinished();
                    }
                });
            }
        });
    }

    // Leaves the welcome page once every startup request has reported back.
    void checkLoadingFinished() {
        // Writes the state of every flag to the debug logger on each call, which shows which load
        // is still outstanding.
        apiClientState.log("mGetGCM " + gcmRegistered + " mGetCDNHost " + cdnHostLoaded + " mIsFacebookTrigger " + facebookTriggered
                + " mIsGetShopContractSetting " + shopContractLoaded + " mIsGetShopCustomSetting " + shopCustomSettingLoaded
                + "mCmsSettingBack" + cmsSettingLoaded);
        // All six flags must be true. Each call before that is a no-op, and only the call that
        // completes the set navigates.
        if (gcmRegistered && cdnHostLoaded && facebookTriggered && shopContractLoaded && shopCustomSettingLoaded && cmsSettingLoaded) {
            AdTrackHelper adTrackHelper = new AdTrackHelper(this);
            // Tracking source. A push launch ("FromGcm") uses its frCode, or "direct" when the
            // code is empty. A ref launch that is not also a line launch tracks "ref". Anything
            // else tracks nothing.
            if (getIntent().getExtras() != null
                    && getIntent().getExtras().containsKey("com.torlanix.welcomepageactivity.fromwhere")
                    && getIntent().getExtras().get("com.torlanix.welcomepageactivity.fromwhere").equals("FromGcm")) {
                String frCode = getIntent().getStringExtra("com.torlanix.welcomepageactivity.frcode");
                if (frCode != null && !frCode.isEmpty()) {
                    adTrackHelper.track(frCode);
                } else {
                    adTrackHelper.track("direct");
                }
            } else if (getIntent().getExtras() != null
                    && getIntent().getExtras().getBoolean("com.torlanix.welcomepageactivity.from.ref", false)
                    && !(getIntent().getExtras() != null
                    && getIntent().getExtras().getBoolean("com.torlanix.welcomepageactivity.from.line", false))) {
                adTrackHelper.track("ref");
            }
            handler.post(navigateRunnable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels in-flight startup requests while paused. The flags are left as they are and
        // reset by the next loadAppSettings.
        disposables.compositeDisposable.clear();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending navigation before teardown, so a finished activity never starts
        // MainActivity.
        handler.removeCallbacks(navigateRunnable);

        super.onDestroy();
        DebugLogger api = apiClientState;
        // Clears the debug logger's buffer. Any exception is swallowed so that teardown always
        // reaches the disable below.
        try {
            api.buffer.setLength(0);
        } catch (Exception e) {
        }
        apiClientState.enabled = false;
    }

    /**
     * The first call swaps in the offline layout and wires its buttons. Later calls only show the
     * retry dialog if it is hidden, so repeated failures never rebuild the layout.
     */
    final void showOfflineView() {
        if (offlineView == null) {
            setContentView(R.layout.welcome_page_offline);
            offlineView = (WelcomeOfflineView) findViewById(R.id.offline_view);
            offlineView.setOnOffineClickListener(new WelcomeOfflineView.OfflineClickListener() {
                @Override
                public void onShowMemberCardClick() {
                    // The member card can still be shown while offline.
                    memberZoneManager.showBarcodeDialog(WelcomePageActivity.this);
                }

                @Override
                public void onReconnectClick() {
                    // Reconnect restarts the whole startup sequence with fresh flags and
                    // subscriptions, while the offline layout stays in place.
                    loadAppSettings();
                }
            });
            progressDialog = new RetryDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissing the retry dialog hides the offline view's progress bar.
                    if (offlineView != null) {
                        offlineView.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else {
            if (!progressDialog.dialog.isShowing()) {
                progressDialog.dialog.show();
            }
        }
    }
}
