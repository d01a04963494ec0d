/*
 * Wraps one shop home item view and looks up its optional image, title, price, rank and more views
 * once, at construction. Items call showTitle, setContent and bindClick while binding. They call
 * absoluteUrl to turn picture addresses that lack a scheme into https ones.
 */
package com.torlanix.homepage.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.shopapp.theme.item.HomeItem;

/**
 * Holder of one shop home item. It finds whichever of the shared views its layout has (a view
 * the layout lacks stays null); items with a flipper put it into the holder with setContent.
 */
public class HomeViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView title;
    public final TextView price;
    public final TextView rank;
    public final TextView more;

    public HomeViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the layout lacks the id, so any of these fields may be
        // null and callers must check, as showTitle does.
        image = (ImageView) itemView.findViewById(R.id.home_item_image);
        title = (TextView) itemView.findViewById(R.id.home_item_title);
        price = (TextView) itemView.findViewById(R.id.home_item_price);
        rank = (TextView) itemView.findViewById(R.id.home_item_rank);
        more = (TextView) itemView.findViewById(R.id.home_item_more);
    }

    /** Shows title, hiding the title view when title is empty. */
    public void showTitle(String text) {
        if (title == null) {
            return;
        }
        // GONE makes an empty title take no space. The text is still set, so a reused holder does
        // not keep an old title.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        title.setText(text);
    }

    /** Replaces what a container item view shows with content. */
    public void setContent(View content) {
        // The item view must be a ViewGroup, such as the FrameLayout containers made by
        // ShopHomeAdapter. Removing old children first lets a recycled holder take new content.
        ViewGroup container = (ViewGroup) itemView;
        container.removeAllViews();
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A tap on the item view opens item and reports the click to the adapter. */
    public void bindClick(final HomeItem item, final ShopHomeAdapter adapter, final int position) {
        // Each bind sets a new listener, replacing the one left from the holder's previous item
        // and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.open(v.getContext());
                adapter.onItemClicked(item, position);
            }
        });
    }

    /** Picture URLs of the shop come without a scheme ("//host/path"); they are loaded over https. */
    public static String absoluteUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }
}
