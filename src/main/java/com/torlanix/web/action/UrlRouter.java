/*
 * Maps a URL from a web page to the UrlHandler that should act on it. resolve runs a fixed series
 * of checks and returns a new handler for the first match, or null when none matches. The checks
 * cover the scheme, own-domain error pages, mall and shop paths, tel, mail and store links, the
 * login-gated web flow, deep-link plugins and then config-driven cases. The public fields are read
 * on each call, so they switch some checks on only if set before resolve.
 */
package com.torlanix.web.action;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.AppGlobals;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.navigation.UrlChecker;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Distribute the target process by the param {@code url}
 */
public final class UrlRouter {
    /**
     * Enable plugin Deep link handling
     */
    public boolean pluginEnabled;
    /**
     * Marker substring for the web-flow check. A URL containing it while the user is logged out
     * goes to OpenWebPageHandler; a null or blank value turns the check off.
     */
    public String fallbackPrefix;
    /**
     * Config of app-to-web flow (not WebViewFragment)
     */
    public BaseWebFragment.WebFlowConfig flowConfig;
    /**
     * Config of WebViewFragment
     */
    public BaseWebFragment.ShareContent shareConfig;
    
    /**
     * Returns a fresh DefaultRouteHandler on each call; resolve itself never returns one.
     */
    public static UrlHandler defaultHandler() {
        return new DefaultRouteHandler();
    }

