/*
 * Takes the promotion list for the current category and sets the panel's primary badge flag when
 * any promotion is a discount or price condition, and the secondary flag when any is a gift
 * condition. It then posts SalePageToggleEvent with the list, which CategoryFactory handles to
 * show or hide its toggle, and passes the list to the promote banner.
 */
package com.torlanix.category;

import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionListReturnCode;
import com.torlanix.event.SalePageToggleEvent;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.promotion.util.MemberCardNameUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class PromotionListCallback extends ApiSubscriber<PromotionListReturnCode> {

		final CategoryFactory categoryFactory;

		PromotionListCallback(CategoryFactory context) {
			this.categoryFactory = context;
		}

		@Override
		public void onNext(PromotionListReturnCode result) {
			ArrayList<Promotion> promotions = new ArrayList<>();
			promotions.addAll(
					result.getData()
			);

			boolean showPrimary = false;
			// Stops at the first promotion matching either condition, since one is enough to show
			// the primary badge.
			for (Promotion promotion : promotions) {
				if (MemberCardNameUtils.isDiscountCondition(
						promotion.PromotionConditionType,
						promotion.PromotionConditionDiscountType
				)) {
					showPrimary = true;
					break;
				}

				if (MemberCardNameUtils.isPriceCondition(
						promotion.PromotionConditionType,
						promotion.PromotionConditionDiscountType
				)) {
					showPrimary = true;
					break;
				}
			}
			// Both flags are set before the event is posted, so the panel's badges reflect this
			// promotion list.
			categoryFactory.expandablePanel.showPrimaryText = showPrimary;


			boolean showSecondary = false;
			for (Promotion promotion : promotions) {
				if (MemberCardNameUtils.isGiftCondition(
						promotion.PromotionConditionType,
						promotion.PromotionConditionDiscountType
				)) {
					showSecondary = true;
					break;
				}
			}
			categoryFactory.expandablePanel.showSecondaryText = showSecondary;


			EventBus.getDefault().post(
					new SalePageToggleEvent(promotions)
			);

			categoryFactory.promoteBanner.setPromotions(promotions);
		}
}
