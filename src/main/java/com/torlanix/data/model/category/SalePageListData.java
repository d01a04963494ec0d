/*
 * A public, mutable holder for one category's sale pages and its defaults; salePageList is null,
 * not empty, when unset.
 */
package com.torlanix.data.model.category;

import com.torlanix.data.model.salepage.SalePageShort;

import java.util.ArrayList;

/**
 * The sale pages of a shop category, with its name, status and default list mode and order.
 */
public class SalePageListData {
    public String shopCategoryName;
    public String statusDef;
    public String listModeDef;
    public String orderByDef;
    public ArrayList<SalePageShort> salePageList;
}
