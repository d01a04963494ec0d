/*
 * Shows a shop's physical stores in a pull-to-refresh list and reloads it when the location, the
 * picked store tree node or a refresh changes. The pair mStoreId/mStoreType is the shared
 * selection state. refreshLocation and onRefresh both read it to pick one of four loaders, and the
 * header's store tree dialog opens seeded with it. A NewStoreTreeEvent replaces the pair and
 * triggers a reload. clearList empties the adapter before each loader appends its answer. onStart
 * requests location permission, and the first location fix builds a snackbar that reloads the list
 * around it.
 */
package com.torlanix.o2oshop.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.data.model.newo2o.LocationListByCityRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.newo2o.LocationListRoot;
import com.torlanix.event.NewStoreTreeEvent;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.location.LocationHelper;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.util.PlayServicesUtil;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.o2oshop.location.storetree.StoreTreeDialog;
import com.torlanix.o2oshop.location.storetree.StoreTreeDialogHolder;
import com.torlanix.o2oshop.storedetail.O2OShopListFragment;
import com.torlanix.o2oshop.storedetail.StoreDetailFragment;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.PermissionRequester;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.views.TorlanixEmptyView;
import com.permissions.runtime.PermissionClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs standalone or nested in a parent fragment. Whether getParentFragment() is null decides the
 * toolbar, menu, action bar title, analytics screen view, permission prompting and whether
 * snackbars show.
 */
public class LocationListFragment extends SwipeRefreshFragment implements EndlessScrollListener.OnLoadMoreListener {

    private static final String          TAG               = LocationListFragment.class.getCanonicalName();
    /**
     * Request code for the app settings screen opened on denial. onActivityResult matches it to
     * ask for permission again.
     */
    private static final int             REQUEST_CODE      = 999;
    LocationListAdapter                  mAdapter;
    Context                              mContext;
    private TextView                     cityTitle;
    private RelativeLayout               mHeaderLayout;
    private RecyclerView                 mStoreList;
    private TorlanixEmptyView              mEmptyView;
    private LocationHelper               mLocationProvider;
    /**
     * Filled by loadCityAreas and read by StoreTreeClickListener. It stays null until the first
     * answer arrives, which is why the header gets its click listener only then.
     */
    CityAreaListRoot                     mCityAreaData;
    private int                          mShopId;
    private Snackbar                     mTreeSnackbar;
    private PermissionRequester          mPermissionHelper;
    private EndlessScrollListener        mEndlessScrollListener;
    /**
     * refreshLocation rebuilds it with the current position as origin. loadLocationList sorts with
     * it only when the server reports the list as unsorted.
     */
    private DistanceComparator           mComparator;
    /**
     * Makes the nearby-stores snackbar get built on the first location fix only, for the life of
     * this instance.
     */
    private boolean                      firstLoad         = true;

    // LocationId
    int                                mStoreId          = 0;
    // LocationType
    int                                mStoreType        = 0;

    /**
     * Stores the shop id in the arguments, and onCreate reads it back. onCreate falls back to the
     * configured shop id when the key is absent. onCreate reads the bundle without a null check,
     * so an arguments bundle is a precondition.
     */
    public static LocationListFragment newInstance(int shopId) {
        LocationListFragment fragment = new LocationListFragment();
        final Bundle args = new Bundle();
        args.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the store tree selection, so a recreated fragment reloads the same city, area
        // or overseas list instead of all locations.
        if (savedInstanceState != null) {
            mStoreType = savedInstanceState.getInt("storetype");
            mStoreId = savedInstanceState.getInt("storeid");
        }

        Bundle args = getArguments();
        this.mShopId = args.getInt("com.torlanix.o2oshop.shoplist.ShopId", AppConfig.getInstance().getShopId());
        UiUtils.logCaller(TAG + " onCreate");
        this.mLocationProvider = LocationHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.o2o_newlocation_recycleview_layout, null, false);

        // requestLocationPermission, run from onStart, uses this helper, so it must exist before
        // the fragment starts.
        mPermissionHelper = new PermissionRequester(new PermissionClient(getActivity()));

        mHeaderLayout = (RelativeLayout) v.findViewById(R.id.o2o_newstore_list_header);
        mHeaderLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mHeaderLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        mEmptyView = (TorlanixEmptyView) v.findViewById(R.id.o2o_empty_view);
        cityTitle = (TextView) v.findViewById(R.id.o2o_newstore_left_title);

