/*
 * Lists the stores passed in its arguments through LocationListAdapter and turns a tap into a geo:
 * intent for a map app. onCreate filters the argument list once into stores. onCreateView builds a
 * RecyclerView over that list and passes whether a location is known. onResume opens the map
 * automatically in detail mode, guarded by mapOpened so this happens only once per fragment
 * instance.
 */
package com.torlanix.o2oshop.storedetail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.module.base.location.LocationHelper;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.o2oshop.location.LocationListAdapter;

import java.util.ArrayList;

/**
 * Stores to find on a map: tapping a store opens it in the device's map app. Opened with the
 * store list (ShopListType.SHOP_TYPE_LIST) or a single store from its detail page
 * (SHOP_TYPE_DETAIL), which opens the map right away.
 */
public class O2OShopListFragment extends BaseFragment {

    public enum ShopListType {
        SHOP_TYPE_LIST("list"),
        SHOP_TYPE_DETAIL("detail");

        public final String type;

        ShopListType(String type) {
            this.type = type;
        }
    }

    private static final String ARG_SHOP_LIST = "com.torlanix.o2oshop.shopList";
    private static final String ARG_SHOP_TYPE = "shopType";

    /**
     * Filled once in onCreate; the adapter built in onCreateView binds from it.
     */
    private ArrayList<LocationListDataList> stores = new ArrayList<>();
    /**
     * Set before the automatic launch, so resuming again on return from the map app does not
     * relaunch it.
     */
    private boolean mapOpened;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a missing list leave stores empty.
        ArrayList<LocationListDataList> list = getArguments() != null
                ? getArguments().<LocationListDataList>getParcelableArrayList(ARG_SHOP_LIST) : null;
        if (list != null) {
            for (LocationListDataList store : list) {
                // Footer rows of the store list carry no store.
                if (store.getType() == 0) {
                    stores.add(store);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        LocationListAdapter adapter = new LocationListAdapter(inflater.getContext(),
                new LocationListAdapter.OnLocationClickListener() {
                    @Override
                    public void onLocationSelected(LocationListDataList store) {
                        openMap(store);
                    }
                });
        // hasLocation decides whether the rows show distances.
        adapter.addItems(stores, LocationHelper.getInstance().hasLocation());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarTitle(R.string.actionbar_title_physicalstore_info);
        String type = getArguments() != null ? getArguments().getString(ARG_SHOP_TYPE) : null;
        // The automatic launch needs the detail type and exactly one store, so a list of two stays
        // on screen.
        if (!mapOpened && ShopListType.SHOP_TYPE_DETAIL.type.equals(type) && stores.size() == 1) {
            mapOpened = true;
            openMap(stores.get(0));
        }
    }

    private void openMap(LocationListDataList store) {
        // E.g. 25.03 and 121.56 give "25.03,121.56".
        String position = store.getLatitude() + "," + store.getLongitude();
        // The q parameter repeats the position with the store name in parentheses as the marker
        // label, and Uri.encode escapes spaces, commas and parentheses.
        Uri uri = Uri.parse("geo:" + position + "?q=" + Uri.encode(position + "(" + store.getName() + ")"));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // No map app on the device: the store stays listed with its address.
        }
    }
}
