package com.torlanix.fanpage;

import android.view.View;

import com.torlanix.fanpage.event.FanPageItemEvent;
import com.torlanix.module.facebook.model.FBData;

import de.greenrobot.event.EventBus;

/**
 * Click on the top area of a post; reports TYPE_TOP.
 */
final class FanPageViewHolder$1 implements View.OnClickListener {
	final FanPageViewHolder holder;
	final FBData data;

	FanPageViewHolder$1(FanPageViewHolder holder, FBData data) {
		this.holder = holder;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		EventBus.getDefault().post(new FanPageItemEvent(this.data, FanPageItemEvent.TYPE_TOP));
	}
}
