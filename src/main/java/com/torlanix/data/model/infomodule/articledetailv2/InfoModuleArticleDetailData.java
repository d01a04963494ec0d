/*
 * Read-only article with getters only: id, uuid, titles, a header image, the content body, its
 * shop and linked sale pages.
 */
package com.torlanix.data.model.infomodule.articledetailv2;

import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList;
import com.torlanix.data.model.infomodule.InfoModuleShop;

import java.util.List;

/**
 * An article of the shop.
 */
public class InfoModuleArticleDetailData {
    /**
     * Boxed Integer, so a missing id is null, and unboxing it to int throws NullPointerException.
     */
    private Integer Id;
    private String Uuid;
    private String Title;
    private String Subtitle;
    private String ImageUrl;
    private String Content;
    private InfoModuleShop Shop;
    private List<InfoModuleCommonDetailDataItemList> SalePageList;

    public Integer getId() {
        return Id;
    }

    public String getUuid() {
        return Uuid;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getContent() {
        return Content;
    }

    public InfoModuleShop getShop() {
        return Shop;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show through later calls.
     */
    public List<InfoModuleCommonDetailDataItemList> getSalePageList() {
        return SalePageList;
    }
}
