/*
 * Shows a fan page's Facebook posts in a RecyclerView and reacts to taps on them. On resume, if
 * the list is empty, it fetches an app token and then the page's posts, keeps only posts with a
 * status type and installs a FanPageAdapter; pull-to-refresh repeats the fetch, reusing the stored
 * token. Row actions arrive as EventBus events between onStart and onStop and are routed to
 * sharing, a photo viewer, a YouTube player, deep-link actions or an in-app web page. The one
 * TokenHolder is written by the token fetch and read by the adapter, the refresh and the photo
 * viewer intent.
 */
package com.torlanix.fanpage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.event.FanPageRedirectEvent;
import com.torlanix.fanpage.event.FanPageItemEvent;
import com.torlanix.fanpage.event.FanPageLinkEvent;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.base.views.NySwipeRefreshLayout;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookHelper;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.model.FBContainer;
import com.torlanix.module.facebook.model.FBData;
import com.torlanix.module.facebook.model.FBLogin;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.link.LinkPattern;
import com.torlanix.util.TokenHolder;
import com.torlanix.views.TorlanixEmptyView;
import com.torlanix.web.FacebookFragment;
import com.torlanix.web.UrlIntentLauncher;

import de.greenrobot.event.EventBus;

import org.reactivestreams.Publisher;
import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class FanPageFragment extends SwipeRefreshFragment {

    // Facebook post items
    private List<FBData> feedItems;
    private RecyclerView recyclerView;
    /**
     * Created once in onCreate and shared by reference with every adapter; its token stays null
     * until the first token fetch completes.
     */
    private TokenHolder tokenHolder;
    /**
     * Loading overlay, hidden when posts or an empty result arrive and shown again while a tapped
     * link is being resolved.
     */
    private FrameLayout progressContainer;
    private TorlanixEmptyView emptyView;

    /**
     * Builds the fragment with the "bundle.ismodifytitle" argument that onResume reads to decide
     * whether to set the action bar title.
     */
    public final static FanPageFragment newInstance(boolean isModifyTitle) {
        FanPageFragment fragment = new FanPageFragment();
        Bundle args = new Bundle();
        args.putBoolean("bundle.ismodifytitle", false);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder lives as long as the fragment, not its view, so a fetched token survives
        // onDestroyView and a later onCreateView.
        this.tokenHolder = new TokenHolder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With attachToRoot true, inflate returns the swipe-refresh layout itself, which is why
        // the root can be cast to NySwipeRefreshLayout below.
        View v = inflater.inflate(R.layout.fanpage_layout, this.inflateRefreshLayout(inflater, container), true);
        setupRefreshLayout();
        this.emptyView = (TorlanixEmptyView) v.findViewById(R.id.fanpage_emptyview);

        // init RecyclerView
        this.recyclerView = (RecyclerView) v.findViewById(R.id.fanpage_recyclerview);
        NySwipeRefreshLayout srLayout = (NySwipeRefreshLayout) v;
        srLayout.setScrollableChild(this.recyclerView);
        this.progressContainer = (FrameLayout) v.findViewById(R.id.fan_page_progressbar_container);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));

        // A new empty list each time the view is built, so after the view was destroyed onResume
        // finds no content and loads again.
        this.feedItems = new ArrayList<FBData>();

        // Top-level and nested uses get separate decoration classes, though the two compute the
        // same offsets.
        if (getParentFragment() == null) {
            RecyclerView.ItemDecoration decoration = new RootSpacingDecoration(this.getResources());
            this.recyclerView.addItemDecoration(decoration);
        } else {
            RecyclerView.ItemDecoration decoration = new ChildSpacingDecoration(this.getResources());
            this.recyclerView.addItemDecoration(decoration);
        }

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits event delivery to the started state;
        // the onEventMainThread handlers run on the main thread.
        EventBus.getDefault().register(this);

        // Only a top-level fan page reports a screen view; when nested in another fragment it
        // sends none.
        if(getParentFragment() == null){
            String pageName = this.getString(R.string.ga_fanpage_list_page);
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            tracker.sendScreenView(pageName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Portrait orientation is requested again on every resume.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (this.getArguments().getBoolean("bundle.ismodifytitle")) {
            this.setActionBarTitle(R.string.sidebar_fanpage);
        }

        // check if content already exists when app resume
        boolean hasContent = (this.feedItems.size() > 0);

        // start loading content if there are no content
        if (!hasContent) {

            // fetch token
            FacebookManager.getInstance();
            // Token first, then posts; onNext rebuilds the list from scratch for each FBContainer
            // emitted.
            this.addDisposable(fetchTokenAndPosts()
                    .subscribeWith(new ApiSubscriber<FBContainer>() {
                        @Override
                        public void onNext(FBContainer container) {
                            // Clearing first makes a later emission replace the list instead of
                            // appending to it.
                            feedItems.clear();

                            // An empty result shows the empty view, using the default margin when
                            // top-level or a top margin of 100 with top gravity when nested, and
                            // returns before any adapter is set.
                            if (container.data.size() == 0) {
                                if (getParentFragment() == null) {
                                    emptyView.setDefaultMargin();
                                } else {
                                    emptyView.setMarginTopWithGravityTop(100);
                                }
                                emptyView.setVisibility(View.VISIBLE);
                                progressContainer.setVisibility(View.GONE);
                                return;
                            }

                            emptyView.setVisibility(View.GONE);

                            // Posts without a status type are dropped, so every post passed to the
                            // adapter has a non-null status type for its getItemViewType check.
                            for (int i = 0; i < container.data.size(); i++) {
                                if(container.data.get(i).getStatusType() != null) {
                                    feedItems.add(container.data.get(i));
                                }
                            }

                            // A new adapter is installed on every load even though it wraps the
                            // same list object.
                            recyclerView.setAdapter(new FanPageAdapter(feedItems, tokenHolder));

                            progressContainer.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    })
            );

        } else {
            // Content kept from an earlier load is shown again without a fetch.
            progressContainer.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is released with the view; onCreateView creates a new one before the next
        // onResume reads it.
        this.feedItems = null;
    }

    @Override
    public void onRefresh() {
        FacebookManager.getInstance();
        AppConfig appConfig = AppConfig.getInstance();
        // Reuses the token saved by the first load; it is fetched here only when none is saved yet.
        ApiSubscriber<FBContainer> subscriber =
                        new ApiSubscriber<FBContainer>() {

                            @Override
                            public void onNext(FBContainer container) {
                                // The refresh spinner stops only when a result arrives; the rest
                                // repeats the first-load handling in onResume.
                                stopRefreshing();
                                feedItems.clear();
                                if (container.data.size() == 0) {
                                    if (getParentFragment() == null) {
                                        emptyView.setDefaultMargin();
                                    } else {
                                        emptyView.setMarginTopWithGravityTop(100);
                                    }
                                    emptyView.setVisibility(View.VISIBLE);
                                    progressContainer.setVisibility(View.GONE);
                                    return;
                                }

                                emptyView.setVisibility(View.GONE);

                                for (int i = 0; i < container.data.size(); i++) {
                                    if (container.data.get(i).getStatusType() != null) {
                                        feedItems.add(container.data.get(i));
                                    }
                                }

                                recyclerView.setAdapter(new FanPageAdapter(feedItems, tokenHolder));

                                progressContainer.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        };
        // A null token means no token fetch has completed yet, so the token is fetched together
        // with the posts.
        if (tokenHolder.token == null) {
            this.addDisposable(fetchTokenAndPosts().subscribeWith(subscriber));
        } else {
            this.addDisposable(FacebookHelper.fetchPosts(appConfig.getFacebookPageUrl(),
                    tokenHolder.token)
                    .subscribeWith(subscriber));
        }
    }

    /** Fetches the page token, keeps it for refreshes, then the page's posts. */
    private Flowable<FBContainer> fetchTokenAndPosts() {
        // The login result is cast to FBLogin and its access token stored in the shared holder
        // before the posts request is built, so the posts request, the adapter, later refreshes
        // and the photo viewer all use that same token.
        return FacebookHelper
                .fetchToken("YOUR_FACEBOOK_APP_ID","YOUR_FACEBOOK_APP_SECRET")
                .flatMap(new Function<Object, Publisher<FBContainer>>() {
                    @Override
                    public Publisher<FBContainer> apply(@NonNull Object o) throws Exception {
                        FBLogin login = (FBLogin) o;
                        tokenHolder.token = login.getAccessToken();

                        FacebookManager.getInstance();
                        AppConfig appConfig = AppConfig.getInstance();
                        return FacebookHelper.fetchPosts(appConfig.getFacebookPageUrl(), tokenHolder.token);
                    }
                });
    }

    /**
     * Dispatches a row action on the event's action type; an action type matching none of the five
     * checks does nothing.
     */
    public void onEventMainThread(final FanPageItemEvent fanPageJsonItemEvent) {
        final FBData item = fanPageJsonItemEvent.fbData;
        // The post id is split on underscores; for "123_456" this gives ["123", "456"], used in
        // the fallback share URL below.
        String[] numberId = item.getId().split("_");

        if (fanPageJsonItemEvent.actionType == FanPageItemEvent.SHARE) {
            if(item.getType().equals("status")) {
                LinkPattern p = new LinkPattern("\\b(https?|http)://[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9\u4e00-\u9fa5+&@#/%=~_|]");
                Matcher m = p.matcher(item.getMessage());
                if (m.find()) {
                    String url = item.getMessage().substring(m.start(), m.end());
                    FacebookManager.getInstance().share(this.getActivity(), url);
                } else {
                    FacebookManager.getInstance().share(
                            this.getActivity(),
                            "http://www.facebook.com/" + numberId[0] + "/posts/" + numberId[1]
                    );
                }
            } else if (item.getType().equals("link") || item.getType().equals("video")) {
                FacebookManager.getInstance().share(
                        this.getActivity(),
                        item.getLink());
            } else {
                FacebookManager.getInstance().share(
                        this.getActivity(),
                        item.getLink());
            }


        } else if (fanPageJsonItemEvent.actionType == FanPageItemEvent.OPEN_FAN_PAGE) {
            AppConfig appConfig = AppConfig.getInstance();
            // Opens the configured fan page inside the in-app FacebookFragment.
            openWebPage("http://www.facebook.com/" + appConfig.getFacebookPageUrl());
        } else if (fanPageJsonItemEvent.actionType == FanPageItemEvent.OPEN_LINK) {
            openCustomTab(item.getLink());
        } else if (fanPageJsonItemEvent.actionType == FanPageItemEvent.OPEN_MEDIA) {
            // Media taps send YouTube links to the player and any other link to the in-app page at
            // the post's link.
            if (isYouTubeLink(item.getLink())) {
                openVideo(item);
            } else {
                openFacebookLink(item, true);
            }
        } else if (fanPageJsonItemEvent.actionType == FanPageItemEvent.OPEN_CONTENT) {


            // Content taps on link or video posts open YouTube links in the player and otherwise
            // the post's own Facebook page; photo posts open the full-screen gallery; other types
            // are ignored.
            if (item.getType().equals("link") || item.getType().equals("video")) {
                if (isYouTubeLink(item.getLink())) {
                    openVideo(item);
                } else {
                    openFacebookLink(item, false);
                }
            } else if (item.getType().equals("photo")) {
                Intent intent = new Intent(this.getActivity(), FanPageLargePicActivity.class);
                // The gallery fetches its photos with this token, so it can load them only after
                // the token fetch has stored one.
                intent.putExtra("token", tokenHolder.token);
                intent.putExtra("id", item.getId());
                this.startActivity(intent);
            }
        }
    }

    public void onEventMainThread(FanPageLinkEvent fanPageLinkEvent) {
        openCustomTab(fanPageLinkEvent.url);
    }

    private void openVideo(FBData item) {
        UrlHelper uH = new UrlHelper();
        Intent i = new Intent(this.getActivity(), FanPageYouTubeActivity.class);
        // The extra carries the YouTube id parsed from the link, which FanPageYouTubeActivity
        // passes to loadVideo.
        i.putExtra("videoName", UrlHelper.parseYoutubeId(item.getLink()));
        this.startActivity(i);
    }

    private static boolean isYouTubeLink(String link) {
        UrlHelper uH = new UrlHelper();
        if (UrlHelper.isYouTubeUrl(link)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the url through the deep link handler when it knows the link,
     * otherwise resolves the url on a background thread.
     *
     * @param url link to open
     */
    private void openCustomTab(String url) {
        //show loading progress
        this.progressContainer.setVisibility(View.VISIBLE);

        // The overlay shown above is hidden by the FanPageRedirectEvent handler below, not in this
        // method.
        DeepLinkHandler handler = DeepLinkRouter.getHandler(this.getActivity());
        if(handler == null){
            return;
        }
        DeepLinkAction action = handler.findAction(url);
        if (action != null) {
            DeepLinkAction redirectAction = action;
            redirectAction.execute(this.getActivity());
        } else {
            // The resolver runs on its own thread, so resolving the url does not block the main
            // thread.
            FanPageLinkHandler helper = new FanPageLinkHandler();
            (new Thread(new FanPageLinkHandler.RedirectResolver(helper, url))).start();
        }
    }

    private void openWebPage(String url) {
        FragmentActivity a = this.getActivity();
        Bundle args = new Bundle();
        // The URL travels under the "com.torlanix.extra.url" key in the FacebookFragment request
        // that AppRouter builds and launches.
        args.putString("com.torlanix.extra.url", url);
        AppRouter.buildContentRedirectRequest(FacebookFragment.class, args).launch(a);
    }

    private void openFacebookLink(FBData item, boolean isOpenLinkUrl) {
        FragmentActivity a = this.getActivity();
        Bundle args = new Bundle();

        if (isOpenLinkUrl) {
            args.putString("com.torlanix.extra.url", item.getLink());
        } else {
            args.putString("com.torlanix.extra.url", "http://www.facebook.com/" + item.getId());
        }

        AppRouter.buildContentRedirectRequest(FacebookFragment.class, args).launch(a);
    }

    public void onEventMainThread(FanPageRedirectEvent redirectEvent) {
        String url = redirectEvent.getRedirectUrl();

        DeepLinkHandler handler = DeepLinkRouter.getHandler(this.getActivity());
        // A resolved URL goes first to a matching deep-link action, then to the URL-intent
        // launcher for ref paths, and otherwise to the in-app web page; the overlay is hidden in
        // every case, including a null URL.
        if(handler != null && url != null){
            DeepLinkAction action = handler.findAction(url);

            if (action != null) {
                DeepLinkAction redirectAction = action;
                redirectAction.execute(this.getActivity());
            } else {
                if (NotifyMessageParser.isRefPath(url, false)) {
                    UrlIntentLauncher.launchUrlIntent(this.getActivity(), url);
                } else {
                    openWebPage(url);
                }
            }
        }
        //hide loading progress
        this.progressContainer.setVisibility(View.GONE);
    }

    /**
     * The {@code ItemDecoration} for the root {@link RecyclerView}.
     */
    private static final class RootSpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Left and right offset of 16 dp, applied to every row.
         */
        private final int sideMargin;
        /**
         * Applied only above the first row, taken from the mmiddle_space dimension.
         */
        private final int topMargin;
        /**
         * 12 dp below every row; with no top offset after the first row, rows end up 12 dp apart.
         */
        private int bottomMargin;

        public RootSpacingDecoration(Resources r) {
            this.sideMargin = DimensionUtils.dpToPx(16, r.getDisplayMetrics());
            this.topMargin = (int) r.getDimension(R.dimen.mmiddle_space);
            this.bottomMargin = DimensionUtils.dpToPx(12, r.getDisplayMetrics());
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Position 0 also gets the top margin; a view with no adapter position gets -1 from
            // RecyclerView and falls into the else branch.
            if (position == 0) {
                outRect.set(this.sideMargin, this.topMargin, this.sideMargin, this.bottomMargin);
            } else {
                outRect.set(this.sideMargin, 0, this.sideMargin, this.bottomMargin);
            }
        }
    }

    /**
     * Row offsets used when the fragment is nested in a parent fragment; its values and rules
     * match RootSpacingDecoration.
     */
    private static final class ChildSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int sideMargin;
        private final int topMargin;
        private int bottomMargin;

        public ChildSpacingDecoration(Resources r) {
            this.sideMargin = DimensionUtils.dpToPx(16, r.getDisplayMetrics());
            this.topMargin = (int) r.getDimension(R.dimen.mmiddle_space);
            this.bottomMargin = DimensionUtils.dpToPx(12, r.getDisplayMetrics());
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position == 0) {
                outRect.set(this.sideMargin, this.topMargin, this.sideMargin, this.bottomMargin);
            } else {
                outRect.set(this.sideMargin, 0, this.sideMargin, this.bottomMargin);
            }
        }
    }
}
