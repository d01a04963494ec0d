/*
 * Lists the five notification kinds that the member can toggle one by one.
 */
package com.torlanix.data.types;

/**
 * Kinds of push notification that the member can switch on or off.
 */
public enum NotifyType {
    CustomerService,
    Activity,
    TraceList,
    TradesOrder,
    ECoupon
}
