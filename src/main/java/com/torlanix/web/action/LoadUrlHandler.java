package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.web.UrlHandler;

/**
* this action handler will load the target url in web view
*
*/
public final class LoadUrlHandler implements UrlHandler{
    private String targetUrl;

    /**
     * Keeps a URL fixed at construction; the URL passed to handleUrl is ignored.
     */
    public LoadUrlHandler(String url){
        this.targetUrl = url;
    }

    /**
     * Loads the stored target URL in the given WebView, never the URL that was intercepted.
     */
    @Override
    public void handleUrl(FragmentActivity activity, Fragment fragment, WebView webView, String url) {
        // Load the target url with web view
        webView.loadUrl(targetUrl);
    }

}
