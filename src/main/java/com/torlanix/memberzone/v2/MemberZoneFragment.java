/*
 * Shows the signed-in member's zone as one RecyclerView list: a member card, a dashboard, then
 * tappable rows chosen from the loaded member records and the app configuration. onResume starts
 * each load. Offline, when the needed cache keys exist, it rebuilds a MemberWrapper from cached
 * JSON and calls onMemberDataLoaded directly; otherwise it hands off to the base class's
 * loadMemberStatus. onMemberDataLoaded, which overrides a base-class method, stores the wrapper in
 * memberWrapper, rebuilds the whole item list and may redirect to the member zone home. Row taps
 * are dispatched by ListItem.ItemType in the listener set up in onCreateView and read
 * memberWrapper, so they rely on a finished load.
 */
package com.torlanix.memberzone.v2;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingList;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.memberzone.VipMemberDisplayLinkData;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.data.model.promotion.discount.PromotionDiscountList;
import com.torlanix.data.types.ApiReturnCode;
import com.torlanix.memberzone.ChangePasswordFragment;
import com.torlanix.memberzone.ConsumeInfoType;
import com.torlanix.memberzone.MemberCardType;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.memberdata.DashboardItem;
import com.torlanix.memberzone.v2.memberdata.ListItem;
import com.torlanix.memberzone.v2.memberdata.MemberZoneData;
import com.torlanix.memberzone.v2.viewholder.MemberCardViewHolder;
import com.torlanix.memberzone.v2.viewholder.MemberZoneDashboardViewHolder;
import com.torlanix.memberzone.v2.viewholder.MemberZoneItemViewHolder;
import com.torlanix.module.base.dialog.ConfirmDialogFragment;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.NetworkUtils;
import com.torlanix.module.base.views.adapter.ItemAdapter;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.prefs.LoyaltyPointSettings;
import com.torlanix.prefs.PointExchangeSettings;
import com.torlanix.rewardpoint.RewardPointListFragment;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.web.InvoiceBookFragment;

import java.util.ArrayList;

public class MemberZoneFragment extends MemberZoneBase {

    /**
     * Holds a mixed list: one MemberZoneData, one DashboardItem and any number of ListItem rows.
     * Each item is routed to the view holder registered for its class in onCreateView, and
     * onMemberDataLoaded replaces the whole contents on every load.
     */
    ItemAdapter<Object> adapter;
    /**
     * Set only in onMemberDataLoaded and null until the first load finishes; the row click
     * handlers and the benefits menu item read their records from it.
     */
    MemberWrapper memberWrapper;

    /**
     * Member preferences, created in onCreate; read for the redirect checks and the custom-rule
     * rows, and written with the member's data after a VIP load.
     */
    private MemberPrefs memberSidebar;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    /**
     * Non-null after a recreate with saved state or once onSaveInstanceState has run;
     * onMemberDataLoaded skips its redirects while it is non-null.
     */
    private Bundle savedState;

    /**
     * Scroll listener that shifts a header view with the list and then forwards both callbacks to
     * an optional wrapped listener, so it can be layered over another scroll listener.
     */
    public static final class ParallaxScrollListener extends RecyclerView.OnScrollListener {

        View headerView;
        private RecyclerView.OnScrollListener delegate;

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Uses the total offset from the top instead of dy, so the header position follows
            // where the list is rather than a running sum of deltas; an offset of 300 px gives a
            // translationY of 100 px.
            int scrollY = recyclerView.computeVerticalScrollOffset();

            UiUtils.logCaller("---> scrollY: " + scrollY);

            if (headerView != null) {
                // header moves at a third of the scroll speed
                headerView.setTranslationY((float) scrollY / 3f);
                UiUtils.logCaller("---> parallax translationY: " + dy);
            } else {
                UiUtils.logCaller("---> mPagerHeader is null , translationY: " + dy);
            }

