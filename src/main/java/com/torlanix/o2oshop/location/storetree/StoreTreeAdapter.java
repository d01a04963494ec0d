/*
 * Backs the store-tree ExpandableListView from a CityAreaListRoot. Groups are the cities in order,
 * followed by one oversea group when the data says the shop has one. Each city group has a "whole
 * city" child at position 0 and its areas from position 1 on. The current pick is the static
 * "type:id" key in StoreTreeDialogHolder.selectedStore: the constructor seeds it only when empty,
 * pick overwrites it, and the view methods bold the row whose key matches. Dialog listeners call
 * findGroup, isOverseaGroup and pick directly.
 */
package com.torlanix.o2oshop.location.storetree;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.AreaList;
import com.torlanix.data.model.newo2o.CityAreaList;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.event.NewStoreTreeEvent;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The store tree: one group per city, whose children are "whole city" and its areas, plus an
 * oversea group without children when the shop has oversea stores. A pick is posted as a
 * NewStoreTreeEvent (type 1 city, 2 area, 3 oversea with id 0).
 */
public final class StoreTreeAdapter extends BaseExpandableListAdapter {

    static final int TYPE_CITY = 1;
    static final int TYPE_AREA = 2;
    static final int TYPE_OVERSEA = 3;

    private final Context context;
    private final List<CityAreaList> cities;
    /**
     * When true, one extra group follows the last city, so the oversea group's position always
     * equals cities.size().
     */
    private final boolean hasOversea;

    /** Set by the dialog before the list is shown. */
    public LayoutInflater inflater;
    /** The list this adapter fills. */
    public ExpandableListView listView;

    /**
     * cityAreaData and its list data are read without checks, so both must be non-null.
     */
    public StoreTreeAdapter(Context context, CityAreaListRoot cityAreaData, int storeId, int storeType) {
        this.context = context;
        this.cities = cityAreaData.getCityAreaListData().getLists();
        this.hasOversea = cityAreaData.getCityAreaListData().getHasOverseaLocation();
        this.inflater = LayoutInflater.from(context);
        // The caller's ids seed the highlight only when nothing has been picked yet, so an earlier
        // pick survives a new adapter; ids 0 and 0 mean no preset.
        if (StoreTreeDialogHolder.selectedStore == null && (storeId != 0 || storeType != 0)) {
            StoreTreeDialogHolder.selectedStore = StoreTreeDialogHolder.key(storeType, storeId);
        }
    }

    boolean isOverseaGroup(int groupPosition) {
        // E.g. with three cities, the oversea group is position 3.
        return hasOversea && groupPosition == cities.size();
    }

    /**
     * Group of the city holding the node, or -1.
     */
    int findGroup(int storeId, int storeType) {
        // Oversea nodes have no city, so they map to the extra group, or to -1 when the shop has
        // none; storeId is not used in this branch.
        if (storeType == TYPE_OVERSEA) {
            return hasOversea ? cities.size() : -1;
        }
        // Cities are scanned in order and the first match wins; a type other than 1, 2 or 3 never
        // matches and falls through to -1.
        for (int i = 0; i < cities.size(); i++) {
            CityAreaList city = cities.get(i);
            if (storeType == TYPE_CITY && city.getCityId() == storeId) {
                return i;
            }
            // Area lookups skip cities whose area list is null.
            if (storeType == TYPE_AREA && city.getAreaList() != null) {
                for (AreaList area : city.getAreaList()) {
                    if (area.getAreaId() == storeId) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Remembers the pick and posts it.
     */
    void pick(int storeType, int storeId) {
        // Storing the key is what moves the bold highlight; rows already on screen keep their
        // typeface until they are bound again.
        StoreTreeDialogHolder.selectedStore = StoreTreeDialogHolder.key(storeType, storeId);
        HashMap<String, Object> map = new HashMap<>();
        // These map keys carry the pick to the event's subscribers.
        map.put("com.torlanix.storetree.store_id", storeId);
        map.put("com.torlanix.storetree.store_type", storeType);
        EventBus.getDefault().post(new NewStoreTreeEvent(map));
    }

    @Override
    public int getGroupCount() {
        // E.g. three cities plus oversea gives four groups.
        return cities.size() + (hasOversea ? 1 : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (isOverseaGroup(groupPosition)) {
            return 0;
        }
        List<AreaList> areas = cities.get(groupPosition).getAreaList();
        // The 1 is the "whole city" row, so a null area list still leaves one child.
        return 1 + (areas != null ? areas.size() : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The oversea group has no model object, so null stands for it.
        return isOverseaGroup(groupPosition) ? null : cities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Position 0 returns the city itself to match the "whole city" row; later positions shift
        // down by one into the area list.
        return childPosition == 0 ? cities.get(groupPosition) : cities.get(groupPosition).getAreaList().get(childPosition - 1);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled views are reused; both branches set the typeface so an earlier highlight never
        // carries over.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.store_tree_group_item, parent, false);
        TextView nameView = (TextView) view.findViewById(R.id.store_tree_group_name);
        if (isOverseaGroup(groupPosition)) {
            nameView.setText(R.string.o2o_newlocation_footer_oversea);
            highlight(nameView, StoreTreeDialogHolder.key(TYPE_OVERSEA, 0));
        } else {
            // City groups are never bolded; only their children and the oversea group carry the
            // highlight.
            nameView.setText(cities.get(groupPosition).getCityName());
            nameView.setTypeface(Typeface.DEFAULT);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.store_tree_child_item, parent, false);
        TextView nameView = (TextView) view.findViewById(R.id.store_tree_child_name);
        // Only city groups reach here, because the oversea group reports no children.
        final CityAreaList city = cities.get(groupPosition);
        if (childPosition == 0) {
            // The format string takes the city name.
            nameView.setText(context.getString(R.string.o2o_store_tree_whole_city, city.getCityName()));
            highlight(nameView, StoreTreeDialogHolder.key(TYPE_CITY, city.getCityId()));
            // The listener is replaced on every bind so a recycled row picks the node it now
            // shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(TYPE_CITY, city.getCityId());
                }
            });
        } else {
            final AreaList area = city.getAreaList().get(childPosition - 1);
            nameView.setText(area.getAreaName());
            highlight(nameView, StoreTreeDialogHolder.key(TYPE_AREA, area.getAreaId()));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(TYPE_AREA, area.getAreaId());
                }
            });
        }
        return view;
    }

    private static void highlight(TextView nameView, String key) {
        // equals returns false for a null selectedStore, so nothing is bold before the first pick.
        nameView.setTypeface(key.equals(StoreTreeDialogHolder.selectedStore) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
