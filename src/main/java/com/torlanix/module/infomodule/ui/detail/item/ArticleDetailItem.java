/*
 * Wraps article detail data as a detail list entry with view type 2, which sets it apart from the
 * other detail entries.
 */
package com.torlanix.module.infomodule.ui.detail.item;

import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetailData;

public final class ArticleDetailItem implements DetailItem {
    @Override
    public final int getViewType() {
        return 2;
    }

    public InfoModuleArticleDetailData articleData;

    public ArticleDetailItem(InfoModuleArticleDetailData articleData) {
        this.articleData = articleData;
    }
}
