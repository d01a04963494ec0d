package com.torlanix.memberzone.v2;

import android.widget.Toast;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

final class MemberZoneBase$10 implements Function {

	final MemberZoneBase base;

	MemberZoneBase$10(MemberZoneBase memberzonebase) {
		base = memberzonebase;
	}

	/**
	 * The incoming value is not used; the decision rests on the cached vipMemberDataRoot.
	 */
	public final Object apply(@NonNull Object obj) throws Exception {
		VipMemberDataRoot vipmembderdataroot = base.memberData.vipMemberDataRoot;
		Flowable vipmemberdisplaylinkflowable;

		// A display link is only fetched for a location VIP whose data came back with API0001 or
		// API0003.
		if (ApiErrorCode.API0001.toString().equals(
				vipmembderdataroot.getReturnCode())
				&& base.isLocationVip(vipmembderdataroot.getDatum())) {
			vipmemberdisplaylinkflowable = TorlaNixApiClient
					.getVipMemberCustomLinkSettings(AppConfig.getInstance().getShopId());
		} else if (ApiErrorCode.API0003.toString().equals(
				vipmembderdataroot.getReturnCode())) {
			// An API0003 result still shows its message to the user, whatever the member type.
			Toast.makeText(base.getActivity(),
					vipmembderdataroot.getMessage(), Toast.LENGTH_LONG).show();

			if (base.isLocationVip(vipmembderdataroot.getDatum())) {
				vipmemberdisplaylinkflowable = TorlaNixApiClient
						.getVipMemberCustomLinkSettings(AppConfig.getInstance().getShopId());
			} else {
				vipmemberdisplaylinkflowable = Flowable
						.just(new VipMemberDisplayLink());
			}
		} else {
			vipmemberdisplaylinkflowable = Flowable
					.just(new VipMemberDisplayLink());
		}
		return vipmemberdisplaylinkflowable;
	}
}
