/*
 * Gives other code the Gson held in ApiUrls.gson; the field refers to that same instance.
 */
package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The shared Gson of the data layer (the one {@link ApiUrls} builds, with the date and type adapters).
 */
public final class GsonProvider {

    public static final Gson gson = ApiUrls.gson;

    private GsonProvider() {
    }
}
