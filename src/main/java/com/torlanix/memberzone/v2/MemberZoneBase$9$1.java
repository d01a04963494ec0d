package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function3;

final class MemberZoneBase$9$1 implements Function3 {

	final MemberZoneBase$9 parent;

	MemberZoneBase$9$1(MemberZoneBase$9 memberzonebase$9) {
		parent = memberzonebase$9;
	}

	/**
	 * Parameter order follows the combineLatest call in $9: non-VIP, open card, birthday.
	 */
	public final Object apply(@NonNull Object nonvipstatus,
			@NonNull Object openstatus, @NonNull Object birthdaystatus)
			throws Exception {
		// Grouping the three statuses lets them pass as one item to the next step.
		PresentStatusWrapper presentstatuswrapper = new PresentStatusWrapper();
		presentstatuswrapper.nonVipStatus = (PresentStatus) nonvipstatus;
		presentstatuswrapper.openCardStatus = (PresentStatus) openstatus;
		presentstatuswrapper.birthdayStatus = (PresentStatus) birthdaystatus;
		return presentstatuswrapper;
	}
}
