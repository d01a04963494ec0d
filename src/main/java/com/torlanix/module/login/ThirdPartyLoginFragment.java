/*
 * Shows a third-party sign-in web page and watches its navigation for the OAuth success URL. When
 * that URL carries a non-empty access_token, the token is stored on the PhoneManager singleton,
 * the activity finishes and a sticky TokenEvent is posted. isSatisfied reports whether the page
 * currently shown is that success URL.
 */
package com.torlanix.module.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.module.base.util.Condition;
import com.torlanix.module.login.event.TokenEvent;
import com.torlanix.module.login.manager.PhoneManager;
import com.torlanix.web.BaseWebFragment;

import de.greenrobot.event.EventBus;

public class ThirdPartyLoginFragment extends BaseWebFragment implements Condition {

    @Override
    protected final WebViewClient createWebViewClient() {
        return new ThirdPartyWebViewClient();
    }

    private final class ThirdPartyWebViewClient extends BaseWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/v2/Login/ThirdpartyOAuthSuccess")) {
                ThirdPartyLoginFragment.class.getSimpleName();
                if (url.contains("access_token")) {
                    // Example: ".../ThirdpartyOAuthSuccess?access_token=abc&state=1" splits on &
                    // into "...?access_token=abc", which splits on = into two parts, giving "abc".
                    String accessToken = ThirdPartyLoginFragment.parseAccessToken(url);
                    if (!accessToken.isEmpty()) {
                        PhoneManager.getInstance().accessToken = accessToken;
                        getActivity().finish();
                        // Sticky, so a subscriber that registers after this activity has finished
                        // still receives the event.
                        EventBus.getDefault().postSticky(new TokenEvent());
                    }
                }
            }
            // The URL is still handed to the base client even after the token has been taken.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    @Override
    public final boolean isSatisfied() {
        return getWebView() != null && getWebView().getUrl() != null &&
                getWebView().getUrl().contains("/v2/Login/ThirdpartyOAuthSuccess");
    }

    /**
     * Returns the value of the access_token pair in an &-separated key=value string,
     * or an empty string when it is missing or malformed.
     *
     * @return String
     */
    public static String parseAccessToken(String url) {
        String[] kv = url.split("&");
        if (kv.length > 0) {
            for (String s : kv) {
                // Only the first segment containing access_token counts; "access_token=" splits
                // into one part and "access_token=a=b" into three, and both give "".
                if (s.contains("access_token")) {
                    String[] token = s.split("=");
                    if (token.length == 2) {
                        return token[1];
                    } else {
                        return "";
                    }
                }
            }
        }
        return "";
    }

}
