/*
 * Read-only holder of two lists of modules, each entry carrying still-raw JSON attributes; either
 * list is null when absent.
 */
package com.torlanix.data.model.cms;

import java.util.List;

/**
 * The module lists of a CMS page: the header modules and the center modules.
 */
public class Construct {

    private List<Data> header;
    private List<Data> center;

    public List<Data> getHeader() {
        return header;
    }

    public List<Data> getCenter() {
        return center;
    }
}
