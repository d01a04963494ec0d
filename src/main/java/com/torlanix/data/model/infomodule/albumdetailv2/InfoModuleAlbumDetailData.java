/*
 * Read-only album with getters only: id, uuid, titles, a gallery of picture strings, its shop and
 * the sale pages linked to it.
 */
package com.torlanix.data.model.infomodule.albumdetailv2;

import com.torlanix.data.model.infomodule.InfoModuleCommonDetailDataItemList;
import com.torlanix.data.model.infomodule.InfoModuleShop;

import java.util.List;

/**
 * An album of the shop.
 */
public class InfoModuleAlbumDetailData {
    /**
     * Boxed Integer, so a missing id reads as null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer Id;
    private String Uuid;
    private String Title;
    private String Subtitle;
    /**
     * The getter hands out this stored list itself, not a copy.
     */
    private List<String> GalleryList;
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

    public List<String> getGalleryList() {
        return GalleryList;
    }

    public InfoModuleShop getShop() {
        return Shop;
    }

    public List<InfoModuleCommonDetailDataItemList> getSalePageList() {
        return SalePageList;
    }
}
