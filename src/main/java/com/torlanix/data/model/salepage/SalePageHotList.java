/*
 * Maps the Data key to a list of lists of sale pages; the field starts as an empty list rather
 * than null.
 */
package com.torlanix.data.model.salepage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of the hot sale pages of a category, in pages of sale pages.
 */
public class SalePageHotList {
    @SerializedName("Data")
    public ArrayList<ArrayList<SalePageShort>> data = new ArrayList<>();
}
