/*
 * Binds the shared PushSwitchCallback handling to NotifyType.Activity and passes the presenter
 * through unchanged.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.types.NotifyType;

/**
 * Result of switching the push messages about promotions.
 */
final class PromotionDoneCallback extends PushSwitchCallback {

    PromotionDoneCallback(NotifySettingPresenter presenter) {
        super(presenter, NotifyType.Activity);
    }
}
