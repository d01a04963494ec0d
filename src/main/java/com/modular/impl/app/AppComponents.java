/*
 * Holds the application's shared parts in public fields that the application fills in. It also
 * supplies the pieces the application plugs into OkHttp and into the activity lifecycle. Each
 * nested interceptor, logger and callback keeps this object and reads its fields each time it is
 * called, so fields such as application and dataConfig must be set before those pieces run.
 * Outgoing requests get the user agent and cookie headers, and saveCookie stores the uAUTH or AUTH
 * cookie from responses. The lifecycle callbacks update currentActivity and startedActivities, on
 * the main thread as Android calls them.
 */
package com.modular.impl.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import com.modular.api.ModuleProvider;
import com.modular.api.components.Components;
import com.modular.api.login.FeatureChecker;
import com.modular.api.login.LoginModule;
import com.torlanix.AppGlobals;
import com.torlanix.CookieStore;
import com.torlanix.LocaleUtils;
import com.torlanix.R;
import com.torlanix.Startable;
import com.torlanix.data.ShopConfig;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.CookieHelper;
import com.torlanix.navigation.GeofenceRefreshScheduler;
import com.torlanix.navigation.UserAgentProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpCookie;
import java.util.List;
import java.util.Scanner;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The application's shared parts (HTTP clients, data settings, module access) and the pieces
 * the application plugs into the frameworks: interceptors, lifecycle callbacks, the context
 * provider of the shared code.
 */
public final class AppComponents implements Components {

    private static final String TAG = "AppComponents";
    /**
     * The asset that getHomeTemplateJson reads in full, as one string.
     */
    private static final String HOME_TEMPLATE_ASSET = "home_template.json";
    /**
     * saveCookie stores the AUTH name with setAuthCookie, and any other name, so this one too,
     * with setUauth.
     */
    private static final String COOKIE_UAUTH = "uAUTH";
    private static final String COOKIE_AUTH = "AUTH";

    /**
     * getFeatureChecker reads this, so it must be set before anything asks for the login state.
     */
    public ModuleProvider moduleProvider;
    public Application application;
    public AppGlobals appGlobals;
    /**
     * Can stay null; HttpLogger checks for that, and ContextProvider returns it as it is.
     */
    public ShopConfig dataConfig;
    public OkHttpClient httpClient;
    public OkHttpClient loginHttpClient;
    public Application.ActivityLifecycleCallbacks activityCallbacks;

    /** The activity in front, or null while none is resumed. */
    public Activity currentActivity;

    /** The number of started activities; zero while the app is in the background. */
    public int startedActivities;

    /**
     * Gives the base context in the locale the member chose, if any.
     */
    public static Context wrapContext(Context base) {
        return LocaleUtils.applyStoredLocale(base);
    }

    @Override
    public FeatureChecker getFeatureChecker() {
        // Null when no login module is loaded, so callers of getFeatureChecker and of
        // getAccountManager must handle null.
        LoginModule loginModule = moduleProvider.getLoginModule();
        return loginModule == null ? null : loginModule.getFeatureChecker();
    }

    /**
     * The shop home's template (its sections in order), shipped in the assets.
     */
    public String getHomeTemplateJson() {
        // The try-with-resources closes both the Scanner and the asset stream, even on the early
        // return.
        try (InputStream in = application.getAssets().open(HOME_TEMPLATE_ASSET);
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // "\\A" matches only at the start of the input, so the whole file is one token; an
            // empty file has no token and gives "".
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            // A missing or unreadable asset is logged and gives "", the same as an empty file, so
            // callers can't tell the two apart.
            Log.w(TAG, "no home template", e);
            return "";
        }
    }

    /**
     * The work that starts once the API clients are set up: the refresh of the store geofences
     * when the shop has location services.
     */
    public Startable getStarter() {
        // hasLbs is checked each time start runs, not when the Startable is built.
        return new Startable() {
            @Override
            public void start() {
                if (AppConfig.getInstance().hasLbs()) {
                    GeofenceRefreshScheduler.scheduleGeofenceRefresh(application);
                }
            }
        };
    }

    /** Stores the value of the named cookie if the response sets it. */
    static void saveCookie(Response response, String name, Context context) {
        // A response can carry several Set-Cookie headers, and every one of them is checked.
        for (String header : response.headers("Set-Cookie")) {
            List<HttpCookie> cookies;
            try {
                // HttpCookie.parse throws IllegalArgumentException on a header it can't read; that
                // header is skipped and the rest are still checked.
                cookies = HttpCookie.parse(header);
            } catch (IllegalArgumentException e) {
                continue;
            }
            for (HttpCookie cookie : cookies) {
                // The name must match exactly, upper and lower case included.
                if (!name.equals(cookie.getName())) {
                    continue;
                }
                // Every matching cookie is written, so the last one wins: headers "uAUTH=a" then
                // "uAUTH=b" leave b stored.
                if (COOKIE_AUTH.equals(name)) {
                    CookieStore.getInstance(context).setAuthCookie(cookie.getValue());
                } else {
                    CookieStore.getInstance(context).setUauth(cookie.getValue());
                }
            }
        }
    }

