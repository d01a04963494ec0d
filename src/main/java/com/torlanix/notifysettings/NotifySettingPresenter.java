/*
 * Turns preference switches and server answers into the settings screen's rows. buildSettingItems
 * rebuilds the whole list from the preferences and the NotifySettingModel state, while the fetch
 * and push methods move email, SMS and referee data between the server and those preferences.
 * Requests go into the repository's client and their answers arrive through ApiSubscriber
 * callbacks. Each path ends in buildSettingItems, and the preferences are written before that
 * rebuild, because rows read them only at build time.
 */
package com.torlanix.notifysettings;

import android.content.SharedPreferences;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.notify.EmailNotification;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.UpdateEmailNotification;
import com.torlanix.data.model.referee.HasRefereeInfo;
import com.torlanix.data.model.referee.IsHasRefereeInfo;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.util.NetworkUtils;
import com.torlanix.module.config.AppConfig;
import com.torlanix.notifysettings.item.RefereeItem;
import com.torlanix.notifysettings.item.SettingItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the settings screen: builds the rows from the stored switches and keeps the email,
 * SMS and referee settings in step with the server.
 */
public final class NotifySettingPresenter {

    public final NotifySettingView.ViewCallback view;
    public final NotifyManager repository;
    public final SessionHolder session;
    /**
     * Supplies the member name sent with the referee query.
     */
    private final AppPreferences appPreferences;

    public NotifySettingPresenter(NotifySettingView.ViewCallback view, NotifyManager repository,
            SessionHolder session, AppPreferences appPreferences) {
        this.view = view;
        this.repository = repository;
        this.session = session;
        this.appPreferences = appPreferences;
    }

    /**
     * Builds the rows from the current preferences and hands them to the screen. A new list is
     * made each time, since the screen drops the list it held before.
     */
    public void buildSettingItems() {
        NotifySettingModel state = repository.state;
        SharedPreferences prefs = state.getPrefHelper().prefs;
        List<SettingItem> items = new ArrayList<>();

        // Row order is fixed here: the push section, then the email and SMS section, then the
        // other rows, each section starting with a divider row.
        items.add(divider(R.string.settings_section_push));
        // These switch keys repeat those of NotifyManager.prefKeyOf, so a server profile saved
        // there shows up in these rows.
        items.add(switchItem(SettingItem.TYPE_PUSH_CUSTOMER_SERVICE, R.string.settings_push_customer_service, "pref_serv_reply", prefs));
        items.add(switchItem(SettingItem.TYPE_PUSH_PROMOTION, R.string.settings_push_promotion, "pref_promotion", prefs));
        items.add(switchItem(SettingItem.TYPE_PUSH_PRICE_DROP, R.string.settings_push_price_drop, "pref_price_drop", prefs));
        items.add(switchItem(SettingItem.TYPE_PUSH_TRADES_ORDER, R.string.settings_push_trades_order, "pref_trades_order", prefs));
        // The coupon row exists only when the app config has e-coupons; without it, every later
        // row moves up by one position.
        if (AppConfig.getInstance().hasECoupon()) {
            items.add(switchItem(SettingItem.TYPE_PUSH_ECOUPON, R.string.settings_push_ecoupon, "pref_ecoupon", prefs));
        }

        items.add(divider(R.string.settings_section_email));
        items.add(switchItem(SettingItem.TYPE_EMAIL_PROMOTION, R.string.settings_email_promotion, "pref_email_promotion", prefs));
        items.add(switchItem(SettingItem.TYPE_EMAIL_PRICE_DROP, R.string.settings_email_price_drop, "pref_email_price_drop", prefs));
        items.add(switchItem(SettingItem.TYPE_EMAIL_TRADES_ORDER, R.string.settings_email_trades_order, "pref_email_trades_order", prefs));
        // The SMS switch sits in the email section and travels with the email switches to the
        // server.
        items.add(switchItem(SettingItem.TYPE_SMS_PROMOTE, R.string.settings_sms_promote, "pref_sms_promote", prefs));

        items.add(divider(R.string.settings_section_other));
        // refereeEnabled is set only by ProfileSubscriber on a successful answer, so the referee
        // row appears after that request and shows the member message that fetchRefereeInfo keeps.
        if (state.refereeEnabled) {
            items.add(new RefereeItem(state.getStringById(R.string.settings_referee), session.memberState.getMessage()));
        }
        items.add(clickItem(SettingItem.TYPE_NOTIFICATION, R.string.settings_notification, ""));
        items.add(clickItem(SettingItem.TYPE_SERVICE_DESCRIPTION, R.string.settings_service_description, ""));
        items.add(clickItem(SettingItem.TYPE_APP_SETTINGS, R.string.settings_rate_app, ""));
        items.add(clickItem(SettingItem.TYPE_CLEAR_CACHE, R.string.settings_clear_cache, ""));
        // Only the About row has a summary, the app version; the other click rows pass an empty
        // one.
        items.add(clickItem(SettingItem.TYPE_ABOUT, R.string.settings_about, AppConfig.getAppVersion()));
        if (AppConfig.isGoogleAnalyticsEnabled()) {
            items.add(clickItem(SettingItem.TYPE_HOME_PAGE_ARRANGE, R.string.settings_profile, ""));
        }

        // The state keeps the very list the view receives.
        state.settingItems = items;
        view.updateItems(items);
    }

