/*
 * A detail entry that carries no data and identifies itself only by view type 1.
 */
package com.torlanix.module.infomodule.ui.detail.item;

public final class HeaderItem implements DetailItem {
    @Override
    public final int getViewType() {
        return 1;
    }
}
