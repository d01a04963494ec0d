/*
 * A return code and a public list of keyword strings, null until filled.
 */
package com.torlanix.data.model.search;

import java.util.List;

/**
 * Response of the shop's hot keywords.
 */
public class ShopHotKeywordList {
    public String ReturnCode;
    public List<String> Data;
}
