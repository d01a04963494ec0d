/*
 * Turns one CMS header module into a single HeaderA wrapper of banner materials for the favourite
 * homepage. parseData re-reads the attributes as navibrand Attributes through Gson. Each
 * unlimited-height carousel item becomes a CmsBannerMaterial with an absolute image URL, link,
 * index, module key and carousel analytics strings, with the material id fixed to Brand001. When
 * the carousel block is absent, two placeholder materials without an image URL are produced
 * instead. The analytics category is always the favourite homepage, whatever the page.
 */
package com.torlanix.data.model.cms.converter;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.attribute.common.MaterialList;
import com.torlanix.data.model.cms.attribute.navibrand.one.Attributes;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsHeaderA;

import java.util.ArrayList;
import java.util.List;

public class HeaderAConverter implements ICmsDataParser {
    @Override
    public List<CmsModuleWrapper> parseData(Data data, String naviWebUrl) {
        return parseNaviBrandOne(data, naviWebUrl);
    }

    private List<CmsModuleWrapper> parseNaviBrandOne(Data data, String naviWebUrl) {
        // The Gson round trip gives a typed Attributes view of the generic attributes object
        // inside Data.
        String attribute = ApiUrls.gson.toJson(data.getAttributes());
        return convertToList(data, ApiUrls.gson.fromJson(attribute, Attributes.class), naviWebUrl);
    }

    private List<CmsModuleWrapper> convertToList(Data data, Attributes attributes, String naviWebUrl) {
        List<CmsModuleWrapper> result = new ArrayList<>();

        List<CmsBannerMaterial> list = new ArrayList<>();

        // A missing carousel block takes the placeholder path below instead of returning an empty
        // header.
        if (attributes.getUnlimitedHeightCarouselItems() != null) {
            // The material list inside an existing carousel block is not null-checked; a null list
            // throws a NullPointerException.
            for (MaterialList ml : attributes.getUnlimitedHeightCarouselItems().getMaterialList()) {
                CmsBannerMaterial.Builder builder = new CmsBannerMaterial.Builder();
                if (ml.getMobileImageInfo() != null) {
                    builder.imgHeight(ml.getMobileImageInfo().getHeight())
                            .imgWidth(ml.getMobileImageInfo().getWidth());
                }

                // The base URL plus the relative path, for example B and h/1.jpg, gives Bh/1.jpg;
                // a null on either side gives a null URL. Unlike the banner converters, a carousel
                // action is also set.
                builder.imgUrl((ml.getImageUrlMobile() != null && naviWebUrl != null) ? naviWebUrl + ml.getImageUrlMobile() : null)
                        .naviTargetUrl(ml.getLinkUrl())
                        .layoutType(data.getId())
                        .itemIndex(ml.getItemIndex())
                        .moduleKey(data.getModuleKey())
                        .strStatic(null)
                        .materialId("Brand001")
                        .strAction(R.string.ga_action_clickhomepagebanner)
                        .strLabel(R.string.ga_label_brandtour)
                        .strCarousel(R.string.ga_action_carouselbanner)
                        .strCategory(R.string.ga_data_category_favorite_homepage);
                list.add(builder.build());
            }
        } else {
            // Placeholders get a fixed 100 by 57 size, no image URL, and no link, layout type or
            // module key.
            CmsBannerMaterial.Builder builder = new CmsBannerMaterial.Builder()
                    .imgUrl(null)
                    .imgWidth(100)
                    .imgHeight(57)
                    .strStatic(null)
                    .materialId("Brand001")
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(R.string.ga_action_carouselbanner)
                    .strCategory(R.string.ga_data_category_favorite_homepage);
            // The same builder is reused and only itemIndex changes between the two build calls,
            // so both placeholders share every other setting and differ only at index 0 and index
            // 1.
            list.add(builder.itemIndex(0).build());
            list.add(builder.itemIndex(1).build());
        }

        // Carousel items or placeholders, all materials go into one CmsHeaderA, so one wrapper is
        // returned.
        result.add(new CmsModuleWrapper(new CmsHeaderA(list),
                CmsModuleEnum.HeaderA, 1));

        return result;
    }
}
