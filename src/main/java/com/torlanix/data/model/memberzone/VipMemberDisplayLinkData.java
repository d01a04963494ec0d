/*
 * A link's group name, its text and an on flag; IsEnable is a primitive, so it is false unless
 * set.
 */
package com.torlanix.data.model.memberzone;

/**
 * One custom link of the member zone: its group, text and whether it is on.
 */
public class VipMemberDisplayLinkData {
    private String GroupName;
    private String DisplayText;
    private boolean IsEnable;

    public String getGroupName() {
        return GroupName;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public boolean getIsEnable() {
        return IsEnable;
    }
}
