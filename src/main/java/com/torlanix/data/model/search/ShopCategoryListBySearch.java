/*
 * Holds only a return code and a message as public strings.
 */
package com.torlanix.data.model.search;

/**
 * Response of the categories of a search.
 */
public class ShopCategoryListBySearch {
    public String ReturnCode;
    public String Message;
}
