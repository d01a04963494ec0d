/*
 * Module entry that exposes the hot-sale ranking screen by the class name of
 * HotSaleRankingFragment; the constructor records the latest instance in a static field.
 */
package com.torlanix.module.hotsale;

import com.module.router.page.PageModule;

public class HotSaleRankingPageInfo implements com.modular.api.hotsale.HotSaleModule {
	private static HotSaleRankingPageInfo instance;

	public HotSaleRankingPageInfo() {
		instance = this;
	}

	@Override
	public String getFragmentName() {
		return HotSaleRankingFragment.class.getName();
	}
}
