/*
 * A single public string with no logic, null until filled.
 */
package com.torlanix.data.model.salepage;

/**
 * A picture of a sale page, as a "//host/path" URL without scheme.
 */
public class SalePageImage {
    public String PicUrl;
}
