package com.torlanix.data.types;

import com.torlanix.navigation.ArrayLookup;

public enum ViewMode {

    /**
     * Product list is divided
     * into columns.
     */
    b,

    /**
     * Single line of data layout (i.e. a list),
     * The ListView item is laid out in horizontal
     * line, with each description being shorter.
     */
    s,

    /**
     * Single line of data layout (i.e. a list),
     * The ListView item is laid out in horizontal
     * line, with each description being longer.
     */
    l;

    /**
     * @param string ViewMode.name().
     * @return Matched value of the given string.
     * If not found, returns {@code s} by default.
     */
    /** The names the code uses: b shows columns, l a long list, s a short list. */
    public static final ViewMode Grid = b;
    public static final ViewMode List = l;
    public static final ViewMode Simple = s;

    public static ViewMode parse(String string) {
        // A null name skips the lookup and falls through to the default list layout.
        if (string != null) {
            // Matching ignores case, so "B" and "b" both give b.
            ViewMode e = ArrayLookup.findByNameIgnoreCase(string, ViewMode.values());
            if (e != null)
                return e;
        }

        // Unmatched or null input yields s, never null, so callers need no null check.
        return ViewMode.s;
    }
}