            // The wrapped listener sees each scroll only after the header has been moved.
            if (delegate != null) {
                delegate.onScrolled(recyclerView, dx, dy);
            }

            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // State changes are not used for the parallax and are only passed on to the wrapped
            // listener when one is set.
            if (delegate != null) {
                delegate.onScrollStateChanged(recyclerView, newState);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on the options menu and keeps the initial saved state, which is null on a fresh
        // creation and so lets the first load redirect.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        savedState = savedInstanceState;
        memberSidebar = new MemberPrefs(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracked on every start, so returning to this screen counts as another view.
        ShoppingAnalytics.trackScreen(getString(R.string.ga_member_page));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberzone_layout_v2, null, false);
        progressBar = (ProgressBar) view.findViewById(R.id.memberzone_progressbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.memberzone_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The CMS color manager picks the list background and is given the bg_gradient resource
        // color as its argument.
        recyclerView.setBackgroundColor(CmsColorManager.getInstance().getBlack94Color(view.getResources().getColor(R.color.bg_gradient)));

        adapter = new ItemAdapter<>();

        // The member card item takes no clicks, so a null listener is passed.
        adapter.register(MemberZoneData.class, MemberCardViewHolder.class, R.layout.memberzone_membercard_viewholder, null);

        // Dashboard taps are accepted but do nothing here.
        adapter.register(DashboardItem.class, MemberZoneDashboardViewHolder.class, R.layout.memberzone_dashboard_viewholder, new ItemClickListener() {
            @Override
            public final void onItemClick(Object o, int pos) {
            }
        });

        // Every tappable row goes through this one listener, which branches on the row's ItemType;
        // a type with no branch is ignored.
        adapter.register(ListItem.class, MemberZoneItemViewHolder.class, R.layout.memberzone_item_viewholder, new ItemClickListener() {
            @Override
            public final void onItemClick(Object object, int pos) {
                final ListItem item = (ListItem) object;

                // This row is built only for non-VIP members with an enabled open-card present;
                // the notice's positive button opens the member zone home.
                if (item.type == ListItem.ItemType.CARD_MISSING_DATA) {

                    ShoppingAnalytics.trackCustomEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_member),
                            getString(R.string.ga_label_open_card_button_missing_data));

                    ErrorDialogFragment.Builder errorDialogBuilder = new ErrorDialogFragment.Builder(getActivity());
                    errorDialogBuilder.title = "";
                    ErrorDialogFragment.Builder messageDialogBuilder = errorDialogBuilder.setMessage(R.string.membercard_opencard_notice);
                    messageDialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            // Nothing opens when the wrapper has no member root.
                            if (memberWrapper.vipMemberDataRoot != null) {
                                AppRouter.openMemberZoneHome(getActivity());
                            }
                        }
                    };
                    messageDialogBuilder.show();

                } else if (item.type == ListItem.ItemType.CARD_INFORMATION) {

                    ShoppingAnalytics.trackCustomEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_member),
                            getString(R.string.ga_label_open_card_button_information_already));

                    // Defaults to 0 and stays 0 when SourceId is null or not a number, since
                    // Integer.valueOf throws NumberFormatException in both cases; for example "12"
                    // gives 12 and "abc" gives 0.
                    int sourceId = 0;
                    try {
                        // openCardPresentStatus.Data is non-null here because this row is added
                        // only when isPresentEnabled accepted that status.
                        sourceId = Integer.valueOf(memberWrapper.openCardPresentStatus.Data.SourceId);
                    } catch (NumberFormatException e) {
                        new StringBuilder("NumberFormatException ").append(e);
                    }
                    // SourceType is matched against the CouponType names: a Coupon opens that
                    // coupon by id and an ECoupon opens its detail page. Any other type gets the
                    // dialog suggesting an update.
                    if (CouponType.Coupon.toString().equals(memberWrapper.openCardPresentStatus.Data.SourceType)) {
                        AppRouter.openCouponById(getActivity(), sourceId);
                    } else if (CouponType.ECoupon.toString().equals(memberWrapper.openCardPresentStatus.Data.SourceType)) {
                        AppNavigator.openCouponDetail(getActivity(), sourceId, "arg_from_other");
                    } else {
                        // Both buttons only close the dialog, and cancelable false means the user
                        // has to pick one.
                        ConfirmDialogFragment.Builder confirmDialog = new ConfirmDialogFragment.Builder(getActivity());
                        confirmDialog.setMessage(R.string.alert_suggest_update_to_download);
                        confirmDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        confirmDialog.setNegativeButton(R.string.infomodule_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        confirmDialog.cancelable = false;
                        confirmDialog.show();
                    }

                } else if (item.type == ListItem.ItemType.BIRTHDAY_PRESENT) {

                    // Same flow as the open-card present, but reading birthdayPresentStatus, whose
                    // Data is likewise checked by isPresentEnabled; an ECoupon opens the user's
                    // coupon list instead of one coupon's detail.
                    ShoppingAnalytics.trackCustomEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_member),
                            getString(R.string.ga_label_birthday_present_has_data));

