/*
 * RecyclerView adapter of the detail page, driven by each DetailItem's view type. The header binds
 * from this class's title, subtitle and shop name fields. Article and album rows share the content
 * layout: an article shows one image and HTML text, an album shows its gallery pictures and no
 * text. A video row shows a thumbnail that opens the video when tapped. The fragment sets the
 * fields and items and then calls notifyDataSetChanged; nothing here copies or guards them.
 */
package com.torlanix.module.infomodule.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.detail.item.AlbumDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.ArticleDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.DetailItem;
import com.torlanix.module.infomodule.ui.detail.item.VideoDetailItem;
import com.torlanix.navigation.AppRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * View model of the info module detail page: the adapter of its rows (by DetailItem view type:
 * 1 header, 2 article, 3 album, 4 video) and the page's title, subtitle and shop name shown in the
 * header row.
 */
public class InfoModuleDetailViewModel extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by the fragment. It must not be null, since getItemCount reads its size
     * without a check.
     */
    public List<DetailItem> items = new ArrayList<>();
    public String title;
    public String subtitle;
    public String shopName;

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Article, album and any unknown type all share the content layout; only the header and
        // the video have layouts of their own.
        switch (viewType) {
            case 1:
                return new RowHolder(inflater.inflate(R.layout.infomodule_detail_header, parent, false));
            case 4:
                return new RowHolder(inflater.inflate(R.layout.infomodule_detail_video, parent, false));
            default:
                return new RowHolder(inflater.inflate(R.layout.infomodule_detail_content, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        DetailItem item = items.get(position);
        // Binds by the item's type again. RecyclerView reuses a holder only within one view type,
        // so this always matches the layout chosen in onCreateViewHolder.
        switch (item.getViewType()) {
            case 1:
                setText(view, R.id.infomodule_detail_header_title, title);
                setText(view, R.id.infomodule_detail_header_subtitle, subtitle);
                setText(view, R.id.infomodule_detail_header_shop, shopName);
                break;
            case 2:
                ArticleDetailItem article = (ArticleDetailItem) item;
                // The pictures are cleared first because a recycled content row still holds the
                // previous item's images.
                LinearLayout articlePictures = clearPictures(view);
                addPicture(articlePictures, article.articleData.getImageUrl());
                String content = article.articleData.getContent();
                // The article content is HTML, which Html.fromHtml turns into styled text; null
                // content hides the text view.
                setText(view, R.id.infomodule_detail_content_text, content == null ? null : Html.fromHtml(content));
                break;
            case 3:
                AlbumDetailItem album = (AlbumDetailItem) item;
                LinearLayout albumPictures = clearPictures(view);
                // An album with a null gallery shows no pictures, and addPicture skips any empty
                // URL inside the gallery.
                if (album.albumData.getGalleryList() != null) {
                    for (String url : album.albumData.getGalleryList()) {
                        addPicture(albumPictures, url);
                    }
                }
                // The text is cleared and hidden, so a row recycled from an article does not keep
                // that article's text.
                setText(view, R.id.infomodule_detail_content_text, null);
                break;
            case 4:
                // The id is parsed from the clip link and is final, because the anonymous click
                // listener below captures it.
                final String videoId = new UrlHelper().parseYoutubeId(((VideoDetailItem) item).videoData.getClipLink());
                ImageView thumbnail = (ImageView) view.findViewById(R.id.infomodule_detail_video_thumbnail);
                // Without an id no thumbnail load is started.
                if (!TextUtils.isEmpty(videoId)) {
                    ImageLoader.getInstance(view.getContext())
                            .displayImage("https://img.youtube.com/vi/" + videoId + "/0.jpg", thumbnail);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Context context = v.getContext();
                        // Routing needs an Activity. A row whose context is not an Activity, or a
                        // video with no id, ignores the tap.
                        if (context instanceof Activity && !TextUtils.isEmpty(videoId)) {
                            AppRouter.openYouTubeVideo((Activity) context, videoId);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Null or empty text hides the view, so optional fields such as the shop name take up no
     * space.
     */
    private static void setText(View row, int id, CharSequence text) {
        TextView textView = (TextView) row.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static LinearLayout clearPictures(View row) {
        LinearLayout pictures = (LinearLayout) row.findViewById(R.id.infomodule_detail_content_pictures);
        pictures.removeAllViews();
        return pictures;
    }

    /**
     * An empty URL adds nothing. Each picture is full width, and adjustViewBounds with
     * WRAP_CONTENT makes its height follow the image's aspect ratio.
     */
    private static void addPicture(LinearLayout pictures, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageView picture = new ImageView(pictures.getContext());
        picture.setAdjustViewBounds(true);
        pictures.addView(picture, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ImageLoader.getInstance(pictures.getContext()).displayImage(url, picture);
    }

    private static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
