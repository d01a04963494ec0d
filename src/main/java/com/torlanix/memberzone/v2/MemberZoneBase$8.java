package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.CrmSettings;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$8 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$8(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * Takes apart the wrapper built by $9$1 into three fields, each cached separately.
	 */
	public final Object apply(@NonNull Object obj) throws Exception {
		base.memberData.nonVipOpenCardPresentStatus = ((PresentStatusWrapper) obj).nonVipStatus;
		base.memberData.openCardPresentStatus = ((PresentStatusWrapper) obj).openCardStatus;
		base.memberData.birthdayPresentStatus = ((PresentStatusWrapper) obj).birthdayStatus;
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus",
						ApiUrls.gson
								.toJson(((PresentStatusWrapper) obj).nonVipStatus));
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus",
						ApiUrls.gson
								.toJson(((PresentStatusWrapper) obj).openCardStatus));
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus",
						ApiUrls.gson
								.toJson(((PresentStatusWrapper) obj).birthdayStatus));
		// With CRM disabled, an empty card keeps the next step's cast and cache working without a
		// request.
		return CrmSettings.isCrmEnabled() ? TorlaNixApiClient.getCrmShopMemberCardInfo(AppConfig
				.getInstance().getShopId()) : Flowable
				.just(new CrmShopMemberCard());
	}
}
