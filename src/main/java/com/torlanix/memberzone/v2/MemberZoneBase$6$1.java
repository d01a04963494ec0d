package com.torlanix.memberzone.v2;

import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;

import io.reactivex.functions.Function;

final class MemberZoneBase$6$1 implements Function {

	final MemberZoneBase$6 parent;

	MemberZoneBase$6$1(MemberZoneBase$6 memberzonebase$6) {
		parent = memberzonebase$6;
	}

	/**
	 * Any points error is turned into an empty result, so a points failure never stops the
	 * remaining steps.
	 */
	public final Object apply(Object obj) throws Exception {
		return new TotalBalancePointReturnCode();
	}
}
