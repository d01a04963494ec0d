/*
 * Shares text to LINE. The content of the ShareContent set by UrlRouter is URL-encoded and
 * appended to the line_share_content string, and UrlLauncher opens the result. The url argument is
 * ignored.
 */
package com.torlanix.web.action;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.torlanix.R;
import com.torlanix.navigation2.UrlLauncher;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
* Action Handler to send line share event
*
*/
public final class ShareToLineHandler implements UrlHandler {
	/**
	 * Set by UrlRouter right after construction; it must be non-null before handleUrl reads its
	 * content.
	 */
	BaseWebFragment.ShareContent shareContent;

	@Override
	public final void handleUrl(FragmentActivity activity, Fragment fragment,
			WebView webView, String url) {
		String shareContentString = shareContent.content;

		try {
			// Encoding keeps spaces and '&' in the text from breaking the link; for example, a
			// space becomes '+'.
			shareContentString = URLEncoder.encode(shareContentString, "utf-8");
		} catch (UnsupportedEncodingException e) {
            "shareToLine ".concat(e.toString());
        }

		final String line_uri = activity.getString(R.string.line_share_content) + shareContentString;
		new UrlLauncher(line_uri).open(activity);
	}

}
