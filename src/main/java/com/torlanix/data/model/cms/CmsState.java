/*
 * The CMS state, read-only; result is false and the colour map null when the answer left them out.
 */
package com.torlanix.data.model.cms;

import java.util.Map;

/**
 * The shop's CMS state: whether CMS pages are on, and the theme colours by key.
 */
public class CmsState {

    private boolean result;
    private Map<String, String> themeColorInfo;

    public boolean getResult() {
        return result;
    }

    public Map<String, String> getThemeColorInfo() {
        return themeColorInfo;
    }
}
