/*
 * Adds nothing to VipMemberFormPresenter beyond passing the context on, so it behaves exactly like
 * the base form.
 */
package com.torlanix.vipmember.util;

import android.content.Context;

import com.torlanix.vipmember.VipMemberFormPresenter;

/**
 * Form of the member data screen (the member's own data, with city and district choices).
 */
public final class MemberzoneCityDataSource extends VipMemberFormPresenter {

    public MemberzoneCityDataSource(Context context) {
        super(context);
    }
}
