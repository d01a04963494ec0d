/*
 * Public fields; List is null when the answer carries none.
 */
package com.torlanix.data.model.category;

import java.util.List;

/**
 * Response of the shop category list.
 */
public class ShopCategoryList {
    public String ReturnCode;
    public List<Category> List;
}
