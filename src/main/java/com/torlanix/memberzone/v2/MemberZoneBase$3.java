package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.sidebar.member.MemberPrefs;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function5;

final class MemberZoneBase$3 implements Function5 {

	final MemberZoneBase base;

	MemberZoneBase$3(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * Runs when each of the five sources has emitted; the parameters arrive in the same order as
	 * the combineLatest arguments.
	 */
	public final Object apply(@NonNull Object vipmemberdataroot,
			@NonNull Object crmmembertierdata,
			@NonNull Object vipmemberbenefitsmodel,
			@NonNull Object vipmemberdisplaysettings,
			@NonNull Object memberzonesettinglistreturncode) throws Exception {
		base.memberData.vipMemberDataRoot = (VipMemberDataRoot) vipmemberdataroot;
		base.memberData.crmMemberTier = (CrmMemberTierData) crmmembertierdata;
		base.memberData.vipMemberBenefits = (VipMemberBenefitsModel) vipmemberbenefitsmodel;
		base.memberData.vipMemberDisplaySettings = (VIPMemberDisplaySettings) vipmemberdisplaysettings;
		base.memberData.memberzoneSettings = (MemberzoneSettingListReturnCode) memberzonesettinglistreturncode;

		// Every section is cached under its own key, so keep each key unchanged or earlier cached
		// data will no longer be found.
		base.dataSaver.saveVipMemberDataRoot(base.memberData.vipMemberDataRoot);
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata",
						ApiUrls.gson.toJson(base.memberData.crmMemberTier));
		base.dataSaver.saveJson(
				"com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel",
				ApiUrls.gson.toJson(base.memberData.vipMemberBenefits));
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings",
						ApiUrls.gson.toJson(base.memberData.vipMemberDisplaySettings));
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.memberzonesettings",
						ApiUrls.gson.toJson(base.memberData.memberzoneSettings));

		// The card is both saved and updated in the member prefs, so other screens see the latest
		// card.
		MemberPrefs memberprefs = new MemberPrefs(base.getContext());
		// Assumes that getDatum returns a value; a root without a datum would throw here and end
		// the chain.
		memberprefs.saveBarcode(((VipMemberDataRoot) vipmemberdataroot).getDatum()
				.getVipShopMemberCard());
		memberprefs.saveBarcodeType(((VipMemberDataRoot) vipmemberdataroot).getDatum()
				.getVipShopMemberCard());

		return base.memberData;
	}
}
