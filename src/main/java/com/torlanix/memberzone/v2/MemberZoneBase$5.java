package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.functions.Function;

final class MemberZoneBase$5 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$5(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * Stores the point total before the last request, so the gift step and its fallback both see
	 * it.
	 */
	public final Object apply(Object obj) throws Exception {
		base.memberData.totalBalancePoint = ((TotalBalancePointReturnCode) obj).getData();
		// A failed gift request is sent to $5$1 rather than ending with an error.
		return TorlaNixApiClient.getMemberPresentWithPurchase(AppConfig.getInstance().getShopId())
				.onErrorResumeNext(new MemberZoneBase$5$1(this));
	}
}