    /**
     * Each check returns at its first match, so order matters: an earlier rule shadows any later
     * one that the same URL would also fit.
     */
    public UrlHandler resolve(final FragmentActivity activity,
                              final String url) {
    	// Looked up once and reused by the plugin and dynamic-link checks, both of which allow it
    	// to be null.
    	DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler(activity);
        //- None url scheme action
        final Uri uri = Uri.parse(url);

        //- Analytics
        if ("analytics".equals(uri.getScheme())) {
            return new AnalyticsIgnoreHandler();
        }

        //- Line package intent link
        if ("intent".equals(uri.getScheme()) && url.contains("package=jp.naver.line.android")) {
            return new LineIntentHandler(uri);
        }

        // own_host holds the decoded query, or an empty string when there is none, so indexOf
        // never runs on null.
        final String own_host = uri.getQuery() == null ? "" : uri.getQuery();

        //- Error popup
        if (UrlChecker.isOwnDomain(url) && (own_host.indexOf("errMsg=") >= 0)) {
            return new ErrorMessageHandler();
        }

        // Path after the host: ref/<digits>/mallhome, an optional slash, then anything, so
        // ref/12/mallhome and ref/12/mallhome/x both match.
        final String mallHomePathReg = "ref/\\d+/mallhome/{0,1}.*";
        final String shopHomePathReg = "ref/(\\d+)/shophome/\\d+.*";
        // The hosts form group 1 of each full pattern, which makes the shop number group 2.
        // matches() needs the whole URL to fit, so the host must follow the scheme directly.
        final String httpMallPrefixPattern = "http://(" + AppConfig.getInstance().getWebDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/" + mallHomePathReg;
        final String httpShopPrefixPattern = "http://(" + AppConfig.getInstance().getWebDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/" + shopHomePathReg;
        final String httpsMallPrefixPattern = "https://(" + AppConfig.getInstance().getWebDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/" + mallHomePathReg;
        final String httpsShopPrefixPattern = "https://(" + AppConfig.getInstance().getWebDomain() + "|" + AppConfig.getInstance().getAppServiceHost() + ")/" + shopHomePathReg;

        if (matchesPattern(httpMallPrefixPattern, url) || matchesPattern(httpsMallPrefixPattern, url)) {
            // Navigate to market application
            return new LaunchAppHandler(0);
        } else if (matchesPattern(httpShopPrefixPattern, url) || matchesPattern(httpsShopPrefixPattern, url)) {
            // Navigate to Shop application
            final Pattern addressPattern = Pattern.compile(matchesPattern(httpShopPrefixPattern, url) ? httpShopPrefixPattern : httpsShopPrefixPattern);
            // The pattern that matched is compiled again to read the shop number. A path
            // ref/42/shophome/7 on either host gives group 2 = 42, so the result is
            // LaunchAppHandler(42).
            final Matcher matcher = addressPattern.matcher(url);
            // find() succeeds whenever matches() did above. Integer.parseInt throws for a number
            // outside int range.
            if (matcher.find()) {
            	return new LaunchAppHandler(Integer.parseInt(matcher.group(2)));
            }
        }

        //- Telephone link
        if (url.startsWith("tel:")) {
            return new PhoneCallHandler();
        }

        //- Line add friend link
        if (url.startsWith("http://line.naver.jp/ti/p/")) {
            return new LineAddFriendHandler();
        }

        //- Email link
        if (url.startsWith("mailto:")) {
            return new MailHandler();
        }

        //- Google play market link
        if (url.matches("\\S+play.google.com\\S+|market://\\S+")) {
            return new MarketHandler();
        }

        // The blank check matters because contains with an empty prefix would be true for every
        // URL.
        final boolean hasWebFlowAction = !StringUtil.isBlank(this.fallbackPrefix) && url.contains(this.fallbackPrefix);
        final boolean isLogin = AppGlobals.getLoginComponent().isLoggedIn();
        if (hasWebFlowAction && !isLogin) {
            return new OpenWebPageHandler();
        }

        if (this.pluginEnabled) {
            // A missing deep-link handler counts as no action.
            DeepLinkAction deepLinkAction = deepLinkHandler != null ? deepLinkHandler.findAction(url) : null;

            //- Deep Link action
            if (deepLinkAction != null) {
                // Built without a fallback, PluginHandler looks up the same URL again when it
                // runs.
                return new PluginHandler();
                //- Open in WebView
            } else if (deepLinkAction == null && NotifyMessageParser.isRefPath(url, false)) {
                // A ref path with no deep-link action opens through UrlIntentLauncher; other URLs
                // go on to the checks below.
                return new OpenWebViewHandler();
            }
        }

        // Customer service center: append the shop id
        if (UrlChecker.isOwnDomain(url) && (url.contains("CustomerServiceCenter"))) {
            return new AppendShopIdHandler();
        }

        // App-to-web flow: open the shop home
        if (this.flowConfig != null && this.flowConfig.enabled && url.indexOf("http://mall.example/") >= 0) {
            // Applies only when a flow config exists and is enabled; the marker address may appear
            // anywhere in the URL.
            return new OpenMallFragmentHandler();
        }

        // Process "Line share"
        if (this.shareConfig != null && this.shareConfig.shareEnabled) {
            // When sharing is enabled, every URL reaching this point becomes a LINE share. The
            // checks after it run only when shareConfig is null or sharing is off.
            ShareToLineHandler lineShare = new ShareToLineHandler();
            lineShare.shareContent = shareConfig;
            return lineShare;
        }

        // Redirect to default tab
        if (url.matches("(http|https)://(" + AppConfig.getInstance().getAppServiceHost() + "|" + AppConfig.getInstance().getWebDomain() + ")/")) {
            // The whole URL must be a scheme, one of the two hosts and a single slash; any path or
            // query goes on to the next check.
            return new OpenShopFragmentHandler();
        }

        // Handle Firebase deep link
        if (url.contains("action=com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK")) {
            // Treats the URL as ';'-separated key=value segments, as in an intent URI.
            String[] linkParams = url.split(";");
            Map<String, String> params = new HashMap<>();
            for (String linkParam : linkParams) {
                String[] items = linkParam.split("=");
                // Splitting on '=' keeps only the text between the first and second '='; segments
                // without a value are skipped.
                if (items.length > 1) params.put(items[0], items[1]);
            }

            if (params.get("S.browser_fallback_url") != null) {
                String url2 = params.get("S.browser_fallback_url");
                String url2Decode = "";
                try {
                    url2Decode = URLDecoder.decode(url2, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!url2Decode.isEmpty()) {
                    url2 = url2Decode;
                }


                // A fallback that a deep-link action handles goes to PluginHandler, which looks it
                // up again in place of the original URL.
                if (deepLinkHandler != null && deepLinkHandler.findAction(url2) != null) {
                    return new PluginHandler(url2);
                }

                String fallbackScheme = Uri.parse(url2).getScheme();
                // Other fallbacks load in the web view only for http or https, compared ignoring
                // case; any other scheme falls through to null.
                if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                    return new LoadUrlHandler(url2);
                }
            }
        }

        return null;
    }

    /**
     * Compiles the pattern on each call and tests the whole URL, not a substring.
     */
    private static boolean matchesPattern(String patternString, String url) {
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(url);
        return matcher.matches();
    }
}
