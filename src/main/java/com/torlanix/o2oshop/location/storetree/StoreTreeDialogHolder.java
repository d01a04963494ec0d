/*
 * A lazily created singleton holds the open dialog, and a static field independent of the instance
 * holds the selection. key builds the "type:id" strings that StoreTreeAdapter compares, e.g. type
 * 2 and id 15 give "2:15".
 */
package com.torlanix.o2oshop.location.storetree;

import android.app.AlertDialog;

/**
 * Keeps the open store-tree dialog and the last pick across the store-list screen.
 */
public final class StoreTreeDialogHolder {

    private static StoreTreeDialogHolder instance;

    /** Key ("type:id") of the node picked last, highlighted in the tree; null when none. */
    public static String selectedStore;

    /** The dialog on screen, null when none. */
    public AlertDialog dialog;

    private StoreTreeDialogHolder() {
    }

    /**
     * Synchronized so a first call from two threads cannot create two instances.
     */
    public static synchronized StoreTreeDialogHolder getInstance() {
        if (instance == null) {
            instance = new StoreTreeDialogHolder();
        }
        return instance;
    }

    static String key(int storeType, int storeId) {
        return storeType + ":" + storeId;
    }
}
