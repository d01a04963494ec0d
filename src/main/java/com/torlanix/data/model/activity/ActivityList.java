/*
 * Holds a parsed activity list answer: a return code and, for each activity, its id and name, read
 * only through getters.
 */
package com.torlanix.data.model.activity;

import java.util.List;

/**
 * Response of the shop's activity list.
 */
public class ActivityList {
    private String ReturnCode;
    private String Message;
    private List<ActivityListData> ActivityListData;

    public String getReturnCode() {
        return ReturnCode;
    }

    /**
     * Null, not empty, when no list was set.
     */
    public List<ActivityListData> getActivityListData() {
        return ActivityListData;
    }

    public static class ActivityListData {
        private String ActivityId;
        private String ActivityName;

        public String getActivityId() {
            return ActivityId;
        }

        public String getActivityName() {
            return ActivityName;
        }
    }
}
