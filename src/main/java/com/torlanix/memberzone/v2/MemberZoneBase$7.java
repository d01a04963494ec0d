package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$7 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$7(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * Stores and caches the CRM shop card, then moves on to the shipping status.
	 */
	public final Object apply(@NonNull Object obj) throws Exception {
		base.memberData.crmShopMemberCard = (CrmShopMemberCard) obj;
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard",
						ApiUrls.gson.toJson((CrmShopMemberCard) obj));
		// No error fallback is set here, so a shipping status failure ends the chain.
		return TorlaNixApiClient.getShippingStatusForUser(AppConfig.getInstance().getShopId());
	}
}
