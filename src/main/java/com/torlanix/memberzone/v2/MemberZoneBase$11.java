package com.torlanix.memberzone.v2;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$11 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$11(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * The promotion is kept only when it has data and returns API0001. Otherwise
	 * crmMemberPromotion keeps its earlier value and nothing is cached.
	 */
	public final Object apply(@NonNull Object obj) throws Exception {
		PromotionDiscount promotiondiscount = (PromotionDiscount) obj;
		if (promotiondiscount.getData() != null
				&& ApiErrorCode.API0001.toString().equals(
						promotiondiscount.getReturnCode())) {
			base.memberData.crmMemberPromotion = (PromotionDiscount) obj;
			base.dataSaver
					.saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmmemberpromotion",
							ApiUrls.gson.toJson((PromotionDiscount) obj));
		}
		// The member data is passed on whatever the promotion result was.
		return base.memberData;
	}
}
