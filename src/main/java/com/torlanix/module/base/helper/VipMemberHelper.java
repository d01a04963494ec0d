/*
 * A null result is dropped. Any other result is passed once to the callback given at construction,
 * which must not be null.
 */
package com.torlanix.module.base.helper;

import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.module.base.contract.VipMemberCallback;

/**
 * Saves the VIP member data that a login returns, through the app's VIP member callback (which
 * keeps it in the member preferences).
 */
public final class VipMemberHelper {

    private final VipMemberCallback callback;

    public VipMemberHelper(VipMemberCallback callback) {
        this.callback = callback;
    }

    public void save(VipMemberDataRoot data) {
        if (data != null) {
            callback.onVipDataReceived(data);
        }
    }
}
