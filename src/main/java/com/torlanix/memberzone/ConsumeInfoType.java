/*
 * Names each kind of consumption record row by a lower-case string. MemberConsumeInfo.type is
 * matched against mName, not against the constant's name.
 */
package com.torlanix.memberzone;

/**
 * Kinds of rows of the consumption record; mName (lower case, as a
 * channel's type is compared) is what MemberConsumeInfo.type holds.
 */
public enum ConsumeInfoType {
    TOTAL("total"),
    ONLINE("online"),
    STORE("store"),
    CUSTOM("custom"),
    LOCATION("location"),
    OTHER("other"),
    FOOTER("footer");

    public final String mName;

    ConsumeInfoType(String name) {
        this.mName = name;
    }
}
