/*
 * Lists what the login fragments reach through LoginViewManager's callback, from the Facebook
 * token, saved member data and terms page to event bus registration, login settings and the start
 * and stop of analytics.
 */
package com.torlanix.module.login.callback;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.trace.TraceSalePage;

import java.util.List;

/**
 * What the login steps need from the login activity: its injected helpers, the Facebook sign-in
 * and the event bus.
 */
public interface LoginViewCallback {

    String getFacebookToken();

    void traceSalePages(List<TraceSalePage> salePageList);

    int getTemplateType();

    String getCountryCode();

    /** Reports the finished login (message and member state). */
    void navigateToMain(Context context);

    void saveCellPhone(String cellPhone);

    void saveCountryCode(String countryCode);

    void saveVipMemberData(VipMemberDataRoot vipData);

    void stopFacebookTracking();

    /**
     * LoginDefaultFragment registers itself here in onStart and unregisters in onStop, so it only
     * gets events while started.
     */
    void registerEventBus(Fragment listener);

    void unregisterEventBus(Fragment listener);

    void sendEvent(Object event);

    void requestLoginSetting();

    void loginWithFacebook();

    /**
     * LoginDefaultFragment forwards its activity results here only while the Facebook SDK is
     * initialized.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void openTermsUrl(String termsUrl);

    void startAnalytics();

    void stopAnalytics();
}
