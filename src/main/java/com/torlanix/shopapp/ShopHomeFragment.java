/*
 * Shows the shop's home screen: a brand header above a tabbed pager whose tabs come from the
 * configured module display names. On resume it first acts on any navigation target saved before
 * login. Then, if the pager has no pages yet, it starts two requests: the brand display settings
 * (chained to an outer point lookup) and the shop introduction. Each brand outcome measures the
 * header before drawing, slides the root view down by the header's height and sets introReady when
 * the slide ends. runShopIntroductionSetup builds the tabs only once introReady is set and the
 * introduction has arrived, so whichever of the two finishes last triggers the build. Snackbar
 * shown and dismissed events reach the pager adapter through a ReplaySubject shared between the
 * permission callbacks and the adapter.
 */
package com.torlanix.shopapp;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.module.context.ModuleContextProvider;
import com.module.context.hotsale.HotSaleRankingContext;
import com.module.context.infomodule.InfoModuleContext;
import com.module.context.promotion.PromotionContext;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cms.FragmentFactory;
import com.torlanix.category.CategoryFactory;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.GsonProvider;
import com.torlanix.data.model.brand.CustomizeBrand;
import com.torlanix.data.model.brand.OuterPoint;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.fanpage.FanPageFragment;
import com.torlanix.memberzone.MemberBarcodeDialog;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.actionbar.ActionBarHelper;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.ContentDescriptions;
import com.torlanix.o2oshop.geofence.O2OLBSServiceByGMS;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.prefs.ShopInfoStore;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.ShopBrandO2OView;
import com.torlanix.ui.ShopBrandView;
import com.torlanix.ui.home.HomeViewPager;
import com.torlanix.web.FacebookFragment;

import de.greenrobot.event.EventBus;
import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

public class ShopHomeFragment extends BaseFragment {

    /**
     * Screen name sent to analytics on every start; it begins as the homepage category and
     * onPageSelected replaces it with the selected tab's name.
     */
    private String screenName = ShoppingAnalytics.getHomepageCategory();
    /**
     * Set only after the header slide-in animation ends; runShopIntroductionSetup needs it and
     * shopIntroduction before it does anything.
     */
    boolean introReady;
    /**
     * Set in onDestroyView and reset in onCreateView, so an animation that ends after the view is
     * gone skips the tab setup.
     */
    boolean destroyed;
    /**
     * Latest introduction from the API; it stays null until the request delivers.
     */
    ShopIntroduction shopIntroduction;
    View headerView;
    View rootView;
    ShopBrandView brandView;
    ShopBrandO2OView brandO2OView;
    HomeViewPager pager;
    SlidingTabLayout tabLayout;

    private ShopTabPagerAdapter adapter;
    /**
     * Holds the pager adapter and, in selectedIndex, the measured header height that is later
     * passed to the home theme fragment; onDestroyView nulls it.
     */
    ModuleTitleHelper pageState;

    /**
     * Collects the brand settings request chain started on resume.
     */
    private ApiService apiService = new ApiService();

    /**
     * Outer point URL taken from the brand settings; once it is set, a resume with pages already
     * built refetches only the points from it.
     */
    String outerPointUrl;
    /**
     * Brand settings are kept only when their return code maps to API0001; while this stays null,
     * the O2O banner is never bound.
     */
    CustomizeBrand customizeBrand;