    /** Gives the shared code the application's context, data settings and logo. */
    public static final class ContextProvider implements AppContextHolder.Provider {

        private final AppComponents components;

        public ContextProvider(AppComponents components) {
            this.components = components;
        }

        @Override
        public Context getContext() {
            // Null until the application field is set.
            return components.application;
        }

        @Override
        public ShopConfig getConfig() {
            return components.dataConfig;
        }

        @Override
        public Drawable getShopLogo() {
            // A brand app shows shoplogo_brand; every other app shows logo_nav.
            return components.application.getResources().getDrawable(
                    AppConfig.isBrandApp() ? R.drawable.shoplogo_brand : R.drawable.logo_nav);
        }

        @Override
        public boolean isDebugLogging() {
            return AppConfig.getInstance().isDebugLogEnabled();
        }
    }

    /** Sends the app's user agent with every request. */
    public static final class HeaderInterceptor implements Interceptor {

        private final AppComponents components;

        public HeaderInterceptor(AppComponents components) {
            this.components = components;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any User-Agent the caller set, and the value is worked out again
            // for each request.
            Request request = chain.request().newBuilder()
                    .header("User-Agent", UserAgentProvider.getUserAgent(components.application))
                    .build();
            return chain.proceed(request);
        }
    }

    /** Sends the stored member cookies (uAUTH, AUTH) and the app version as cookies. */
    public static final class CookieInterceptor implements Interceptor {

        private final AppComponents components;

        public CookieInterceptor(AppComponents components) {
            this.components = components;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Replaces any Cookie header the caller set. The string is built for each request, so
            // a cookie stored by saveCookie goes out with the next request.
            Request request = chain.request().newBuilder()
                    .header("Cookie", CookieHelper.buildCookieString(components.application))
                    .build();
            return chain.proceed(request);
        }
    }

    /** Keeps the device's session cookie (uAUTH) whenever the server sets a new one. */
    public static final class SessionInterceptor implements Interceptor {

        private final AppComponents components;

        public SessionInterceptor(AppComponents components) {
            this.components = components;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The request runs first so that the response headers can be read; the response is
            // returned as it is and its body is not read.
            Response response = chain.proceed(chain.request());
            saveCookie(response, COOKIE_UAUTH, components.application);
            return response;
        }
    }

    /** Keeps the member's login cookie (AUTH) that the login calls set. */
    public static final class LoginCookieInterceptor implements Interceptor {

        private final AppComponents components;

        public LoginCookieInterceptor(AppComponents components) {
            this.components = components;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Same flow as SessionInterceptor, but for the AUTH name.
            Response response = chain.proceed(chain.request());
            saveCookie(response, COOKIE_AUTH, components.application);
            return response;
        }
    }

    /** Writes the HTTP log to the data layer's logger. */
    public static final class HttpLogger implements HttpLoggingInterceptor.Logger {

        private final AppComponents components;

        public HttpLogger(AppComponents components) {
            this.components = components;
        }

        @Override
        public void log(String message) {
            // Messages logged before dataConfig or its logger is set are dropped, not kept for
            // later.
            if (components.dataConfig != null && components.dataConfig.logger != null) {
                // Each line is logged at DEBUG level under the "OkHttp" tag.
                components.dataConfig.logger.log(Log.DEBUG, "OkHttp", message);
            }
        }
    }

    /** Keeps {@link #currentActivity} up to date. */
    public static final class ActivityTracker extends LifecycleAdapter {

        private final AppComponents components;

        public ActivityTracker(AppComponents components) {
            this.components = components;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The last activity to resume becomes the current one.
            components.currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The field is cleared only if the paused activity is still the current one, so a
            // different activity that has already resumed is not wiped out.
            if (components.currentActivity == activity) {
                components.currentActivity = null;
            }
        }
    }

    /**
     * Counts the started activities and, when the app comes to the front, puts the member's
     * cookies into the web views' cookie store.
     */
    public static final class AppLifecycleCallbacks extends LifecycleAdapter {

        private final AppComponents components;

        public AppLifecycleCallbacks(AppComponents components) {
            this.components = components;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count, so only a start from 0 sets the cookies.
            // Example: the app is in the background (0), and A starts, giving 1 and setting the
            // cookies. A opens B, giving 2 with no cookies set, and then A stops, giving 1.
            if (components.startedActivities++ == 0) {
                CookieHelper.setAuthCookies(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the last activity stops the count goes back to 0, so the next start sets the
            // cookies again.
            components.startedActivities--;
        }
    }

    /** Lifecycle callbacks that do nothing unless overridden. */
    abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {

        /**
         * Empty bodies let ActivityTracker and AppLifecycleCallbacks override only the callbacks
         * they need.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
