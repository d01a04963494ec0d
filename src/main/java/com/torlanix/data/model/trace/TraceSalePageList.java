/*
 * Plain holder of the return code and the trace list entries; Data is null until set.
 */
package com.torlanix.data.model.trace;

import java.util.List;

/**
 * Response of the member's trace list.
 */
public class TraceSalePageList {
    public String ReturnCode;
    public List<TraceSalePage> Data;
}
