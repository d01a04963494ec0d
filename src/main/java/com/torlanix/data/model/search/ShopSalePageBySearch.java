/*
 * Holds a return code, a message and a nested Result; Data, its list and its total are null or 0
 * until filled, so a missing result reads as nothing found.
 */
package com.torlanix.data.model.search;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * Response of the sale page search.
 */
public class ShopSalePageBySearch {
    public String ReturnCode;
    public String Message;
    public Result Data;

    /**
     * One page of found sale pages and how many were found in all.
     */
    public static class Result {
        public int TotalSize;
        public ArrayList<SalePageShort> SalePageList;
    }
}
