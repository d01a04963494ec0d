/*
 * Binds the shared PushSwitchCallback handling to NotifyType.TradesOrder; only the type differs
 * from the other push-switch callbacks.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.types.NotifyType;

/**
 * Result of switching the push messages about order updates.
 */
final class TradesOrderDoneCallback extends PushSwitchCallback {

    TradesOrderDoneCallback(NotifySettingPresenter presenter) {
        super(presenter, NotifyType.TradesOrder);
    }
}
