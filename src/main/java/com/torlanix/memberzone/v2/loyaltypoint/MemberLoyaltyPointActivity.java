/*
 * Hosts the loyalty point screen by returning a new MemberLoyaltyPointFragment each time
 * getContentFragment is called.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.v4.app.Fragment;

import com.torlanix.module.base.app.BaseActivity;

public class MemberLoyaltyPointActivity extends BaseActivity {

    @Override
    public final Fragment getContentFragment() {
        return new MemberLoyaltyPointFragment();
    }
}
