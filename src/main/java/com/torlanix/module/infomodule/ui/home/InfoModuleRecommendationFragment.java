/*
 * Displays recommended info-module entries in a pull-to-refresh list. It works on its own screen
 * or nested in a parent fragment, and nesting changes the top margin, the title and whether the
 * action bar is set up. onCreateView runs dependency injection, which supplies the presenter and
 * adapter. It then links the presenter to this fragment and calls setupRecyclerView, which starts
 * the first load. The presenter answers through showList, showEmpty and stopRefreshing. onStop
 * drops pending requests and records whether a reload is owed, and onStart carries it out.
 */
package com.torlanix.module.infomodule.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.NySwipeRefreshLayout;
import com.torlanix.module.infomodule.InfoModuleEntry;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.InfoModuleAdapter;
import com.torlanix.module.infomodule.ui.InfoModuleItemDecoration;
import com.torlanix.module.infomodule.ui.model.InfoModuleItem;
import com.torlanix.navigation.AppRouter;
import com.torlanix.shopapp.ModuleTitleHelper;
import com.torlanix.views.TorlanixEmptyView;

import java.util.List;

public class InfoModuleRecommendationFragment extends SwipeRefreshFragment implements RecommendationContract.View2 {
    public RecommendationPresenter presenter;
    public InfoModuleAdapter adapter;
    private RecyclerView recyclerView;
    private TorlanixEmptyView emptyView;
    /**
     * True when onStop left the list empty or cut off a refresh; onStart reloads once and resets
     * it.
     */
    private boolean loadCancelled;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must come first, since the presenter and adapter are used below and in
        // setupRecyclerView.
        InfoModuleEntry.getInstance().component.homeComponentBuilder().setApiClient(apiService).build().inject(this);
        Crashlytics.log(String.valueOf(getActivity().hashCode()));
        // With attachToRoot true, inflate returns the refresh layout root rather than the content,
        // which is why view is cast to NySwipeRefreshLayout below while the children are still
        // found through it.
        View view = inflater.inflate(R.layout.infomodule_recommandation_layout, inflateRefreshLayout(inflater, container), true);
        setupRefreshLayout();
        recyclerView = (RecyclerView) view.findViewById(R.id.infomodule_recommandation_recyclerview);
        emptyView = (TorlanixEmptyView) view.findViewById(R.id.infomodule_recommandation_empty_img);

        ((NySwipeRefreshLayout) view).setScrollableChild(recyclerView);
        // The link is set before setupRecyclerView because that method starts a fetch whose
        // callbacks reach the screen through presenter.view.
        presenter.view = this;
        presenter.view.setupRecyclerView();

        return view;
    }

    @Override
    public final void setupRecyclerView() {
        // Standalone screens use the middle top margin, and nested ones use the shop home top
        // margin.
        recyclerView.addItemDecoration(new InfoModuleItemDecoration(getParentFragment() == null ?
                DimensionUtils.getDimenPixelSize(R.dimen.middle_margin_top) : DimensionUtils.getDimenPixelSize(R.dimen.shop_home_top_margin)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.onItemClickListener = new InfoModuleAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(InfoModuleItem infoModuleItemInterface) {
                // Opens the entry by its type and id, passing the same header title this screen
                // uses.
                AppRouter.openModuleItem(getActivity(),
                        infoModuleItemInterface.getType(), infoModuleItemInterface.getId(), getHeaderTitle());
            }
        };

        // A fresh load is starting, so any owed reload is cleared before the non-refresh fetch.
        loadCancelled = false;
        presenter.fetchListData(false);
    }

    @Override
    public final void showList(List<InfoModuleItem> infoModuleItemInterfaces) {
        emptyView.hide();
        recyclerView.setVisibility(View.VISIBLE);
        // The adapter keeps this list itself, and onStop later checks it for emptiness.
        adapter.items = infoModuleItemInterfaces;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmpty() {
        emptyView.show();
        // GONE, not INVISIBLE, so the list takes no space while the empty view shows.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Passing true makes the presenter stop the refresh indicator when the request ends,
        // whether it succeeds or fails.
        presenter.fetchListData(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Only the standalone screen changes the action bar display options.
        if (this.getParentFragment() == null) {
            actionBarHelper.setDisplayOptions(false, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getParentFragment() == null) {
            setActionBarTitle(getHeaderTitle());
        }
        recyclerView.setOnScrollListener(new RecyclerScrollListener(null));
    }

    @Override
    public final void stopRefreshing() {
        // Exposes the inherited behaviour as the View2 method the presenter calls after a
        // refresh-triggered load.
        super.stopRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        String screenName = getString(R.string.ga_screen_name_infomodule_recommandation);
        AnalyticsTracker.getInstance().sendScreenName(screenName);
        // Example: if the fragment stopped while showing no items, loadCancelled is true and the
        // list is fetched again here. The fetch counts as a refresh when the indicator is still
        // spinning, so that it gets stopped.
        if (loadCancelled) {
            loadCancelled = false;
            presenter.fetchListData(isRefreshing());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A reload is owed when nothing has been shown yet or a refresh was spinning, because the
        // clear below disposes the request whose callbacks would have ended it.
        loadCancelled = adapter.items.isEmpty() || isRefreshing();
        presenter.dataSource.disposableManager.compositeDisposable.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, callbacks that arrive later find no view.
        presenter.view = null;
    }

    /**
     * Standalone screens always use the default string; nested ones prefer the module title and
     * fall back to the default when it is empty.
     */
    private String getHeaderTitle() {
        if (getParentFragment() == null) {
            return getString(R.string.infomodule_recommandation);
        } else {
            return ModuleTitleHelper.getInfoModuleTitle().isEmpty() ? getString(R.string.infomodule_recommandation) : ModuleTitleHelper.getInfoModuleTitle();
        }
    }
}
