/*
 * Holds a parsed activity detail answer: a return code and one activity's id, name and URL, read
 * only through getters.
 */
package com.torlanix.data.model.activity;

/**
 * Response of the activity detail call.
 */
public class ActivityDetail {
    private String ReturnCode;
    private String Message;
    private ActivityDataDetail ActivityDataDetail;

    public String getReturnCode() {
        return ReturnCode;
    }

    /**
     * Stays null when no detail object was set, so test it before reading the activity's fields.
     */
    public ActivityDataDetail getActivityDataDetail() {
        return ActivityDataDetail;
    }

    public static class ActivityDataDetail {
        private String ActivityId;
        private String ActivityName;
        private String ActivityUrl;

        public String getActivityId() {
            return ActivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public String getActivityUrl() {
            return ActivityUrl;
        }
    }
}
