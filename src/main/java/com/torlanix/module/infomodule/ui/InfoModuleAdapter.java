/*
 * RecyclerView adapter over a public, replaceable item list. Each row inflates infomodule_item and
 * shows the item's title, subtitle and image. A tap goes to whatever listener is set at the moment
 * of the tap. Callers change items directly and must notify the adapter themselves, because
 * nothing here calls a notify method.
 */
package com.torlanix.module.infomodule.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of info module items (picture, title, subtitle); a tapped row goes to onItemClickListener.
 */
public class InfoModuleAdapter extends RecyclerView.Adapter<InfoModuleAdapter.ItemViewHolder> {

    /**
     * Gets the tapped item.
     */
    public interface OnItemClickListener {
        void onItemClick(InfoModuleItem item);
    }

    /**
     * Can be replaced or set to null from outside; getItemCount treats null as zero rows, so no
     * binding happens then.
     */
    public List<InfoModuleItem> items = new ArrayList<>();
    /**
     * Read when the tap happens, not at bind time, so setting it after rows are bound still takes
     * effect. While it is null, taps do nothing.
     */
    public OnItemClickListener onItemClickListener;

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infomodule_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final InfoModuleItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        // The image loader instance is fetched on each bind, using the row's context.
        ImageLoader.getInstance(holder.itemView.getContext()).displayImage(item.getImageUrl(), holder.imageView);
        // Each bind installs a new listener that captures this position's item. It replaces the
        // previous one, so a recycled row never reports the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView titleView;
        final TextView subtitleView;

        ItemViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.infomodule_item_image);
            titleView = (TextView) itemView.findViewById(R.id.infomodule_item_title);
            subtitleView = (TextView) itemView.findViewById(R.id.infomodule_item_subtitle);
        }
    }
}
