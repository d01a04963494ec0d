/*
 * Turns a YoutubeItem's address into a preview picture. A video id is parsed from the address and
 * a still-image address is built from it. Clicks are not handled here.
 */
package com.torlanix.product.secondscreen.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.product.secondscreen.model.YoutubeItem;

/**
 * Video row: shows the video's preview picture; a click (handled by the adapter) plays it.
 */
public class YoutubeViewHolder extends BaseViewHolder {

    private final ImageView thumbnailView;

    public YoutubeViewHolder(View itemView) {
        super(itemView);
        thumbnailView = (ImageView) itemView.findViewById(R.id.viewholder_product_youtube_thumbnail);
    }

    @Override
    public final void bind(Object item, int position) {
        YoutubeItem youtubeItem = (YoutubeItem) item;
        // A new UrlHelper is made on every bind just to parse the id.
        String videoId = new UrlHelper().parseYoutubeId(youtubeItem.url);
        // TextUtils.isEmpty covers both a null and an empty id, and in either case no picture is
        // requested.
        if (!TextUtils.isEmpty(videoId)) {
            ImageLoader.getInstance(itemView.getContext())
                    .displayImage("https://img.youtube.com/vi/" + videoId + "/0.jpg", thumbnailView);
        }
    }
}
