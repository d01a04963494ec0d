/*
 * Marks an entry of the detail list, which reports only an integer view type; the entries here use
 * 1 to 5, one value each.
 */
package com.torlanix.module.infomodule.ui.detail.item;

public interface DetailItem {
    int getViewType();
}
