/*
 * Identifies the device, shop, platform, push token, advertising id and app version for push
 * registration, all in public fields.
 */
package com.torlanix.data.model.notify;

/**
 * The device registration for push messages (sent encrypted).
 */
public class NotifyRegister {
    public String UDID;
    public int ShopID;
    public String PlatformID;
    public String token;
    public String AdvertisingId;
    public String appVer;
}
