/*
 * Read-only video with getters only: id, titles, a clip link, its shop and linked sale pages;
 * unlike the album and article it has no Uuid.
 */
package com.torlanix.data.model.infomodule.videodetailv2;

import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList;
import com.torlanix.data.model.infomodule.InfoModuleShop;

import java.util.List;

/**
 * A video of the shop.
 */
public class InfoModuleVideoDetailData {
    /**
     * Boxed Integer, so a missing id is null, and unboxing it throws NullPointerException.
     */
    private Integer Id;
    private String Title;
    private String Subtitle;
    private String ClipLink;
    private InfoModuleShop Shop;
    private List<InfoModuleCommonDetailDataItemList> SalePageList;

    public Integer getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public String getClipLink() {
        return ClipLink;
    }

    public InfoModuleShop getShop() {
        return Shop;
    }

    public List<InfoModuleCommonDetailDataItemList> getSalePageList() {
        return SalePageList;
    }
}
