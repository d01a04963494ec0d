/*
 * Immutable wrapper around one map of picked store values.
 */
package com.torlanix.event;

import java.util.HashMap;

/**
 * Posted when a city, area or the oversea stores are picked in the store tree; the map holds
 * "com.torlanix.storetree.store_id" and "com.torlanix.storetree.store_type" (Integers).
 */
public final class NewStoreTreeEvent {

    /**
     * The caller's map is stored and returned as is, not copied, so later changes to it show
     * through the event.
     */
    private final HashMap<String, Object> map;

    public NewStoreTreeEvent(HashMap<String, Object> map) {
        this.map = map;
    }

    public HashMap<String, Object> getMap() {
        return map;
    }
}