    private PermissionRequester permissionHelper;
    private Snackbar snackbar;
    /**
     * Replays every snackbar event to subscribers, including events emitted before they
     * subscribed; a new subject is created with each view.
     */
    private ReplaySubject<SnackbarEvent> eventSubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu is enabled so onCreateOptionsMenu refreshes the shared menu helper, and
        // introReady is cleared so no tabs are built before the header animation runs.
        setHasOptionsMenu(true);
        introReady = false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_main_layout_v2, container, false);

        destroyed = false;
        // Each view gets a new subject, so snackbar events from an earlier view are not replayed
        // to the new adapter.
        eventSubject = ReplaySubject.create();
        permissionHelper = new PermissionRequester(new com.permissions.runtime.PermissionClient(getActivity()));
        headerView = rootView.findViewById(R.id.shop_main_header);
        brandView = (ShopBrandView) rootView.findViewById(R.id.shop_brand_layout);

        brandView.setNavigatorActivity(getActivity());
        brandO2OView = (ShopBrandO2OView) rootView.findViewById(R.id.shop_o2o_banner);

        pageState = new ModuleTitleHelper();
        pageState.pagerAdapter = adapter;

        pager = (HomeViewPager) rootView.findViewById(R.id.shop_main_pager);
        // Keeps two pages on each side of the current one alive, so neighbouring tab fragments are
        // not recreated when the user swipes between them.
        pager.setOffscreenPageLimit(2);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new ShopTabPagerAdapter(getChildFragmentManager());
        adapter.pageSubject = eventSubject;

        // pageState is rebuilt here, after the adapter exists, so its pagerAdapter refers to the
        // same adapter the pager uses.
        pageState = new ModuleTitleHelper();
        pageState.pagerAdapter = adapter;

        pager.setAdapter(adapter);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.shop_home_slidingtab);

        // The tab strip is hidden when one or no modules are configured; for example, a map
        // holding only Home has size 1, so the strip is gone but the pager still shows that page.
        boolean isTabHidden = AppConfig.getInstance().getModuleDisplayNames().keySet().size() <= 1;
        if (isTabHidden) {
            tabLayout.setVisibility(View.GONE);
        }
        // Page selection drives the analytics screen name.
        tabLayout.setOnPageChangeListener(pageChangeListener);

        return rootView;
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.LevelZero;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppConfig config = AppConfig.getInstance();
        // When isSslRequired returns true, a logo toggle layout becomes the action bar's custom
        // view. Otherwise the shop logo is shown in a plain ImageView, but only while the fragment
        // is attached and compatActivity is available.
        if (config.isSslRequired()) {
            setActionBarCustomView(LayoutInflater.from(getContext()).inflate(R.layout.actionbar_logo_toggle, null));
        } else if (isAdded()) {
            AppCompatActivity activity = this.compatActivity;
            if (activity != null) {
                ImageView logoView = new ImageView(activity);
                logoView.setImageDrawable(AppContextHolder.getInstance().getShopLogo());
                ActionBarHelper.setCustomView(logoView, activity);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuHelper comes from the base fragment and is refreshed each time the menu is created.
        this.menuHelper.refresh();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start; the permission outcome is handled by the callbacks in
        // requestLocationPermission.
        requestLocationPermission();

        AnalyticsTracker.getInstance().sendScreenName(screenName);
    }

    /**
     * Does nothing unless the configuration enables location services. A rationale shows an
     * indefinite snackbar whose OK action runs the requester's listener. A grant starts the
     * location service, and a denial opens the app settings with request code 999, which
     * onActivityResult answers by asking again.
     */
    private void requestLocationPermission() {
        if (AppConfig.getInstance().hasLbs()) {
            permissionHelper.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, getActivity(), new PermissionRequester.PermissionCallback() {
                @Override
                public void showRationale(View.OnClickListener onClickListener) {
                    // LENGTH_INDEFINITE keeps the snackbar up until its action is used or it is
                    // dismissed, for example by onDestroyView.
                    snackbar = Snackbar
                            .make(getView(), R.string.location_permission_snackbar_allow_position_info, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.ok), onClickListener)
                            .addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    // Each event carries the snackbar and whether it is showing:
                                    // false here on dismissal, true in onShown.
                                    eventSubject.onNext(new SnackbarEvent(snackbar, false));
                                }

                                @Override
                                public void onShown(Snackbar snackbar) {
                                    super.onShown(snackbar);
                                    eventSubject.onNext(new SnackbarEvent(snackbar, true));
                                }
                            });
                    snackbar.show();
                }

                @Override
                public void onGranted() {
                    // The intent is built on the application context, and the service is started
                    // through the current activity.
                    Intent intent = new Intent(AppGlobals.appContext, O2OLBSServiceByGMS.class);
                    getActivity().startService(intent);
                }

                @Override
                public void onDenied() {
                    // 999 is the request code that onActivityResult checks before asking for the
                    // permission again.
                    AppRouter.openAppSettings(getActivity(), 999);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The member status is refreshed first because the pending-target check below compares the
        // saved status with it.
        brandO2OView.memberStatus = brandO2OView.getMemberStatus();
        brandO2OView.updatePointText();
        // a navigation target saved before login is resumed once the member status has changed
        if (!brandO2OView.pendingTargetStore.prefs.getString("pending.target", "").equals("")) {
            // If the status saved before login equals the current one, the saved target is
            // discarded without opening anything. For example, a target saved as LocationVip while
            // the member is still LocationVip is simply cleared.
            if (brandO2OView.pendingTargetStore.prefs.getString("pending.target.member.status.before.login", "")
                    .equals(brandO2OView.memberStatus.name())) {
                brandO2OView.pendingTargetStore.clearPending();
            } else {
                // The target and its URL are copied out before clearPending runs, and the switch
                // below uses only these copies.
                String pendingTarget = brandO2OView.pendingTargetStore.prefs.getString("pending.target", "");
                String targetUrl = brandO2OView.pendingTargetStore.prefs.getString("target.url.value", "");
                brandO2OView.pendingTargetStore.clearPending();
                // Only a LocationVip member gets the saved target. The barcode dialog needs
                // hasBarcode() too, and a URL target opens only when the saved target is
                // "target.url".
                switch (brandO2OView.memberStatus) {
                    case LocationVip:
                        if (pendingTarget.equals("target.barcode") && brandO2OView.hasBarcode()) {
                            new MemberBarcodeDialog().showBarcodeDialog(brandO2OView.activity);
                            break;
                        }
                        if (pendingTarget.equals("target.url")) {
                            brandO2OView.openLink(targetUrl);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // The tab strip and header are restyled to toolbar level one on every resume.
        ToolbarLevel.apply(tabLayout, ToolbarLevel.LevelOne);
        ToolbarLevel.apply(headerView, ToolbarLevel.LevelOne);
        // A non-zero page count means the tabs were built on an earlier pass, so only the outer
        // points are refreshed. The brand and introduction requests further down run only while
        // the pager is still empty.
        if (pageState.pagerAdapter.getCount() > 0) {

            if (!TextUtils.isEmpty(outerPointUrl)) {
                // Refetches the points from the saved URL and rebinds the banner; the points are
                // passed only when their return code maps to API0001, otherwise the banner gets
                // null points.
                addDisposable(TorlaNixApiClient.getFamilyPoint(outerPointUrl)
                        .subscribeWith(new com.torlanix.module.base.retrofit.ApiSubscriber<OuterPoint>() {
                            @Override
                            public void onNext(OuterPoint outerPoint) {

                                // customizeBrand is null when the brand settings failed or
                                // returned another code, and in that case the banner is left
                                // unbound.
                                if (customizeBrand != null) {
                                    OuterPoint safeOuterPoint = null;
                                    if (ApiErrorCode.fromName(outerPoint.ReturnCode) == ApiErrorCode.API0001) {
                                        safeOuterPoint = outerPoint;
                                    }
                                    brandO2OView.bindBrand(getActivity(), customizeBrand, safeOuterPoint);
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure, the banner is shown with null points and the header
                                // slide-in is replayed. When it ends, runShopIntroductionSetup
                                // clears and refills the tab lists if the introduction is already
                                // loaded.
                                if (customizeBrand != null) {
                                    brandO2OView.setVisibility(View.VISIBLE);
                                    brandO2OView.bindBrand(getActivity(), customizeBrand, null);

                                    headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                        @Override
                                        public boolean onPreDraw() {
                                            // The listener removes itself on its first call, so
                                            // each registration animates once even though pre-draw
                                            // callbacks fire before every frame.
                                            headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                            // The header's measured height is stored in
                                            // selectedIndex, which runShopIntroductionSetup later
                                            // passes to the home theme fragment and the CMS
                                            // factory.
                                            pageState.selectedIndex = headerView.getMeasuredHeight();

                                            final int offset = headerView.getMeasuredHeight();
                                            // Example: a header measuring 180 px puts the root
                                            // view at -180, and the animator moves it by +180 back
                                            // to 0 over 300 ms, slowing as it arrives.
                                            rootView.setTranslationY(-offset);

                                            ViewPropertyAnimator animator = rootView.animate()
                                                    .translationYBy(offset)
                                                    .setDuration(300L)
                                                    .setInterpolator(new DecelerateInterpolator());
                                            animator.setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // if view destroyed when animating, then bail out
                                                    if (destroyed) {
                                                        return;
                                                    }
                                                    // introReady must be set before the call, or the
                                                    // setup would return at its first check.
                                                    introReady = true;
                                                    runShopIntroductionSetup();
                                                }
                                            });
                                            animator.start();
                                            // Returning true lets the frame draw with the offset
                                            // already applied.
                                            return true;
                                        }
                                    });
                                }
                            }
                        }));
                // The refresh completes asynchronously; returning here keeps the brand and
                // introduction requests below from starting again.
                return;
            }

            // We already have the fragments, so they need not be initialised again.
            return;
        }

        // Loads the brand settings for the configured shop id, and flatMap chains the outer point
        // lookup so one subscriber handles the combined result.
        apiService.add(TorlaNixApiClient.getCustomizedBrandIdentityDisplaySettings(AppConfig.getInstance().getShopId())
                .flatMap(new Function<CustomizeBrand, Flowable<OuterPoint>>() {
                    @Override
                    public Flowable<OuterPoint> apply(CustomizeBrand brand) throws Exception {

                        // Only a return code mapping to API0001 stores the brand. For any other
                        // code, the plain brand view is shown when isSslRequired is true, and the
                        // header slide-in is scheduled here, because onNext skips it while
                        // customizeBrand is null.
                        ApiErrorCode apiErrorCode = ApiErrorCode.fromName(brand.ReturnCode);
                        if (apiErrorCode == ApiErrorCode.API0001) {
                            customizeBrand = brand;
                        } else {
                            if (AppConfig.getInstance().isSslRequired()) {
                                brandView.setVisibility(View.VISIBLE);
                            }

                            headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    pageState.selectedIndex = headerView.getMeasuredHeight();

                                    final int offset = headerView.getMeasuredHeight();
                                    rootView.setTranslationY(-offset);

                                    ViewPropertyAnimator animator = rootView.animate()
                                            .translationYBy(offset)
                                            .setDuration(300L)
                                            .setInterpolator(new DecelerateInterpolator());
                                    animator.setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // if view destroyed when animating, then bail out
                                            if (destroyed) {
                                                return;
                                            }
                                            introReady = true;
                                            runShopIntroductionSetup();
                                        }
                                    });
                                    animator.start();
                                    return true;
                                }
                            });
                        }

                        // Points are fetched only when the brand and every nested field up to the
                        // URL are present. Otherwise an empty OuterPoint is emitted, so onNext
                        // still runs once.
                        if (customizeBrand != null && customizeBrand.Data != null
                                && customizeBrand.Data.OuterUserPoint != null
                                && customizeBrand.Data.OuterUserPoint.Url != null) {
                            // The URL is kept so later resumes with built tabs can refresh the
                            // points on their own.
                            outerPointUrl = customizeBrand.Data.OuterUserPoint.Url;
                            return TorlaNixApiClient.getFamilyPoint(outerPointUrl);
                        } else {
                            return Flowable.just(new OuterPoint());
                        }
                    }
                })
                .subscribeWith(new com.torlanix.module.base.retrofit.ApiSubscriber<OuterPoint>() {
                    @Override
                    public void onNext(OuterPoint outerPoint) {

                        if (customizeBrand != null) {
                            OuterPoint safeOuterPoint = null;
                            // Points are bound only when their own return code maps to API0001;
                            // any other code binds the banner without points.
                            if (ApiErrorCode.fromName(outerPoint.ReturnCode) == ApiErrorCode.API0001) {
                                safeOuterPoint = outerPoint;
                            }

                            brandO2OView.bindBrand(getActivity(), customizeBrand, safeOuterPoint);
                            // The banner is made visible after binding, and the slide-in is
                            // scheduled for the next frame so the measured header height includes
                            // it.
                            brandO2OView.setVisibility(View.VISIBLE);

                            headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                    pageState.selectedIndex = headerView.getMeasuredHeight();

                                    final int offset = headerView.getMeasuredHeight();
                                    rootView.setTranslationY(-offset);

                                    ViewPropertyAnimator animator = rootView.animate()
                                            .translationYBy(offset)
                                            .setDuration(300L)
                                            .setInterpolator(new DecelerateInterpolator());
                                    animator.setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // if view destroyed when animating, then bail out
                                            if (destroyed) {
                                                return;
                                            }
                                            introReady = true;
                                            runShopIntroductionSetup();
                                        }
                                    });
                                    animator.start();
                                    return true;
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // An error in either chained request leads here. The banner is shown with
                        // null points if the brand settings were stored; otherwise the plain brand
                        // view is shown when isSslRequired is true. The slide-in is scheduled in
                        // both cases, so introReady still gets set.
                        if (customizeBrand != null) {
                            brandO2OView.setVisibility(View.VISIBLE);
                            brandO2OView.bindBrand(getActivity(), customizeBrand, null);
                        } else {
                            if (AppConfig.getInstance().isSslRequired()) {
                                brandView.setVisibility(View.VISIBLE);
                            }
                        }

                        headerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                headerView.getViewTreeObserver().removeOnPreDrawListener(this);
                                pageState.selectedIndex = headerView.getMeasuredHeight();

                                final int offset = headerView.getMeasuredHeight();
                                rootView.setTranslationY(-offset);

                                ViewPropertyAnimator animator = rootView.animate()
                                        .translationYBy(offset)
                                        .setDuration(300L)
                                        .setInterpolator(new DecelerateInterpolator());
                                animator.setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // if view destroyed when animating, then bail out
                                        if (destroyed) {
                                            return;
                                        }
                                        introReady = true;
                                        runShopIntroductionSetup();
                                    }
                                });
                                animator.start();
                                return true;
                            }
                        });
                    }
                })
        );

        // The introduction request runs alongside the brand chain; whichever of it and the
        // slide-in animation completes last causes the tabs to be built.
        addDisposable(TorlaNixApiClient.getShopIntroduction(AppConfig.getInstance().getShopId())
                .subscribeWith(new com.torlanix.module.base.retrofit.ApiSubscriber<ShopIntroduction>() {
                    @Override
                    public void onNext(ShopIntroduction shopIntroduction) {
                        // The field is set before runShopIntroductionSetup is called, because that
                        // method returns early while it is null.
                        ShopHomeFragment.this.shopIntroduction = shopIntroduction;
                        AppGlobals globals = AppGlobals.instance;
                        ShopIntroductionPreferences introductionPrefs = new ShopIntroductionPreferences(AppGlobals.appContext);
                        Gson gson = GsonProvider.gson;
                        ShopIntroduceEntity entity = shopIntroduction.ShopIntroduceEntity;
                        // The entity is saved as JSON under a fixed key in the introduction
                        // preferences and is also kept on the app-wide globals object.
                        introductionPrefs.prefs.edit().putString("com.torlanix.shopapp.shopintroduction.intro.key", gson.toJson(entity)).apply();
                        globals.shopIntroduce = shopIntroduction.ShopIntroduceEntity;
                        runShopIntroductionSetup();

                    }
                })
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code passed when a denial opens the app settings; on return the
        // permission is requested again.
        if (requestCode == 999) {
            requestLocationPermission();
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is set first so an animation still running sees it and skips the tab setup when
        // it ends.
        destroyed = true;

        pageState = null;

        pager = null;
        if (snackbar != null) {
            // The indefinite snackbar is dismissed and released so it does not outlive the view it
            // was attached to.
            snackbar.dismiss();
            snackbar = null;
        }

        super.onDestroyView();
    }

    /**
     * Builds the tabs once both the introduction and the slide-in are ready. With an entity
     * present, it clears the adapter lists and adds one fragment per recognised module name, in
     * the key set's order. Unknown names and modules whose context is null add no tab. It then
     * stores the shop name and online CRM code, sets the tab descriptions, attaches the strip,
     * selects page 0 for analytics and posts an event.
     */
    private void runShopIntroductionSetup() {

        if (shopIntroduction == null || !introReady) {
            return;
        }

        final ShopIntroduceEntity shopIntroductionEntity = shopIntroduction.ShopIntroduceEntity;
        if (shopIntroductionEntity != null) {

            ShopTabPagerAdapter pagerAdapter = pageState.pagerAdapter;

            // The lists are cleared first, so a repeated run, such as after a second slide-in,
            // replaces the tabs instead of adding duplicates.
            pagerAdapter.titles.clear();
            pagerAdapter.fragments.clear();

            AppConfig config = AppConfig.getInstance();
            // Tab order follows the iteration order of the display-name map's key set.
            for (String page : config.getModuleDisplayNames().keySet()) {

                if (page.equals(ModuleTitleHelper.ShopPage.Home.name())) {

                    FragmentFactory fragmentFactory = AppGlobals.instance.cmsContext;

                    com.torlanix.shopapp.theme.ShopHomeFragment themeFragment;
                    // The header height is passed to the theme fragment, which the CMS factory
                    // wraps when one is set on the app globals.
                    themeFragment = com.torlanix.shopapp.theme.ShopHomeFragment.newInstance(pageState.selectedIndex);

                    if (fragmentFactory != null) {
                        pagerAdapter.addFragment(page, fragmentFactory.create(themeFragment, pageState.selectedIndex));
                    } else {
                        pagerAdapter.addFragment(page, themeFragment);
                    }
                } else if (page.equals(ModuleTitleHelper.ShopPage.SalePageList.name())) {
                    // The category list is built from the introduction's category id with the shop
                    // category type.
                    pagerAdapter.addFragment(page, CategoryFactory.newInstance(shopIntroductionEntity.CategoryId, CategoryType.Shop));
                } else if (page.equals(ModuleTitleHelper.ShopPage.HotSaleRanking.name())) {
                    // The application context is cast to ModuleContextProvider; a null hot sale
                    // context means no tab is added for this module.
                    HotSaleRankingContext hotSaleContext = ((ModuleContextProvider) AppGlobals.appContext).getHotSaleRankingContext();
                    if (hotSaleContext != null) {
                        pagerAdapter.addFragment(page, Fragment.instantiate(AppGlobals.appContext, hotSaleContext.getFragmentClassName()));
                    }
                } else if (page.equals(ModuleTitleHelper.ShopPage.InfoModule.name())) {
                    ModuleContextProvider infoModuleContext = (ModuleContextProvider) AppGlobals.appContext;
                    InfoModuleContext infoModule = infoModuleContext.getInfoModuleContext();
                    if (infoModule != null) {
                        pagerAdapter.addFragment(page, Fragment.instantiate(AppGlobals.appContext, infoModule.getFragmentClassName()));
                    }
                } else if (page.equals(ModuleTitleHelper.ShopPage.FacebookPage.name())) {
                    // The configuration chooses between a web view of the configured page and the
                    // native fan page fragment.
                    if (AppConfig.getInstance().isFbFanpageWebview()) {
                        AppConfig appConfig = AppConfig.getInstance();
                        FacebookFragment f = FacebookFragment.newInstance("http://www.facebook.com/" + appConfig.getFacebookPageUrl());
                        // The title-modify flag is set to false in the fragment's arguments before
                        // it is added.
                        f.getArguments().putBoolean("com.torlanix.extra.ismodifytitle", false);
                        pagerAdapter.addFragment(page, f);
                    } else {
                        pagerAdapter.addFragment(page, FanPageFragment.newInstance(false));
                    }
                } else if (page.equals(ModuleTitleHelper.ShopPage.Location.name())) {

                    Bundle args = new Bundle();
                    // The whole introduction is passed as a parcelable keyed by its class name.
                    args.putParcelable(ShopIntroduction.class.getName(), shopIntroduction);

                    pagerAdapter.addFragment(page, Fragment.instantiate(AppGlobals.appContext, LocationListFragment.class.getName(), args));

                } else if (page.equals(ModuleTitleHelper.ShopPage.PromotionList.name())) {
                    ModuleContextProvider promotionContext = (ModuleContextProvider) AppGlobals.appContext;
                    PromotionContext basePromotion = promotionContext.getPromotionContext();
                    if (basePromotion != null) {
                        pagerAdapter.addFragment(page, Fragment.instantiate(AppGlobals.appContext, basePromotion.getFragmentClassName()));
                    }
                }
            }
            // Notifying the adapter makes the pager read the refilled title and fragment lists.
            pageState.pagerAdapter.notifyDataSetChanged();
        }

        ShopInfoStore storeHelper = new ShopInfoStore(getActivity());
        if (shopIntroductionEntity != null) {
            storeHelper.setShopKey(shopIntroductionEntity.ShopName);
        }
        // Mode 0 is private mode. The CRM code is written here, as null when there is no entity,
        // before the event at the end is posted.
        final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.torlanix.shared.preference", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("com.torlanix.shop.onlineCRMCode",
                shopIntroductionEntity != null ? shopIntroductionEntity.OnlineCRMCode : null);
        editor.apply();

        // Content descriptions are set for as many tabs as the adapter now holds.
        ContentDescriptions.setTabContentDescriptions(tabLayout, pageState.pagerAdapter.getCount());

        // The strip is attached after the adapter is filled, so it creates one tab per page.
        tabLayout.setViewPager(pager);

        if (pageState.pagerAdapter.getCount() > 0) {
            // Attaching does not report the page already showing, so onPageSelected is called
            // directly for page 0 to set the first tab's screen name.
            pageChangeListener.onPageSelected(0);
        }

        // The string event goes to the default EventBus after the CRM code has been saved.
        EventBus.getDefault().post("onOnlineCRMCodeAvailable");
    }

    /**
     * Only selection matters; the scroll callbacks do nothing.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Do nothing
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Do nothing
        }

        @Override
        public void onPageSelected(int position) {
            // Titles are the module name keys; for example, "Home" maps to the homepage category.
            // A title not matched below, such as PromotionList, keeps the previous screen name.
            String mCurrentTabTitle = adapter.titles.get(position);

            if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.Home.name())) {
                screenName = ShoppingAnalytics.getHomepageCategory();
            } else if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.SalePageList.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_salepage_list);
            } else if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.HotSaleRanking.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_hot_slae_ranking);
            } else if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.InfoModule.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_infomodule);
            } else if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.FacebookPage.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_fb_page);
            } else if (mCurrentTabTitle.equals(ModuleTitleHelper.ShopPage.Location.name())) {
                screenName = getString(R.string.ga_screen_name_shop_main_tab_location);
            }

            // The current screen name is tracked on every selection, including the direct call for
            // page 0.
            ShoppingAnalytics.trackScreen(screenName);
        }
    };

}
