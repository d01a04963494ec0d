/*
 * Turns one CMS blog module into a single BlogA wrapper. parseData re-reads the attributes as
 * BlogAttribute through Gson, builds a title that is kept only when switched on, and copies each
 * blog item into a fresh CmsBlogItem. Picture items get their image info rebuilt so that the
 * mobile image URL is made absolute with naviWebUrl. Other media types pass their image info
 * through unchanged. The page type stored by the constructor is not read here.
 */
package com.torlanix.data.model.cms.converter;

import com.torlanix.cms.CmsPageType;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.attribute.blog.BlogAttribute;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsBlogImageInfo;
import com.torlanix.data.model.cms.model.data.CmsBlogItem;
import com.torlanix.data.model.cms.model.data.CmsBlogList;
import com.torlanix.data.model.cms.model.data.CmsTitle;

import java.util.ArrayList;
import java.util.List;

public class BlogConverter implements ICmsDataParser {
    private CmsPageType mCmsType;

    public BlogConverter(CmsPageType cmsType) {
        mCmsType = cmsType;
    }

    @Override
    public List<CmsModuleWrapper> parseData(Data data, String naviWebUrl) {
        return parseBlogData(data, naviWebUrl);
    }

    private List<CmsModuleWrapper> parseBlogData(Data data, String naviWebUrl) {
        // The Gson round trip gives a typed BlogAttribute view of the generic attributes object.
        String attribute = ApiUrls.gson.toJson(data.getAttributes());
        return convertToList(data, ApiUrls.gson.fromJson(attribute, BlogAttribute.class), naviWebUrl);
    }

    private List<CmsModuleWrapper> convertToList(Data data, BlogAttribute blogAttribute, String naviWebUrl) {
        List<CmsModuleWrapper> result = new ArrayList<>();
        // This empty default is used when the title is absent or switched off.
        CmsTitle cmsTitle = new CmsTitle.Builder().build();
        if (blogAttribute.getTitle() != null && blogAttribute.getTitle().getIsTurnOn()) {
            cmsTitle = new CmsTitle.Builder()
                    .title(blogAttribute.getTitle().getText())
                    .isTurnOn(blogAttribute.getTitle().getIsTurnOn())
                    .build();
        }

        List<CmsBlogItem> blogItemList = new ArrayList<>();

        // getBlogList is not null-checked, so a module without a blog list makes parseData throw a
        // NullPointerException.
        for (CmsBlogItem item : blogAttribute.getBlogList()) {
            CmsBlogItem.Builder builder = new CmsBlogItem.Builder();

            CmsBlogImageInfo cmsBlogImageInfo;
            CmsBlogImageInfo.Builder onlyPicInfoBuilder = new CmsBlogImageInfo.Builder();

            // Only items whose media type is picture and whose image info is present get a rebuilt
            // image info; for all others the original object is reused, so their mobile URL stays
            // relative.
            if (isPicture(item)) {
                onlyPicInfoBuilder
                        .imageUrlMobile((item.getImageInfo().getImageUrlMobile() != null && naviWebUrl != null) ? naviWebUrl + item.getImageInfo().getImageUrlMobile() : null)
                        .materialKey(item.getImageInfo().getMaterialKey())
                        .mobileImageInfo(item.getImageInfo().getMobileImageInfo());
                cmsBlogImageInfo = onlyPicInfoBuilder.build();
            } else {
                cmsBlogImageInfo = item.getImageInfo();
            }

            // Every other field is copied unchanged from the deserialised item into the new one.
            builder
                    .articleIntro(item.getArticleIntro())
                    .articleTitle(item.getArticleTitle())
                    .imageInfo(cmsBlogImageInfo)
                    .isEnableTag(item.isEnableTag())
                    .itemIndex(item.getItemIndex())
                    .itemKey(item.getItemKey())
                    .linkUrl(item.getLinkUrl())
                    .mediaType(item.getMediaType())
                    .tagText(item.getTagText())
                    .videoInfo(item.getVideoInfo())
                    .isEnableArticleIntro(item.isEnableArticleIntro());

            blogItemList.add(builder.build());
        }

        // The module key goes into the list model, and all items are grouped under one BlogA
        // wrapper, even when the list is empty.
        result.add(new CmsModuleWrapper(new CmsBlogList(cmsTitle, blogItemList, data.getModuleKey()),
                CmsModuleEnum.BlogA, 1));

        return result;
    }

    /**
     * getMediaType is called before the null check on the image info, so an item with no media
     * type throws; the match is case-sensitive against picture.
     */
    private boolean isPicture(CmsBlogItem cmsBlogItem) {
        return cmsBlogItem.getMediaType().equals("picture") && cmsBlogItem.getImageInfo() != null;
    }
}
