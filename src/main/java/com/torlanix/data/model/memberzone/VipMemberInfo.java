/*
 * A name and a gender code kept as a long; the code's values are not defined here.
 */
package com.torlanix.data.model.memberzone;

/**
 * The member's personal data.
 */
public class VipMemberInfo {
    private String FullName;
    private long Gender;

    public String getFullName() {
        return FullName;
    }

    public long getGender() {
        return Gender;
    }
}
