/*
 * Returns the first array element whose toString, lowercased, equals the lowercased name; a null
 * name, a null array or no match gives null, and every element before a match must be non-null.
 */
package com.torlanix.navigation;

public final class ArrayLookup {

    @Deprecated
    public static <T> T findByNameIgnoreCase(String name, T[] items) {
        if (name == null) {
            return null;
        }

        String lowerCaseName = name.toLowerCase();

        if (items == null) {
            return null;
        }

        for (T each : items) {
            String lowerCaseEach = each.toString().toLowerCase();
            if (lowerCaseEach.equals(lowerCaseName)) {
                return each;
            }
        }

        return null;
    }
}
