/*
 * Backs the store RecyclerView. The fragment appends rows with addItems and empties items
 * directly, and each row's type picks its layout: 0 is a store and 1 is the footer text. Binding
 * hands each row the context, the click listener, the shared location and the gpsEnabled flag from
 * the last addItems call. The fragment sets location and comparator, which are package fields, on
 * every reload.
 */
package com.torlanix.o2oshop.location;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LocationListAdapter extends RecyclerView.Adapter {

    ArrayList<LocationListDataList> items;
    Location location;
    Comparator<LocationListDataList> comparator;

    private Context context;
    private OnLocationClickListener listener;
    /**
     * One flag covers the whole list. Each addItems call overwrites it, so rows from an earlier
     * call are bound with the newest value.
     */
    private boolean gpsEnabled;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((LocationViewHolder) viewHolder).bind(context, items.get(i), listener, location, gpsEnabled);
    }

    public LocationListAdapter(Context context, OnLocationClickListener onLocationClickListener) {
        this.context = context;
        items = new ArrayList<>();
        this.listener = onLocationClickListener;
    }

    @Override
    public final int getItemViewType(int position) {
        LocationListDataList item = items.get(position);
        return item.getType();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends without clearing, so callers empty items first. notifyDataSetChanged then rebinds
     * every row.
     */
    public final void addItems(List<LocationListDataList> list, boolean isGpsEnabled) {
        this.gpsEnabled = isGpsEnabled;
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        switch (type) {
        case 0:
            View view0 = inflater.inflate(R.layout.o2o_newstore_list_item, viewGroup, false);
            return new LocationViewHolder.StoreViewHolder(view0);

        case 1:
            View view1 = inflater.inflate(R.layout.o2o_newlocation_bottom_text, viewGroup, false);
            return new LocationViewHolder.FooterViewHolder(view1);

        // Any type other than 0 or 1 falls back to the store layout, so such a row still shows as
        // a store.
        default:
            View view2 = inflater.inflate(R.layout.o2o_newstore_list_item, viewGroup, false);
            return new LocationViewHolder.StoreViewHolder(view2);
        }
    }

    public interface OnLocationClickListener {
        void onLocationSelected(LocationListDataList dataList);
    }

}