        mStoreList = (RecyclerView) v.findViewById(R.id.location_recyclerview);
        mStoreList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEndlessScrollListener = new EndlessScrollListener(this);
        // clearList resets this listener on every reload.
        mStoreList.addOnScrollListener(mEndlessScrollListener);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.o2o_p2r_layout);
        setupRefreshLayout();

        // Only a standalone screen styles the header as a top-level toolbar.
        if (getParentFragment() == null) {
            ToolbarLevel.apply(mHeaderLayout, ToolbarLevel.LevelOne);
        }

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Built here, after onCreateView, because refreshLocation below needs the RecyclerView and
        // scroll listener made there. Tapping a store row opens StoreDetailFragment with the row
        // parcelled under o2oStore.
        mAdapter = new LocationListAdapter(mContext, new LocationListAdapter.OnLocationClickListener() {
            @Override
            public void onLocationSelected(LocationListDataList dataList) {
                FragmentActivity activity = LocationListFragment.this.getActivity();
                Bundle bundle = new Bundle();
                bundle.putParcelable("o2oStore", dataList);
                FragmentLauncher launcher = FragmentLauncher.forFragment(StoreDetailFragment.class);
                launcher.arguments = bundle;
                launcher.launch(activity);
            }
        });

        mStoreList.setAdapter(mAdapter);
        // This first load runs before any location fix, so it uses whatever LocationHelper returns
        // at this point.
        refreshLocation();
        // Standalone screen (not nested in another fragment)
        if (getArguments() != null && getParentFragment() == null) {
            setActionBarTitle(R.string.actionbar_title_physicalstore_info);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(getParentFragment() == null){
            actionBarHelper.configure(false, false);
            inflater.inflate(R.menu.new_o2o_map_menu, menu);
            //Tint menu icon
            ThemeStyler.tintMenuIcon(menu.findItem(R.id.new_o2o_menu_item),
                    CmsColorManager.getInstance().getSubThemeColor(
                            GlobalColors.getNaviIconColor(),
                            R.color.default_sub_theme_color));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.new_o2o_menu_item) {
            // While the list is empty the map action does nothing, yet it still consumes the click
            // by returning true.
            if (mAdapter != null && mAdapter.getItemCount() != 0) {
                // isGpsEnabled also counts the network provider, so the alert appears only when
                // both providers are off. Its cancel button still opens the shop list through
                // ShopListCancelListener.
                if (!isGpsEnabled()) {
                    new AlertDialog.Builder(mContext)
                            .setTitle(mContext.getString(R.string.gps_service_alert_title))
                            .setMessage(mContext.getString(R.string.gps_service_alert_message, getString(R.string.app_name)))
                            .setPositiveButton(mContext.getString(R.string.enable_rightnow), new EnableLocationListener(this))
                            .setNegativeButton(mContext.getString(R.string.cancel), new ShopListCancelListener(this))
                            .setCancelable(false)
                            .show();
                } else if (PlayServicesUtil.isGooglePlayAvailable(mContext)) {
                    // Passes the adapter's live rows as the shop list, including a footer row if
                    // loadLocationList added one.
                    AppRouter.openO2OShopList(getActivity(),
                            mAdapter.items,
                            O2OShopListFragment.ShopListType.SHOP_TYPE_LIST.type);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the snackbar in step with pager visibility. This can also show a nearby-stores
        // snackbar that loadCurrentLocation built but did not show because the fragment is nested.
        if (mTreeSnackbar != null) {
            if (isVisibleToUser) {
                mTreeSnackbar.show();
            } else {
                mTreeSnackbar.dismiss();
            }
        }
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        if (getParentFragment() == null) {
            return ToolbarLevel.LevelZero;
        } else {
            return ToolbarLevel.DontChange;
        }
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the standalone screen sends a screen view from here.
        if (getParentFragment() == null){
            String screeName = getString(R.string.ga_screen_name_o2o_location_list);
            AnalyticsTracker.getInstance().sendScreenView(screeName);
        }
        // Runs on every start, so coming back to the screen asks for permission again or reloads
        // the location.
        requestLocationPermission();
        // onStop undoes this, so NewStoreTreeEvent reaches onEventMainThread only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    private void requestLocationPermission() {
        // Standalone uses the full runtime flow: a rationale snackbar, a grant that starts
        // location loading, and a denial that opens the app settings.
        if(getParentFragment() == null){
            mPermissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                    getActivity(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void showRationale(View.OnClickListener okListener) {
                            // The rationale snackbar shares mTreeSnackbar with the nearby-stores
                            // one. Whichever was made last is the one setUserVisibleHint and
                            // onDestroyView act on.
                            mTreeSnackbar = Snackbar.make(getView(), R.string.location_permission_snackbar_allow_position_info, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(getString(R.string.ok), okListener);
                            mTreeSnackbar.show();
                        }

                        @Override
                        public void onGranted() {
                            loadCurrentLocation();
                        }

                        @Override
                        public void onDenied() {
                            // When the user returns from settings, onActivityResult sees
                            // REQUEST_CODE and calls requestLocationPermission again.
                            AppRouter.openAppSettings(getActivity(), REQUEST_CODE);
                        }
                    });
        } else {
            // Nested screens never prompt. The location loads only if the permission is already
            // granted.
            if(mPermissionHelper.rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                loadCurrentLocation();
            }
        }

    }

    private void loadCurrentLocation() {
        // LocationHelper is a shared instance that takes this callback. onResume and onPause turn
        // its updates on and off.
        this.mLocationProvider.start(new LocationHelper.LocationCallback() {
            @Override
            public void onFailed() {
                // With no fix, this reloads the list around the helper's current fallback
                // position.
                refreshLocation();
            }

            @Override
            public void onReady() {
                //noop
            }

            @Override
            public void onLocation(Location currentLocation) {
                // One fix is enough: updates stop here, and the list is not reloaded
                // automatically. Only the snackbar's OK action calls refreshLocation with the new
                // position, through RetryLocationListener.
                mLocationProvider.removeLocationUpdates();
                if (getActivity() != null && LocationListFragment.this.isGpsEnabled()) {
                    // The flag flips before the snackbar is built, so later fixes, such as after
                    // onResume restarts updates, never build another one.
                    if (LocationListFragment.this.firstLoad) {
                        LocationListFragment.this.firstLoad = false;
                        mTreeSnackbar = Snackbar.make(getView(), getString(R.string.o2o_shop_store_search_nearby), Snackbar.LENGTH_INDEFINITE)
                                .setAction(getString(R.string.ok), new RetryLocationListener(LocationListFragment.this));
                        // Built even when nested, so setUserVisibleHint can show it once the page
                        // becomes visible.
                        if (getParentFragment() == null){
                            mTreeSnackbar.show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so location updates run only while the fragment is resumed.
        this.mLocationProvider.requestLocationUpdates();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mLocationProvider.removeLocationUpdates();
    }

    private void loadCityAreas() {
        // Called on every reload. Each answer replaces mCityAreaData and sets the header's click
        // listener again.
        addDisposable(TorlaNixApiClient.getCityAreaList(this.mShopId)
                .subscribeWith(new ApiSubscriber<CityAreaListRoot>() {

                    @Override
                    public void onNext(CityAreaListRoot cityAreaData) {
                        LocationListFragment.this.mCityAreaData = cityAreaData;
                        // The header opens the store tree only after city area data exists, so
                        // StoreTreeClickListener reads a filled mCityAreaData on this path.
                        mHeaderLayout.setOnClickListener(new StoreTreeClickListener(LocationListFragment.this));
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("storetype", mStoreType);
            outState.putInt("storeid", mStoreId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from app settings is handled here. Other request codes go only to the
        // superclass.
        if (requestCode == REQUEST_CODE){
            requestLocationPermission();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with onStart: the location client and the EventBus registration are both released
        // when the fragment stops.
        mLocationProvider.disconnect();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the selected store kept by StoreTreeDialogHolder so it does not outlive this
        // view.
        StoreTreeDialogHolder.getInstance();
        StoreTreeDialogHolder.selectedStore = null;
        if (mTreeSnackbar != null) {
            mTreeSnackbar.dismiss();
        }
    }

    private LocationManager getLocationManager() {
        return (LocationManager) this.mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * True when either GPS or the network provider is on. loadLocationList also uses the result as
     * the adapter's gpsEnabled flag.
     */
    private boolean isGpsEnabled() {
        return getLocationManager().isProviderEnabled(LocationManager.GPS_PROVIDER)
                || getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    final void refreshLocation() {
        Location location = this.mLocationProvider.getLocation();
        // getLocation() falls back to a default position until the first fix, so it is never null
        // here.
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        UiUtils.logCaller("updateMyLocation " + lat + " " + lon);

        // Reload the list around the current location
        clearList();
        // A fresh comparator per reload fixes the sort origin at this position. onRefresh does not
        // rebuild it, so a pull-to-refresh keeps the last origin.
        mComparator = new DistanceComparator();
        mComparator.setOrigin(lat, lon);
        this.mAdapter.comparator = mComparator;


        if (location != null) {
            this.mAdapter.location = location;
        }
        mStoreList.setAdapter(mAdapter);

        if (mAdapter != null) {
            loadCityAreas();
            // Picks a loader from the selection. Id 0 with type 0 means no pick, so all locations
            // load. Type 2 loads an area, type 1 a city, and type 3 with id 0 the overseas stores.
            // Any other pair, such as type 3 with a non-zero id, loads nothing and leaves the list
            // cleared.
            if (mStoreId == 0 && mStoreType == 0) {
                loadLocationList(false);
            } else {
                if (mStoreType == 2) {
                    loadStoreList(0, 100, false);
                } else if (mStoreType == 1) {
                    loadStoresByCity(0, 100, false);
                } else if (mStoreId == 0 && mStoreType == 3) {
                    loadAllStores(0, 100, false);
                }
            }
        }
    }

    /**
     * Handles a store tree pick on the main thread and ignores events without the store id key. It
     * reads the id and type, closes the dialog, then reloads. For example, type 1 with a city id
     * loads that city's stores.
     */
    public void onEventMainThread(NewStoreTreeEvent event) {
        if (event.getMap().containsKey("com.torlanix.storetree.store_id")) {
            mStoreId = (Integer) event.getMap().get("com.torlanix.storetree.store_id");
            mStoreType = (Integer) event.getMap().get("com.torlanix.storetree.store_type");
            StoreTreeDialog.dismissDialog();
            refreshLocation();
        }
    }

    // Stores of the selected area
    private void loadStoreList(final int skip, final int top, final boolean isRefresh) {
        // The picked area goes as the area id; the answer holds all of its stores.
        addDisposable(TorlaNixApiClient.getLocationListByArea(mShopId, 0, 0, mStoreId)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {

                    @Override
                    public void onNext(LocationListByCityRoot locationListByCityRoot) {
                        // isRefresh is true only when called from onRefresh. The spinner is
                        // stopped in both onNext and onError, so a pull-to-refresh ends whether
                        // the call succeeds or fails.
                        if (isRefresh) {
                            stopRefreshing();
                        }

                        ArrayList<LocationListDataList> lists = locationListByCityRoot.getDatum().getLists();

                        if (lists != null) {
                            mEmptyView.setVisibility(View.GONE);
                        }

                        if (lists != null) {
                            if (lists.size() > 0) {
                                // Joins the first row's city and area names without a separator.
                                cityTitle.setText(lists.get(0).getCityName() + lists.get(0).getAreaName());
                                // Area, city and overseas lists pass false for gpsEnabled. Their
                                // rows keep the type they were parsed with, which getItemViewType
                                // uses to pick a layout.
                                mAdapter.addItems(lists, false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            stopRefreshing();
                        }
                    }
                }));

    }

    // Stores of the selected city
    private void loadStoresByCity(final int skip, final int top, final boolean isRefresh) {
        // The picked city goes as the city id; the answer holds all of its stores.
        addDisposable(TorlaNixApiClient.getLocationListByCity(mShopId, 0, mStoreId, 100)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {

                    @Override
                    public void onNext(LocationListByCityRoot locationListByCityRoot) {
                        if (isRefresh) {
                            stopRefreshing();
                        }
                        ArrayList<LocationListDataList> lists = locationListByCityRoot.getDatum().getLists();

                        if (lists != null) {
                            mEmptyView.setVisibility(View.GONE);
                        }

                        if (lists != null) {
                            if (lists.size() > 0) {
                                // The city view titles the header with the first row's city name
                                // only.
                                cityTitle.setText(lists.get(0).getCityName());
                                mAdapter.addItems(lists, false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            stopRefreshing();
                        }
                    }
                }));

    }

    // All locations, sent with the current position when one is known
    private void loadLocationList(final boolean isRefresh) {

        // Boxed so that null can be sent when there is no fix yet. getLocationList then gets null
        // coordinates.
        Double lat = null;
        Double lon = null;

        if (this.mLocationProvider.hasLocation()){
            lat = this.mLocationProvider.getLocation().getLatitude();
            lon = this.mLocationProvider.getLocation().getLongitude();
        }

        addDisposable(TorlaNixApiClient.getLocationList(mShopId, lat, lon)
                .subscribeWith(new ApiSubscriber<LocationListRoot>() {

                    @Override
                    public void onNext(LocationListRoot locationListRoot) {
                        if (isRefresh) {
                            stopRefreshing();
                        }
                        ArrayList<LocationListDataList> lists = locationListRoot.getDatum().getLists();
                        ArrayList<LocationListDataList> types = new ArrayList<>();

                        cityTitle.setText(getString(R.string.o2o_newlocation_header_left));

                        // Rows go into a new list so each can be tagged. On a null or empty
                        // answer, the empty view shows instead and the adapter stays empty.
                        if (lists != null && lists.size() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                            // sort locally when the server has not sorted the list
                            if (!locationListRoot.getDatum().isStoreSort()) {
                                // Sorts by distance from the comparator's origin. With no
                                // comparator, the server order is kept.
                                if (mComparator != null) {
                                    Collections.sort(lists, mComparator);
                                    UiUtils.logCaller("---> sort");
                                }
                            }

                            // Each store row is tagged type 0, so the adapter inflates the store
                            // layout for it.
                            for (LocationListDataList item: lists) {
                                item.setType(0);
                                types.add(item);
                            }

                            // When the server reports more than 100 locations, one empty type 1
                            // row is appended as the footer. For example, a count of 150 gives the
                            // returned rows plus one footer, while exactly 100 gives no footer.
                            if(locationListRoot.getDatum().getLocationCount()>100) {
                                LocationListDataList extra = new LocationListDataList();
                                extra.setType(1);
                                types.add(extra);
                            }

                            // The gpsEnabled flag is read when the answer arrives, so binds see
                            // whether providers were on at that moment.
                            if (!isGpsEnabled()) {
                                mAdapter.addItems(types, false);
                            } else {
                                mAdapter.addItems(types, true);
                            }
                        } else {
                            // Nested screens place the empty image 100 from the top. Standalone
                            // screens keep the view's default margins.
                            if (getParentFragment() != null) {
                                mEmptyView.setMarginTopWithGravityTop(100);
                            } else {
                                mEmptyView.setDefaultMargin();
                            }
                            mEmptyView.setEmptyImage(R.drawable.bg_null_shop_information);
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRefresh) {
                            stopRefreshing();
                        }
                    }
                }));

    }

    // Overseas stores
    private void loadAllStores(final int skip, final int top, final boolean isRefresh) {
        addDisposable(TorlaNixApiClient.getOverseaLocationList(mShopId, 0, 100)
                .subscribeWith(new ApiSubscriber<LocationListByCityRoot>() {

            @Override
            public void onNext(LocationListByCityRoot locationListByCityRoot) {

                if (isRefresh) {
                    stopRefreshing();
                }

                ArrayList<LocationListDataList> lists = locationListByCityRoot.getDatum().getLists();

                if (lists != null) {
                    mEmptyView.setVisibility(View.GONE);
                }

                if (lists != null) {
                    if (lists.size() > 0) {
                        // Overseas lists title the header with a fixed string rather than data
                        // from the rows.
                        cityTitle.setText(getString(R.string.o2o_newlocation_footer_oversea));
                        mAdapter.addItems(lists, false);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) {
                    stopRefreshing();
                }
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh: clear the list and reload
        clearList();
        loadCityAreas();

        // Same loader choice as refreshLocation, but it keeps the current adapter location and
        // comparator.
        if (mStoreId == 0 && mStoreType == 0) {
            loadLocationList(true);
        } else {

            if (mStoreType == 2) {
                loadStoreList(0, 100, true);
            } else if (mStoreType == 1) {
                loadStoresByCity(0, 100, true);
            } else if (mStoreId == 0 && mStoreType == 3) {
                loadAllStores(0, 100, true);
            }
        }
    }

    private void clearList() {
        // Drops the answers still out, so a reload does not append them to its own.
        apiService.clear();
        // Empties the adapter's rows directly, because addItems only appends; every reload must
        // come through here first.
        mAdapter.items.clear();
        mAdapter.notifyDataSetChanged();
        // Resets the scroll listener's state to match the now empty list.
        mEndlessScrollListener.reset();
    }

    @Override
    public final void onLoadMore() {
        // Each list comes whole in one answer (the calls take no paging), so there is nothing more
        // to load.
    }
}
