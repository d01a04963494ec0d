/*
 * Stores a member's profile fields in the app's default SharedPreferences and clears them on
 * demand. As a VipMemberCallback, onVipDataReceived takes a VipMemberDataRoot and writes the
 * status type, name, gender, barcode and barcode type here, and the card id and member code
 * through AppPreferences. It then saves the root to MemberZoneRepository and posts a
 * SideBarMemberZoneBadgeEvent. The getters return an empty string for any missing key.
 */
package com.torlanix.sidebar.member;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.AppGlobals;
import com.torlanix.AppPreferences;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipShopMemberCard;
import com.torlanix.event.SideBarMemberZoneBadgeEvent;
import com.torlanix.memberzone.MemberCardType;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.contract.VipMemberCallback;

import de.greenrobot.event.EventBus;

/**
 * 負責儲存與清除[會員資料]相關的preferences
 */
public final class MemberPrefs implements VipMemberCallback {

    private SharedPreferences preferences;

    /**
     * Uses the context's default preferences. Every write goes through apply, which updates the
     * in-memory values at once and writes to disk in the background.
     */
    public MemberPrefs(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveMemberData(VipMemberDataRoot vipMemberDataRoot) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // A missing member or status writes an empty string instead of leaving an older value in
        // place. vipMemberDataRoot and its datum must not be null.
        if (vipMemberDataRoot.getDatum().getVipMember() != null
                && vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef() != null) {
            editor.putString("com.login.member.typedef", vipMemberDataRoot.getDatum().getVipMember().getStatusTypeDef());
        } else {
            editor.putString("com.login.member.typedef", "");
        }
        editor.apply();
    }

    public String getMemberTypeDef() {
        return this.preferences.getString("com.login.member.typedef", "");
    }

    public boolean isNormalMember() {
        // Case-insensitive comparison against the name string held by MemberCardType.Normal.
        return getMemberTypeDef().equalsIgnoreCase(MemberCardType.Normal.mName);
    }

    public boolean isLocationVip() {
        return getMemberTypeDef().equalsIgnoreCase(MemberCardType.LocationVip.mName);
    }

    public void saveFullName(VipMemberDataRoot vipMemberDataRoot) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // getVipMemberInfo() must not be null. A null or empty name is stored as an empty string.
        if (vipMemberDataRoot.getDatum().getVipMemberInfo().getFullName() != null
                && !vipMemberDataRoot.getDatum().getVipMemberInfo().getFullName().isEmpty()) {
            editor.putString("com.login.member.fullname", vipMemberDataRoot.getDatum().getVipMemberInfo().getFullName());
        } else {
            editor.putString("com.login.member.fullname", "");
        }
        editor.apply();
    }

    public String getFullName() {
        return this.preferences.getString("com.login.member.fullname", "");
    }

    public void saveGender(long gender) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong("com.login.member.gender", gender);
        editor.apply();
    }

    public void saveBarcode(VipShopMemberCard vipShopMemberCard) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // A null card or barcode stores an empty string, so a later member without a card does not
        // keep the previous member's barcode.
        if (vipShopMemberCard != null && vipShopMemberCard.getBarcodeValue() != null) {
            editor.putString("com.login.member.barcode", vipShopMemberCard.getBarcodeValue());
        } else {
            editor.putString("com.login.member.barcode", "");
        }
        editor.apply();
    }

    public String getBarcode() {
        return this.preferences.getString("com.login.member.barcode", "");
    }

    public void saveBarcodeType(VipShopMemberCard vipShopMemberCard) {
        SharedPreferences.Editor editor = this.preferences.edit();
        if (vipShopMemberCard != null && vipShopMemberCard.getBarcodeTypeDef() != null) {
            editor.putString("com.login.member.barcodetype", vipShopMemberCard.getBarcodeTypeDef());
        } else {
            editor.putString("com.login.member.barcodetype", "");
        }
        editor.apply();
    }

    public String getBarcodeType() {
        return this.preferences.getString("com.login.member.barcodetype", "");
    }

    /**
     * Removes the five member keys from the default preferences, then the card id key from
     * AppPreferences. If AppPreferences' prefs is still null, it is initialised first so that
     * edit() has an object to act on.
     */
    public void clear() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.remove("com.login.member.typedef");
        editor.remove("com.login.member.fullname");
        editor.remove("com.login.member.gender");
        editor.remove("com.login.member.barcode");
        editor.remove("com.login.member.barcodetype");
        editor.apply();

        AppPreferences prefs = new AppPreferences();
        if (prefs.prefs == null) {
            prefs.initPreferences();
        }
        SharedPreferences.Editor prefsEditor = prefs.prefs.edit();
        prefsEditor.remove("com.login.member.member.cardid");
        prefsEditor.apply();
    }

    @Override
    public void onVipDataReceived(VipMemberDataRoot memberRoot) {

        saveMemberData(memberRoot);

        AppPreferences prefs = new AppPreferences();
        // The card id is saved only when a shop member card exists, as saveBarcode accepts null.
        if (memberRoot.getDatum().getVipShopMemberCard() != null) {
            prefs.setMemberCardId(memberRoot.getDatum().getVipShopMemberCard().getId());
        }

        // getDatum() must not be null here or anywhere else in this method.
        prefs.putString("com.login.member.member.code", memberRoot.getDatum().getMemberCode());

        ShoppingAnalytics.initialize(AppGlobals.application);

        // Name and gender are saved only when the member and its status exist. In that case
        // getVipMemberInfo() must be non-null, because both calls dereference it.
        if (memberRoot.getDatum().getVipMember() != null
                && memberRoot.getDatum().getVipMember().getStatusTypeDef() != null) {
            saveFullName(memberRoot);
            saveGender(memberRoot.getDatum().getVipMemberInfo().getGender());
        }
        // Called even when there is no card, so the barcode and its type are reset to empty
        // strings.
        saveBarcode(memberRoot.getDatum().getVipShopMemberCard());
        saveBarcodeType(memberRoot.getDatum().getVipShopMemberCard());

        // Saving to the repository comes after the preference writes, and the badge event is
        // posted last, so listeners that react to it read the updated values.
        new MemberZoneRepository().save(memberRoot);

        // member badge event
        EventBus.getDefault().post(new SideBarMemberZoneBadgeEvent());
    }

}
