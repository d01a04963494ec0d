/*
 * Nests the status string one level down, so a reader checks Data for null before reading
 * StatusDef.
 */
package com.torlanix.data.model.salepage;

/**
 * Response of the sale page real-time call: the current status.
 */
public class SalePageRealTimeData {
    public String ReturnCode;
    public RealTimeData Data;

    public static class RealTimeData {
        public String StatusDef;
    }
}
