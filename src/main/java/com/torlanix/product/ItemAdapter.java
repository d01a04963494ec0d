/*
 * RecyclerView adapter that passes view types, holder creation, binding and item count to a
 * ViewTypeAdapter. It also keeps a parallel list of per-item offsets. addItem appends an item and
 * its left, top and right offsets together, so entry i of itemOffsets belongs to item i.
 * ItemMarginDecoration reads that list by position to space the items.
 */
package com.torlanix.product;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.module.base.views.adapter.ViewTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<Base> extends RecyclerView.Adapter {

    public ViewTypeAdapter<Base> viewTypeAdapter;
    /**
     * Grows only through addItem, so it stays in step with the items as long as items are not
     * added to viewTypeAdapter directly.
     */
    public List<ItemOffsets> itemOffsets;


    {
        viewTypeAdapter = new ViewTypeAdapter<>();
        itemOffsets = new ArrayList<>();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only hands out BaseViewHolder instances.
        bindItemViewHolder(((BaseViewHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(final ViewGroup parent, final int viewType) {
        return viewTypeAdapter.createItemViewHolder(parent, viewType);
    }

    public void bindItemViewHolder(final BaseViewHolder holder, final int position) {
        viewTypeAdapter.bindItemViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return viewTypeAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(final int position) {
        return viewTypeAdapter.getItemViewType(position);
    }


    public final <T> void registerViewType(Class<T> itemCls, Class<? extends BaseViewHolder<T>> viewHolderCls, @LayoutRes int layoutId, ItemClickListener<T> itemClickListener) {
        viewTypeAdapter.register(itemCls, viewHolderCls, layoutId, itemClickListener);
    }

    public final void addItem(Base data, int left, int top, int right) {
        viewTypeAdapter.addItem(data);
        itemOffsets.add(new ItemOffsets(left, top, right));
    }

    public final void addItems(List<? extends Base> data, int left, int top, int right) {
        // Every item in the list gets the same three offsets.
        for (Base item : data) addItem(item, left, top, right);
    }

    public final Base getItem(int position) {
        return viewTypeAdapter.getItems()
                .get(position);
    }

    /**
     * Returns the first position whose item class is exactly itemCls; subclasses do not match
     * because classes are compared by identity. Returns -1 when nothing matches or the list is
     * null or empty.
     */
    public final int indexOfItem(Class<? extends Base> itemCls) {
        List<Base> data = viewTypeAdapter.getItems();
        if (data == null || data.size() == 0) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).getClass() == itemCls) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Immutable offsets for one item; no bottom value is stored, and the decoration sets bottom to
     * 0.
     */
    public static final class ItemOffsets {
        public final int left, top, right;

        public ItemOffsets(int left, int top, int right) {
            this.left = left;
            this.top = top;
            this.right = right;
        }
    }
}
