package com.torlanix.module.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.torlanix.module.facebook.model.FBContainer;
import com.torlanix.module.facebook.model.FBLogin;
import com.torlanix.AppGlobals;
import com.torlanix.module.config.AppConfig;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * Wraps SDK login state, app event logging and Graph requests.
 */
public final class FacebookHelper {

    public static List<String> loginPermissions;

    public FacebookLoginCallback callback;

    public CallbackManager callbackManager;

    public ProfileTracker profileTracker;

    public AccessTokenTracker accessTokenTracker;

    static {
        // Read permissions requested at login.
        loginPermissions = Arrays.asList("public_profile", "email");
    }

    FacebookHelper() {
        this.callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Starts the Facebook SDK unless it runs already; the login button needs it. Without a
     * Facebook app id in the manifest the SDK refuses to start and stays off. It asks Facebook's servers
     * under the domain of the app's settings.
     */
    public static void init() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setFacebookDomain(AppConfig.getInstance().getFacebookDomain());
            try {
                FacebookSdk.sdkInitialize(AppGlobals.getContext());
            } catch (FacebookException e) {
                Log.w("FacebookHelper", "Facebook SDK not started", e);
            }
        }
    }

    /**
     * Asks Facebook for the link the app was installed from; the callback gets null when there
     * is none or the SDK is off.
     */
    public final void fetchDeferredAppLink(Context context, AppLinkCallback callback) {
        init();
        if (!FacebookSdk.isInitialized()) {
            callback.onDeferredLinkFetched(null);
            return;
        }
        AppLinkData.fetchDeferredAppLinkData(context, new DeferredLinkCallback(this, callback));
    }

    public static void logOut2() {
        LoginManager.getInstance().logOut();
    }

    static AccessToken getCurrentAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    static Profile getCurrentProfile() {
        return Profile.getCurrentProfile();
    }

    /**
     * False when there is no current token.
     */
    static boolean hasPublishPermission() {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        return currentAccessToken != null
                && currentAccessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Request code to match in onActivityResult when forwarding login results to the callback
     * manager.
     */
    public static int getLoginRequestCode() {
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    public static void logEvent2(Context context, String eventName, Bundle params) {
        if (!FacebookSdk.isInitialized()) return; // the SDK is off without an app id (see init)
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, params);
    }

    static void logEventWithValue(Context context, String eventName, double valueToSum,
            Bundle params) {
        if (!FacebookSdk.isInitialized()) return; // the SDK is off without an app id (see init)
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        logger.logEvent(eventName, valueToSum, params);
    }

    public static void logPurchase2(Context context, double purchaseAmount, Currency currency,
            Bundle parameters) {
        if (!FacebookSdk.isInitialized()) return; // the SDK is off without an app id (see init)
        final AppEventsLogger mLogger = AppEventsLogger.newLogger(context);
        // new BigDecimal(double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827.
        mLogger.logPurchase(new BigDecimal(purchaseAmount), currency, parameters);
    }

    /**
     * Throws NullPointerException if setApiService was never called; the same holds for the two
     * fetches below.
     */
    public static Flowable<FBLogin> fetchToken(String client_id, String app_secret) {
        return FacebookServiceHolder.instance
                .apiService
                .getFBToken(client_id, app_secret, "client_credentials")
                .compose(new MainThreadTransformer());
    }

    public static Flowable<FBContainer> fetchPosts(String fbId, String token) {
        return FacebookServiceHolder.instance
                .apiService
                .getFBData(fbId, token)
                .compose(new MainThreadTransformer());
    }

    public static Flowable<String> fetchPhotos(String photoId, String token) {
        return FacebookServiceHolder.instance
                .apiService
                .getFBPhotos(photoId, token)
                .compose(new MainThreadTransformer());
    }
}
