package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.UiUtils;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$9 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$9(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	public final Object apply(@NonNull Object vipmemberdisplaylink)
			throws Exception {
		// Stores and caches the display link first, because the present status requests below do
		// not depend on it.
		base.memberData.vipMemberDisplayLink = (VipMemberDisplayLink) vipmemberdisplaylink;
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink",
						ApiUrls.gson.toJson((VipMemberDisplayLink) vipmemberdisplaylink));

		Flowable nonvipstatus;
		Flowable openstatus;
		Flowable birthdaystatus;

		// Present statuses only apply when location membership or the member module is on;
		// otherwise all three are empty.
		if (AppConfig.getInstance().hasLocationMember()
				|| AppConfig.getInstance().hasMemberModule()) {
			// Non-VIP members only get the non-VIP open card status. Everyone else gets the open
			// card and birthday statuses. The unused slots are empty so the combine always has
			// three values.
			if (MemberCardUtils.isNonVip(base.memberData.vipMemberDataRoot.getDatum().getVipMember()
					.getStatusTypeDef())) {
				nonvipstatus = TorlaNixApiClient.getNonVIPOpenCardPresentStatus(AppConfig.getInstance()
						.getShopId(), UiUtils.getAppVersionName());

				openstatus = Flowable.just(new PresentStatus());
				birthdaystatus = Flowable.just(new PresentStatus());
			} else {
				nonvipstatus = Flowable.just(new PresentStatus());

				openstatus = TorlaNixApiClient.getOpenCardPresentStatus(AppConfig.getInstance()
						.getShopId(), UiUtils.getAppVersionName());

				birthdaystatus = TorlaNixApiClient.getBirthdayPresentStatus(AppConfig.getInstance()
						.getShopId(), UiUtils.getAppVersionName());
			}
		} else {
			nonvipstatus = Flowable.just(new PresentStatus());
			openstatus = Flowable.just(new PresentStatus());
			birthdaystatus = Flowable.just(new PresentStatus());
		}

		// Each source emits one value, so this produces a single wrapper.
		return Flowable.combineLatest(nonvipstatus, openstatus, birthdaystatus,
				new MemberZoneBase$9$1(this));
	}
}
