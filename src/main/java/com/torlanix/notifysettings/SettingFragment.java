/*
 * Shows the notification and app settings list and handles its taps, along with a long-press debug
 * menu. onCreate builds a session, model, manager and presenter chain, with this fragment passed
 * to the presenter as its view. On a fresh start it also starts the profile and email requests.
 * Row taps write a SharedPreferences key, then either hand work to the presenter or open a page or
 * dialog. Most of the view callbacks near the end open a page, a dialog or a toast; several do
 * nothing when the fragment has no activity. Login results come back through onActivityResult,
 * keyed by request codes 9998 and 9999.
 */
package com.torlanix.notifysettings;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.LocaleUtils;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.util.NetworkUtils;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation.PlayStoreIntents;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.notifysettings.about.AboutFragment;
import com.torlanix.notifysettings.item.RefereeItem;
import com.torlanix.notifysettings.item.SettingItem;
import com.torlanix.notifysettings.profile.ProfileFragment;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.servicedescription.ServiceDescriptionFragment;
import com.torlanix.data.types.NotifyType;

import debug.ShopHomePageArrangeActivty;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class SettingFragment extends BaseFragment implements NotifySettingView.ViewCallback {

    private static final String TAG = "h";
    /**
     * Created with the fragment so onCreateView can attach it before any items exist; updateItems
     * later swaps its list.
     */
    private SettingAdapter adapter = new SettingAdapter();
    /**
     * Built in onCreate, so it is set before onCreateView, onResume or any click handler reads it.
     */
    private NotifySettingPresenter presenter;
    private SessionHolder settingsManager;

    /**
     * Builds the presenter on every creation, including recreation, because the model and manager
     * are new each time. Network fetches run only on a fresh start. The hidden debug menu is
     * filled last, after either branch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single SessionHolder is shared by the model, the manager and the presenter, so each of
        // them reads the same session and PrefHelper.
        settingsManager = new SessionHolder(getContext(), new PrefHelper(getContext()));
        NotifySettingModel state = new NotifySettingModel(settingsManager);
        NotifyManager repository = new NotifyManager(settingsManager, state, new ApiService());
        presenter = new NotifySettingPresenter(this, repository, settingsManager, new AppPreferences());
        NotifySettingPresenter presenter = this.presenter;

        // A null bundle means a first start: the referee profile and push profile data are
        // requested, and the email notification state is fetched.
        if (savedInstanceState == null) {
            NotifyManager notifyManager = presenter.repository;
            ProfileResultCallback resultCallback = new ProfileResultCallback(presenter);
            ApiService client = notifyManager.client;

            AppConfig instance = AppConfig.getInstance();
            // The subscription goes into the client's container, which onDetach clears.
            client.addSubscription(TorlaNixApiClient.getAppRefereeProfile(AppConfig.getShopId())
                    .subscribeWith(new ProfileSubscriber(notifyManager, resultCallback)));
            BindmanResultCallback resultCallback2 = new BindmanResultCallback(presenter);
            AppPreferences appPreferences = new AppPreferences();
            client.addSubscription(TorlaNixApiClient.getAllAppPhshProfileDataV2(appPreferences.getName())
                    .subscribeWith(new BindmanSubscriber(notifyManager, resultCallback2)));

            presenter.fetchEmailNotification();
            // A guest gets all three email preferences set to true. commit writes them at once, so
            // they are in place before the list is built.
            if (!SessionHolder.isLoggedIn()) {
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                helper.prefs.edit()
                        .putBoolean("pref_email_promotion", true)
                        .putBoolean("pref_email_price_drop", true)
                        .putBoolean("pref_email_trades_order", true)
                        .commit();
            }
        } else {
            // After recreation no request is sent; the list is rebuilt only from the state that is
            // already stored.
            presenter.buildSettingItems();
        }

        // Hidden debug menu entries, keyed by the ids handled in showHiddenMenu
        NotifySettingModel model = presenter.repository.state;
        // Each id here matches a case in showHiddenMenu's switch. Their order in menuItems is the
        // order of the dialog rows, because the row index is used to look the item up again.
        model.menuItems.add(
                new HiddenMenuItem(900, model.getStringById(R.string.is_open_page_serial_mode)));

        AppConfig config = AppConfig.getInstance();
        // Entry 902 is added only when AppConfig reports Google Analytics as enabled, so the menu
        // has either three or four rows.
        if (AppConfig.isGoogleAnalyticsEnabled()) {
            model.menuItems.add(
                    new HiddenMenuItem(902,
                            model.getStringById(R.string.shop_home_page_config)));
        }
        model.menuItems.add(
                new HiddenMenuItem(903,
                        model.getStringById(R.string.debug_locale_lock)));

        model.menuItems.add(new HiddenMenuItem(904, "火星文 ALIEN"));
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.settings_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) parentView.findViewById(R.id.settings_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.listener = new SettingAdapter.ItemActionListener() {
            @Override
            public void onCustomerServiceClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                // The key is marked through markEnabled before updatePushSwitch is called. The
                // other push rows follow the same order, each with its own NotifyType and done
                // callback.
                helper.markEnabled("pref_serv_reply", helper.prefs);
                presenter.repository.updatePushSwitch(NotifyType.CustomerService, new CustomerServiceDoneCallback(presenter));
            }

            @Override
            public void onPromotionClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                helper.markEnabled("pref_promotion", helper.prefs);
                presenter.repository.updatePushSwitch(NotifyType.Activity, new PromotionDoneCallback(presenter));
            }

            @Override
            public void onPriceDropClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                helper.markEnabled("pref_price_drop", helper.prefs);
                presenter.repository.updatePushSwitch(NotifyType.TraceList, new PriceDropDoneCallback(presenter));
            }

            @Override
            public void onTradesOrderClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                helper.markEnabled("pref_trades_order", helper.prefs);
                presenter.repository.updatePushSwitch(NotifyType.TradesOrder, new TradesOrderDoneCallback(presenter));
            }

            @Override
            public void onECouponClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                PrefHelper helper = presenter.repository.state.getPrefHelper();
                helper.markEnabled("pref_ecoupon", helper.prefs);
                presenter.repository.updatePushSwitch(NotifyType.ECoupon, new ECouponDoneCallback(presenter));
            }

            @Override
            public void onEmailPromotionToggle() {
                // Email toggles write the preference and sync it only when a member is logged in.
                // A guest's tap changes no preference and goes to login instead.
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                NotifySettingModel notifySettingModel = presenter.repository.state;
                if (SessionHolder.isLoggedIn()) {
                    PrefHelper prefHelper = notifySettingModel.getPrefHelper();
                    prefHelper.markEnabled("pref_email_promotion", prefHelper.prefs);
                    prefHelper.syncSetting("pref_email_promotion", prefHelper.prefs);
                }

                // The login state is read a second time. A logged-in member has the change pushed
                // to the server. A guest is sent to openMemberLogin with request 9999, and the
                // result of that login brings a fresh fetchEmailNotification.
                if (SessionHolder.isLoggedIn()) {
                    presenter.pushEmailNotifyData();
                } else {
                    presenter.view.openMemberLogin();
                }
            }

            @Override
            public void onEmailPriceDropToggle() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                NotifySettingModel notifySettingModel = presenter.repository.state;
                if (SessionHolder.isLoggedIn()) {
                    PrefHelper prefHelper = notifySettingModel.getPrefHelper();
                    prefHelper.markEnabled("pref_email_price_drop", prefHelper.prefs);
                    prefHelper.syncSetting("pref_email_price_drop", prefHelper.prefs);
                }

                if (SessionHolder.isLoggedIn()) {
                    presenter.pushEmailNotifyData();
                } else {
                    presenter.view.openMemberLogin();
                }
            }

            @Override
            public void onEmailTradesOrderToggle() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                NotifySettingModel notifySettingModel = presenter.repository.state;
                if (SessionHolder.isLoggedIn()) {
                    PrefHelper prefHelper = notifySettingModel.getPrefHelper();
                    prefHelper.markEnabled("pref_email_trades_order", prefHelper.prefs);
                    prefHelper.syncSetting("pref_email_trades_order", prefHelper.prefs);
                }

                if (SessionHolder.isLoggedIn()) {
                    presenter.pushEmailNotifyData();
                } else {
                    presenter.view.openMemberLogin();
                }
            }

            @Override
            public void onSettingsClick() {
                SettingFragment.this.presenter.view.openSettingsPage();
            }

            @Override
            public void onRefereeClick() {
                // The login flag is read before the network check. With a network, a stored
                // referee plus login shows the message. A stored referee without login opens login
                // with request 9998. No referee shows the message whatever the login state.
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                boolean isLoggedIn = AppGlobals.getLoginComponent().isMemberLoggedIn();
                if (NetworkUtils.isNetworkAvailable(presenter.session.context)) {
                    if (presenter.session.memberState.hasReferee()) {
                        if (isLoggedIn) {
                            presenter.view.showMessage(presenter.session.memberState.getMessage());
                        } else {
                            presenter.view.openLogin();
                        }
                    } else {
                        presenter.view.showMessage(presenter.session.memberState.getMessage());
                    }
                } else {
                    // With no network, the first RefereeItem's subtitle is replaced with the
                    // setting_referee_msg3 text and the list is redrawn. No request is made.
                    NotifyManager notifyManager = presenter.repository;
                    NotifySettingModel state = notifyManager.state;
                    Resources resources = notifyManager.session.context.getResources();
                    int resId = R.string.setting_referee_msg3;
                    String message = resources.getString(resId);
                    Iterator<SettingItem> iterator = state.settingItems.iterator();
                    while (iterator.hasNext()) {
                        SettingItem next = iterator.next();
                        if (next instanceof RefereeItem) {
                            next.setSubtitle(message);
                            // Only the first RefereeItem in settingItems is changed; any later
                            // ones keep their subtitle.
                            break;
                        }
                    }
                    presenter.view.refreshList();
                }
            }

            @Override
            public void onNotificationClick() {
                SettingFragment.this.presenter.view.openNotificationPage();
            }

            @Override
            public void onServiceDescriptionClick() {
                SettingFragment.this.presenter.view.openServiceDescription();
            }

            @Override
            public void onClearCacheClick() {
                SettingFragment.this.presenter.view.clearCache();
            }

            @Override
            public void onAboutClick() {
                SettingFragment.this.presenter.view.openAboutPage();
            }

            @Override
            public void onHomePageArrangeClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                AppConfig instance = AppConfig.getInstance();
                boolean enabled = AppConfig.isGoogleAnalyticsEnabled();
                // The profile page opens only when AppConfig reports Google Analytics as enabled;
                // otherwise the tap does nothing.
                if (enabled) {
                    presenter.view.openProfilePage();
                }
            }

            @Override
            public void onSmsPromoteClick() {
                NotifySettingPresenter presenter = SettingFragment.this.presenter;
                boolean loginStatus = SessionHolder.isLoggedIn();
                // A guest goes to member login. For a member, an enabled pref_sms_promote shows a
                // confirm dialog whose OK calls refreshSettings. A disabled one calls
                // refreshSettings straight away.
                if (loginStatus) {
                    NotifySettingModel state = presenter.repository.state;
                    PrefHelper helper = state.getPrefHelper();
                    SharedPreferences prefs = helper.prefs;
                    boolean isEnabled = PrefHelper.isEnabled("pref_sms_promote", prefs);
                    if (isEnabled) {
                        presenter.view.showSmsPromoteDialog();
                    } else {
                        presenter.refreshSettings();
                    }
                } else {
                    presenter.view.openMemberLogin();
                }
            }
        };

        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the title once the activity exists, because the action bar belongs to the activity.
        setActionBarTitle(R.string.actionbar_title_setting);
    }

    @Override
    public void onStart() {
        super.onStart();
        String screenTag = getString(R.string.ga_screen_name_setting_page);
        // Reports the setting page screen name each time the fragment becomes visible, so
        // returning to it counts again.
        AnalyticsTracker.getInstance().trackScreen(screenTag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the items on every resume, so changes made on pages opened from here show up
        // when the user comes back.
        presenter.buildSettingItems();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the client's subscription container, the one the onCreate profile requests were
        // added to.
        presenter.repository.client.subscriptions.clear();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is inflated after the action bar helper is set up. The hidden entry is wired
        // only if this menu contains action_hidden.
        actionBarHelper.setup(false, false);
        inflater.inflate(R.menu.setting_menu, menu);

        final MenuItem hiddenItem = menu.findItem(R.id.action_hidden);
        if (hiddenItem == null) {
            return;
        }

        View actionView = hiddenItem.getActionView();
        // A long press on the hidden item's icon is routed into onOptionsItemSelected. Returning
        // true consumes the long click.
        actionView.findViewById(R.id.main_icon).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SettingFragment.this.onOptionsItemSelected(hiddenItem);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_hidden) {
            NotifySettingPresenter presenter = this.presenter;
            List<HiddenMenuItem> menuItems = presenter.repository.state.menuItems;
            String[] items = null;
            // Copies the titles in list order. For example, with analytics off the list holds ids
            // 900, 903 and 904, so items gets length 3 and row 1 reads the locale lock title.
            if (menuItems != null && menuItems.size() > 0) {
                items = new String[menuItems.size()];
                Iterator<HiddenMenuItem> iterator = menuItems.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    HiddenMenuItem item2 = iterator.next();
                    items[i++] = item2.title;
                }
            } else {
                // A null or empty list gives a zero-length array, so the dialog opens with no rows
                // rather than failing.
                items = new String[0];
            }

            presenter.view.showHiddenMenu(items);

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void showHiddenMenu(String[] menuTitles) {
        new AlertDialog.Builder(getContext())
                .setItems(menuTitles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        NotifySettingPresenter presenter = SettingFragment.this.presenter;
                        NotifyManager notifyManager = presenter.repository;
                        NotifySettingModel state = notifyManager.state;
                        // The index is valid only while menuItems keeps the same order and size as
                        // when the titles were built. In the earlier example, row 1 gives id 903
                        // and opens the locale lock dialog.
                        HiddenMenuItem hiddenMenuItem = state.menuItems.get(which);
                        int id = hiddenMenuItem.id;
                        // An id with no case here does nothing beyond closing the dialog.
                        switch (id) {
                            case 900:
                                presenter.view.showSerialModeDialog();
                                break;
                            case 901:
                                presenter.view.resetPreferences();
                                break;
                            case 902:
                                presenter.view.openHomePageArrange();
                                break;
                            case 903:
                                presenter.view.showLocaleLockDialog();
                                break;
                            case 904:
                                presenter.view.showAlienDialog();
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public final void setPushEnabled(boolean bool) {
        Context context = this.getContext();
        // Does nothing when the fragment is detached; otherwise the flag is passed on unchanged to
        // openWorkerPage.
        if (context == null) {
        } else {
            AppRouter.openWorkerPage(this.getContext(), bool);
        }
    }

    @Override
    public final void openLogin() {
        // Request code 9998 marks the referee login, which onActivityResult answers with
        // fetchRefereeInfo.
        AppNavigator.startLoginForResult(this, null, null, 9998);
    }

    @Override
    public final void openProfilePage() {
        Activity activity = this.getActivity();
        if (activity == null) {
        } else {
            FragmentActivity activity2 = this.getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.forFragment(ProfileFragment.class);
            launcher.arguments = bundle;
            launcher.launch(activity2);
        }
    }

    @Override
    public final void updateItems(List<SettingItem> items) {
        // Empties the adapter's current list, then points the adapter at the caller's list and
        // redraws. Later in-place changes to that list appear after refreshList.
        SettingAdapter adapter = this.adapter;
        List<SettingItem> items2 = adapter.items;
        items2.clear();
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showMessage(String message) {
        FragmentActivity activity = this.getActivity();
        UiUtils.showShortToast(activity, message);
    }

    @Override
    public final void showSerialModeDialog() {
        String title = this.getString(R.string.is_open_page_serial_mode);
        String positiveButton = this.getString(R.string.open_serial_mode);
        String negativeButton = this.getString(R.string.close_serial_mode);
        // The positive button turns Logger output on and the negative button turns it off.
        // Dismissing the dialog another way leaves the flag unchanged.
        new AlertDialog.Builder(getContext())
                .setMessage(title)
                .setPositiveButton(positiveButton, new SerialModeOnListener(this))
                .setNegativeButton(negativeButton, new SerialModeOffListener(this))
                .show();
    }

    @Override
    public final void resetPreferences() {
        Context context = this.getActivity();

        // Each named preference file is cleared in turn. Files not in this list keep their data.
        String[] sharedPrefNames = new String[]{"com.torlanix.utils.appRater",
                "com.torlanix.shared.preference",
                "FavoritePreference",
                "TorlanixGCMRegister",
                "com.torlanix.memberzone.v2.memberzonedatasaver.memberzonedata",
                "com.torlanix.app.migration",
                "LbsDate",
                "com.torlanix.searchview.searchResult",
                "com.torlanix.notify.message",
                "com.torlanix.ShopInfo",
                "com.torlanix.shopapp.ShopContractSettingUtils",
                "udidhelper.udidsharepreference",};

        for (String name : sharedPrefNames) {
            SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.apply();
        }
        // apply updates the in-memory values at once and writes to disk later, so the clears take
        // effect before the device id is written below.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().clear().apply();

        Activity activity = this.getActivity();
        // Gives the device a fresh random UUID under the device id key right after the clear.
        // commit writes it to disk at once.
        activity.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString("com.torlanix.shopapp.pref.key.device.id", UUID.randomUUID().toString())
                .commit();
    }

    @Override
    public final void showLocaleLockDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.debug_locale_lock_ask_open))
                .setNeutralButton(R.string.debug_locale_lock_open, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlocks the locale, then recreates the activity so the page is rebuilt
                        // under the new setting.
                        LocaleUtils.unlockLocale(SettingFragment.this.getContext());
                        SettingFragment.this.getActivity().recreate();
                    }
                })
                .setPositiveButton(R.string.debug_locale_lock_lock, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the lock flag in the shared preference file before recreating, so
                        // the rebuilt activity can read it.
                        SettingFragment.this.getContext()
                                .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("com.torlanix.app.locale.lock", true)
                                .apply();
                        SettingFragment.this.getActivity().recreate();
                    }
                })
                .show();
        // This toast appears as soon as the dialog opens, before any button is chosen.
        Toast.makeText(getContext(), "Unlock locale setting.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void openHomePageArrange() {
        FragmentActivity activity = this.getActivity();
        ActivityLauncher launcher = new ActivityLauncher();
        launcher.targetActivity = ShopHomePageArrangeActivty.class;
        launcher.launch(activity);
    }

    @Override
    public final void showAlienDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("我要成為火星人");
        builder.setItems(
                new String[]{
                        "火星人掰掰",
                        "我要看 KEY 值",
                        "字串抽了沒",
                        "哪裡有破版",},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Row 0 sets the alien toggle to false. Rows 1 to 3 each save a fixed
                        // language and country pair through saveAlienLocale.
                        switch (which) {
                            case 0:
                                getContext().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                                        .edit()
                                        .putBoolean("com.torlanix.app.alien.toggle", false)
                                        .apply();
                                break;
                            case 1:
                                LocaleUtils.saveAlienLocale(getContext(), "kok", "IN");
                                break;
                            case 2:
                                LocaleUtils.saveAlienLocale(getContext(), "xh", "ZA");
                                break;
                            case 3:
                                LocaleUtils.saveAlienLocale(getContext(), "zu", "ZA");
                                break;
                        }
                        // Every row, including row 0, recreates the activity so the page is
                        // rebuilt with the saved setting.
                        getActivity().recreate();
                    }
                });

        builder.create().show();
    }

    @Override
    public final void showToast(String message) {
        Context context = this.getContext();
        UiUtils.showShortToast(context, message);
    }

    @Override
    public final void showNetworkDisabledDialog() {
        // The OK button has no listener and only closes the dialog. Touches outside are blocked
        // after show, so the user must press OK or go back.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.setting_network_disable_msg))
                .setPositiveButton(getString(R.string.ok), null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void openMemberLogin() {
        // Request code 9999 marks the email login, whose result always brings a fresh
        // fetchEmailNotification.
        AppNavigator.startLoginForResult(this, null, null, 9999);
    }

    @Override
    public final void openSettingsPage() {
        Activity activity = this.getActivity();
        if (activity == null) {
        } else {
            Activity activity2 = this.getActivity();
            // Starts the intent built by buildMarketIntent from this activity; nothing happens
            // when the fragment is detached.
            activity2.startActivity(PlayStoreIntents.buildMarketIntent(activity));
        }
    }

    @Override
    public final void openNotificationPage() {
        Activity activity = this.getActivity();
        if (activity == null) {
        } else {
            Activity activity2 = this.getActivity();
            AppRouter.openSimpleWebPage(activity2);
        }
    }

    @Override
    public final void openServiceDescription() {
        Activity activity = this.getActivity();
        if (activity == null) {
        } else {
            FragmentActivity activity2 = this.getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.forFragment(ServiceDescriptionFragment.class);
            launcher.arguments = bundle;
            launcher.launch(activity2);
        }
    }

    @Override
    public final void clearCache() {

        FragmentActivity activity = this.getActivity();
        // The activity is read before clearing so the toast below can be skipped when the fragment
        // is detached. The image loader cache is cleared first.
        ImageLoader.with(this.getActivity()).cache.clearCache();

        try {
            // getInstalled returns null when no HTTP response cache is installed. The exception
            // from delete is then caught and printed, so the toast still runs.
            HttpResponseCache fileCache = HttpResponseCache.getInstalled();
            fileCache.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (activity == null) {
        } else {
            Context context = activity;
            int resId = R.string.setting_clear_temp_msg;
            String message = this.getString(resId);
            UiUtils.showShortToast(context, message);
        }
    }

    @Override
    public final void openAboutPage() {
        Activity activity = this.getActivity();
        if (activity == null) {
        } else {
            FragmentActivity activity2 = this.getActivity();
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.torlanix.extra.loadHomeBtn", false);
            FragmentLauncher launcher = FragmentLauncher.forFragment(AboutFragment.class);
            launcher.arguments = bundle;
            launcher.launch(activity2);
        }
    }

    @Override
    public final void refreshList() {
        // Redraws the current items without rebuilding them. Use refreshPresenter when the
        // presenter should build them again.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void refreshPresenter() {
        this.presenter.buildSettingItems();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9999 always fetches the email notification state, whatever the result code.
        // Request 9998 fetches referee info only if a member is now logged in. Other codes are
        // ignored.
        if (requestCode == 9999) {
            this.presenter.fetchEmailNotification();
        } else if (requestCode == 9998) {
            boolean result = AppGlobals.getLoginComponent().isMemberLoggedIn();
            if (result) {
                this.presenter.fetchRefereeInfo(true);
            }
        }
    }

    @Override
    public final void showSmsPromoteDialog() {
        // Only the OK button closes the dialog, since setCancelable(false) blocks back and outside
        // touches. So refreshSettings runs once the dialog is dismissed.
        new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.setting_sms_promote_alert_title)
                .setMessage(R.string.setting_sms_promote_alert_msg)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SettingFragment.this.presenter.refreshSettings();
                    }
                })
                .setCancelable(false)
                .show();
    }

}
