/*
 * Shows the main CMS page together with a live-promotion banner and a floating column of side
 * buttons. The bottom offset from the arguments lifts the side buttons, and the top button hides
 * while scrolling down and reappears while scrolling up. The live component connects in onResume,
 * disconnects in onPause, and reconnects on pull to refresh; each update shows or hides the live
 * container and switches it to the live-now scene. Layout events from a replayed event stream
 * slide the side buttons up by the height of a shown fragment and back down when it is hidden.
 */
package com.torlanix.cms;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Scene;
import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.crashlytics.android.Crashlytics;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.live.LiveComponent;
import com.torlanix.module.base.live.LiveConnection;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.config.AppConfig;
import com.torlanix.shopapp.LayoutEvent;
import com.torlanix.shopapp.LayoutEventHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;

/**
 * Fragment showing the CMS main page together with the live component.
 */
public final class MainFragment extends SwipeRefreshFragment implements CmsView.OnRefreshedListener, LayoutEventHelper {

    /**
     * Both scenes are built over liveContainer. liveScene is entered on creation, and liveNowScene
     * is switched in when active live items exist.
     */
    private Scene liveScene;
    private Scene liveNowScene;
    private ViewGroup liveContainer;
    /**
     * Created once per view creation for the current shop. It must exist before onResume and
     * onPause, which log its hash code and connect or disconnect it.
     */
    private LiveComponent liveComponent;
    /**
     * Holds the side buttons. It is positioned in onCreateView and animated by layout events.
     */
    private View fixedSideButtonLayout;
    private CmsView cmsView;
    /**
     * Pixels reserved at the bottom, read from the arguments. It is added to the side buttons'
     * bottom margin.
     */
    private int bottomOffset;

