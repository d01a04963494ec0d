/*
 * Binds PushSwitchCallback to NotifyType.TraceList, whose switch is stored under
 * "pref_price_drop".
 */
package com.torlanix.notifysettings;

import com.torlanix.data.types.NotifyType;

/**
 * Result of switching the push messages about price drops of traced products.
 */
final class PriceDropDoneCallback extends PushSwitchCallback {

    PriceDropDoneCallback(NotifySettingPresenter presenter) {
        super(presenter, NotifyType.TraceList);
    }
}
