/*
 * Flattens article, album and video detail records into one row model for list display, tagging
 * each with the content type passed in by the caller. Each of the three constructors copies id,
 * title, subtitle and shop name from its record and uses an empty shop name when the record has no
 * shop. They differ in how they fill the image, uuid and clip link fields.
 */
package com.torlanix.infomodule;

import com.torlanix.data.types.ContentType;
import com.torlanix.data.model.infomodule.albumdetailv2.InfoModuleAlbumDetailData;
import com.torlanix.data.model.infomodule.articledetailv2.InfoModuleArticleDetailData;
import com.torlanix.data.model.infomodule.videodetailv2.InfoModuleVideoDetailData;

/**
 * Represents an InfoModule item
 */
public final class InfoModuleItem {

    /**
     * Returned by getSource(). It comes from the constructor argument, not from the detail record.
     */
    private ContentType contentType;
    private Integer id;
    private String uuid;
    private String title;
    private String subtitle;
    /**
     * Album items take the first gallery entry, or an empty string. Video items never set it, so
     * it stays null for them.
     */
    private String imageUrl;
    private String shopName;

    /**
     * Only the video constructor sets this. Article and album items leave it null.
     */
    private String clipLink;

    public ContentType getSource() {
        return contentType;
    }

    public InfoModuleItem(InfoModuleArticleDetailData infoModulePrimaryData, ContentType contentType) {
        this.contentType = contentType;

        this.id = infoModulePrimaryData.getId();
        this.uuid = infoModulePrimaryData.getUuid();
        this.subtitle = infoModulePrimaryData.getSubtitle();
        if (infoModulePrimaryData.getShop() != null) {
            this.shopName = infoModulePrimaryData.getShop().getShopName();
        } else {
            this.shopName = "";
        }
        this.title = infoModulePrimaryData.getTitle();
        this.imageUrl = infoModulePrimaryData.getImageUrl();
    }

    public InfoModuleItem(InfoModuleAlbumDetailData infoModulePrimaryData, ContentType contentType) {
        this.contentType = contentType;

        this.id = infoModulePrimaryData.getId();
        this.uuid = infoModulePrimaryData.getUuid();
        this.subtitle = infoModulePrimaryData.getSubtitle();
        if (infoModulePrimaryData.getShop() != null) {
            this.shopName = infoModulePrimaryData.getShop().getShopName();
        } else {
            this.shopName = "";
        }
        this.title = infoModulePrimaryData.getTitle();
        // An empty gallery gives an empty URL instead of calling get(0), which would throw on an
        // empty list.
        if (infoModulePrimaryData.getGalleryList().isEmpty()) {
            this.imageUrl = "";
        } else {
            this.imageUrl = infoModulePrimaryData.getGalleryList().get(0);
        }
    }

    public InfoModuleItem(InfoModuleVideoDetailData infoModulePrimaryData, ContentType contentType) {
        this.contentType = contentType;

        this.id = infoModulePrimaryData.getId();
        // Video items get an empty uuid rather than one read from the record.
        this.uuid = "";
        this.subtitle = infoModulePrimaryData.getSubtitle();
        if (infoModulePrimaryData.getShop() != null) {
            this.shopName = infoModulePrimaryData.getShop().getShopName();
        } else {
            this.shopName = "";
        }
        this.title = infoModulePrimaryData.getTitle();

        this.clipLink = infoModulePrimaryData.getClipLink();
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
