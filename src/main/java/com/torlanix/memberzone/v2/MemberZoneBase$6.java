package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class MemberZoneBase$6 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$6(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	public final Object apply(Object obj) throws Exception {
		base.memberData.shippingStatus = (ShippingStatus) obj;
		base.dataSaver.saveJson(
				"com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus",
				ApiUrls.gson.toJson((ShippingStatus) obj));
		// Points are only requested when the display settings show loyalty info. Otherwise an
		// empty result is used, so the field may hold no data.
		return base.memberData.vipMemberDisplaySettings.Data.IsShowLoyaltyPointInfo ? TorlaNixApiClient
				.getLoyaltyPoints(AppConfig.getInstance().getShopId()).onErrorReturn(
						new MemberZoneBase$6$1(this)) : Flowable
				.just(new TotalBalancePointReturnCode());
	}
}
