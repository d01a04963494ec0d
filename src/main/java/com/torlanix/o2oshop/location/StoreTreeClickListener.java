/*
 * Opens the store tree picker when the list header is clicked. It wraps the fragment's city area
 * data and current selection in a StoreTreeDialog, then builds an AlertDialog whose window holds
 * an expandable list from that data. The fragment's mStoreId and mStoreType restore the selected
 * node, so reopening the picker shows the last choice.
 */
package com.torlanix.o2oshop.location;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.torlanix.R;
import com.torlanix.o2oshop.location.storetree.StoreTreeAdapter;
import com.torlanix.o2oshop.location.storetree.StoreTreeDialog;

final class StoreTreeClickListener implements View.OnClickListener {
    final LocationListFragment fragment;

    StoreTreeClickListener(LocationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        StoreTreeDialog storeTreeDialog = new StoreTreeDialog(
                fragment.mContext,
                fragment.mCityAreaData, fragment.mStoreId, fragment.mStoreType);
        // Nothing opens when the data's list is null or empty, so a click then has no effect.
        if (storeTreeDialog.cityAreaData.getCityAreaListData().getLists() != null
                && storeTreeDialog.cityAreaData.getCityAreaListData().getLists().size() != 0) {

            final AlertDialog alertDialog2 = new AlertDialog.Builder(storeTreeDialog.context).create();
            alertDialog2.setCanceledOnTouchOutside(true);
            // The window content is set after show(), replacing the builder's default layout with
            // the tree layout.
            alertDialog2.show();

            // Kept in the static holder so StoreTreeDialog can reach it later. After a pick, the
            // fragment calls StoreTreeDialog.dismissDialog.
            StoreTreeDialog.dialogHolder.dialog = alertDialog2;

            final View view = LayoutInflater.from(storeTreeDialog.context).inflate(R.layout.store_tree_layout, null);

            final Window views = alertDialog2.getWindow();
            views.setContentView(view);

            final ExpandableListView mAreaAndCityList1 = (ExpandableListView) views.findViewById(
                    R.id.store_tree_expandable_list);

            final StoreTreeAdapter mStoreTreeAdapter1 = new StoreTreeAdapter(
                    storeTreeDialog.context, storeTreeDialog.cityAreaData, storeTreeDialog.storeId,
                    storeTreeDialog.storeType);
            mStoreTreeAdapter1.inflater = (LayoutInflater) storeTreeDialog.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The adapter gets its inflater and list view before it is attached. The expand and
            // collapse listeners get the same list, adapter, view and window.
            mStoreTreeAdapter1.listView = mAreaAndCityList1;
            mStoreTreeAdapter1.notifyDataSetChanged();
            mAreaAndCityList1.setAdapter(mStoreTreeAdapter1);
            mAreaAndCityList1.setOnGroupExpandListener(new StoreTreeDialog.GroupExpandListener(storeTreeDialog,
                    mAreaAndCityList1, mStoreTreeAdapter1, view, views));
            mAreaAndCityList1
                    .setOnGroupCollapseListener(new StoreTreeDialog.GroupCollapseListener(storeTreeDialog,
                            mAreaAndCityList1, mStoreTreeAdapter1, view,
                            views));
            storeTreeDialog.updateWindowSize(
                    storeTreeDialog.context,
                    mAreaAndCityList1, mStoreTreeAdapter1, view, views, -1);
            // Runs after the adapter is attached and the window is sized, and selects the node
            // saved in the fragment's id and type.
            StoreTreeDialog.restoreSelection(mAreaAndCityList1, mStoreTreeAdapter1,
                    storeTreeDialog.storeId, storeTreeDialog.storeType);
        }
    }
}
