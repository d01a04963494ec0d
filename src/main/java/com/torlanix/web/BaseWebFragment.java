/*
 * Builds a full-size WebView with a horizontal progress bar over it, loads html or a url from the
 * arguments (or a url a subclass set), and forwards lifecycle, back and refresh calls to the
 * WebView. Its WebViewClient shows the bar while a page loads and offers every link to a
 * UrlRouter; a link that some handler accepts is kept from the WebView. The WebView exists only
 * between onCreateView and onDestroyView, and the methods check for null outside that span.
 */
package com.torlanix.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.torlanix.WebViewUtils;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.web.action.UrlRouter;

/**
 * Fragment showing a web page in a WebView. Subclasses may set url, title, showControls and
 * showToolbar before super.onCreate; otherwise the url (or html) comes from the arguments. Links
 * are routed through UrlRouter to native handlers.
 */
public class BaseWebFragment extends BaseListFragment implements BackHandler, RefreshHandler {

    /**
     * Argument keys. ARG_HTML, when present, is loaded instead of any url.
     */
    private static final String ARG_URL = "com.torlanix.extra.url";
    private static final String ARG_HTML = "com.torlanix.extra.html";

    /** The page to load. */
    protected String url;
    /** The action bar title; null keeps the current one. */
    protected String title;
    /** Whether the toolbar menu (refresh and the common items) is shown. */
    protected boolean showControls = true;
    /** Whether the activity's toolbar is shown. */
    protected boolean showToolbar = true;

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A url set by a subclass before this call wins over the argument.
        if (url == null && getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
        // showControls is read only here, so changing it after onCreate does not change the menu.
        setHasOptionsMenu(showControls);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewUtils.setup(webView);
        webView.setWebViewClient(createWebViewClient());
        // Progress runs from 0 to 100, matching the bar's max set below. The callback only fires
        // after a load starts, and by then progressBar is assigned.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Added after the WebView, so it is drawn on top along the top edge; it stays hidden until
        // a page starts.
        progressBar = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        String html = getArguments() != null ? getArguments().getString(ARG_HTML) : null;
        if (html != null) {
            // Html from the arguments takes precedence over url and is loaded with a null base
            // URL. With neither, the WebView stays blank.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (title != null) {
            setActionBarTitle(title);
        }
        // The toolbar is hidden only on an AppCompatActivity with a support action bar; otherwise
        // showToolbar has no effect.
        if (!showToolbar && getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Paused before super.onPause, the mirror of onResume, which resumes after super.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Stops loading and destroys the WebView before the view tree goes. Nulling the field
            // turns later back, refresh and lifecycle calls into no-ops, and getWebView then
            // returns null.
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * The web view, null before onCreateView and after onDestroyView.
     */
    public WebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * The client set on the web view; subclasses return their own BaseWebViewClient subclass.
     */
    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    @Override
    public boolean canHandleBack() {
        // Back is taken only while the WebView has history; otherwise the caller handles it.
        return canGoBack();
    }

    @Override
    public void handleBack() {
        goBack();
    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            // Reloads the current page; does nothing once the view is gone.
            webView.reload();
        }
    }

    /**
     * Shows the loading bar and hands every link to the UrlRouter; a link no handler takes is
     * loaded by the web view.
     */
    protected class BaseWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When detached from an activity, returning false lets the WebView load the link
            // itself.
            if (getActivity() == null) {
                return false;
            }
            // A new router is made for every link, with pluginEnabled set to true before
            // resolving.
            UrlRouter router = new UrlRouter();
            router.pluginEnabled = true;
            UrlHandler handler = router.resolve(getActivity(), url);
            if (handler != null) {
                try {
                    handler.handleUrl(getActivity(), BaseWebFragment.this, view, url);
                    // Returning true tells the WebView the link was handled and must not be
                    // loaded.
                    return true;
                } catch (Exception e) {
                    // If the handler throws, the link is left to the WebView to load normally.
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Settings of the app-to-web flow: when enabled, mall links open the mall page natively.
     */
    public static final class WebFlowConfig {
        public boolean enabled;
        public String url;

        /**
         * Setting a url also enables the flow; returning this lets calls be chained.
         */
        public WebFlowConfig setUrl(String url) {
            this.url = url;
            this.enabled = true;
            return this;
        }
    }

    /**
     * Content shared to LINE when the page asks to share.
     */
    public static class ShareContent {
        public boolean shareEnabled;
        public String content;
    }

    /**
     * Shares the given url to LINE; linePrefix is the LINE share uri the url is appended to.
     */
    public static final class LineShareContent extends ShareContent {
        public final String linePrefix;

        /**
         * content holds the url itself and sharing is switched on; linePrefix is kept separately
         * for building the share uri.
         */
        public LineShareContent(String url, String linePrefix) {
            this.content = url;
            this.linePrefix = linePrefix;
            this.shareEnabled = true;
        }
    }
}
