/*
 * Runs the shop's home page: a six-column RecyclerView grid backed by ShopHomeAdapter, plus a live
 * banner, a back-to-top button and a floating icon group. onCreateView builds every view,
 * decoration and the LiveComponent, so it must run before onResume, onPause, onRefresh or
 * showComponents touch those fields. The LiveComponent is connected in onResume and reconnected in
 * onRefresh, and it is disconnected in onPause and onRefresh; each update shows or hides the
 * banner. When the base class hands over the home items through showComponents, the fragment
 * records the index ranges of two groups of view types for the divider decoration, wires click
 * analytics, and gives the list to the adapter.
 */
package com.torlanix.shopapp.theme;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.torlanix.R;
import com.torlanix.analytics.ClickDispatcher;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.homepage.DividerDecoration;
import com.torlanix.homepage.SectionDecoration;
import com.torlanix.homepage.ShopHomeAdapter;
import com.torlanix.homepage.ShopHomeSpanSizeLookup;
import com.torlanix.homepage.viewholder.LiveViewHolder;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.live.LiveComponent;
import com.torlanix.module.base.live.LiveConnection;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.analytics.AnalyticsPage;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.base.views.NySwipeRefreshLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.shopapp.FabVisibilityEvent;
import com.torlanix.shopapp.FabVisibilityObserver;
import com.torlanix.shopapp.theme.item.HomeItem;
import com.torlanix.shopapp.theme.item.HotSaleItem;
import com.torlanix.shopapp.theme.item.RecommendSalePageItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

/**
 * 電商首頁。
 */