    /**
     * The offset is stored under the same argument key that onCreate reads.
     */
    public static final MainFragment newInstance(int bottomOffset) {
        final MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("com.shop.main.fragment.v4", bottomOffset);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, getInt returns 0, so the side buttons get only the fixed
            // extra margin.
            bottomOffset = getArguments().getInt("com.shop.main.fragment.v4");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_home_v4, inflateRefreshLayout(inflater, container), true);
        LinearLayout linearContainer  = (LinearLayout) view.findViewById(R.id.container);
        // No CustomPageListener is set. On a MainPage, showError and showMessage never call it.
        cmsView = new CmsView(getContext(), CmsPageType.MainPage);
        CmsPageLoader cmsContractPresenter = new CmsPageLoader(new CmsApiClient(), cmsView);
        cmsView.setPresenter(cmsContractPresenter);
        cmsView.setOnCmsViewRefreshedListener(this);
        linearContainer.addView(cmsView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setupRefreshLayout();

        // Keep the side buttons above the bottom offset.
        fixedSideButtonLayout = view.findViewById(R.id.shop_home_v4_fixed_side_btn_layout);
        // The new params carry only WRAP_CONTENT size and this bottom margin. For example, if
        // dpToPx returns 32 for 16 and bottomOffset is 120, the bottom margin becomes 152 pixels.
        RelativeLayout.LayoutParams fixedSideButtonLayoutParms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fixedSideButtonLayoutParms.setMargins(0,
                0,
                0,
                bottomOffset + DimensionUtils.dpToPx(16.0F, getContext().getResources().getDisplayMetrics()));
        fixedSideButtonLayout.setLayoutParams(fixedSideButtonLayoutParms);

        final ImageView topButton = (ImageView) view.findViewById(R.id.shop_home_v4_top_btn);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                cmsView.scrollToTop();
            }
        });
        // Added alongside CmsView's endless-scroll listener rather than replacing it. When dy is
        // 0, the button's visibility stays as it is.
        cmsView.recyclerView.addOnScrollListener(new RecyclerScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) { // scrolling down
                    // The visibility check skips redundant set calls on every scroll frame.
                    // INVISIBLE keeps the button's layout space, so nothing else moves.
                    if (topButton.getVisibility() != View.INVISIBLE) {
                        topButton.setVisibility(View.INVISIBLE);
                    }
                } else if (dy < 0) { // scrolling up
                    if (topButton.getVisibility() != View.VISIBLE) {
                        topButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));

        // Setup LiveComponent scene animation.
        liveContainer = (ViewGroup) view.findViewById(R.id.shop_home_v4_live_container);
        // Scenes are inflated from layouts into the same container. Entering liveScene first gives
        // the container its initial content before any live update arrives.
        liveScene = Scene.getSceneForLayout(liveContainer, R.layout.live_scene, getActivity());
        liveNowScene = Scene.getSceneForLayout(liveContainer, R.layout.livenow_scene, getActivity());
        liveScene.enter();
        liveComponent = LiveComponent.create(getActivity(), AppConfig.getInstance().getShopId());

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loads CMS content only when the list is empty. The live connection below is made on
        // every resume, paired with the disconnect in onPause.
        cmsView.loadIfEmpty();
        // These logs bracket connect and disconnect with the fragment's and component's hash
        // codes, so the matching instances can be traced in crash reports.
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onResuming BEFORE .connect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        // When an update has active items, the container is shown, its click handler is rebound to
        // that update's active list, and the view moves to the live-now scene. An empty active
        // list hides the container without changing the scene.
        liveComponent.connect(new LiveConnection.Listener() {
            @Override
            public final void onUpdate(ArrayList<LiveComponent.LiveItem> allItems, final ArrayList<LiveComponent.LiveItem> activeItems, ArrayList<LiveComponent.LiveItem> comingItems) {
                boolean isHaveActiveItems = activeItems.size() > 0;
                if (isHaveActiveItems) {
                    liveContainer.setVisibility(View.VISIBLE);

                    liveContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // A click always opens the first active item from the update that set
                            // this listener.
                            LiveComponent.LiveItem liveItem = activeItems.get(0);
                            // Integer.valueOf throws NumberFormatException if promotionId is not
                            // numeric.
                            int pid = Integer.valueOf(liveItem.promotionId);
                            AppConfig.getInstance();
                            // The shop id becomes the analytics screen title before the live
                            // event, whose label is the item name and title joined by "/".
                            ShoppingAnalytics.setScreenTitle(String.valueOf(AppConfig.getShopId()));
                            ShoppingAnalytics.trackCustomEvent(
                                    getString(R.string.ga_category_layout_template),
                                    getString(R.string.ga_live_action),
                                    liveItem.name + "/" + liveItem.title);

                            AppNavigator.openPromotion(getActivity(), pid, false);
                        }
                    });
                    TransitionManager.go(liveNowScene);
                } else {
                    liveContainer.setVisibility(View.GONE);
                }
            }
        });
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onResuming AFTER .connect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onPausing BEFORE .disconnect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        // Paired with the connect in onResume, so the live connection is held only while the
        // fragment is resumed.
        liveComponent.disconnect();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onPausing AFTER .disconnect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Resets the loader when the fragment stops, while the shown rows stay in place for the
        // next loadIfEmpty check.
        cmsView.presenter.reset();
    }

    @Override
    public final void onRefresh() {
        // Reloads the CMS rows and then recycles the live connection: a disconnect followed by a
        // connect with a listener that behaves like the one in onResume.
        cmsView.reload();

        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onRefreshing BEFORE .disconnect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        liveComponent.disconnect();
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onRefreshing AFTER .disconnect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());

        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onRefreshing BEFORE .connect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
        liveComponent.connect(new LiveConnection.Listener() {
            @Override
            public final void onUpdate(ArrayList<LiveComponent.LiveItem> allItems, final ArrayList<LiveComponent.LiveItem> activeItems, ArrayList<LiveComponent.LiveItem> comingItems) {
                boolean isHaveActiveItems = activeItems.size() > 0;
                if (isHaveActiveItems) {
                    liveContainer.setVisibility(View.VISIBLE);

                    liveContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            LiveComponent.LiveItem liveItem = activeItems.get(0);
                            int pid = Integer.valueOf(liveItem.promotionId);
                            AppConfig.getInstance();
                            ShoppingAnalytics.setScreenTitle(String.valueOf(AppConfig.getShopId()));
                            ShoppingAnalytics.trackCustomEvent(
                                    getString(R.string.ga_category_layout_template),
                                    getString(R.string.ga_live_action),
                                    liveItem.name + "/" + liveItem.title);

                            AppNavigator.openPromotion(getActivity(), pid, false);
                        }

                    });
                    TransitionManager.go(liveNowScene);
                } else {
                    liveContainer.setVisibility(View.GONE);
                }
            }
        });
        Crashlytics.log(Log.INFO, "live_component", "SHPFV4 onRefreshing AFTER .connect() called." +
                " SHPFV4 hashCode: " + hashCode() + ", mLiveComponent hashCode: " + liveComponent.hashCode());
    }

    @Override
    public final void onCmsRefreshed() {
        // Ends the refresh spinner once CmsView has appended the reloaded modules. The live
        // reconnection does not affect it.
        stopRefreshing();
    }

    @Override
    public final void onLayoutEvent(@Nullable ReplaySubject<LayoutEvent> rxEventBus) {
        // A null bus means there is nothing to observe, so the side buttons keep their position.
        if (rxEventBus == null) {
            return;
        }

        // Work is subscribed on the io scheduler while events are delivered on the main thread,
        // where view animations must run. Because the source is a ReplaySubject, earlier events
        // are replayed to this observer too. Errors and completion are ignored.
        rxEventBus.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<LayoutEvent>() {
                    @Override
                    public final void onComplete() {
                        // Do nothing.
                    }

                    @Override
                    public final void onError(Throwable e) {
                        // Do nothing.
                    }

                    @Override
                    public final void onNext(LayoutEvent event) {
                        // A shown event lifts the buttons by the shown fragment's view height over
                        // 300 ms. For example, a 200-pixel view gives a translationY of -200. That
                        // fragment's view must be non-null here.
                        if (event.shown) {
                            // Lift the button above the shown fragment's view.
                            fixedSideButtonLayout.animate()
                                    .translationY(-event.fragment.getView().getHeight())
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                        } else {
                            // On a hide event, the buttons settle at a fixed -16 pixels of
                            // translation rather than at 0.
                            fixedSideButtonLayout.animate().translationY(-16f)
                                    .setDuration(300)
                                    .setInterpolator(new DecelerateInterpolator()).start();
                        }
                    }

                });
    }


}
