/*
 * One push switch in public fields, used both in the profile response and in the update request.
 */
package com.torlanix.data.model.notify;

/**
 * One push switch of the device: the NotifyType name and whether it is on.
 */
public class AppPushProfileDataEntity {
    public String NotifyType;
    public boolean IsOpen;
}
