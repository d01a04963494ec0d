/*
 * Row holders for the store list, each filling itself from one LocationListDataList in bind.
 * StoreViewHolder looks up its four text views once and rewrites every one on each bind, because a
 * recycled row still carries the previous store's text and visibility. The distance comes from
 * DistanceComparator.distanceTo with the user's location as origin. A tap hands the bound store to
 * the listener passed to bind.
 */
package com.torlanix.o2oshop.location;

import android.content.Context;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.module.base.util.StringUtil;

import java.util.Locale;

/**
 * A row of the store list.
 */
public abstract class LocationViewHolder extends RecyclerView.ViewHolder {

    public LocationViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * @param location   the user's location, may be null
     * @param gpsEnabled whether the distance from the user is shown
     */
    public abstract void bind(Context context, LocationListDataList item,
            LocationListAdapter.OnLocationClickListener listener, Location location, boolean gpsEnabled);

    /**
     * Store name, address, opening hours and, with location on, the distance; tapping opens the
     * store.
     */
    public static final class StoreViewHolder extends LocationViewHolder {

        private final TextView nameView;
        private final TextView addressView;
        private final TextView timeView;
        private final TextView distanceView;

        /**
         * Lookups run once per inflated row, and the layout must contain all four ids for the
         * later setText calls to work.
         */
        public StoreViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.o2o_store_list_item_name);
            addressView = (TextView) itemView.findViewById(R.id.o2o_store_list_item_address);
            timeView = (TextView) itemView.findViewById(R.id.o2o_store_list_item_time);
            distanceView = (TextView) itemView.findViewById(R.id.o2o_store_list_item_distance);
        }

        @Override
        public void bind(Context context, final LocationListDataList item,
                final LocationListAdapter.OnLocationClickListener listener, Location location, boolean gpsEnabled) {
            nameView.setText(item.getName());
            addressView.setText(item.getAddress());
            // A blank opening time hides the line instead of showing the label alone; both
            // branches set visibility so a recycled row never keeps the old state.
            if (StringUtil.isBlank(item.getNormalTime())) {
                timeView.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.VISIBLE);
                // The localized label is simply prefixed to the raw time text taken from the item.
                timeView.setText(context.getString(R.string.o2o_shop_normal_time) + item.getNormalTime());
            }
            // The distance shows only when the flag is on and a location is present; if either is
            // missing, the view is hidden.
            if (gpsEnabled && location != null) {
                // A fresh comparator per bind ties the origin to the location passed in this call.
                DistanceComparator comparator = new DistanceComparator();
                comparator.setOrigin(location.getLatitude(), location.getLongitude());
                float metres = comparator.distanceTo(item);
                // Float.MAX_VALUE is how distanceTo marks missing coordinates, so such stores show
                // no distance.
                if (metres == Float.MAX_VALUE) {
                    distanceView.setVisibility(View.GONE);
                } else {
                    distanceView.setVisibility(View.VISIBLE);
                    // Metres become kilometres with one decimal, e.g. 1234 m gives "1.2".
                    // Locale.US keeps a dot as the decimal separator in any device language.
                    distanceView.setText(context.getString(R.string.o2o_store_distance_km,
                            String.format(Locale.US, "%.1f", metres / 1000f)));
                }
            } else {
                distanceView.setVisibility(View.GONE);
            }
            // Each bind replaces the listener from the row's previous store, and the final item
            // makes the click report the store bound here; a null listener makes the tap do
            // nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLocationSelected(item);
                    }
                }
            });
        }
    }

    /**
     * Last row, telling that only the first stores are listed.
     */
    public static final class FooterViewHolder extends LocationViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Context context, LocationListDataList item,
                LocationListAdapter.OnLocationClickListener listener, Location location, boolean gpsEnabled) {
            // The text comes from the layout.
        }
    }
}
