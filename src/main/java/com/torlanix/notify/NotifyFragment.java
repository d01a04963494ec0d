/*
 * Hosts the notification screen: a tab strip over a ViewPager with three pages, for shop messages,
 * member-only messages and a store announcement. onCreate picks the starting tab from the
 * arguments and clears the stored new-message flag. onResume, but only while the strip has no
 * tabs, shows a progress bar and combines a shop introduction request with a message list request.
 * NotifyTabsSubscriber splits the result into tabs, sets a dot on a message tab when its first
 * message is newer than a stored time, and wires up the adapter, strip and selected page. A long
 * press on the version action shares build, device and configuration details.
 */
package com.torlanix.notify;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.CookieStore;
import com.torlanix.adtrack.AdTrackHelper;
import com.torlanix.analytics.AdvertisingIdManager;
import com.torlanix.badge.DotTextView;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.types.ActivityFilter;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.ArrayLookup;
import com.torlanix.navigation.UiUtils;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.theme.ThemeStyler;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotifyFragment extends BaseFragment {
    /**
     * Created in onCreate and read only when the device info text is built, for the tracking
     * cookie and its stored time key.
     */
    private AdTrackHelper adTracking;
    /**
     * Set only by the long press on the version icon and cleared after every selection of that
     * item, so a plain tap on the version action never opens the dialog.
     */
    private boolean versionInfoRequested;
    /**
     * Page selected once the tabs are built; it defaults to the normal message tab, and its
     * mPosition is passed to the ViewPager as the page index.
     */
    NotifyTab currentTab = NotifyTab.NormalMessage;
    /**
     * Replaced by the subscriber each time combined data arrives.
     */
    NotifyPagerAdapter pagerAdapter;

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this key the default tab stays; the name is matched case-insensitively against
        // the NotifyTab values. getArguments() must be non-null here.
        if (getArguments().containsKey("com.torlanix.notifytab.tab")) {
            String name = getArguments().getString("com.torlanix.notifytab.tab");
            currentTab = ArrayLookup.findByNameIgnoreCase(name, NotifyTab.values());
        }

        // The stored new-message flag is cleared as soon as the fragment is created, before any
        // message has loaded.
        new NotifyMessageStore(getActivity())
                .preferences.edit()
                .putBoolean("com.torlanix.notifymessage.has.new.notify.message", false)
                .apply();

        adTracking = new AdTrackHelper(getActivity());

        // Needed so that onCreateOptionsMenu runs and the version action gets its long-press
        // listener.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notify_list, container, false);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.notify_tabs);
        // The subscriber later casts each strip child to DotTextView, so tabs must be built from
        // this dotview layout with its text view id.
        tabLayout.tabViewLayoutId = R.layout.dotview;
        tabLayout.tabViewTextViewId = R.id.sidebar_card_badge_textview;
        viewPager = (ViewPager) rootView.findViewById(R.id.notify_viewpager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.notify_progressbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.actionbar_title_notify_announce);
    }

    @Override public void onResume() {
        super.onResume();
        // An empty strip means tabs were never built for this view, so returning to the screen
        // with tabs already present does not reload; the data shown stays from the load that built
        // them.
        if (tabLayout.getTabCount() == 0) {
            progressBar.setVisibility(View.VISIBLE);

            Flowable<ShopIntroduction> shopIntroduceWebService =
                    TorlaNixApiClient.getShopIntroduction(AppConfig.getInstance().getShopId());

            Flowable<? extends List<NotifyMessage>> notifyMessageObservable =
                    TorlaNixApiClient.getFrontendList(AppConfig.getInstance().getShopId(), 0, 30);

            // combineLatest emits only after both requests have emitted, and then again on each
            // new value from either one, and each emission rebuilds the tabs. The result is
            // registered through addSubscription on the base fragment.
            addSubscription((Disposable)
                    Flowable.combineLatest(
                            shopIntroduceWebService,
                            notifyMessageObservable,
                            (BiFunction<ShopIntroduction, List<NotifyMessage>, NotifyWrapper>) (shopIntroduction, notifyMessages) -> {
                                NotifyWrapper wrapper = new NotifyWrapper();
                                wrapper.shopIntroduction = shopIntroduction;
                                wrapper.messages = notifyMessages;
                                return wrapper;
                            })
                        .subscribeWith(new NotifyTabsSubscriber(this))
            );
        }
        // Applied on every resume, whether or not a load was started.
        ToolbarLevel.apply(tabLayout, ToolbarLevel.LevelOne);

    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        // The fragment reports LevelZero, while the tab strip itself is set to LevelOne in
        // onResume.
        return ToolbarLevel.LevelZero;
    }

    /**
     * Compares the type case-insensitively with the all-activity and shop-activity filter names;
     * every other type, including unknown ones, goes to the member-only tab. s must be non-null,
     * since equalsIgnoreCase is called on it.
     */
    static boolean isShopMessageType(String s) {
        return s.equalsIgnoreCase(ActivityFilter.AllAct.toString())
                ||
                s.equalsIgnoreCase(ActivityFilter.ShopAct.toString());
    }

    @Override public void onStart() {
        super.onStart();
        // Tracked on every onStart, so coming back to the screen records the screen again.
        String gaScreenNameMsgNotify = getString(R.string.ga_screen_name_msg_notify);
        AnalyticsTracker.getInstance().trackScreen(gaScreenNameMsgNotify);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items from the base helper are hidden before the notify menu is inflated into the same
        // menu.
        actionBarHelper.hideMenuItems(false, false);
        inflater.inflate(R.menu.notify_menu, menu);
        final MenuItem miVersion = menu.findItem(R.id.action_version);

        // Without the version item there is no long-press entry, so the menu stays as inflated.
        if (miVersion == null) {
            return;
        }
        // Only the long press is hooked: it raises the flag and routes through
        // onOptionsItemSelected, so the same branch builds the dialog. Returning true consumes the
        // long press. The item's action view must exist and contain main_icon.
        miVersion.getActionView().findViewById(R.id.main_icon).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NotifyFragment.this.versionInfoRequested = true;
                        onOptionsItemSelected(miVersion);
                        return true;
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_version) {
            if (versionInfoRequested) {
                // The defaults let the text still be built if the package lookup fails: an empty
                // name and package and a version code of -1.
                String versionName, packageName = "";
                int versionCode = -1;
                try {
                    PackageInfo pInfo =
                            getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    versionName = pInfo.versionName;
                    versionCode = pInfo.versionCode;
                    packageName = pInfo.packageName;
                } catch (PackageManager.NameNotFoundException e) {
                    versionName = "";
                }

                String gitVersion = getString(R.string.git_version);

                @SuppressWarnings("deprecation")
                String iid = FirebaseInstanceId.getInstance().getToken();

                String adid = AdvertisingIdManager.getInstance().getAdvertisingId();
                String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

                String guid = (new AppPreferences()).getName();
                String gaId = getString(R.string.ga_app_trackingId);
                String gaGlobalId = getString(R.string.ga_global_apptracker);
                String appServiceServer = AppConfig.getInstance().getAppServiceHost(),
                        webDomain = AppConfig.getInstance().getWebDomain(),
                        cdnDomain  = AppConfig.getInstance().getApiHost(),
                        api2Domain = AppConfig.getInstance().getApi2Host(),
                        apiDomain = AppConfig.getInstance().getWebApiHost();
                boolean hasECoupon = AppConfig.getInstance().hasECoupon();
                boolean hasLbs = AppConfig.getInstance().hasLbs();
                String fanPageDisplayName = AppConfig.getInstance().getFacebookPageUrl();
                String refereeScheme = getString(R.string.facebook_ref_scheme);
                String facebookAppId = getString(R.string.fb_app_id);
                boolean systemNotificationOn = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled();
                boolean appsFlyerOn = AppConfig.getInstance().hasAppsFlyer();
                String defaultValue = AppConfig.getInstance().getDefaultValue();

                CookieStore cookieStore = CookieStore.getInstance(getActivity());
                // Only the presence of these cookies goes into the text, as true when non-null and
                // non-empty, never their values.
                String uAuth = cookieStore.getUAuthCookie();
                String auth = cookieStore.getAuthCookie();

                String frCookie = adTracking.getFrCookie();
                // -1 is the default when no time key is stored, and then the timestamp line stays
                // empty.
                long timeKey = adTracking.preferences.getLong("AdTrackingHelper.timekey", -1L);

                String fr_timeStamp = "";
                // The stored key is used as epoch milliseconds and formatted with the app's date
                // pattern in the device's default locale.
                if (timeKey != -1) {
                    String timeStampDatePattern = AppGlobals.application.getResources().getString(R.string.date_format_yyyy_mm_dd_hh_mm);
                    Date d = new Date();
                    d.setTime(timeKey);
                    SimpleDateFormat format = new SimpleDateFormat(timeStampDatePattern, Locale.getDefault());
                    fr_timeStamp = format.format(d);
                }

                boolean isOfficialUrlAvailable = AppConfig.getInstance().isOfficialUrlAvailable();
                // Each entry is followed by a blank line. BrandIdentity prints the SSL flag
                // followed by a level in brackets: 0 when SSL is not required, 2 when it is
                // required and either the left or the right link URL is non-empty, otherwise 1.
                // For example, required with both links empty prints "true (1)", and required with
                // only a left link prints "true (2)".
                StringBuffer str = new StringBuffer()
                        .append("Shop Id: " + AppConfig.getInstance().getShopId() + "\n\n")
                        .append("Version Name: " + versionName + "\n\n")
                        .append("Version Code: " + versionCode + "\n\n")
                        .append("Version Git: " + gitVersion + "\n\n")
                        .append("GUID: " + guid + "\n\n")
                        .append("FCM Token: " + iid + "\n\n")
                        .append("FR Cookie: " + frCookie + "\n\n")
                        .append("FR Cookie TimeStamp: " + fr_timeStamp + "\n\n")
                        .append("Package Name: " + packageName + "\n\n")
                        .append("GA ID: " + gaId + "\n\n")
                        .append("GA ID Global: " + gaGlobalId + "\n\n")
                        .append("API server: " + apiDomain + "\n\n")
                        .append("Web Server: " + webDomain + "\n\n")
                        .append("APP Server: " + appServiceServer + "\n\n")
                        .append("PHP Server: " + api2Domain + "\n\n")
                        .append("CDN Server: " + cdnDomain + "\n\n")
                        .append("advertising Id: " + adid + "\n\n")
                        .append("androidID: " + androidId + "\n\n")
                        .append("uAuth: " + (uAuth != null && !uAuth.isEmpty()) + "\n\n")
                        .append("Auth: " + (auth != null && !auth.isEmpty()) + "\n\n")
                        .append("ECoupon: " + hasECoupon + "\n\n")
                        .append("LBS: " + hasLbs + "\n\n")
                        .append("BrandIdentity: " + AppConfig.getInstance().isSslRequired() + " (" + (AppConfig.getInstance().isSslRequired() ?
                                (!AppConfig.getInstance().getArticleListUrl().isEmpty() ||
                                        !AppConfig.getInstance().getFacebookUrl().isEmpty() ?
                                        2 :
                                        1
                                ) :
                                0
                        ) + ")" + "\n\n")
                        .append("Left Link: " + AppConfig.getInstance().getArticleListUrl() + "\n\n")
                        .append("Right Link: " + AppConfig.getInstance().getFacebookUrl() + "\n\n")
                        .append("Article: " + AppConfig.getInstance().hasArticleModule() + "\n\n")
                        .append("Album: " + AppConfig.getInstance().hasAlbumModule() + "\n\n")
                        .append("Video: " + AppConfig.getInstance().hasVideoModule() + "\n\n")
                        .append("FanPage: " + AppConfig.getInstance().hasFacebookPage() + "\n\n")
                        .append("LocationWizard: " + AppConfig.getInstance().hasLocationWizard() + "\n\n")
                        .append("LocationMember: " + AppConfig.getInstance().hasLocationMember() + "\n\n")
                        .append("Referee: " + AppConfig.getInstance().hasRefereeModule() + "\n\n")
                        .append("Member: " + AppConfig.getInstance().hasMemberModule() + "\n\n")
                        .append("OfficialShopUrl: " + isOfficialUrlAvailable + "\n\n")
                        .append("OfficialShopUrl Host: " + AppConfig.getInstance().getOfficialUrlHost() + "\n\n")
                                .append("Smart WiFi: " + AppConfig.getInstance().hasSmartWifiModule() + "\n\n")
                                .append("Facebook Ref Scheme:" + refereeScheme + "\n\n")
                                .append("FacebookAppID:" + facebookAppId + "\n\n")
                                .append("Fanpage display name: " + fanPageDisplayName + "\n\n")
                                .append("Appsflyer: " + appsFlyerOn + "\n\n")
                                .append("StraasID: " + defaultValue + "\n\n")
                                .append("System Notification: " + systemNotificationOn + "\n\n\n\n")
                ;


                // The text includes device identifiers and whether the auth cookies are set, and is
                // offered through a share dialog.
                UiUtils.showShareDialog(getActivity(), "Device Info", str.toString(), true);
            }
            // Returning true marks the version item as handled whether or not the dialog opened,
            // so the base class never sees it.
            versionInfoRequested = false;
            return true;
        }
        // Every other item goes to the base fragment.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the combined NotifyWrapper and builds three tabs in a fixed order: shop messages,
     * member-only messages, announcement. It holds the fragment directly and touches its views and
     * activity, so the fragment's view must still exist when data arrives.
     */
    static final class NotifyTabsSubscriber extends ApiSubscriber {

        final NotifyFragment fragment;

        NotifyTabsSubscriber(NotifyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onNext(Object resp) {
            // onNext takes an Object; the combiner above only ever emits NotifyWrapper, so this
            // cast matches it.
            NotifyWrapper wrapper = (NotifyWrapper) resp;

            List<NotifyTab2> tabs = new ArrayList<>();

            {
                // shop messages
                ArrayList<NotifyMessage> messages = new ArrayList<>();
                // Server order is kept, and because the member loop below uses the negated test,
                // each message lands in exactly one of the two message tabs.
                for (NotifyMessage notifyMessage : wrapper.messages) {
                    if (NotifyFragment.isShopMessageType(notifyMessage.Type)) {
                        messages.add(notifyMessage);
                    }
                }

                boolean hasNewMessage = false;
                if (!messages.isEmpty()) {
                    // Only the first message of the filtered list is compared. If the stored time
                    // is 1000 and that message's time is 1500, the tab gets a dot and 1500 is
                    // stored; on the next load 1500 > 1500 is false, so the dot goes away. With
                    // nothing stored, the default 0 makes any positive time count as new.
                    NotifyMessage latest = messages.get(0);
                    NotifyMessageStore messageStore = new NotifyMessageStore(this.fragment.getActivity());
                    long time = latest.DateTime.getTimeLong();
                    long prevTime = messageStore.preferences.getLong("com.torlanix.notify.last.notify.time", 0L);
                    hasNewMessage = time > prevTime;
                    if (hasNewMessage) {
                        messageStore.preferences.edit().putLong("com.torlanix.notify.last.notify.time", time).apply();
                    }
                }

                Bundle args = new Bundle();
                // Stored as a parcelable list under the key NotifyListFragment reads back.
                args.putParcelableArrayList("com.torlanix.notify.bundle", messages);
                tabs.add(new NotifyTab2(NotifyListFragment.class.getName(),
                        args,
                        this.fragment.getString(R.string.notify_notify_message),
                        hasNewMessage));
            }

            {
                // member only
                ArrayList<NotifyMessage> messages = new ArrayList<>();
                for (NotifyMessage notifyMessage : wrapper.messages) {
                    if (!NotifyFragment.isShopMessageType(notifyMessage.Type)) {
                        messages.add(notifyMessage);
                    }
                }

                boolean hasNewMessage = false;
                if (!messages.isEmpty()) {
                    NotifyMessage latest = messages.get(0);
                    NotifyMessageStore messageStore = new NotifyMessageStore(this.fragment.getActivity());
                    long time = latest.DateTime.getTimeLong();
                    // Same check as the shop tab but with its own stored key, so the two tabs
                    // track their last-seen times separately.
                    long prevTime = messageStore.preferences.getLong("com.torlanix.notify.last.member.notify.time", 0L);
                    hasNewMessage = time > prevTime;
                    if (hasNewMessage) {
                        messageStore.preferences.edit().putLong("com.torlanix.notify.last.member.notify.time", time).apply();
                    }
                }

                Bundle args = new Bundle();
                args.putParcelableArrayList("com.torlanix.notify.bundle", messages);
                tabs.add(new NotifyTab2(NotifyListFragment.class.getName(),
                        args,
                        this.fragment.getString(R.string.notify_notify_member_only),
                        hasNewMessage));
            }

            {
                // announcement
                ShopIntroduction introduction = wrapper.shopIntroduction;
                Bundle args = new Bundle();
                // introduction and its ShopIntroduceEntity must be non-null here; a null or empty
                // ShopNote makes AnnounceFragment show its empty view. The announcement tab never
                // shows a dot.
                args.putString("com.torlanix.notify.announce.bundle", introduction.ShopIntroduceEntity.ShopNote);
                tabs.add(new NotifyTab2(AnnounceFragment.class.getName(),
                        args,
                        this.fragment.getString(R.string.notify_notify_store_announcement),
                        false));
            }

            // A new adapter on each emission replaces the earlier one; the child fragment manager
            // keeps the pages inside this fragment.
            this.fragment.pagerAdapter = new NotifyPagerAdapter(this.fragment.getActivity(), this.fragment.getChildFragmentManager(), tabs);

            this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
            this.fragment.tabLayout.setViewPager(this.fragment.viewPager);
            // Strip children are read by index in the same order as tabs, so child i gets tab i's
            // title, themed text color and dot state.
            for (int i = 0; i < tabs.size(); i ++) {
                DotTextView tabTextView = (DotTextView) this.fragment.tabLayout.tabStrip.getChildAt(i);
                NotifyTab2 tab = tabs.get(i);
                tabTextView.setText(tab.title);
                ThemeStyler.applyTabSegmentTextColor(tabTextView.getTextView());
                if (tab.showBadge) {
                    tabTextView.showDot();
                } else {
                    tabTextView.hideDot();
                }
            }
            // Set after the adapter is attached, so the index refers to the pages just built.
            this.fragment.viewPager.setCurrentItem(this.fragment.currentTab.mPosition);

            // The progress bar is hidden only here, after the tabs are in place.
            this.fragment.progressBar.setVisibility(View.GONE);
        }

    }

}
