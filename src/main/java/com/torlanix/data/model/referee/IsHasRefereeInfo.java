/*
 * Pairs a return code with the referee details; getData returns null when no details were filled,
 * so callers must check it first.
 */
package com.torlanix.data.model.referee;

/**
 * Response of the referee call: whether the member has a referee.
 */
public class IsHasRefereeInfo {
    private String ReturnCode;
    private HasRefereeInfo Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public HasRefereeInfo getData() {
        return Data;
    }
}
