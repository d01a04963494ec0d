/*
 * Backs the coupon RecyclerView with a flat list of entries, where each entry reports its own view
 * type and carries a coupon item. The owning screen fills items directly, sets listener and
 * listType, then calls notifyDataSetChanged. Each coupon holder copies listener and listType when
 * it is created, so later changes to them reach only holders created afterwards.
 */
package com.torlanix.coupon.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.module.base.ImageLoader;

import java.util.ArrayList;

/**
 * 優惠券列表 adapter
 */
public final class CouponListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * List order is display order; the fragment appends entries here and clear() empties it.
     */
    ArrayList<CouponListEntry> items = new ArrayList<>();
    private ImageLoader imageLoader;
    CouponItemListener listener;
    int listType;

    public interface CouponItemListener {

        void onItemClick(PhpCouponItem item);
    }

    public CouponListAdapter(Context context) {
        imageLoader = ImageLoader.getInstance(context);
    }

    @Override public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // 0: coupon item, 1: section header
        if (viewType == 0) {
            View view =
                    inflater.inflate(R.layout.coupon_list_item, parent, false);
            // The holder keeps this listener and listType for its lifetime, so both must be set
            // before the list first lays out.
            return new CouponViewHolder.CouponItemViewHolder(view, listener, listType);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.coupon_list_section_item, parent,
                    false);
            return new CouponViewHolder.SectionViewHolder(view);
        }
        return null;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder builds only CouponViewHolder subclasses; a
        // section holder ignores the item it is given.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        PhpCouponItem item = items.get(position).getCouponItem();
        couponViewHolder.bind(item, imageLoader);
    }

    public void clear() {
        // Notifying right after emptying keeps the adapter's reported size in step with the items
        // the RecyclerView draws.
        items.clear();
        notifyDataSetChanged();
    }
}
