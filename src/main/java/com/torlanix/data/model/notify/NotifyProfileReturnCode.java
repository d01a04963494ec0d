/*
 * Holds the return code and, under Data, the device's push switches as AppPushProfileDataEntity
 * items; Data or its list may be null.
 */
package com.torlanix.data.model.notify;

import java.util.List;

/**
 * Response of the push profile call: the push switches of the device.
 */
public class NotifyProfileReturnCode {
    public String ReturnCode;
    public NotifyProfileData Data;

    public static class NotifyProfileData {
        public List<AppPushProfileDataEntity> APPPushProfileList;
    }
}
