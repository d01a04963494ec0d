package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.module.base.retrofit.ApiSubscriber;

final class MemberZoneBase$4 extends ApiSubscriber {

	final MemberZoneBase base;

	MemberZoneBase$4(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * This is the last step: it stores the gift, caches it, and then reports the complete member
	 * data.
	 */
	public final void onNext(Object xs) {
		base.memberData.fullCostGift = (FullCostGift) xs;
		base.dataSaver
				.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift",
						ApiUrls.gson.toJson((FullCostGift) xs));
		base.onMemberDataLoaded(base.memberData);
	}
}
