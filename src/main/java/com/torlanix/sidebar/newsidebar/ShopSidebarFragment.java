/*
 * Builds and runs a shop app's side menu as one flat, ordered list of SideBarItem rows, which a
 * SidebarAdapter shows in a RecyclerView. onCreate adds the fixed rows and the config-driven
 * sections. onResume chains network calls for the shop introduction, CMS sidebar switches,
 * activities and categories, plus a separate coupon list call. These insert rows at tracked
 * positions and use the categoryLoaded, customMenuLoaded and activityLoaded flags so each group
 * goes in once. The adapter holds the same menuItems list, so every change needs
 * notifyDataSetChanged. Listeners set in onCreateView send taps by navigate name to pages,
 * dialogs, shares or links, and EventBus events refresh badges while the fragment is started.
 */
package com.torlanix.sidebar.newsidebar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.AppCore;
import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.app.core.ecoupon.EcouponModule;
import com.module.context.infomodule.InfoModuleContext;
import com.module.context.promotion.PromotionContext;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.AppRegistration;
import com.torlanix.R;
import com.torlanix.Startable;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.category.CategoryActivity;
import com.torlanix.categorytree.CategoryTree;
import com.torlanix.coupon.CouponOriginTypes;
import com.torlanix.coupon.CouponTabFragment;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.activity.ActivityList;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.data.model.cms.attribute.customsidebar.CmsSidebarInfo;
import com.torlanix.data.model.cms.attribute.customsidebar.CustomMenu;
import com.torlanix.data.model.cms.attribute.customsidebar.CustomSideBarFirstLevel;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.referee.HasRefereeInfo;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.data.model.referee.LocationRefereeSetting;
import com.torlanix.data.model.shopinfo.ShopIntroduction;
import com.torlanix.data.model.sidebar.SideBarActivity;
import com.torlanix.data.types.ContentType;
import com.torlanix.data.types.ViewMode;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.prefs.ShopInfoStore;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.ecoupon.ECouponPreferences;
import com.torlanix.ecoupon.ECouponTypeUtils;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.fanpage.FanPageFragment;
import com.torlanix.navigation2.UrlLauncher;
import com.torlanix.module.login.LoginFragment;
import com.torlanix.memberzone.MemberBarcodeDialog;
import com.torlanix.memberzone.v2.MemberZoneFragment;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.config.CmsConfig;
import com.torlanix.module.base.helper.FragmentHelper;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.DialogHelper;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.notify.NotifyFragment;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.promotion.PromotionManager;
import com.torlanix.promotion.checker.PromotionTypeChecker;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.rewardpoint.RewardPointListFragment;
import com.torlanix.notifysettings.PrefHelper;
import com.torlanix.notifysettings.SettingFragment;
import com.torlanix.notifysettings.referee.WorkerFragment;
import com.torlanix.share.OverlayView;
import com.torlanix.share.QRCodeEncoder;
import com.torlanix.share.TextShareHelper;
import com.torlanix.share.ShareContent.AppShareContent;
import com.torlanix.shopapp.ShopHomeFragment;
import com.torlanix.shopintro.ShopIntroFragment;
import com.torlanix.sidebar.category.AddLineSideBarItem;
import com.torlanix.sidebar.category.BaseSideBarItem;
import com.torlanix.sidebar.category.BasicSideBarItem;
import com.torlanix.sidebar.category.BundleSideBarItem;
import com.torlanix.sidebar.category.CategorySideBarItem;
import com.torlanix.sidebar.category.CategorySidebarItem;
import com.torlanix.sidebar.category.CopiedSideBarItem;
import com.torlanix.sidebar.category.CustomSideBarItem;
import com.torlanix.sidebar.category.CustomSideBarLinkItem;
import com.torlanix.sidebar.category.GaInfo;
import com.torlanix.sidebar.category.InfoModuleSideBarItem;
import com.torlanix.sidebar.category.LinkSideBarItem;
import com.torlanix.sidebar.category.LoginSideBarItem;
import com.torlanix.sidebar.category.MessageSideBarItem;
import com.torlanix.sidebar.category.NavigableSideBarItem;
import com.torlanix.sidebar.category.RefereeSideBarItem;
import com.torlanix.sidebar.category.SideBarItem;
import com.torlanix.sidebar.category.SideBarItemData;
import com.torlanix.sidebar.category.TitleSideBarItem;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.tracesalepage.TraceSalePageFragment;
import com.torlanix.web.FacebookFragment;
import com.torlanix.web.OpenShopIntroFragment;
import com.torlanix.web.ServiceWebFragment;
import com.torlanix.web.UrlIntentLauncher;
import com.torlanix.web.WebViewContentActivity;

import de.greenrobot.event.EventBus;
import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Must be created through newInstance for the optional top padding. onCreate fills menuItems
 * before onCreateView hands it to the adapter, and string and badge events are only received
 * between onStart and onStop.
 */
public final class ShopSidebarFragment extends BaseFragment {

    /**
     * Argument key for the RecyclerView's top padding, in pixels as View.setPadding takes them;
     * onCreateView applies it only when the key is present.
     */
    private static final String ARGS_KEY_PADDING = "bundle.key.top.padding";
    private RecyclerView recyclerView;

    /**
     * One-shot flags for the onResume chain. Each is set when its rows have been inserted, and the
     * chain is issued again on a later resume while intro, category or custom menu is still unset.
     */
    private boolean categoryLoaded = false;
    private boolean introLoaded = false;
    private boolean customMenuLoaded = false;
    private boolean couponLoaded = false;
    private boolean activityLoaded = false;
    /**
     * Section switches, overwritten from the first CMS header's attributes in onResume. Their
     * defaults stay when that call fails. Because customLinkMenuEnabled starts false, the
     * custom-menu blocks only read sidebarInfo after it has been assigned.
     */
    private boolean activityMenuEnabled = true;
    private boolean categoryMenuEnabled = true;
    private boolean customLinkMenuEnabled = false;

    /** Used to keep track on how many sidebar items are inserted before category items. */
    private int categoryIndex;

    /**
     * Collects promotions sorted by type from the shop introduction, and receives every category
     * row built in onNext.
     */
    private PromotionManager promotionManager;
    /**
     * The single ordered row list. The adapter renders this exact object, and positions from
     * menuHelper, categoryIndex and the expand callbacks all index into it.
     */
    private List<SideBarItem> menuItems;
    /**
     * Looks up rows in menuItems (trace sale, ecoupon, activity, notify, announcement, or by
     * display text); callers treat a negative result as not found, or offset it.
     */
    private MenuHelper menuHelper;
    private SidebarAdapter menuAdapter;
    /**
     * Navigate name of the promotion row, set only when a PromotionContext exists. onNavigate
     * compares tap names against it, and while it is null that branch never matches.
     */
    private String promotionTitle;
    /**
     * Reused each time the QR share dialog opens; the ShareWithBadge branch overwrites its window
     * and view fields.
     */
    private OverlayView shareDialogHelper;
    private MemberBarcodeDialog memberZoneHelper;
    /**
     * Reads whether the first-download ecoupon and coupon were already picked; those flags decide
     * whether an N badge is set or cleared.
     */
    private ECouponPreferences badgeHelper;
    /**
     * Consulted when the menu opens to decide whether a new notify message calls for a redraw.
     */
    private NotifyMessageStore networkStatus;
    private MemberPrefs sidebarTracker;

    /**
     * CMS sidebar settings from onResume; the custom link menu is read from its first header when
     * the custom rows are built.
     */
    private CmsSidebarInfo sidebarInfo;
    /**
     * Set from the referee profile response and passed to the worker page when the user has no
     * referee.
     */
    boolean employeeColumnVisible;
    /**
     * Holds whether the referee flow requires login; written from the profile response and read by
     * checkRefereeInfo and onActivityResult.
     */
    PrefHelper loginStateHelper;