                    int sourceId = 0;
                    try {
                        sourceId = Integer.valueOf(memberWrapper.birthdayPresentStatus.Data.SourceId);
                    } catch (NumberFormatException e) {
                        new StringBuilder("NumberFormatException ").append(e);
                    }
                    if (CouponType.Coupon.toString().equals(memberWrapper.birthdayPresentStatus.Data.SourceType)) {
                        AppRouter.openCouponById(getActivity(), sourceId);
                    } else if (CouponType.ECoupon.toString().equals(memberWrapper.birthdayPresentStatus.Data.SourceType)) {
                        AppNavigator.openMyCoupon(getActivity());
                    } else {
                        ConfirmDialogFragment.Builder filedDataErrorDialogBuilder = new ConfirmDialogFragment.Builder(getActivity());
                        filedDataErrorDialogBuilder.setMessage(R.string.alert_suggest_update_to_download);
                        filedDataErrorDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        filedDataErrorDialogBuilder.setNegativeButton(R.string.infomodule_update, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        filedDataErrorDialogBuilder.cancelable = false;
                        filedDataErrorDialogBuilder.show();
                    }

                } else if (item.type == ListItem.ItemType.REWARD_POINT) {

                    ShoppingAnalytics.trackCustomEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_member),
                            getString(R.string.ga_label_reward_point));
                    // Opens the reward point list fragment with empty arguments.
                    FragmentActivity activity = getActivity();
                    Bundle bundle = new Bundle();
                    FragmentLauncher launcher = FragmentLauncher.forFragment(RewardPointListFragment.class);
                    launcher.arguments = bundle;
                    launcher.execute(activity);

                } else if (item.type == ListItem.ItemType.MEMBER_BUTTON) {
                    // Only the analytics label depends on VIP status; both cases open the member
                    // zone home, and nothing happens without the member root.
                    if (memberWrapper.vipMemberDataRoot != null) {

                        if (MemberCardUtils.isNonVipMember(memberWrapper.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef())) {
                            ShoppingAnalytics.trackCustomEvent(
                                    getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_member_button_missing_data));
                        } else {
                            ShoppingAnalytics.trackCustomEvent(
                                    getString(R.string.ga_category_ui_action),
                                    getString(R.string.ga_action_member),
                                    getString(R.string.ga_label_member_button_information_already));
                        }

                        AppRouter.openMemberZoneHome(getActivity());
                    }
                } else if (item.type == ListItem.ItemType.MEMBER_CARD) {
                    // This row exists only when hasValidMemberCard held during the build; it
                    // passes the tier and shop card data loaded with it.
                    AppRouter.openMemberCard(getActivity(), memberWrapper.crmMemberTier.Data, memberWrapper.crmShopMemberCard.Data);
                } else if (item.type == ListItem.ItemType.HOMEPAGE) {
                    FragmentActivity activity = getActivity();
                    AppRouter.buildWebRequest().execute(activity);
                } else if (item.type == ListItem.ItemType.BROWSER) {
                    AppRouter.openWebPageOrBrowser(getActivity());
                } else if (item.type == ListItem.ItemType.INVOICE) {
                    FragmentActivity activity = getActivity();
                    AppRouter.buildContentRedirectRequest(InvoiceBookFragment.class, new Bundle())
                            .execute(activity);
                } else if (item.type == ListItem.ItemType.CHANGE_PASSWORD) {
                    // Only a password login opens the change-password screen. Facebook and other
                    // third-party logins get an alert whose button only closes it, and a login of
                    // none of these kinds does nothing.
                    if (AppGlobals.getLoginComponent().isPasswordLogin()) {
                        FragmentActivity activity = getActivity();
                        FragmentLauncher launcher = FragmentLauncher.forFragment(ChangePasswordFragment.class);
                        launcher.arguments = new Bundle();
                        launcher.execute(activity);
                    } else if (AppGlobals.getLoginComponent().isFacebookLogin()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.memberzone_cant_change_password))
                                .setMessage(getString(R.string.memberzone_change_password_fb_alert))
                                .setPositiveButton(getString(R.string.login_process_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    } else if (AppGlobals.getLoginComponent().isThirdPartyLogin()) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.memberzone_cant_change_password))
                                .setMessage(getString(R.string.memberzone_change_password_thirdparty_alert))
                                .setPositiveButton(getString(R.string.login_process_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                    }
                } else if (item.type == ListItem.ItemType.DISPLAY_LINK) {
                    // Reads the row again from the adapter by position to get its display link
                    // data; ApiUrls turns the group name into a relay URL.
                    ListItem listItem = (ListItem) adapter.getItem(pos);
                    String groupName = listItem.displayLinkData.getGroupName();
                    // When the configured placeholder URL equals the literal "family", the link
                    // opens through openUrlPage; any other value goes through openUrl.
                    if (!AppConfig.getInstance().getPlaceholderUrl().equals("family"))
                        AppRouter.openUrl(getActivity(), ApiUrls.getCustomLinkRelayUrl(groupName));
                    else
                        AppRouter.openUrlPage(getActivity(), ApiUrls.getCustomLinkRelayUrl(groupName));
                } else if (item.type == ListItem.ItemType.CUSTOM_RULE) {
                    ListItem listItem = (ListItem) adapter.getItem(pos);
                    // Passes the entries built by addCustomRuleItems, footer included, with null
                    // as the third argument and a fixed title.
                    AppRouter.openConsumeRecord(getActivity(), listItem.consumeInfoList, null, getString(R.string.memberzone_member_other_info));
                } else if (item.type == ListItem.ItemType.LOYALTY_POINT) {
                    AppNavigator.openMemberZoneLoyaltyPoint(getActivity());
                } else if (item.type == ListItem.ItemType.POINT_EXCHANGE) {
                    AppNavigator.openCouponPointExchangeList(getActivity());
                } else if (item.type == ListItem.ItemType.REGULAR_PURCHASE) {
                    FragmentActivity activity = getActivity();
                    AppRouter.buildSecondaryWebRequest().execute(activity);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Picks one of two title strings depending on whether a location member or member module
        // is configured.
        setActionBarTitle(AppConfig.getInstance().hasLocationMember() || AppConfig.getInstance().hasMemberModule() ?
                getActivity().getString(R.string.memberzone_actionbar_title) :
                getActivity().getString(R.string.actionbar_title_memberzone));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.setOptions(false, false);

        inflater.inflate(R.menu.memberzone_menu, menu);

        // The member-rights item is made visible only here, for configurations with a location
        // member or member module; otherwise it keeps the visibility the menu resource gives it.
        if (AppConfig.getInstance().hasLocationMember() || AppConfig.getInstance().hasMemberModule()) {
            menu.findItem(R.id.action_memberright).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_memberright) {
            // memberWrapper is null until the first load, so a tap before then does nothing; the
            // page shown is the benefits HTML held in the loaded wrapper.
            if (memberWrapper != null && memberWrapper.vipMemberDataRoot != null) {
                if (memberWrapper.vipMemberBenefits.Data != null) {
                    AppRouter.openHtmlPage(getActivity(), memberWrapper.vipMemberBenefits.Data);
                }
            }

        } else if (id == R.id.action_logout) {

            // Logout runs only after the user confirms, and the main activity is then started; the
            // dialog cannot be dismissed without a button.
            ConfirmDialogFragment.Builder confirmDialog = new ConfirmDialogFragment.Builder(getActivity());
            confirmDialog.setMessage(R.string.user_confirm_logout);
            confirmDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ShoppingAnalytics.trackCustomEvent(
                            getString(R.string.ga_category_ui_action),
                            getString(R.string.ga_action_member),
                            getString(R.string.ga_label_logout));
                    AppGlobals.getLoginComponent().logout();
                    AppRouter.startMainActivity(getActivity());
                }
            });
            confirmDialog.setNegativeButton(R.string.cancel, null);
            confirmDialog.cancelable = false;
            confirmDialog.show();

        }
        // Returns true for every item, including ones not handled above, so all of them count as
        // consumed.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume shows the spinner and loads into a fresh memberData wrapper, an inherited
        // field separate from memberWrapper, so every return to the screen rebuilds the list.
        progressBar.setVisibility(View.VISIBLE);
        memberData = new MemberWrapper();

        if (!NetworkUtils.isNetworkAvailable(getContext())) {

            MemberZoneRepository dataSaver = MemberZoneFragment.this.dataSaver;
            SharedPreferences sharedPreferences = MemberZoneRepository.getPreferences();

            // The cache is used only when all six of these keys exist. Among them are records that
            // onMemberDataLoaded reads directly: the member root, tier, shipping status, display
            // settings and display links. If any key is missing, loading falls through to the base
            // loader even while offline.
            if (sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel") && sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdataroot") && sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata") && sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink") && sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus") && sharedPreferences.contains("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings")) {
                memberData.vipMemberDataRoot = MemberZoneFragment.this.dataSaver.getVipMemberDataRoot();
                memberData.vipMemberBenefits = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel"), VipMemberBenefitsModel.class);
                memberData.crmMemberTier = MemberZoneFragment.this.dataSaver.getCrmMemberTier();
                memberData.vipMemberDisplayLink = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink"), VipMemberDisplayLink.class);
                // These remaining records are read without a presence check; if one comes back
                // null, the present status, promotion and full-cost gift paths handle that with
                // their own null checks.
                memberData.nonVipOpenCardPresentStatus = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus"), PresentStatus.class);
                memberData.openCardPresentStatus = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus"), PresentStatus.class);
                memberData.birthdayPresentStatus = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus"), PresentStatus.class);
                memberData.crmShopMemberCard = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard"), CrmShopMemberCard.class);
                memberData.crmMemberPromotion = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmmemberpromotion"), PromotionDiscount.class);
                memberData.shippingStatus = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus"), ShippingStatus.class);
                memberData.vipMemberDisplaySettings = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings"), VIPMemberDisplaySettings.class);
                memberData.fullCostGift = MemberZoneRepository.fromJson(MemberZoneFragment.this.dataSaver.getJson("com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift"), FullCostGift.class);

                // The list is built straight from the cache and the method returns, so the base
                // loader is not called.
                onMemberDataLoaded(memberData);
                return;
            }
        }
        // Online, or offline without a full cache, loading is left to the base class.
        super.loadMemberStatus();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Recording the saved bundle here disables the redirect in later loads, because
        // onMemberDataLoaded only redirects while savedState is null.
        savedState = outState;
    }

    @Override
    public final void onMemberDataLoaded(MemberWrapper memberWrapper) {

        Bundle savedInstanceState = savedState;

        //若沒有VipMember資訊，或會員內容為非VIP會員，會redirect
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Redirects happen only online with no saved state. With the member module, an empty
            // member type or the Normal type redirects; with location member, any type other than
            // LocationVip (case-insensitive) redirects. After a redirect the method still goes on
            // to build the list.
            if (savedInstanceState == null) {
                if (AppConfig.getInstance().hasMemberModule() && memberSidebar.getMemberTypeDef().isEmpty()) {
                    AppRouter.openMemberZoneHome(getActivity());
                } else if (AppConfig.getInstance().hasMemberModule() && memberSidebar.getMemberTypeDef().equalsIgnoreCase(MemberCardType.Normal.mName)) {
                    AppRouter.openMemberZoneHome(getActivity());
                } else if (AppConfig.getInstance().hasLocationMember() && !memberSidebar.getMemberTypeDef().equalsIgnoreCase(MemberCardType.LocationVip.mName)) {
                    AppRouter.openMemberZoneHome(getActivity());
                }
            }
        }

        // Stored before any row is built, so the rows and the click handlers read the same
        // wrapper.
        this.memberWrapper = memberWrapper;
        ArrayList<Object> list = new ArrayList<>();

        // The member card is always the first item and the dashboard the second; the rows below
        // appear in the order of the add calls.
        this.addMemberCardItem(list);

        DashboardItem dashboardItem = new DashboardItem();

        dashboardItem.tradesInfo = this.memberWrapper.vipMemberDataRoot.getDatum().getTradesInfo();
        dashboardItem.vipMemberData = this.memberWrapper.vipMemberDataRoot.getDatum();
        dashboardItem.shippingStatus = this.memberWrapper.shippingStatus.Data;
        dashboardItem.crmMemberTier = this.memberWrapper.crmMemberTier.Data;
        // The full-cost gift may be absent and is then passed as null; the other records here are
        // read directly and must be loaded.
        dashboardItem.fullCostGift = this.memberWrapper.fullCostGift != null ? this.memberWrapper.fullCostGift.Data : null;
        dashboardItem.hasCrmMember = this.hasValidMemberCard();
        dashboardItem.displaySettings = this.memberWrapper.vipMemberDisplaySettings.Data;
        list.add(dashboardItem);

        // loyalty point
        boolean isLoyaltyPointEnabled = new LoyaltyPointSettings(getContext()).isLoyaltyPointEnabled() &&
                this.memberWrapper.vipMemberDisplaySettings.Data.IsShowLoyaltyPointInfo;

        // Needs both the local setting and the server display flag; because && short-circuits, the
        // server flag is read only when the local setting is on.
        if (isLoyaltyPointEnabled) {
            list.add(new ListItem(ListItem.ItemType.LOYALTY_POINT));
        }

        // point exchange
        boolean isPointExchangeEnabled = new PointExchangeSettings(getContext()).isPointExchangeEnabled() &&
                this.memberWrapper.vipMemberDisplaySettings != null &&
                this.memberWrapper.vipMemberDisplaySettings.Data != null &&
                this.memberWrapper.vipMemberDisplaySettings.Data.IsShowPointExchangeECoupon;

        // Unlike the loyalty check, this one also turns out false when the display settings or
        // their Data are missing.
        if (isPointExchangeEnabled) {
            list.add(new ListItem(ListItem.ItemType.POINT_EXCHANGE));
        }

        // Non-VIP members can only get the missing-data row, driven by
        // nonVipOpenCardPresentStatus; other members can only get the information row, driven by
        // openCardPresentStatus, so at most one of the two appears.
        if (MemberCardUtils.isNonVipMember(this.memberWrapper.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef())) {
            if (isPresentEnabled(this.memberWrapper.nonVipOpenCardPresentStatus)) {
                ListItem listItem = new ListItem(ListItem.ItemType.CARD_MISSING_DATA);
                listItem.memberDataRoot = this.memberWrapper.vipMemberDataRoot;
                list.add(listItem);
            }
        } else if (isPresentEnabled(this.memberWrapper.openCardPresentStatus)) {
            list.add(new ListItem(ListItem.ItemType.CARD_INFORMATION));
        }

        if (isPresentEnabled(this.memberWrapper.birthdayPresentStatus)) {
            list.add(new ListItem(ListItem.ItemType.BIRTHDAY_PRESENT));
        }

        // The reward point row follows the album module flag in the app config.
        if (AppConfig.getInstance().hasAlbumModule()) {
            list.add(new ListItem(ListItem.ItemType.REWARD_POINT));
        }

        addRegularPurchaseItems(list);

        if (AppConfig.getInstance().hasLocationMember() || AppConfig.getInstance().hasMemberModule()) {
            // The member button carries the member root so its view holder can show the member's
            // state.
            ListItem listItem = new ListItem(ListItem.ItemType.MEMBER_BUTTON);
            listItem.memberDataRoot = this.memberWrapper.vipMemberDataRoot;
            list.add(listItem);
        }

        // Same hasValidMemberCard check that decided the card's tier data in addMemberCardItem.
        if (hasValidMemberCard()) {
            ListItem crmShopMemberCard = new ListItem(ListItem.ItemType.MEMBER_CARD);
            crmShopMemberCard.crmMemberTier = this.memberWrapper.crmMemberTier.Data;
            list.add(crmShopMemberCard);
        }

        // Display links are filtered by the member's status type as well as by each link's own
        // enable flag.
        addDisplayLinkItems(this.memberWrapper.vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef(), this.memberWrapper.vipMemberDisplayLink, list);
        addCustomRuleItems(list);

        // The homepage and change-password rows are added on every load; the invoice and browser
        // rows depend on config flags.
        list.add(new ListItem(ListItem.ItemType.HOMEPAGE));

        if (AppConfig.getInstance().cacheEnabled) {
            list.add(new ListItem(ListItem.ItemType.INVOICE));
        }

        if (AppConfig.getInstance().webViewEnabled) {
            list.add(new ListItem(ListItem.ItemType.BROWSER));
        }

        list.add(new ListItem(ListItem.ItemType.CHANGE_PASSWORD));

        // The full list is replaced and the whole adapter refreshed, since the items are rebuilt
        // from scratch on each load.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();

        if (!AppConfig.getInstance().hasLocationMember() && !AppConfig.getInstance().hasMemberModule()) {
            // 8 is View.GONE; the spinner is hidden on both branches.
            progressBar.setVisibility(8);

        } else {

            VipMemberDataRoot vipMemberDataRoot = memberWrapper.vipMemberDataRoot;

            // Only members who are not non-VIP have their data written to the member preferences;
            // full name and gender are also saved when the status type is non-null.
            if (!MemberCardUtils.isNonVipMember(vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef())) {
                memberSidebar.saveMemberData(vipMemberDataRoot);
                if (vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef() != null) {
                    memberSidebar.saveFullName(vipMemberDataRoot);
                    memberSidebar.saveGender(vipMemberDataRoot.getDatum().getVipMemberInfo().getGender());
                }
            }
            progressBar.setVisibility(8);
        }

    }

    /**
     * Logs the user out and records the logout event before the dialog appears. It then shows the
     * message in a dialog that cannot be cancelled, whose OK restarts the main activity and opens
     * a page with null arguments.
     */
    @Override
    public final void showMessage(String message, boolean cancelable) {
        ShoppingAnalytics.trackCustomEvent(
                getString(R.string.ga_category_ui_action),
                getString(R.string.ga_action_member),
                getString(R.string.ga_label_logout));
        AppGlobals.getLoginComponent().logout();

        ConfirmDialogFragment.Builder builder = new ConfirmDialogFragment.Builder(getActivity());
        builder.message = message;
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppRouter.startMainActivity(getActivity());
                AppRouter.openPageWithBundle(getActivity(), null, null, false);
            }
        });
        builder.cancelable = false;
        builder.show();
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.LevelZero;
    }

    /**
     * Builds the member card item from the member root's info and shop card, the total balance
     * point and the display settings. With a valid member card it also attaches the tier and shop
     * card data and picks the first promotion whose start and end window contains the current
     * time. For example, with promotions that ended yesterday, runs now and runs now, the second
     * is chosen.
     */
    private void addMemberCardItem(ArrayList<Object> list) {
        MemberZoneData data = new MemberZoneData();
        data.vipMemberInfo = this.memberWrapper.vipMemberDataRoot.getDatum().getVipMemberInfo();
        data.vipShopMemberCard = this.memberWrapper.vipMemberDataRoot.getDatum().getVipShopMemberCard();
        data.totalBalancePointData = this.memberWrapper.totalBalancePoint;
        data.vipDisplaySettings = this.memberWrapper.vipMemberDisplaySettings.Data;
        if (this.hasValidMemberCard()) {
            data.crmMemberTier = this.memberWrapper.crmMemberTier.Data;
            data.crmShopMemberCardData = this.memberWrapper.crmShopMemberCard.Data;
            // The promotion record and its data may be null, and the loop is skipped then.
            if (this.memberWrapper.crmMemberPromotion != null && this.memberWrapper.crmMemberPromotion.getData() != null) {
                for (PromotionDiscountList promotionDiscountList : this.memberWrapper.crmMemberPromotion.getData().getPromotionList()) {
                    if (DateUtil.isNowBetween(promotionDiscountList.getStartDateTime().getTimeLong(), promotionDiscountList.getEndDateTime().getTimeLong())) {
                        data.promotionDiscountList = promotionDiscountList;
                        break;
                    }
                }
            }

            // Set true whenever the card is valid, even when no promotion matched and
            // promotionDiscountList stays null.
            data.hasPromotion = true;
        } else {
            data.hasPromotion = false;
        }
        list.add(data);
    }

    /**
     * Adds one REGULAR_PURCHASE row for each enabled setting named RegularPurchase, only when the
     * settings response code is API0001; two such enabled settings would give two rows.
     */
    private void addRegularPurchaseItems(ArrayList<Object> list) {
        if (ApiReturnCode.API0001.name().equals(this.memberWrapper.memberzoneSettings.getReturnCode())) {
            for (MemberzoneSettingList setting : this.memberWrapper.memberzoneSettings.getData()) {
                if (PurchaseMode.RegularPurchase.name().equals(setting.getName()) &&
                        setting.isEnable()) {
                    list.add(new ListItem(ListItem.ItemType.REGULAR_PURCHASE));
                }
            }
        }
    }

    /**
     * Only location VIP members with at least one custom rule get this row. Every rule becomes one
     * entry, in list order, and a footer entry is appended, so two rules give three entries, all
     * carried by a single CUSTOM_RULE row.
     */
    private void addCustomRuleItems(ArrayList<Object> list) {
        VipMemberDataRoot vipMemberDataRoot = memberWrapper.vipMemberDataRoot;
        VipMemberData datum = vipMemberDataRoot.getDatum();

        if (!memberSidebar.isLocationVip() || datum.mVipMemberCustomRuleList == null || datum.mVipMemberCustomRuleList.isEmpty()) {
            return;
        }

        ArrayList<MemberConsumeInfo> consumeInfoArrayList = new ArrayList<>();

        for (int i = 0; i < datum.mVipMemberCustomRuleList.size(); i++) {
            MemberConsumeInfo memberConsumeInfo = new MemberConsumeInfo();

            memberConsumeInfo.title = datum.mVipMemberCustomRuleList.get(i).getRuleTitle();
            memberConsumeInfo.value = datum.mVipMemberCustomRuleList.get(i).getRuleValue();
            memberConsumeInfo.isLocationVip = memberSidebar.isLocationVip();
            memberConsumeInfo.type = ConsumeInfoType.CUSTOM.mName;

            consumeInfoArrayList.add(memberConsumeInfo);

        }

        // The last-update label and the trades update time are joined with no separator added
        // here.
        String lastUpdate = getContext().getString(R.string.memberzone_buydetail_lastupdate)
                + datum.getTradesInfo().getLastTradesDataUpdatedDateTime();
        MemberConsumeInfo footerInfo = new MemberConsumeInfo();
        footerInfo.title = lastUpdate;
        footerInfo.type = ConsumeInfoType.FOOTER.mName;
        consumeInfoArrayList.add(footerInfo);

        ListItem item = new ListItem(ListItem.ItemType.CUSTOM_RULE);
        item.consumeInfoList = consumeInfoArrayList;

        list.add(item);
    }

    /**
     * Static, so it depends only on its arguments. Links appear only when the member type allows
     * them, the response code is API0001 and the data list is non-empty. Each enabled link then
     * becomes its own DISPLAY_LINK row in the order received, and disabled ones are skipped.
     */
    private static void addDisplayLinkItems(String vipMemberType, VipMemberDisplayLink vipMemberDisplayLink, ArrayList<Object> list) {
        if (MemberCardUtils.canShowDisplayLink(vipMemberType) &&
                ApiReturnCode.API0001.name().toString().equals(vipMemberDisplayLink.getReturnCode()) &&
                vipMemberDisplayLink.getData() != null &&
                vipMemberDisplayLink.getData().size() > 0) {

            for (VipMemberDisplayLinkData vipMemberDisplayLinkDatum : vipMemberDisplayLink.getData()) {
                if (vipMemberDisplayLinkDatum.getIsEnable()) {
                    ListItem item = new ListItem(ListItem.ItemType.DISPLAY_LINK);
                    item.displayLinkData = vipMemberDisplayLinkDatum;
                    list.add(item);
                }
            }
        }
    }

    /**
     * True only when the status exists, its Message is exactly "Success" (case-sensitive), its
     * Data exists and EnablePresentBtn is set. Any null along the way yields false instead of an
     * exception, which lets the present click handlers read Data without checks.
     */
    private static boolean isPresentEnabled(PresentStatus presentStatus) {
        return presentStatus != null &&
                presentStatus.Message != null &&
                presentStatus.Message.equals("Success") &&
                presentStatus.Data != null &&
                presentStatus.Data.EnablePresentBtn;
    }

}
