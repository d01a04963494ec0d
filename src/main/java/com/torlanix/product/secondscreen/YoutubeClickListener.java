/*
 * Plays the product video when its YouTube row is clicked, by parsing a video id from the item's
 * URL and handing it to the app router.
 */
package com.torlanix.product.secondscreen;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.base.views.adapter.OnItemClickListener;
import com.torlanix.product.secondscreen.model.YoutubeItem;
import com.torlanix.navigation.AppRouter;

final class YoutubeClickListener implements OnItemClickListener {
    final ProductSecondScreenFragment fragment;

    YoutubeClickListener(ProductSecondScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Object data, int pos) {
        YoutubeItem m = (YoutubeItem) data;
        // The variable holds the parsed id, not the URL; an empty result, like a missing activity,
        // makes the click do nothing.
        String youtubeUrl = new UrlHelper().parseYoutubeId(m.url);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || TextUtils.isEmpty(youtubeUrl)) {
            return;
        }
        AppRouter.openYouTubeVideo(activity, youtubeUrl);
    }
}
