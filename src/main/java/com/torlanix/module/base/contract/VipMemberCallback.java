package com.torlanix.module.base.contract;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;

/**
 * Callback for vip member data
 */
public interface VipMemberCallback {

	/**
	 * Gets VipMemberData then do something
	 *
	 * @param data Vip member data
	 */
	void onVipDataReceived(VipMemberDataRoot data);
}
