/*
 * Only passes the context to VipMemberFormPresenter; all behaviour is the base form's.
 */
package com.torlanix.vipmember.util;

import android.content.Context;

import com.torlanix.vipmember.VipMemberFormPresenter;

/**
 * Form of the store member binding screen.
 */
public final class MemberzoneDistrictDataSource extends VipMemberFormPresenter {

    public MemberzoneDistrictDataSource(Context context) {
        super(context);
    }
}
