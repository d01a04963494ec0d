/*
 * Holds the return code, the message and a nested record telling whether the present button is
 * enabled and which source it points to.
 */
package com.torlanix.data.model.memberzone;

/**
 * Response of a present status call (open card, birthday, non-VIP open card).
 */
public class PresentStatus {
    public String ReturnCode;
    public String Message;
    public PresentStatusData Data;

    public static class PresentStatusData {
        public boolean EnablePresentBtn;
        public String SourceId;
        public String SourceType;
    }
}
