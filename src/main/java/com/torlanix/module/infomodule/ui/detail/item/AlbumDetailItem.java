/*
 * Wraps album detail data as a detail list entry with view type 3, which sets it apart from the
 * other detail entries.
 */
package com.torlanix.module.infomodule.ui.detail.item;

import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetailData;

public final class AlbumDetailItem implements DetailItem {
    @Override
    public final int getViewType() {
        return 3;
    }

    public InfoModuleAlbumDetailData albumData;

    public AlbumDetailItem(InfoModuleAlbumDetailData albumData) {
        this.albumData = albumData;
    }
}
