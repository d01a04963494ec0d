/*
 * Binds a BlogItem in four steps: it sizes the picture to the screen width from the mobile image's
 * dimensions, loads it, shows the tag and intro only when they are switched on, and wires two
 * click paths. The holder keeps the two listeners it was given and reuses its views. Every bind
 * therefore resets the height, visibility, text and listeners for the new article.
 */
package com.torlanix.cms.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.CmsAdapter;
import com.torlanix.cms.CmsImages;
import com.torlanix.cms.item.BlogItem;
import com.torlanix.cms.item.CmsItem;
import com.torlanix.data.model.cms.model.data.CmsBlogImageInfo;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;

/**
 * One blog article: its picture, tag, title and intro. A tap on a video article's picture plays
 * the video; any other tap opens the article's link.
 */
public final class BlogViewHolder extends CmsItemViewHolder {

    private final ImageView imageView;
    private final TextView tagView;
    private final TextView titleView;
    private final TextView introView;
    private final CmsAdapter.CmsLinkListener linkListener;
    private final CmsAdapter.CmsUrlListener urlListener;

    public BlogViewHolder(View itemView, CmsAdapter.CmsLinkListener linkListener,
                          CmsAdapter.CmsUrlListener urlListener) {
        super(itemView);
        this.linkListener = linkListener;
        this.urlListener = urlListener;
        imageView = (ImageView) itemView.findViewById(R.id.cms_blog_img);
        tagView = (TextView) itemView.findViewById(R.id.cms_blog_tag);
        titleView = (TextView) itemView.findViewById(R.id.cms_blog_title);
        introView = (TextView) itemView.findViewById(R.id.cms_blog_intro);
    }

    @Override
    public void bind(CmsItem item) {
        // Items bound here are BlogItems by the holder contract; any other item type would throw
        // ClassCastException at this cast.
        final BlogItem blogItem = (BlogItem) item;
        CmsBlogItem blog = blogItem.data;
        CmsBlogImageInfo imageInfo = blog.getImageInfo();
        String imageUrl = imageInfo != null ? imageInfo.getImageUrlMobile() : null;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Without the mobile image size, the height falls back to wrap content, so a recycled
        // holder never keeps the previous article's height.
        if (imageInfo != null && imageInfo.getMobileImageInfo() != null) {
            params.height = CmsImages.scaleDimension(screenWidth(), imageInfo.getMobileImageInfo().getWidth(),
                    imageInfo.getMobileImageInfo().getHeight());
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        imageView.setLayoutParams(params);
        CmsImages.loadImage(itemView.getContext(), imageView, imageUrl, ImageView.ScaleType.FIT_XY);

        // The tag needs both its switch and non-empty text to show. Its text is still set, so a
        // hidden tag holds the current article's value.
        tagView.setVisibility(blog.isEnableTag() && !TextUtils.isEmpty(blog.getTagText()) ? View.VISIBLE : View.GONE);
        tagView.setText(blog.getTagText());
        titleView.setText(blog.getArticleTitle());
        introView.setVisibility(blog.isEnableArticleIntro() ? View.VISIBLE : View.GONE);
        introView.setText(blog.getArticleIntro());

        final String videoUrl = blog.getVideoInfo() != null ? blog.getVideoInfo().getVideoUrl() : null;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty video URL sends the picture tap to the URL listener; otherwise the
                // tap opens the article link, like the rest of the row.
                if (!TextUtils.isEmpty(videoUrl)) {
                    urlListener.onUrlClick(videoUrl);
                } else {
                    linkListener.onLinkClick(blogItem);
                }
            }
        });
        // Taps outside the picture land here; a tap on the picture is handled by the picture's own
        // listener and does not reach this one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkListener.onLinkClick(blogItem);
            }
        });
    }
}
