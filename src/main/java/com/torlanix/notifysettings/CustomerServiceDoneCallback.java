/*
 * Binds PushSwitchCallback to NotifyType.CustomerService, whose switch is stored under
 * "pref_serv_reply"; the rest comes from the superclass.
 */
package com.torlanix.notifysettings;

import com.torlanix.data.types.NotifyType;

/**
 * Result of switching the push messages about customer service replies.
 */
final class CustomerServiceDoneCallback extends PushSwitchCallback {

    CustomerServiceDoneCallback(NotifySettingPresenter presenter) {
        super(presenter, NotifyType.CustomerService);
    }
}
