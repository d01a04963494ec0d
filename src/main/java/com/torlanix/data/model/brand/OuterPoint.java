/*
 * A return code plus a nested point count; Point defaults to 0 when unset.
 */
package com.torlanix.data.model.brand;

/**
 * Response of the outer (partner) point call.
 */
public class OuterPoint {
    public String ReturnCode;
    public OuterPointData Data;

    public static class OuterPointData {
        public int Point;
    }
}