public final class ShopHomeFragment extends ThemeHomeFragment
        implements FabVisibilityObserver {

	/**
	 * Argument key for the int that onCreate copies into position, which is then used only as
	 * extra bottom margin for the icon group.
	 */
	private static final String KEY_IS_DP = "com.shop.main.fragment.v3";

	/**
	 * Pixel offset read from the arguments; it stays 0 when no arguments were set, which leaves
	 * only the 16dp margin.
	 */
	private int position;
    private RecyclerView recyclerView;
    private ShopHomeAdapter adapter;
    private SectionDecoration sectionDecoration;
    private DividerDecoration dividerDecoration;
    private View iconsViewGroup;

    /**
     * The index goes into the arguments Bundle, so it comes back through onCreate when the system
     * re-creates the fragment.
     */
    public static ShopHomeFragment newInstance(int index) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_IS_DP, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both scenes share liveContainer: liveScene is entered when the view is built, and
     * liveNowScene is switched to once a live item is reported.
     */
    private Scene liveScene;
    private Scene liveNowScene;
    private ViewGroup liveContainer;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			this.position = getArguments().getInt(KEY_IS_DP);
		}
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Because attachToRoot is true, inflate returns the refresh layout from
        // inflateRefreshLayout, not the page layout, which is why root is cast to
        // NySwipeRefreshLayout further down.
        View root = inflater.inflate(R.layout.shop_homepage_v2, inflateRefreshLayout(
                inflater, container), true);
        setupRefreshLayout();
        liveContainer = root.findViewById(R.id.live_container);
        liveScene = Scene.getSceneForLayout(liveContainer, R.layout.live_scene, getActivity());
        liveNowScene = Scene.getSceneForLayout(liveContainer, R.layout.livenow_scene, getActivity());

        iconsViewGroup = root.findViewById(R.id.shop_home_icons_viewgroup);
        // Bottom margin = offset from the arguments + 16dp
		RelativeLayout.LayoutParams iconsViewGroupLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The margin is the argument offset plus 16dp in pixels; for example, an offset of 120
		// with 16dp converting to 32px gives a bottom margin of 152px.
		iconsViewGroupLayoutParams.setMargins(0, 0, 0,
				position + DimensionUtils.dpToPx(16f, getContext().getResources().getDisplayMetrics()));

        iconsViewGroup.setLayoutParams(iconsViewGroupLayoutParams);

        // Shows the default live layout right away, before the first live update arrives.
        liveScene.enter();
        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        ((NySwipeRefreshLayout)root).setScrollableChild(recyclerView);
        // The grid has six columns, and the ShopHomeSpanSizeLookup set below decides how many of
        // them each adapter item spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 6);
        recyclerView.setLayoutManager(layoutManager);
        sectionDecoration = new SectionDecoration();
        dividerDecoration = new DividerDecoration();

        recyclerView.addItemDecoration(sectionDecoration);
        recyclerView.addItemDecoration(dividerDecoration);

        this.adapter = new ShopHomeAdapter(recyclerView);
        recyclerView.setAdapter(this.adapter);
        ShopHomeSpanSizeLookup spanSizeLookup = new ShopHomeSpanSizeLookup();
        spanSizeLookup.adapter = this.adapter;
        // Caching span indices saves recomputing each item's column from the start of the list on
        // every layout pass.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        layoutManager.setSpanSizeLookup(spanSizeLookup);

        final ImageView topButton = root.findViewById(R.id.top_btn);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        // The instance returned here is discarded; the shop id is read afterwards through the
        // static getShopId.
        AppConfig.getInstance();
        // A new LiveComponent is created on every view creation, and the lifecycle methods below
        // connect and disconnect this same instance.
        liveComponent = LiveComponent.create(getActivity(), AppConfig.getShopId());
        // Scrolling down (dy > 0) hides the top button and scrolling up shows it, while dy == 0
        // leaves it alone. INVISIBLE keeps its layout space, and the visibility checks skip calls
        // that would change nothing.
        EndlessScrollListener endlessScrollListener = new EndlessScrollListener(this, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    if (topButton.getVisibility() != View.INVISIBLE) {
                        topButton.setVisibility(View.INVISIBLE);
                    }
                } else if (dy < 0) {
                    if (topButton.getVisibility() != View.VISIBLE) {
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerScrollListener(endlessScrollListener));
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebinds every visible item each time the fragment starts.
        recyclerView.getAdapter().notifyDataSetChanged();
    }
    private LiveComponent liveComponent;

    @Override
    public void onResume() {
        super.onResume();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onResuming BEFORE .connect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        // On each update, a non-empty live list shows the banner, points its click at the first
        // live item and moves to liveNowScene; an empty list hides the banner. For example, with
        // two live items a click opens live.get(0)'s promotion.
        liveComponent.connect(new LiveConnection.Listener() {
            @Override
            public void onUpdate(ArrayList<LiveComponent.LiveItem> old, final ArrayList<LiveComponent.LiveItem> live, ArrayList<LiveComponent.LiveItem> ended) {
                boolean isLive = live.size() > 0;
                if (isLive) {
                    liveContainer.setVisibility(View.VISIBLE);
                    liveContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveComponent.LiveItem liveItem = live.get(0);
                            // promotionId must be a decimal integer string, because
                            // Integer.valueOf throws NumberFormatException otherwise.
                            int promotionId = Integer.valueOf(liveItem.promotionId);
                            AppConfig.getInstance();
                            ShoppingAnalytics.setScreenTitle(String.valueOf(AppConfig.getShopId()));
                            ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_layout_template), getString(R.string.ga_live_action), liveItem.category +  "/" + liveItem.name);
                            AppNavigator.openPromotion(getActivity(), promotionId, false);
                        }
                    });
                    TransitionManager.go(liveNowScene);
                } else {
                    liveContainer.setVisibility(View.GONE);
                }
            }
        });
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onResuming AFTER .connect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        // Restarts the live components of the on-screen LiveViewHolders that onPause stopped.
        startVisibleHolders(recyclerView);
        // Home data is loaded only when the adapter is empty, so a resume that still has its items
        // does not fetch again.
        if (adapter.getItemCount() == 0) {
            loadHomeData();
        }
    }

    /**
     * Only holders currently attached as RecyclerView children are reached; recycled or off-screen
     * holders, and holders whose liveComponent is null, are skipped.
     */
    private static void startVisibleHolders(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childAt);
            if (viewHolder instanceof LiveViewHolder) {
                LiveViewHolder liveViewHolder = ((LiveViewHolder) viewHolder);
                if (liveViewHolder.liveComponent != null) {
                    liveViewHolder.liveComponent.start();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same child walk as startVisibleHolders, but it stops each live component, pairing with
        // the start in onResume.
        RecyclerView recyclerView = this.recyclerView;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childAt);
            if (viewHolder instanceof LiveViewHolder) {
                LiveViewHolder liveViewHolder = ((LiveViewHolder) viewHolder);
                if (liveViewHolder.liveComponent != null) {
                    liveViewHolder.liveComponent.stop();
                }
            }
        }
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onPausing BEFORE .disconnect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        // Pairs with the connect in onResume, so the banner gets no live updates while the
        // fragment is paused.
        liveComponent.disconnect();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onPausing AFTER .disconnect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
    }

    @Override
    public void onDestroyView() {
        // The adapter is emptied before the base class tears the view down; onCreateView builds a
        // fresh adapter next time.
        this.adapter.clear();
        super.onDestroyView();
    }

    @Override
    protected final void clearComponents() {
        this.adapter.clear();
    }

    @Override
    protected final void showComponents(final ArrayList<HomeItem> items) {
        // The positions are rebuilt from scratch on every call, so indexes from an earlier list
        // cannot remain; the header and footer positions are only cleared here, not refilled.
        sectionDecoration.headerSection.positions.clear();
        sectionDecoration.footerSection.positions.clear();

        dividerDecoration.positions.clear();

        // Each Section keeps the first and last matching index: first is set once, guarded by
        // isSet, and last is overwritten on every match. For view types
        // [a,1005,1006,b,1007,1008,1007], the first section spans 1–2 and the second spans 4–6.
        DividerDecoration.Section promotionSection = dividerDecoration.new Section();
        DividerDecoration.Section recommendSection = dividerDecoration.new Section();
        
        for (int i = 0; i < items.size(); i++) {
            HomeItem homeItem = items.get(i);
            final int viewType = homeItem.getViewType();
            switch (viewType) {
                case 1005:
                case 1006:
                    if (!promotionSection.first.isSet()) {
                            promotionSection.first.index = i;
                            promotionSection.first.viewType = viewType;
                    }
                    promotionSection.last.index = i;
                    promotionSection.last.viewType = viewType;
                    break;
                case 1007:
                case 1008:
                    if (!recommendSection.first.isSet()) {
                        recommendSection.first.index = i;
                        recommendSection.first.viewType = viewType;
                    }
                    recommendSection.last.index = i;
                    recommendSection.last.viewType = viewType;
                    break;
                default:
                    break;
            }
        }
        
        // Both sections are added even when nothing matched, in which case their first marker
        // stays unset.
        dividerDecoration.addSection(promotionSection);
        dividerDecoration.addSection(recommendSection);

        FragmentActivity activity = getActivity();
        // The pager is looked up in the host activity, and the cast requires that view to be a
        // ViewPager.
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.shop_main_pager);
        this.adapter.activity = activity;
        this.adapter.viewPager = viewPager;
        // Only RecommendSalePageItem and HotSaleItem clicks go to clickDispatcher, whose callback
        // records a product impression with that item's id, title, index and page name; clicks on
        // other items do nothing here.
        this.adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int index) {
                HomeItem homeItem = (HomeItem) item;
                if (homeItem instanceof RecommendSalePageItem) {
                    clickDispatcher.dispatch(homeItem, index, new ClickDispatcher.OnItemClick() {
                        @Override
                        public void onItemClick(Object item, int index) {
                            RecommendSalePageItem pageItem = (RecommendSalePageItem) item;
                            ShoppingAnalytics.trackProductImpression(String.valueOf(pageItem.getSalePageId()), pageItem.getSalePageTitle(), index, AnalyticsPage.HomeRecommendSalePage.getName(getActivity()));
                        }
                    });
                } else if (homeItem instanceof HotSaleItem) {
                    clickDispatcher.dispatch(homeItem, index, new ClickDispatcher.OnItemClick() {
                        @Override
                        public void onItemClick(Object item, int index) {
                            HotSaleItem pageItem = (HotSaleItem) item;
                            ShoppingAnalytics.trackProductImpression(String.valueOf(pageItem.getSalePageId()), pageItem.getSalePageTitle(), index, AnalyticsPage.HomeHotSalePage.getName(getActivity()));
                        }
                    });
                }
            }
        };
        // This is the same list whose indexes filled the decorations above, so the section ranges
        // line up with adapter positions.
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onRecommendLoaded() {
        // A full rebind, so whatever the base class loaded for the recommend items is shown.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * One dispatcher is shared by every click wired in showComponents.
     */
    ClickDispatcher clickDispatcher = new ClickDispatcher<>();

    @Override
    public void onRefresh() {
        // Refreshing drops the live connection and opens a new one with the same banner logic as
        // onResume, so the banner follows fresh live data.
        super.onRefresh();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onRefreshing BEFORE .disconnect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        liveComponent.disconnect();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onRefreshing AFTER .disconnect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onRefreshing BEFORE .connect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        liveComponent.connect(new LiveConnection.Listener() {
            @Override
            public void onUpdate(ArrayList<LiveComponent.LiveItem> old, final ArrayList<LiveComponent.LiveItem> live, ArrayList<LiveComponent.LiveItem> ended) {
                boolean isLive = live.size() > 0;
                if (isLive) {
                    liveContainer.setVisibility(View.VISIBLE);
                    liveContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LiveComponent.LiveItem liveItem = live.get(0);
                            int promotionId = Integer.valueOf(liveItem.promotionId);
                            AppConfig.getInstance();
                            ShoppingAnalytics.setScreenTitle(String.valueOf(AppConfig.getShopId()));
                            ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_layout_template), getString(R.string.ga_live_action), liveItem.category +  "/" + liveItem.name);
                            AppNavigator.openPromotion(getActivity(), promotionId, false);
                        }
                    });
                    TransitionManager.go(liveNowScene);
                } else {
                    liveContainer.setVisibility(View.GONE);
                }
            }
        });
        Crashlytics.log(Log.INFO, "live_component", "SHPFV3 onRefreshing AFTER .connect() called. " +
                "SHPFV3 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
    }

    /**
     * A null subject is ignored. Otherwise, each event animates the icon group over 300ms on the
     * main thread: a visible event lifts it by the height of the event's fragment view, and a
     * hidden event moves it to -16px. The Disposable from subscribeWith is not stored, hence the
     * CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    @Override
    public void observeFabVisibility(ReplaySubject<FabVisibilityEvent> visibilitySubjectRef) {
        if (visibilitySubjectRef == null) {
            return;
        }
        visibilitySubjectRef
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<FabVisibilityEvent>() {

                    @Override
                    public void onNext(FabVisibilityEvent value) {
                        // For example, if the event's fragment view is 168px tall, the icons move
                        // to translationY -168.
                        if (value.visible) {
                            iconsViewGroup.animate()
                                    .translationY(-value.fragment.getView().getHeight())
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        } else {
                            iconsViewGroup.animate()
                                    .translationY(-16f)
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .start();
                        }
                    }

                    // Errors and completion are ignored, so the icons stay wherever the last event
                    // put them.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
