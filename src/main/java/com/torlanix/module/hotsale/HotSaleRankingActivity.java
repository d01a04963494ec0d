/*
 * Activity whose screen content is a new HotSaleRankingFragment, supplied to BaseActivity through
 * getContentFragment.
 */
package com.torlanix.module.hotsale;

import android.support.v4.app.Fragment;

import com.torlanix.module.base.app.BaseActivity;

public class HotSaleRankingActivity extends BaseActivity {

	@Override
	public Fragment getContentFragment() {
		return new HotSaleRankingFragment();
	}
}
