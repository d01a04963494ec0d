/*
 * Wraps video detail data as a detail list entry with view type 4, which sets it apart from the
 * other detail entries.
 */
package com.torlanix.module.infomodule.ui.detail.item;

import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetailData;

public final class VideoDetailItem implements DetailItem {
    @Override
    public final int getViewType() {
        return 4;
    }

    public InfoModuleVideoDetailData videoData;

    public VideoDetailItem(InfoModuleVideoDetailData videoData) {
        this.videoData = videoData;
    }
}
