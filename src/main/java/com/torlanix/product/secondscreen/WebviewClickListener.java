/*
 * Opens the product's HTML description as a full page when its webview row is clicked. If the
 * fragment also holds a YouTube URL, an embedded player iframe for the parsed video id is put
 * before the HTML. The result then goes to the host's ProductHtmlListener.
 */
package com.torlanix.product.secondscreen;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.base.views.adapter.OnItemClickListener;
import com.torlanix.product.secondscreen.model.WebviewItem;

final class WebviewClickListener implements OnItemClickListener {
    final ProductSecondScreenFragment fragment;

    WebviewClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, int pos) {
        WebviewItem m = (WebviewItem) data;
        String html = m.html;
        FragmentActivity activity = fragment.getActivity();
        // Empty or null HTML, or a detached fragment, ends the click with nothing opened.
        if (activity == null || TextUtils.isEmpty(html)) {
            return;
        }
        // Only null is checked, so any other URL gets the iframe; the parsed id fills the first %s
        // and the HTML the second.
        if (fragment.youtubeUrl != null) {
            html = String.format("<iframe id=\"ytplayer\" type=\"text/html\" width=\"auto\" height=\"auto\" src=\"https://www.youtube.com/embed/%s\" frameborder=\"0\"></iframe>%s",
                    new String[] { new UrlHelper().parseYoutubeId(fragment.youtubeUrl), html });
        }
        if (fragment.htmlCallback != null) {
            fragment.htmlCallback.openPlusWebPage(html);
        }
    }
}
