package com.torlanix.memberzone.v2;

import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$2 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$2(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * Fetches the CRM member promotion only for a valid member card; otherwise an empty
	 * PromotionDiscount keeps the chain moving.
	 */
	public final Object apply(@NonNull Object x) throws Exception {
		Flowable crmpromotionflowable;
		// This check guarantees that Data is non-null before MemberCardId is read.
		if (base.hasValidMemberCard()) {
			crmpromotionflowable = TorlaNixApiClient.getListForCrmMemberTier(AppConfig.getInstance()
					.getShopId(), base.memberData.crmMemberTier.Data.MemberCardId);
		} else {
			crmpromotionflowable = Flowable.just(new PromotionDiscount());
		}
		return crmpromotionflowable;
	}
}
