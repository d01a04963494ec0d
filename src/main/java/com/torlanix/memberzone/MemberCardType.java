/*
 * Pairs each member status with the string the server sends, which MemberCardUtils compares
 * ignoring case.
 */
package com.torlanix.memberzone;

/**
 * Member status types as the server names them (compared ignoring case).
 */
public enum MemberCardType {
    Normal("Normal"),
    Vip("Vip"),
    LocationVip("LocationVip");

    public final String mName;

    MemberCardType(String name) {
        this.mName = name;
    }
}
