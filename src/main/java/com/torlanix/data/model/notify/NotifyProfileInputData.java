/*
 * Carries the push switches back for an update, as the same entity type that
 * NotifyProfileReturnCode returns.
 */
package com.torlanix.data.model.notify;

import java.util.List;

/**
 * Request body of the push profile update: the push switches.
 */
public class NotifyProfileInputData {
    public List<AppPushProfileDataEntity> appPushProfileDataEntites;
}