    private SettingItem divider(int titleRes) {
        return new SettingItem(SettingItem.TYPE_DIVIDER, 0, session.context.getString(titleRes), "", false, false);
    }

    private SettingItem switchItem(int type, int titleRes, String key, SharedPreferences prefs) {
        // Only switch rows pass true as the fifth argument; the sixth is the stored value, which
        // is on when the key was never set.
        return new SettingItem(type, 0, session.context.getString(titleRes), "", true, PrefHelper.isEnabled(key, prefs));
    }

    private SettingItem clickItem(int type, int titleRes, String summary) {
        return new SettingItem(type, 0, session.context.getString(titleRes), summary, false, false);
    }

    /**
     * Reads the member's email switches from the server into the preferences. Only a logged-in
     * member has them.
     */
    public void fetchEmailNotification() {
        // For a member who is not logged in nothing happens, and the rows are not rebuilt.
        if (!SessionHolder.isLoggedIn()) {
            return;
        }
        // Offline, the dialog is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(session.context)) {
            view.showNetworkDisabledDialog();
            return;
        }
        repository.client.addSubscription(TorlaNixApiClient.getEmailNotificationSetting(AppConfig.getShopId())
                .subscribeWith(new ApiSubscriber<EmailNotification>() {
                    @Override
                    public void onNext(EmailNotification response) {
                        // Only a full API0001 answer overwrites the switches; any other answer
                        // leaves them as they are, but the rows are rebuilt either way.
                        if (response != null && response.Data != null
                                && ApiErrorCode.API0001.toString().equals(response.ReturnCode)) {
                            EmailNotificationData data = response.Data;
                            setSwitch("pref_email_promotion", data.IsPromotionOpen);
                            setSwitch("pref_email_price_drop", data.IsTraceListOpen);
                            setSwitch("pref_email_trades_order", data.IsTradesOrderOpen);
                            setSwitch("pref_sms_promote", data.IsSmsPromotionOpen);
                        }
                        // No onError is overridden, so a failed request only goes through the base
                        // subscriber and the rows stay as they were last built.
                        buildSettingItems();
                    }
                }));
    }

    /** Brings the stored switch to the given value. */
    private void setSwitch(String key, boolean enabled) {
        PrefHelper helper = repository.state.getPrefHelper();
        // markEnabled flips, so it runs only on a mismatch: stored on with the server at false
        // flips once to off, while stored off with the server at false stays untouched.
        if (PrefHelper.isEnabled(key, helper.prefs) != enabled) {
            helper.markEnabled(key, helper.prefs);
        }
    }

    /**
     * Sends the stored email and SMS switches of the logged-in member to the server.
     */
    public void pushEmailNotifyData() {
        // Offline, the dialog appears and fetchEmailNotification is called instead of sending.
        if (!NetworkUtils.isNetworkAvailable(session.context)) {
            view.showNetworkDisabledDialog();
            fetchEmailNotification();
            return;
        }
        SharedPreferences prefs = repository.state.getPrefHelper().prefs;
        // The payload is built from the stored preferences, so callers must write the switches
        // first.
        EmailNotificationData data = new EmailNotificationData();
        data.IsPromotionOpen = PrefHelper.isEnabled("pref_email_promotion", prefs);
        data.IsTraceListOpen = PrefHelper.isEnabled("pref_email_price_drop", prefs);
        data.IsTradesOrderOpen = PrefHelper.isEnabled("pref_email_trades_order", prefs);
        data.IsSmsPromotionOpen = PrefHelper.isEnabled("pref_sms_promote", prefs);
        repository.client.addSubscription(TorlaNixApiClient.updateEmailNotificationSetting(AppConfig.getShopId(), data)
                .subscribeWith(new ApiSubscriber<UpdateEmailNotification>() {
                    @Override
                    public void onNext(UpdateEmailNotification response) {
                        // After a rejected update the server's values are read back, so the
                        // switches do not keep a value the server refused.
                        if (response == null || !ApiErrorCode.API0001.toString().equals(response.ReturnCode)) {
                            view.showToast(session.context.getString(R.string.settings_update_failed));
                            fetchEmailNotification();
                        }
                        buildSettingItems();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After a request error the rows are rebuilt only through
                        // fetchEmailNotification, which does nothing for a member who is not
                        // logged in.
                        view.showToast(session.context.getString(R.string.settings_update_failed));
                        fetchEmailNotification();
                    }
                }));
    }

    /**
     * Switches the SMS promotion over and sends it with the email switches.
     */
    public void refreshSettings() {
        PrefHelper helper = repository.state.getPrefHelper();
        // The flip comes first, so both the rebuilt row and the payload of pushEmailNotifyData
        // carry the new SMS value.
        helper.markEnabled("pref_sms_promote", helper.prefs);
        buildSettingItems();
        pushEmailNotifyData();
    }

    /**
     * Asks whether the member has a referee and keeps the answer as the referee row's message.
     * With showResult the answer is shown; a member without a referee then gets the referee page.
     */
    public void fetchRefereeInfo(final boolean showResult) {
        NotifySettingModel state = repository.state;
        // Read when the request starts, so the answer uses the value in effect at that moment even
        // if the state changes meanwhile.
        final boolean employeeColumnVisible = state.employeeColumnVisible;
        repository.client.addSubscription(TorlaNixApiClient.getIsHasReferee(AppConfig.getShopId(),
                appPreferences.getName(), state.refereeLoginRequired)
                .subscribeWith(new ApiSubscriber<IsHasRefereeInfo>() {
                    @Override
                    public void onNext(IsHasRefereeInfo response) {
                        // An empty or non-API0001 answer returns at once: the member state keeps
                        // its old values and no rebuild follows.
                        if (response == null || response.getData() == null
                                || !ApiErrorCode.API0001.toString().equals(response.getReturnCode())) {
                            return;
                        }
                        HasRefereeInfo info = response.getData();
                        SessionHolder.MemberState memberState = session.memberState;
                        memberState.hasReferee = info.isHasRefereeMan();
                        // With a referee and a location name, the message uses msg4 when
                        // isRefereeManBindFromGuid is true and msg2 otherwise, both filled with
                        // the location name and the name. A referee without a location name gets
                        // the no-referee text while hasReferee stays true.
                        if (memberState.hasReferee && info.getLocationName() != null) {
                            int format = info.isRefereeManBindFromGuid()
                                    ? R.string.setting_referee_msg4 : R.string.setting_referee_msg2;
                            memberState.message = session.context.getString(format, info.getLocationName(), info.getName());
                        } else {
                            memberState.message = session.context.getString(R.string.settings_referee_none);
                        }
                        // The rows are rebuilt before anything is shown, so the referee row
                        // already carries the new message.
                        buildSettingItems();
                        if (showResult) {
                            if (memberState.hasReferee) {
                                view.showMessage(memberState.message);
                            } else {
                                // Without a referee, the view gets the employee column flag
                                // captured when the request started.
                                view.setPushEnabled(employeeColumnVisible);
                            }
                        }
                    }
                }));
    }
}