    /**
     * The padding goes into the arguments so it survives fragment re-creation; onCreateView reads
     * it back.
     */
    public static Fragment newInstance(int mPaddingTop) {
        Bundle args = new Bundle();
        args.putInt(ARGS_KEY_PADDING, mPaddingTop);
        Fragment fragment = new ShopSidebarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    /**
     * Fills menuItems in display order before any view exists. The order is: login row, home,
     * announcements, the optional ecoupon and promotion rows, history, the configured sections
     * from buildMenuItems, then the about group. The later inserts from onResume are placed
     * relative to categoryIndex and to menuHelper lookups within this order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginStateHelper = new PrefHelper(getContext());
        networkStatus = new NotifyMessageStore(this.getActivity());

        promotionManager = new PromotionManager();
        menuItems = new ArrayList<>();
        sidebarTracker = new MemberPrefs(getActivity());
        menuHelper = new MenuHelper(menuItems);
        shareDialogHelper = new OverlayView(getActivity());
        memberZoneHelper = new MemberBarcodeDialog();

        // The login row is added first, so it sits at position 0 ahead of all other rows.
        menuItems.add(new LoginSideBarItem());

        menuItems.add(
                new BaseSideBarItem(
                        getString(R.string.sidebar_item_home),
                        R.drawable.sidebar_home,
                        ShopHomeFragment.class.getName(),
                        new Bundle(),
                        new GaInfo(getString(R.string.ga_sidebar_action_shophome))));

        menuItems.add(new MessageSideBarItem(getString(R.string.sidebar_item_announce)));

        // The ecoupon row exists only when the app core provides an EcouponModule.
        // menuHelper.findECouponPosition must find it for the N badge logic in onResume and
        // clearNewBadge to act.
        EcouponModule ecouponModule = ((AppCore) AppGlobals.application).getEcouponModule();
        if (ecouponModule != null) {
            String navigationName = ecouponModule.getNavigateName();
            menuItems.add(
                    new BundleSideBarItem(
                            getString(R.string.sidebar_item_ecoupon),
                            R.drawable.sidebar_ecoupon,
                            navigationName,
                            new Bundle(),
                            new GaInfo(getString(R.string.ga_sidebar_action_ecoupon))));
        }

        {
            // The promotion row is added only when a PromotionContext exists. Its navigate name is
            // kept in promotionTitle because onNavigate routes this row through its own branch.
            PromotionContext promotionContext =
                    ((AppCore) AppGlobals.application).getPromotionContext();
            new StringBuilder("promotionContext:").append(promotionContext);
            if (promotionContext != null) {
                promotionTitle = promotionContext.getNavigateName();
                menuItems.add(new BasicSideBarItem(getString(R.string.sidebar_item_promotion),
                        R.drawable.sidebar_promote, promotionTitle, new Bundle(),
                        new GaInfo(getString(R.string.ga_sidebar_action_promotion))));
            }
        }

        // History opens CategoryActivity in history mode, for shop categories, with the simple
        // list layout.
        Bundle historyPageBundle = new Bundle();
        historyPageBundle.putBoolean("com.torlanix.extra.historyMode", true);
        historyPageBundle.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        historyPageBundle.putSerializable("com.torlanix.extra.listMode", ViewMode.Simple);
        menuItems.add(
                new BaseSideBarItem(
                        getString(R.string.sidebar_item_history),
                        R.drawable.sidebar_records,
                        CategoryActivity.class.getName(),
                        historyPageBundle,
                        new GaInfo(getString(R.string.ga_sidebar_action_history))));

        // Configured sections go after history and before the about group; categoryIndex is
        // recorded inside this call.
        buildMenuItems();

        // The about group starts with a title row, followed by share, about us, add line, the
        // optional referee row and settings.
        menuItems.add(new TitleSideBarItem(getString(R.string.sidebar_section_about)));

        // The share row's analytics info uses the shop id as its label, matching the event sent
        // when the QR dialog opens.
        LinkSideBarItem shareItem = new LinkSideBarItem(
                getString(R.string.share_app_sidebar_title),
                "ShareDialog",
                new Bundle(),
                new GaInfo(
                        getString(R.string.ga_category_share_siedbar),
                        getString(R.string.ga_action_share),
                        String.valueOf(AppConfig.getInstance().getShopId())));
        // The QR badge text marks the row, and its label is set to ShareWithBadge. That is one of
        // the names onNavigate dispatches on, where it shows the QR dialog rather than the plain
        // text share.
        shareItem.setBadge(getString(R.string.sidebar_badges_qrcode));
        shareItem.label = "ShareWithBadge";

        menuItems.add(shareItem);

        menuItems.add(new BaseSideBarItem(
                getString(R.string.sidebar_item_aboutus),
                ShopIntroFragment.class.getName(),
                new Bundle(),
                new GaInfo(getString(R.string.ga_sidebar_action_about),
                        getString(R.string.ga_sidebar_label_shopintro))));

        menuItems.add(new AddLineSideBarItem(new GaInfo(
                getString(R.string.ga_sidebar_action_about),
                getString(R.string.ga_sidebar_label_add_to_line))));

        // The referee row is added only when the shop config has the referee module.
        if (AppConfig.getInstance().hasRefereeModule()) {
            menuItems.add(new RefereeSideBarItem(new GaInfo(
                    getString(R.string.ga_sidebar_action_about),
                    getString(R.string.ga_sidebar_label_referee))));
        }

        menuItems.add(
                new BaseSideBarItem(
                        getString(R.string.sidebar_item_settings),
                        SettingFragment.class.getName(),
                        new Bundle(),
                        new GaInfo(
                                getString(R.string.ga_sidebar_action_about),
                                getString(R.string.ga_sidebar_label_setting))));

        // badgeHelper is created at the end of onCreate, before any onResume step or event handler
        // reads it.
        badgeHelper = new ECouponPreferences(AppGlobals.application);

        // Loads the trace sale page count now; the menu-open and trace-change events call it
        // again.
        loadSalePageCount();
    }

    /**
     * Requests the traced sale page count for the shop and shows it as the badge of the trace sale
     * row. Each call adds a new subscription, so repeated menu openings issue repeated requests,
     * and each one updates the same badge.
     */
    private void loadSalePageCount() {
        addSubscription(
                TorlaNixApiClient.traceSalePageList(AppConfig.getInstance().getShopId())
                        .subscribeWith(new ApiSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer salePageCount) {
                                new StringBuilder("ShopSidebarFragment/ trace salepage count: ")
                                        .append(salePageCount);
                                // If no trace sale row exists the count is dropped. Otherwise the
                                // badge text is replaced, so a count of 3 becomes the text 3.
                                int index = menuHelper.findTraceSalePosition();
                                new StringBuilder("findPositionByName  ").append(index);
                                if (index >= 0) {
                                    menuItems.get(index).setBadge(String.valueOf(salePageCount));
                                    menuAdapter.notifyDataSetChanged();
                                }
                            }
                        }));
    }

    /**
     * Walks the configured module names in order. Each name equal to a SidebarSection name adds
     * that section at the current end of menuItems, so the order of the list sets the order of the
     * sections. Names that match no section are ignored, and a name listed twice builds its
     * section twice.
     */
    private void buildMenuItems() {

        ArrayList<String> hiddenMenuItems = (ArrayList<String>) AppConfig.getInstance().getHiddenModuleNames();
        for (String hiddenItemName : hiddenMenuItems) {

            // Categories arrive later from the network, so only their insertion point is recorded
            // here: the current size, so 8 rows added so far gives categoryIndex 8. Rows appended
            // afterwards stay after that point, and later title inserts happen at or past it, so
            // the index stays valid.
            if (hiddenItemName.equals(SidebarSection.Category.name())) {

                categoryIndex = menuItems.size();

            } else if (hiddenItemName.equals(SidebarSection.InfoModule.name())) {

                // groupIndex is the size before any item of this group, so the title can be
                // slipped in ahead of the group once the group is known to be non-empty.
                boolean hasInfoModule = false;
                int groupIndex = menuItems.size();

                InfoModuleContext infoModuleContext =
                        ((AppCore) AppGlobals.application).getInfoModuleContext();
                if (infoModuleContext != null && AppConfig.getInstance().hasArticleModule()) {
                    hasInfoModule = true;
                    menuItems.add(new InfoModuleSideBarItem(ContentType.Article,
                            new GaInfo(getString(R.string.ga_sidebar_action_infomodule),
                                    getString(R.string.ga_sidebar_label_article))));
                }

                if (infoModuleContext != null && AppConfig.getInstance().hasAlbumModule()) {
                    hasInfoModule = true;
                    menuItems.add(new InfoModuleSideBarItem(ContentType.Album,
                            new GaInfo(getString(R.string.ga_sidebar_action_infomodule),
                                    getString(R.string.ga_sidebar_label_album))));
                }

                if (infoModuleContext != null && AppConfig.getInstance().hasVideoModule()) {
                    hasInfoModule = true;
                    menuItems.add(new InfoModuleSideBarItem(ContentType.Video,
                            new GaInfo(getString(R.string.ga_sidebar_action_infomodule),
                                    getString(R.string.ga_sidebar_label_video))));
                }

                // The fan page row does not need InfoModuleContext, but it still counts toward
                // showing the group title.
                if (AppConfig.getInstance().hasFacebookPage()) {
                    hasInfoModule = true;

                    Bundle args;
                    BaseSideBarItem fbItem;

                    // Webview mode passes a page URL, built from the configured page path, to
                    // FacebookFragment; otherwise FanPageFragment gets only the title flag.
                    if (AppConfig.getInstance().isFbFanpageWebview()) {

                        args = new Bundle();
                        args.putString("com.torlanix.extra.url",
                                "http://www.facebook.com/" + AppConfig.getInstance()
                                        .getFacebookPageUrl());

                        fbItem = new BaseSideBarItem(getString(R.string.sidebar_item_fanpage),
                                FacebookFragment.class.getName(), args,
                                new GaInfo(getString(R.string.ga_sidebar_action_infomodule),
                                        getString(R.string.ga_sidebar_label_fanpage)));
                    } else {
                        args = new Bundle();
                        args.putBoolean("bundle.ismodifytitle", true);

                        fbItem = new BaseSideBarItem(getString(R.string.sidebar_item_fanpage),
                                FanPageFragment.class.getName(), args,
                                new GaInfo(getString(R.string.ga_sidebar_action_infomodule),
                                        getString(R.string.ga_sidebar_label_fanpage)));
                    }

                    menuItems.add(fbItem);
                }

                // The title goes in at groupIndex and pushes the group's rows down by one. When no
                // rows were added, the group leaves nothing in the list.
                if (hasInfoModule) {
                    menuItems.add(
                            groupIndex,
                            new TitleSideBarItem(
                                    getString(R.string.sidebar_section_recommendation)));
                }
            } else if (hiddenItemName.equals(SidebarSection.RetailStore.name())) {

                // Same pattern as the info group: rows are appended, then a store title is
                // inserted at groupIndex if reward point or location-based rows were added.
                boolean hasO2oModule = false;
                int groupIndex = menuItems.size();

                if (AppConfig.getInstance().hasLocationWizard()) {

                    hasO2oModule = true;
                    Bundle bundle = new Bundle();
                    bundle.putInt("rewardpointFragment.tab.key", 0);
                    menuItems.add(
                            new BaseSideBarItem(
                                    getString(R.string.sidebar_item_rewardpoint),
                                    RewardPointListFragment.class.getName(),
                                    bundle,
                                    new GaInfo(
                                            getString(R.string.ga_sidebar_action_store),
                                            getString(R.string.ga_sidebar_label_rewardpoint))));
                }

                if (AppConfig.getInstance().hasLbs()) {
                    hasO2oModule = true;

                    Bundle couponTabArgs = new Bundle();

                    menuItems.add(
                            new BaseSideBarItem(
                                    getString(R.string.sidebar_item_couponlist),
                                    CouponTabFragment.class.getName(),
                                    couponTabArgs,
                                    new GaInfo(
                                            getString(R.string.ga_sidebar_action_store),
                                            getString(R.string.ga_sidebar_label_coupon))));

                    menuItems.add(
                            new BaseSideBarItem(
                                    getString(R.string.sidebar_item_physicalstore_info),
                                    LocationListFragment.class.getName(),
                                    new Bundle(),
                                    new GaInfo(
                                            getString(R.string.ga_sidebar_action_store),
                                            getString(R.string.ga_sidebar_label_location))));
                }

                // The member barcode row is added whenever this section is configured, even when
                // neither flag above is set. onNavigate handles its name, BarcodeDialog, by
                // showing a barcode dialog.
                menuItems.add(
                        new NavigableSideBarItem(
                                getString(R.string.sidebar_item_member_barcode),
                                "BarcodeDialog",
                                new Bundle(),
                                new GaInfo(
                                        getString(R.string.ga_sidebar_action_store),
                                        getString(R.string.ga_sidebar_label_member_barcode))));

                // hasO2oModule ignores the barcode row, so a section holding only that row gets no
                // store title.
                if (hasO2oModule) {
                    menuItems.add(
                            groupIndex,
                            new TitleSideBarItem(getString(R.string.sidebar_section_store)));
                }
            }
        }
    }

    /**
     * Creates a new adapter on every view creation and binds it to the shared menuItems. It then
     * installs the expand, item click and member card listeners that drive navigation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        menuAdapter = new SidebarAdapter();
        View v = inflater.inflate(R.layout.newsidebar_layout, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.sidebarview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The background starts from a fixed light grey and is passed through
        // CmsColorManager.getWhiteColor, which can return the CMS white color in its place.
        CmsColorManager cmsColorManager = CmsColorManager.getInstance();
        int backgroundColor = Color.parseColor("#fafafa");
        backgroundColor = cmsColorManager.getWhiteColor(backgroundColor);
        recyclerView.setBackgroundColor(backgroundColor);

        recyclerView.setAdapter(menuAdapter);

        // optional top padding passed in the arguments
        boolean hasTopPadding = getArguments() != null && getArguments().containsKey(ARGS_KEY_PADDING);
        // Only the top padding changes; the other three sides keep the layout's values.
        if (hasTopPadding) {
            int padding = getArguments().getInt(ARGS_KEY_PADDING, 0);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), padding, recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        }

        // load the menu items
        menuAdapter.sideBarItems = menuItems;
        // From here the adapter and the fragment share one list object, so the inserts and
        // removals elsewhere only need notifyDataSetChanged to show.
        menuAdapter.notifyDataSetChanged();

        // Handles group rows. Collapsing removes the child rows that expansion inserted right
        // after the group, so both callbacks must agree on the group position and child count.
        menuAdapter.expandListener = new SidebarAdapter.ExpandListener() {
            // Collapses the group at groupPos by removing childCount rows after it. Removing at
            // groupPos + 1 each time works because the list shifts left: groupPos 4 with 3
            // children removes index 5 three times, taking out the rows that were at 5, 6 and 7.
            @Override
            public void onSubItemsChanged(int groupPos, int childCount) {
                menuAdapter.setSelectedPosition(groupPos);
                SideBarItem sideBarItem = menuItems.get(groupPos);
                sideBarItem.setExpend(false);
                for (int i = 0; i < childCount; i++) {
                    menuItems.remove(groupPos + 1);
                }
                menuAdapter.notifyDataSetChanged();
            }

            // Expands the group at groupPos. It scrolls the group to the top, marks it expanded
            // and selected, and navigates for view types 10 and 18. It then inserts the group's
            // children directly after it, moving every later row down by items.size().
            @Override
            public void onExpand(final int groupPos, List<? extends SideBarItem> items, RecyclerView.ViewHolder holder) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // Offset 0 puts the group row at the top of the visible list, with its children
                // below it.
                layoutManager.scrollToPositionWithOffset(groupPos, 0);

                menuItems.get(groupPos).setExpend(true);
                menuAdapter.setSelectedPosition(groupPos);

                // For view type 10 the group is also a page: the back stack is cleared and the
                // group's navigate name is shown in content_frame with its bundle.
                if (holder.getItemViewType() == 10) { //分類被展開
                    String navigateName = menuItems.get(groupPos).getNavigateName();
                    Bundle bundle = menuItems.get(groupPos).getBundle();
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back
                    // stack entry before the new page is shown in content_frame with the four
                    // custom animations. The navigation branches below repeat the same sequence.
                    getActivity().getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    Fragment f = Fragment.instantiate(getActivity(), navigateName, bundle);
                    FragmentHelper.prepareFragment(f);
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = f;
                    navigator.containerId = R.id.content_frame;
                    navigator.setCustomAnimations(R.anim.enter_right,
                                    R.anim.leave_left,
                                    R.anim.enter_left,
                                    R.anim.leave_right)
                            .navigate(getActivity());

                } else if (holder.getItemViewType() == 18) { //自定義連結選單被展開
                    // For view type 18 the group carries a custom link URL in its bundle; nothing
                    // happens for a null or empty URL.
                    String customLinkUrl = menuItems.get(groupPos).getBundle().getString("com.torlanix.cms.customlinkurl");
                    if (customLinkUrl != null && !customLinkUrl.isEmpty()) {
                        // Link resolution order: a deep link action wins, then a ref path is
                        // launched as an intent, and otherwise the URL goes to AppRouter.openUrl.
                        // When no DeepLinkHandler is returned, all of it is skipped and the menu
                        // stays open. The two casts require the context to be the hosting
                        // FragmentActivity.
                        DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler((Activity) getContext());
                        if (deepLinkHandler != null) {
                            DeepLinkAction action = deepLinkHandler.getAction(customLinkUrl);
                            if (action != null) {
                                action.execute(getContext());
                            } else if (NotifyMessageParser.isRefPath(customLinkUrl, false)) {
                                UrlIntentLauncher.launchUrlIntent((FragmentActivity) getContext(), customLinkUrl);
                            } else {
                                AppRouter.openUrl(getContext(), customLinkUrl);
                            }
                            closeSlidingMenu();
                        }
                    }
                }

                // Children are inserted in order after the group: groupPos 4 with two children
                // puts them at 5 and 6.
                int dataPos = groupPos + 1;
                for (int i = 0; i < items.size(); i++) {
                    // Children of view type 10 groups are wrapped with CopiedSideBarItem(item,
                    // false), those of type 18 with CustomSideBarLinkItem, and all others with the
                    // one-argument CopiedSideBarItem.
                    if (holder.getItemViewType() == 10) {
                        menuItems.add(i + dataPos, new CopiedSideBarItem(items.get(i), false));
                    } else if (holder.getItemViewType() == 18) {
                        menuItems.add(i + dataPos, new CustomSideBarLinkItem(items.get(i)));
                    } else {
                        menuItems.add(i + dataPos, new CopiedSideBarItem(items.get(i)));
                    }
                }

                menuAdapter.notifyDataSetChanged();
            }
        };

        // Handles taps on navigable rows and dispatches on the row's name string; onItemClick
        // reports the analytics separately.
        menuAdapter.itemClickListener = new SidebarAdapter.ItemClickListener() {
            // Marks pos as selected, then picks a branch by exact name match in a fixed order.
            // promotionTitle is tested after most fixed names. Any name matching nothing is
            // treated as a Fragment class name by the default branch, and Fragment.instantiate
            // throws for a name that is not one.
            @Override
            public void onNavigate(String name, Bundle args, int pos) {

                menuAdapter.setSelectedPosition(pos);

                // Activity rows carry their activityId bundle, which is copied into the intent
                // extras.
                if (name.equals(ActivityDetailActivity.class.getName())) {

                    Intent intent =
                            new Intent(ShopSidebarFragment.this.getActivity(), ActivityDetailActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);

                } else if (name.equals("ShareDialog")) {

                    // Plain text share: the message is share_app_desc filled with the app name,
                    // and the link follows the domain rule below.
                    AppShareContent content = new AppShareContent(getContext());
                    TextShareHelper.Builder builder = new TextShareHelper.Builder();
                    builder.message = content.context.getString(R.string.share_app_desc,
                            content.context.getString(R.string.app_name));
                    String shareUrl;
                    // A configured, non-empty custom domain is used for the share link; otherwise
                    // the default domain is used. The share app path is appended in both cases.
                    if (AppConfig.getInstance().hasCustomDomain()
                            && !AppConfig.getInstance().getCustomDomain().isEmpty()) {
                        shareUrl = "http://" + AppConfig.getInstance().getCustomDomain() + ApiUrls.getShareAppPath();
                    } else {
                        shareUrl = "http://" + AppConfig.getInstance().getDefaultDomain() + ApiUrls.getShareAppPath();
                    }
                    builder.link = shareUrl;
                    builder
                            .build()
                            .share(getContext());

                } else if (name.equals("BarcodeDialog")) {

                    // This branch does not call closeSlidingMenu.
                    new MemberBarcodeDialog().showBarcodeDialog(
                            ShopSidebarFragment.this.getActivity());

                } else if (name.equals(WebViewContentActivity.class.getName())) {

                    Intent intent =
                            new Intent(ShopSidebarFragment.this.getActivity(),
                                    WebViewContentActivity.class);
                    intent.putExtras(args);
                    startActivity(intent);
                } else if (name.equals(LoginFragment.class.getName())) {

                    // Logged-in users get the target page as the new root of content_frame; others
                    // are sent through AppRouter.openPageWithBundle. The menu closes either way.
                    if (AppGlobals.getLoginComponent().isLoggedIn()) {
                        getActivity().getSupportFragmentManager()
                                .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment f = Fragment.instantiate(getActivity(), name, args);
                        FragmentHelper.prepareFragment(f);
                        FragmentNavigator navigator = FragmentNavigator.create();
                        navigator.fragment = f;
                        navigator.containerId = R.id.content_frame;
                        navigator.setCustomAnimations(R.anim.enter_right,
                                        R.anim.leave_left,
                                        R.anim.enter_left,
                                        R.anim.leave_right)
                                .navigate(getActivity());

                        closeSlidingMenu();
                    } else {
                        AppRouter.openPageWithBundle(getActivity(), name, args, false);
                        closeSlidingMenu();
                    }

                } else if (name.equals("sidebaraddLine")) {

                    // The code is read from the app's private shared preferences.
                    SharedPreferences settings = getActivity().getSharedPreferences(
                            "com.torlanix.shared.preference", Context.MODE_PRIVATE);
                    // Without a stored code nothing is opened, but the menu still closes. With a
                    // code, an external profile URL is built from it and opened through
                    // UrlLauncher.
                    if (settings.contains("com.torlanix.shop.onlineCRMCode")) {

                        String code = settings
                                .getString("com.torlanix.shop.onlineCRMCode", "");
                        String lineURL = "http://line.naver.jp/ti/p/" + code;
                        UrlLauncher urlLauncher = new UrlLauncher(lineURL);
                        urlLauncher.open(getActivity());
                    }

                    closeSlidingMenu();
                } else if (name.equals("SideBarGoToMall")) {
                    // Opens OpenShopIntroFragment through AppRouter's web page route and passes
                    // the same class name as the target name in the bundle.
                    FragmentActivity activity = getActivity();
                    Bundle goToMallBundle = new Bundle();
                    goToMallBundle.putString("com.torlanix.extra.targetName", OpenShopIntroFragment.class.getName());
                    AppRouter.openWebPageClass(activity, OpenShopIntroFragment.class, goToMallBundle);
                    closeSlidingMenu();

                } else if (name.equals(WorkerFragment.class.getName())) {
                    // Referee flow, first step: fetch the shop's referee profile. Only a response
                    // with return code API0001 continues, and other codes do nothing. The menu is
                    // closed right away, before the response arrives.
                    addSubscription(TorlaNixApiClient.getAppRefereeProfile(AppConfig.getInstance().getShopId())
                            .subscribeWith(new ApiSubscriber<LocationRefereeSetting>() {
                                @Override
                                public void onNext(LocationRefereeSetting response) {
                                    if (ApiErrorCode.API0001.toString().equals(response.getReturnCode())) {

                                        // The login requirement is saved before the detach check,
                                        // so onActivityResult and checkRefereeInfo can read it
                                        // later.
                                        boolean isRequiredToLogin = response.getIsRequireLogin();
                                        loginStateHelper.setLoginRequired(isRequiredToLogin);
                                        //員工欄位是否顯示
                                        employeeColumnVisible = response.getIsEmployeeColumnVisible();
                                        // Stop once the fragment has lost its activity, since both
                                        // next steps need it.
                                        if (ShopSidebarFragment.this.getActivity() == null) {
                                            return;
                                        }
                                        // If login is required but missing, login starts with
                                        // request code 1233, which onActivityResult matches to
                                        // resume with checkRefereeInfo. Otherwise the check runs
                                        // now.
                                        if (isRequiredToLogin && !AppGlobals.getLoginComponent().isLoggedIn()) {
                                            int requestCode = 1233;
                                            AppNavigator.startLoginForResult(ShopSidebarFragment.this, null, null, requestCode);
                                        } else {
                                            checkRefereeInfo();
                                        }
                                    }
                                }
                            }));

                    closeSlidingMenu();
                } else if (name.equals(promotionTitle)) {
                    // The promotion row makes the promotion page the new root of content_frame, in
                    // the same way as the default branch.
                    getActivity().getSupportFragmentManager()
                            .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment f = Fragment.instantiate(getActivity(), name, args);
                    FragmentHelper.prepareFragment(f);
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = f;
                    navigator.containerId = R.id.content_frame;
                    navigator.setCustomAnimations(R.anim.enter_right,
                                    R.anim.leave_left,
                                    R.anim.enter_left,
                                    R.anim.leave_right)
                            .navigate(getActivity());

                    closeSlidingMenu();

                } else if (name.equals("ShareWithBadge")) {

                    // QR share dialog: an AlertDialog sized to 300 by 495 dp and centred, with
                    // share_app_dialog as its content. The OverlayView fields hold the window and
                    // its views for the steps below. The tap is tracked with the same category,
                    // action and shop id label as the share row.
                    OverlayView overlay = shareDialogHelper;
                    AlertDialog dialog = new AlertDialog.Builder(overlay.activity).create();
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                    overlay.window = dialog.getWindow();
                    overlay.window.setLayout(
                            DimensionUtils.dpToPx(300.0F, AppGlobals.application.getResources().getDisplayMetrics()),
                            DimensionUtils.dpToPx(495.0F, AppGlobals.application.getResources().getDisplayMetrics()));
                    overlay.window.setGravity(Gravity.CENTER);
                    overlay.window.setFlags(0, 4);
                    // setContentView runs after show, when the window exists; the view lookups
                    // below depend on this layout.
                    overlay.window.setContentView(R.layout.share_app_dialog);
                    overlay.layout = (LinearLayout) overlay.window.findViewById(R.id.share_qrcode_layout);
                    overlay.imageView = (ImageView) overlay.window.findViewById(R.id.share_app_qrcodeview);
                    overlay.textView = (TextView) overlay.window.findViewById(R.id.share_app_shop_name);
                    ShoppingAnalytics.trackCustomEvent(
                            overlay.activity.getString(R.string.ga_category_share_siedbar),
                            overlay.activity.getString(R.string.ga_action_share),
                            String.valueOf(AppConfig.getInstance().getShopId()));
                    ((TextView) overlay.window.findViewById(R.id.textView1))
                            .setText(overlay.activity.getString(R.string.action_share_qrcode));
                    overlay.layout.setVisibility(View.VISIBLE);
                    overlay.textView.setText(AppGlobals.application.getString(R.string.app_name));
                    // The URL in the QR code follows the same domain rule as the text share.
                    String shareUrl;
                    if (AppConfig.getInstance().hasCustomDomain()
                            && !AppConfig.getInstance().getCustomDomain().isEmpty()) {
                        shareUrl = "http://" + AppConfig.getInstance().getCustomDomain() + ApiUrls.getShareAppPath();
                    } else {
                        shareUrl = "http://" + AppConfig.getInstance().getDefaultDomain() + ApiUrls.getShareAppPath();
                    }
                    // the QR code takes three quarters of the shorter screen side
                    Display display = overlay.windowManager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    // The side length is three quarters of the shorter display side: a 1080 by
                    // 1920 display gives 1080 * 3 / 4 = 810. Integer division truncates, so 721
                    // gives 540.
                    int qrCodeSize = (width >= height ? height : width) * 3 / 4;
                    QRCodeEncoder encoder = new QRCodeEncoder(shareUrl, null, "TEXT_TYPE",
                            BarcodeFormat.QR_CODE.toString(), qrCodeSize);
                    // A WriterException only prints a stack trace; the dialog stays open without a
                    // code image.
                    try {
                        Bitmap bitmap = encoder.encodeAsBitmap();
                        overlay.imageView.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                } else if (name.equals("CustomSidebar")) {

                    // Custom sidebar rows keep their link URL in the tap args and resolve it in
                    // the same order as expanded groups of view type 18.
                    String customLinkUrl = args.getString("com.torlanix.cms.customlinkurl");
                    if (customLinkUrl != null && !customLinkUrl.isEmpty()) {
                        DeepLinkHandler deepLinkHandler = DeepLinkRouter.getHandler((Activity) getContext());
                        if (deepLinkHandler != null) {
                            DeepLinkAction action = deepLinkHandler.getAction(customLinkUrl);
                            if (action != null) {
                                action.execute(getContext());
                            } else if (NotifyMessageParser.isRefPath(customLinkUrl, false)) {
                                UrlIntentLauncher.launchUrlIntent((FragmentActivity) getContext(), customLinkUrl);
                            } else {
                                AppRouter.openUrl(getContext(), customLinkUrl);
                            }
                            closeSlidingMenu();
                        }
                    }

                } else if (name.equals("DoNothing")) {
                    // do nothing
                } else {
                    // Default: the name is a Fragment class name. That fragment becomes the new
                    // root of content_frame with args as its arguments, and the menu closes.
                    getActivity().getSupportFragmentManager()
                            .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment f = Fragment.instantiate(getActivity(), name, args);
                    FragmentHelper.prepareFragment(f);
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = f;
                    navigator.containerId = R.id.content_frame;
                    navigator.setCustomAnimations(R.anim.enter_right,
                                    R.anim.leave_left,
                                    R.anim.enter_left,
                                    R.anim.leave_right)
                            .navigate(getActivity());

                    closeSlidingMenu();
                }
            }

            // Reports the tap: a row with an empty label sends only category and action, otherwise
            // all three values.
            @Override
            public void onItemClick(GaInfo ga) {
                if (ga.label.isEmpty()) {
                    ShoppingAnalytics.trackCategoryEvent(ga.category, ga.action);
                } else {
                    ShoppingAnalytics.trackCustomEvent(ga.category, ga.action, ga.label);
                }
            }
        };

        // Actions from the member card at the top of the menu. Each reports an analytics event
        // first, then navigates and closes the menu.
        menuAdapter.loginViewClickListener = new SidebarMemberCardView.MemberCardActions() {
            // Opens login with no extra arguments and closes the menu.
            @Override
            public void onLoginClick() {
                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_sidebar_action_login));
                AppNavigator.openLogin(getActivity(), null, null);
                closeSlidingMenu();
            }

            // When logged in, the member zone becomes the root of content_frame with an empty
            // bundle. When logged out, AppRouter.openPageWithBundle is asked for the member zone
            // with a null bundle. onCardImageClick below follows the same flow.
            @Override
            public void onMemberZoneClick() {

                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_action_memberzone));

                if (AppGlobals.getLoginComponent().isLoggedIn()) {
                    getActivity().getSupportFragmentManager()
                            .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment f = Fragment.instantiate(getActivity(), MemberZoneFragment.class.getName(),
                            new Bundle());
                    FragmentHelper.prepareFragment(f);
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = f;
                    navigator.containerId = R.id.content_frame;
                    navigator.setCustomAnimations(R.anim.enter_right,
                                    R.anim.leave_left,
                                    R.anim.enter_left,
                                    R.anim.leave_right)
                            .navigate(getActivity());
                    closeSlidingMenu();
                } else {
                    AppRouter.openPageWithBundle(getActivity(), MemberZoneFragment.class.getName(),
                            null, false);
                    closeSlidingMenu();
                }
            }

            // Logged-out users get the service web page route; logged-in users get AppRouter's
            // default web page.
            @Override
            public void onTradesOrderClick() {
                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_action_trades_order));
                if (!AppGlobals.getLoginComponent().isLoggedIn()) {
                    AppRouter.buildPageWithBundleRequest(
                            ServiceWebFragment.class.getName(), null, false).start(getActivity());
                } else {
                    AppRouter.openDefaultWebPage(getActivity());
                }

                closeSlidingMenu();
            }

            // Shows the traced sale pages as the new root of content_frame.
            @Override
            public void onSalePageListClick() {
                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_action_trace_salepage));
                getActivity().getSupportFragmentManager()
                        .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment f = Fragment
                        .instantiate(getActivity(), TraceSalePageFragment.class.getName(), new Bundle());
                FragmentHelper.prepareFragment(f);
                FragmentNavigator navigator = FragmentNavigator.create();
                navigator.fragment = f;
                navigator.containerId = R.id.content_frame;
                navigator.setCustomAnimations(R.anim.enter_right,
                                R.anim.leave_left,
                                R.anim.enter_left,
                                R.anim.leave_right)
                        .navigate(getActivity());

                closeSlidingMenu();
            }

            // Shows the notifications page as the new root of content_frame.
            @Override
            public void onNotifyClick() {
                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_action_notify_announcement));
                getActivity().getSupportFragmentManager()
                        .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment f = Fragment
                        .instantiate(getActivity(), NotifyFragment.class.getName(), new Bundle());
                FragmentHelper.prepareFragment(f);
                FragmentNavigator navigator = FragmentNavigator.create();
                navigator.fragment = f;
                navigator.containerId = R.id.content_frame;
                navigator.setCustomAnimations(R.anim.enter_right,
                                R.anim.leave_left,
                                R.anim.enter_left,
                                R.anim.leave_right)
                        .navigate(getActivity());

                closeSlidingMenu();
            }

            // Same flow as onMemberZoneClick, reported with the member zone action.
            @Override
            public void onCardImageClick() {
                ShoppingAnalytics.trackCategoryEvent(getString(R.string.ga_sidebar_category),
                        getString(R.string.ga_action_memberzone));
                if (AppGlobals.getLoginComponent().isLoggedIn()) {
                    getActivity().getSupportFragmentManager()
                            .popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment f = Fragment.instantiate(getActivity(), MemberZoneFragment.class.getName(),
                            new Bundle());
                    FragmentHelper.prepareFragment(f);
                    FragmentNavigator navigator = FragmentNavigator.create();
                    navigator.fragment = f;
                    navigator.containerId = R.id.content_frame;
                    navigator.setCustomAnimations(R.anim.enter_right,
                                    R.anim.leave_left,
                                    R.anim.enter_left,
                                    R.anim.leave_right)
                            .navigate(getActivity());
                    closeSlidingMenu();
                } else {
                    AppRouter.openPageWithBundle(getActivity(), MemberZoneFragment.class.getName(),
                            null, false);
                    closeSlidingMenu();
                }
            }
        };

        return v;
    }

    /**
     * Referee flow, second step: asks whether the user already has a referee, sending the shop id,
     * the stored name and the saved login requirement. With a referee and a location name, an
     * information dialog shows both names. With no referee, the worker page opens with
     * employeeColumnVisible from the profile step. A referee without a location name shows
     * nothing.
     */
    void checkRefereeInfo() {
        addSubscription(TorlaNixApiClient.getIsHasReferee(AppConfig.getInstance().getShopId(),
                new AppPreferences().getName(), loginStateHelper.isLoginRequired())
                .subscribeWith(new ApiSubscriber<IsHasRefereeInfo>() {
                    @Override
                    public void onNext(IsHasRefereeInfo response) {
                        // Responses whose return code is not API0001 are ignored.
                        if (ApiErrorCode.API0001.toString().equals(response.getReturnCode())) {

                            HasRefereeInfo info = response.getData();
                            boolean hasReferee = info.isHasRefereeMan();

                            if (hasReferee) {
                                String locationName = info.getLocationName();
                                String refereeName = info.getName();
                                boolean hasLocation = locationName != null ? true : false;
                                if (hasLocation) {
                                    String message;
                                    // The message variant depends on how the referee was bound;
                                    // both formats take the location name, then the referee name.
                                    if (info.isRefereeManBindFromGuid()) {
                                        message = String.format(
                                                getString(R.string.setting_referee_msg4),
                                                locationName, refereeName);
                                    } else {
                                        message = String.format(
                                                getString(R.string.setting_referee_msg2),
                                                locationName, refereeName);
                                    }
                                    // The OK listener is empty, so the dialog only informs and
                                    // then closes.
                                    DialogHelper.showAlertDialog(getActivity(),
                                            getString(R.string.referee), message, null,
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                        int which) {
                                                }
                                            }, null, null, null);
                                }
                            } else {
                                // employeeColumnVisible is written only by the profile step, so
                                // this value reflects the latest profile response received.
                                AppRouter
                                        .openWorkerPage(getActivity(), employeeColumnVisible);
                            }
                        }
                    }
                }));
    }

    /**
     * Resumes the referee flow after the login started with request code 1233, but only if login
     * is still required and the user is now logged in. A cancelled login ends the flow.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1233
                && loginStateHelper.isLoginRequired()
                && AppGlobals.getLoginComponent().isLoggedIn()) {
            checkRefereeInfo();
        }
    }

    /**
     * registerSticky also delivers at once the latest event posted with postSticky for each
     * handled type. onStop unregisters, pairing with this call.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().registerSticky(this);
    }

    /**
     * Retries any network-built part that is still missing. The intro, CMS, activity and category
     * calls form one sequential chain whose steps skip work already done; the coupon list is a
     * separate request.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The chain is skipped only when intro, category and custom menu are all loaded;
        // activityLoaded is not part of this test.
        if (!introLoaded || !categoryLoaded || !customMenuLoaded) {
            AppConfig appConfig = AppConfig.getInstance();
            addSubscription(
                    TorlaNixApiClient.getShopIntroduction(appConfig.getShopId())
                            .flatMap(new Function<ShopIntroduction, Flowable<CmsSidebarInfo>>() {
                                @Override
                                public Flowable<CmsSidebarInfo> apply(
                                        @NonNull ShopIntroduction shopIntroduction)
                                        throws Exception {

                                    // Intro work runs once per fragment: store the shop name,
                                    // decide the ecoupon N badge, and sort the promotions.
                                    if (!introLoaded) {
                                        //讀取首頁資訊
                                        introLoaded = true;
                                        //首頁資訊取得商店名
                                        ShopInfoStore shopInfo = new ShopInfoStore(getActivity());
                                        // ShopName is stored only when the introduction entity is
                                        // present.
                                        if (shopIntroduction.ShopIntroduceEntity != null) {
                                            shopInfo.setShopKey(
                                                    shopIntroduction.ShopIntroduceEntity
                                                            .ShopName);
                                        }
                                        //場景: 側邊欄打開時要秀出電子券New Icon
                                        boolean isECouponPicked = badgeHelper.isECouponFirstDownloadPicked();
                                        // isECouponRead ends up true only when four things hold:
                                        // the first-download ecoupon is not yet picked, the list
                                        // holds a first-download type coupon, that first coupon
                                        // has a positive total count, and the registration time
                                        // falls in its valid period.
                                        boolean isECouponRead = false;
                                        if (!isECouponPicked && shopIntroduction.ShopIntroduceEntity != null) {
                                            List<ECouponDetail> ecouponList = shopIntroduction.ShopIntroduceEntity.ECouponList;
                                            ECouponDetail first = null;
                                            if (ecouponList != null) {
                                                for (ECouponDetail e : ecouponList) {
                                                    // Only the first coupon of the first-download type
                                                    // is considered; later ones are ignored.
                                                    if (ECouponTypeUtils.isFirstDownloadType(e.TypeDef)) {
                                                        first = e;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (first != null && first.CouponTotalCount > 0) {
                                                isECouponRead = ECouponTypeUtils.isInValidPeriod(
                                                        AppRegistration.getInstance().getRegisterTime(), first);
                                            }
                                        }
                                        // Sets the badge text N on the ecoupon row; clearNewBadge
                                        // removes it once the pick is recorded.
                                        if (isECouponRead) {
                                            int position = menuHelper.findECouponPosition();
                                            if (position >= 0) {
                                                SideBarItem sideBarItem = (SideBarItem) menuItems.get(position);
                                                sideBarItem.setBadge("N");
                                                menuAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        //促銷活動列表
                                        PromotionManager manager = promotionManager;
                                        // A fresh type checker is set when the intro is processed,
                                        // which happens once.
                                        manager.typeChecker = new PromotionTypeChecker();
                                        // The bound is 0 when the introduction, its entity or its
                                        // PromotionList is missing, so the body only runs when a
                                        // list is present.
                                        for (int i = 0; i < (shopIntroduction == null
                                                || shopIntroduction.ShopIntroduceEntity == null
                                                || shopIntroduction.ShopIntroduceEntity.PromotionList == null ? 0
                                                : shopIntroduction.ShopIntroduceEntity.PromotionList.size()); i++) {
                                            String conditionType = shopIntroduction.ShopIntroduceEntity
                                                    .PromotionList.get(i).PromotionConditionType;
                                            String discountType = shopIntroduction.ShopIntroduceEntity
                                                    .PromotionList.get(i).PromotionConditionDiscountType;
                                            // Each promotion goes to at most one manager list,
                                            // tested in this order: price discount, quantity
                                            // discount, price gift, quantity gift. A type pair
                                            // that matches none is dropped.
                                            if (PromotionTypeChecker.isDiscountByPrice(conditionType, discountType)) {
                                                PromotionManager.addPromotion(
                                                        shopIntroduction.ShopIntroduceEntity.PromotionList.get(i),
                                                        manager.discountByPriceList);
                                            } else if (PromotionTypeChecker.isDiscountByQuantity(conditionType, discountType)) {
                                                PromotionManager.addPromotion(
                                                        shopIntroduction.ShopIntroduceEntity.PromotionList.get(i),
                                                        manager.discountByQuantityList);
                                            } else if (PromotionTypeChecker.isGiftByPrice(conditionType, discountType)) {
                                                PromotionManager.addPromotion(
                                                        shopIntroduction.ShopIntroduceEntity.PromotionList.get(i),
                                                        manager.giftByPriceList);
                                            } else if (PromotionTypeChecker.isGiftByQuantity(conditionType, discountType)) {
                                                PromotionManager.addPromotion(
                                                        shopIntroduction.ShopIntroduceEntity.PromotionList.get(i),
                                                        manager.giftByQuantityList);
                                            }
                                        }
                                    }

                                    // Flowable.empty completes with no item, so every later
                                    // flatMap and onNext are skipped. With categories and the
                                    // custom menu in place, nothing else is fetched, not even the
                                    // activity list.
                                    if (categoryLoaded && customMenuLoaded) {
                                        return Flowable.empty();
                                    }

                                    AppConfig appConfig = AppConfig.getInstance();
                                    return TorlaNixApiClient
                                            .getCmsSidebarInfo(appConfig.getShopId());

                                }
                            })
                            .flatMap(new Function<CmsSidebarInfo, Flowable<ActivityList>>() {
                                @Override
                                public Flowable<ActivityList> apply(
                                        CmsSidebarInfo cmsSidebarInfo) throws Exception {
                                    // CMS settings are taken until the custom menu is built. The
                                    // first header must exist; if it does not, the exception is
                                    // turned by onErrorResumeNext below into an activity list
                                    // fetch, with the switches unchanged.
                                    if (!customMenuLoaded) {
                                        sidebarInfo = cmsSidebarInfo;
                                        CmsSidebarInfo.Attributes attributes = sidebarInfo
                                                .getConstruct().getHeader()
                                                .get(0).getAttributes();

                                        customLinkMenuEnabled = attributes.getCustomLinkListMenuSwitch().isTurnOn;
                                        categoryMenuEnabled = attributes.getCategoryMenuSwitch().isTurnOn;
                                        activityMenuEnabled = attributes.getActivityMenuSwitch().isTurnOn;
                                    }

                                    // With all three parts loaded there is nothing left to fetch.
                                    if (activityLoaded && categoryLoaded && customMenuLoaded) {
                                        return Flowable.empty();
                                    }

                                    return TorlaNixApiClient
                                            .getActivityList(AppConfig.getInstance().getShopId());
                                }
                            })
                            .onErrorResumeNext(
                                    new Function<Throwable, Flowable<ActivityList>>() {
                                        // Any error from the introduction request, the CMS request
                                        // or the two steps above is replaced by the activity list
                                        // request. This lets activities and categories still load
                                        // when the CMS call fails.
                                        @Override
                                        public Flowable<ActivityList> apply(Throwable throwable)
                                                throws Exception {
                                            return TorlaNixApiClient
                                                    .getActivityList(AppConfig.getInstance().getShopId());
                                        }
                                    })
                            .flatMap(new Function<ActivityList, Flowable<ShopCategoryList>>() {
                                @Override
                                public Flowable<ShopCategoryList> apply(
                                        ActivityList activityList) throws Exception {
                                    // Activity rows are built once, and only when the CMS switch
                                    // allows them. activityLoaded is set first, so an error below
                                    // does not repeat the insert on the next resume.
                                    if (!activityLoaded && activityMenuEnabled) {
                                        activityLoaded = true;
                                        if (ApiErrorCode.API0001.toString()
                                                .equals(activityList.getReturnCode()) &&
                                                activityList.getActivityListData().size() > 0) {
                                            // The activity row goes right after the row that
                                            // findActivityPosition reports, so 5 gives position 6
                                            // and a not-found result of -1 gives 0.
                                            int position =
                                                    menuHelper.findActivityPosition() + 1;
                                            menuItems.add(position, new SideBarActivity());

                                            List nextList =
                                                    menuItems.get(position).getNextList();

                                            // Child rows for each activity are added only when
                                            // position is above 0. Each carries the activity id
                                            // for ActivityDetailActivity, which onNavigate starts
                                            // as an activity, and uses the activity name as its
                                            // analytics label.
                                            if (position > 0) {
                                                for (int i = 0;
                                                        i < activityList.getActivityListData()
                                                                .size();
                                                        i++) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("activityId",
                                                            Integer.valueOf(activityList.getActivityListData()
                                                                    .get(i)
                                                                    .getActivityId()));
                                                    String name = activityList
                                                            .getActivityListData()
                                                            .get(i)
                                                            .getActivityName();
                                                    nextList.add(new BaseSideBarItem(name, 0,
                                                            ActivityDetailActivity.class.getName(),
                                                            bundle,
                                                            new GaInfo(getString(
                                                                    R.string.ga_sidebar_action_activity),
                                                                    name)));
                                                }
                                            }
                                            // categoryIndex is bumped by one for the inserted row,
                                            // so the category and custom-menu inserts that follow
                                            // are offset by it.
                                            categoryIndex += 1;
                                        } else {
                                            // With no activities or a failed return code, a CMS
                                            // shop still gets a placeholder activity row. Its
                                            // name, DoNothing, makes taps on it a no-op in
                                            // onNavigate.
                                            if (CmsConfig.getInstance().hasCms()) {
                                                int position =
                                                        menuHelper.findActivityPosition() + 1;
                                                final SideBarItem sideBarItemData = new BaseSideBarItem(getString(R.string.main_new_act), R.drawable.sidebar_event,
                                                        "DoNothing", new Bundle(), new GaInfo(getString(
                                                                R.string.ga_sidebar_action_activity)));
                                                menuItems.add(position, sideBarItemData);
                                                categoryIndex += 1;
                                            }
                                        }
                                    }

                                    // With categories and the custom menu already in place, the
                                    // list is redrawn for the activity change and the chain stops.
                                    if (categoryLoaded && customMenuLoaded) {
                                        menuAdapter.notifyDataSetChanged();
                                        return Flowable.empty();
                                    }

                                    AppConfig appConfig = AppConfig.getInstance();
                                    return TorlaNixApiClient.getShopCategoryList(
                                            appConfig.getShopId());
                                }
                            })
                            .onErrorResumeNext(
                                    new Function<Throwable, Flowable<ShopCategoryList>>() {
                                        // A failed activity step or activity request falls back to
                                        // the category request, so categories do not depend on
                                        // activities.
                                        @Override
                                        public Flowable<ShopCategoryList> apply(Throwable throwable)
                                                throws Exception {
                                            return TorlaNixApiClient.getShopCategoryList(
                                                    AppConfig.getInstance().getShopId());
                                        }
                                    })
                            .subscribeWith(new ApiSubscriber<ShopCategoryList>() {
                                // Reached when the category request fails too. Categories are
                                // skipped and only the custom link menu is built, at
                                // categoryIndex, with the same steps as in onNext.
                                @Override
                                public void onError(Throwable e) {
                                    int listPosition = categoryIndex;

                                    // customSiderbar load
                                    if (!customMenuLoaded && customLinkMenuEnabled) {
                                        // customMenuLoaded is set before building, so the menu is
                                        // not inserted a second time.
                                        customMenuLoaded = true;
                                        CustomMenu customMenu =
                                                sidebarInfo.getConstruct().getHeader().get(0).getAttributes()
                                                        .getCustomLinkListMenu();
                                        if (customMenu != null) {
                                            // The title row goes at listPosition, then each
                                            // first-level item at listPosition + 1 with
                                            // listPosition advancing, which keeps the source
                                            // order. With listPosition 12 and items A and B, the
                                            // title lands at 12, A at 13 and B at 14.
                                            menuItems.add(listPosition,
                                                    new TitleSideBarItem(customMenu.getTitle().getText()));

                                            List<CustomSideBarFirstLevel> firstItems =
                                                    customMenu.getCustomSideBarFirstLevel();
                                            Map<String, List<CustomSideBarFirstLevel>> secondMap =
                                                    customMenu.getCustomSideBarSecondLevel();

                                            // A first-level item with null text gets the default
                                            // custom item label; the model object itself is
                                            // changed.
                                            for (CustomSideBarFirstLevel item : firstItems) {
                                                if (item.getText() == null) {
                                                    item.setText(getString(R.string.sidebar_item_custom_default));
                                                }

                                                // Second-level items are looked up by item key; a
                                                // missing key, or no map at all, leaves the item
                                                // without children.
                                                if (secondMap != null) {
                                                    List<CustomSideBarFirstLevel> second = secondMap.get(item.getItemKey());
                                                    CustomSideBarItem sideBarItem = new CustomSideBarItem(item, second);
                                                    menuItems.add(listPosition + 1, sideBarItem);
                                                } else {
                                                    menuItems.add(listPosition + 1, new CustomSideBarItem(item, null));
                                                }

                                                listPosition += 1;
                                            }
                                        }
                                    }

                                    // Redraw when any part has loaded.
                                    if (activityLoaded || customMenuLoaded || categoryLoaded) {
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                }

                                // Builds the category section once, then the custom link menu
                                // right after the categories.
                                @Override
                                public void onNext(ShopCategoryList cat) {
                                    int listPosition = categoryIndex;
                                    if (!categoryLoaded && categoryMenuEnabled) {
                                        categoryLoaded = true;
                                        // CategoryTree.instance is a shared object created on
                                        // demand. Its items are cleared and refilled, so a rebuild
                                        // keeps no categories from before.
                                        if (CategoryTree.instance == null) {
                                            CategoryTree.instance = new CategoryTree();
                                        }
                                        CategoryTree tree = CategoryTree.instance;
                                        tree.items.clear();
                                        // Each category becomes one row that is also registered
                                        // with promotionManager.
                                        for (Category category : cat.List) {
                                            CategorySidebarItem item = new CategorySidebarItem(category);
                                            promotionManager.addCategoryItem(item);
                                            tree.items.add(item);
                                        }

                                        ArrayList<SideBarItemData> nextList = new ArrayList<>();

                                        // The category header carries one sub-item, the hot sale
                                        // page named by the app core's HotSaleContext.
                                        SideBarItemData item =
                                                new SideBarItemData(getString(R.string.sidebar_hottag_hotsale),
                                                        ((AppCore) (AppGlobals.application))
                                                                .getHotSaleContext().getNavigateName(),
                                                        new Bundle(), new GaInfo("熱銷排行tag"));

                                        nextList.add(item);

                                        // The header goes at categoryIndex and the category rows
                                        // right after it; listPosition then points past them. With
                                        // categoryIndex 7 and 4 categories, the header lands at 7,
                                        // the rows at 8 to 11, and listPosition becomes 12.
                                        menuItems.add(categoryIndex,
                                                new CategorySideBarItem(
                                                        getString(R.string.sidebar_section_category),
                                                        nextList));

                                        menuItems.addAll(categoryIndex + 1, tree.items);
                                        listPosition = tree.items.size() + categoryIndex + 1;
                                    }
                                    // customSiderbar load
                                    if (!customMenuLoaded && customLinkMenuEnabled) {
                                        // The custom menu follows the categories at listPosition.
                                        // When the categories are not built in this call,
                                        // listPosition is still categoryIndex.
                                        customMenuLoaded = true;
                                        CustomMenu customMenu =
                                                sidebarInfo.getConstruct().getHeader().get(0).getAttributes()
                                                        .getCustomLinkListMenu();
                                        if (customMenu != null) {
                                            menuItems.add(listPosition,
                                                    new TitleSideBarItem(customMenu.getTitle().getText()));

                                            List<CustomSideBarFirstLevel> firstItems =
                                                    customMenu.getCustomSideBarFirstLevel();
                                            Map<String, List<CustomSideBarFirstLevel>> secondMap =
                                                    customMenu.getCustomSideBarSecondLevel();

                                            for (CustomSideBarFirstLevel item : firstItems) {
                                                if (item.getText() == null) {
                                                    item.setText(getString(R.string.sidebar_item_custom_default));
                                                }

                                                if (secondMap != null) {
                                                    List<CustomSideBarFirstLevel> second = secondMap.get(item.getItemKey());
                                                    CustomSideBarItem sideBarItem = new CustomSideBarItem(item, second);
                                                    menuItems.add(listPosition + 1, sideBarItem);
                                                } else {
                                                    menuItems.add(listPosition + 1, new CustomSideBarItem(item, null));
                                                }

                                                listPosition += 1;
                                            }
                                        }
                                    }
                                    // Redraw when any part has loaded.
                                    if (activityLoaded || customMenuLoaded || categoryLoaded) {
                                        menuAdapter.notifyDataSetChanged();
                                    }
                                }
                            }));
        }

        // The coupon list is fetched on each resume until one response arrives; only onNext sets
        // couponLoaded.
        if (!couponLoaded) {
            AppConfig appConfig = AppConfig.getInstance();
            addSubscription(TorlaNixApiClient.getCouponList(appConfig.getShopId())
                    .subscribeWith(new ApiSubscriber<PhpCouponList>() {
                        @Override
                        public void onNext(PhpCouponList couponList) {
                            ArrayList<PhpCouponItem> items = couponList.feed;
                            couponLoaded = true;
                            boolean isGetHere = false;
                            // The N badge is considered only while the first-download coupon has
                            // not been picked.
                            if (!badgeHelper.isCouponFirstDownloadPicked()) {
                                PhpCouponItem coupon = new CouponOriginTypes().pickCoupon(items);
                                // The chosen coupon must exist, be enabled, have count_limit above
                                // usage_limit and above 0, and pass isCouponAvailable. For
                                // example, an enabled coupon with count_limit 10 and usage_limit 3
                                // goes on to the availability check.
                                if (coupon == null ||
                                        (coupon.coupon.isEnabled && (coupon.coupon.count_limit > coupon.coupon.usage_limit))) {
                                    if (coupon != null && coupon.coupon.count_limit > 0) {
                                        isGetHere = CouponOriginTypes.isCouponAvailable(coupon);
                                    }
                                }
                            }
                            if (isGetHere) {
                                // The coupon row is found by its display text, so the row's text
                                // must equal sidebar_item_couponlist exactly.
                                int position = menuHelper.findPositionByName(
                                        getString(R.string.sidebar_item_couponlist));
                                if (position >= 0) {
                                    menuItems.get(position).setBadge("N");
                                }
                                menuAdapter.notifyDataSetChanged();
                            }
                        }
                    })
            );
        }
    }

    /**
     * Called when the menu opens: once the first-download ecoupon has been picked, the N badge set
     * in onResume is removed.
     */
    private void clearNewBadge() {
        if (badgeHelper.isECouponFirstDownloadPicked()) {
            int position = menuHelper.findECouponPosition();
            if (position >= 0) {
                SideBarItem sideBarItem = (SideBarItem) menuItems.get(position);
                if (sideBarItem.getBadge() != null)
                    sideBarItem.setBadge(null);

                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the "new" badge from the coupon list item once the coupon has been picked.
     */
    private void clearCouponBadge() {
        if (badgeHelper.isCouponFirstDownloadPicked()) {
            // Found by display text as in onResume; the redraw runs even when the row is absent.
            int position = menuHelper.findPositionByName(
                    getString(R.string.sidebar_item_couponlist));
            if (position >= 0) {
                SideBarItem sideBarItem = (SideBarItem) menuItems.get(position);
                sideBarItem.setBadge(null);
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops receiving events; this pairs with registerSticky in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Calls the host activity's start method when the host implements Startable; otherwise does
     * nothing.
     */
    private void closeSlidingMenu() {
        if (getActivity() instanceof Startable) {
            ((Startable) getActivity()).start();
        }
    }

    /**
     * EventBus calls this on the main thread for each String posted while the fragment is
     * registered; strings other than the three below are ignored.
     */
    public void onEventMainThread(String event) {

        new StringBuilder("ShopSidebarFragment/ onEventMainThread(): ").append(event);

        // Menu opened: drop the badges for picked coupons, refresh the trace count, and redraw so
        // the notify and announcement rows reflect the current state.
        if (event.equals("onSlidingMenuOpened")) {

            clearNewBadge();
            clearCouponBadge();
            loadSalePageCount();

            // Redraw only when a notify row exists and there is a new message; the announcement
            // check below may redraw again.
            if (menuHelper.findNotifyPosition() >= 0 && networkStatus.hasNewNotifyMessage()) {
                menuAdapter.notifyDataSetChanged();
            }

            if (menuHelper.findAnnouncementPosition() >= 0) {
                menuAdapter.notifyDataSetChanged();
            }

        } else if (event.equals("onOnlineCRMCodeAvailable")) {

            // Redraw so rows depending on the stored code are bound again.
            menuAdapter.notifyDataSetChanged();

        } else if (event.equals("onTraceItemAddOrRemoveSuccess")) {

            // A traced item changed, so the sale page count is fetched again.
            loadSalePageCount();
        }
    }

    /**
     * Member zone badge changed: redraw so the member card is bound again.
     */
    public void onEventMainThread(SideBarMemberZoneBadgeEvent event) {
        menuAdapter.notifyDataSetChanged();
    }
}
