package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.FullCostGift;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

// Still delivers the loaded member data when the full cost gift request fails.
final class MemberZoneBase$5$1 implements Publisher<FullCostGift> {

	final MemberZoneBase$5 parent;

	MemberZoneBase$5$1(MemberZoneBase$5 memberzonebase$5) {
		parent = memberzonebase$5;
	}

	/**
	 * Instead of emitting a gift, it reports the data gathered so far straight to the fragment.
	 */
	public final void subscribe(Subscriber<? super FullCostGift> subscribers) {
		parent.base.onMemberDataLoaded(parent.base.memberData);
	}
}
