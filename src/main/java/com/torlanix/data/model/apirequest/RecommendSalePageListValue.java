/*
 * Plain request values with public fields; any field left unset keeps its Java default, 0 or null.
 */
package com.torlanix.data.model.apirequest;

import java.util.List;

/**
 * Request values of the recommended sale page list: categories, order and paging.
 */
public class RecommendSalePageListValue {
    public int shopId;
    public String orderby;
    public int startIndex;
    public int maxCount;
    public List<Integer> cidList;
}
