/*
 * Binds a list of Facebook posts to RecyclerView rows, choosing one of five row layouts per post.
 * getItemViewType maps each post to a code from 0 to 4, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills the FanPageViewHolder according to the post's type string.
 * The TokenHolder is the same object the caller owns, so a token written into it later is still
 * seen when photo rows are bound.
 */
package com.torlanix.fanpage;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.model.FBChildAttachment;
import com.torlanix.module.facebook.model.FBData;
import com.torlanix.util.TokenHolder;

import java.util.ArrayList;
import java.util.List;

public final class FanPageAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; the fragment clears and refills this same list object between
     * loads and wraps it in a new adapter each time.
     */
    private List<FBData> items;
    private TokenHolder tokenHolder;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FanPageViewHolder viewHolder = (FanPageViewHolder) holder;
        final FBData item = this.items.get(position);
        final TokenHolder tokenHolder = this.tokenHolder;

        // Every row resets the author icon and the header and share listeners, because a recycled
        // holder keeps whatever the previous post set.
        viewHolder.authorImage.setImageResource(R.drawable.icon_fans_fb);
        viewHolder.authorName.setText(item.getFrom().getName());
        viewHolder.timeText.setText(FanPageViewHolder.formatDate(item));
        viewHolder.topLayout.setOnClickListener(new FanPageViewHolder.TopClickListener(viewHolder, item));
        viewHolder.shareButton.setFocusable(false);
        viewHolder.shareButton.setFocusableInTouchMode(false);
        viewHolder.shareButton.setOnClickListener(new FanPageViewHolder.ShareClickListener(viewHolder, item));
        // Only the five type strings checked in this chain get extra binding; any other type gets
        // just the shared header above.
        if(item.getType().equals("status")) {
            viewHolder.bindMessage(item);
        } else if (item.getType().equals("photo")) {
            viewHolder.bindMessage(item);
            ImageLoader iLoader = ImageLoader.getInstance(viewHolder.itemView.getContext());
            // The photo URL comes from the graph base URL joined to the photo format string,
            // filled with the object id first and the token second, so the token must already be
            // in the holder when the row binds.
            String url = item.getObjectId();
            //相簿裡的照片共用一個urlFormat
            iLoader.load(String.format(
                    FacebookManager.getInstance().getGraphUrl() + FacebookManager.getInstance().getPhotoUrlFormat(),
                    url,
                    tokenHolder.token), viewHolder.pictureImage);

            //Photo layout click event
            viewHolder.bindPictureClick(item);
        } else if (item.getType().equals("link")) {
            // The listener is set before the visibility choice below, so it is in place whichever
            // of the two views ends up shown.
            viewHolder.middleContainer.setOnClickListener(new FanPageViewHolder.MiddleClickListener(viewHolder, item));
            viewHolder.bindMessage(item);
            viewHolder.bindName(item);
            viewHolder.bindPicture(item);

            // With child attachments the post shows a horizontal pager instead of the single
            // preview; both branches set both visibilities because a recycled holder may still
            // carry the other state.
            if (item.getChildAttachments() != null) {
                // Clipping off plus a 56 dp right padding lets the edge of the next page show
                // beside the current one.
                viewHolder.linkPager.setClipToPadding(false);
                Resources r = AppGlobals.context.getResources();
                int sideMargin = DimensionUtils.dpToPx(56, r.getDisplayMetrics());
                viewHolder.linkPager.setPadding(0, 0, sideMargin, 0);
                viewHolder.linkPager.setPageMargin(DimensionUtils.dpToPx(3, r.getDisplayMetrics())); // pager 間的 spac
                // A fresh PhotoPagerAdapter per bind keeps one post's attachments out of another
                // post's pager when the holder is reused.
                PhotoPagerAdapter adapter = new PhotoPagerAdapter();
                ArrayList<FBChildAttachment> childAttachments = item.getChildAttachments();
                adapter.attachments.clear();
                adapter.attachments.addAll(childAttachments);
                adapter.notifyDataSetChanged();
                viewHolder.linkPager.setAdapter(adapter);
                viewHolder.linkPager.setVisibility(View.VISIBLE);
                viewHolder.middleContainer.setVisibility(View.GONE);
            } else {
                viewHolder.linkPager.setVisibility(View.GONE);
                viewHolder.middleContainer.setVisibility(View.VISIBLE);
            }
        } else if (item.getType().equals("video")) {
            viewHolder.bindImageLayoutClick(item);
            viewHolder.bindMessage(item);
            viewHolder.bindPicture(item);
            viewHolder.bindName(item);

            //Photo layout click event
            viewHolder.bindPictureClick(item);
        } else if (item.getType().equals("added_video")) {
            //Photo layout click event
            viewHolder.bindImageLayoutClick(item);
        }
    }

    /**
     * FanPageAdapter's Constructor
     *
     * @param items            FBData items
     * @param tokenHolder      A model object for holding user authorized token
     */
    public FanPageAdapter(List<FBData> items, TokenHolder tokenHolder) {
        this.items = items;
        this.tokenHolder = tokenHolder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The codes returned here must agree with the cases in onCreateViewHolder: 0 status, 1
        // photo, 2 link, 3 full video layout, 4 video link layout.
        if (this.items.get(position).getType().equals("status")) {
            return 0;
        } else if (this.items.get(position).getType().equals("photo")) {
            return 1;
        } else if (this.items.get(position).getType().equals("link")) {
            return 2;
        } else if (this.items.get(position).getStatusType().equals("added_video")) {
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only codes 0 to 4, so one of the cases assigns the view.
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fanpage_status_layout, parent, false);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fanpage_photo_layout, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fanpage_link_layout, parent, false);
                break;
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fanpage_video_full_layout, parent, false);
                break;
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fanpage_video_videolink, parent, false);
                break;
        }
        return new FanPageViewHolder(itemView);
    }
}
