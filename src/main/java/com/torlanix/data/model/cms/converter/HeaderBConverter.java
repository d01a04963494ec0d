/*
 * Turns one CMS data entry into a single HeaderB module that holds a carousel list and a static
 * banner list. parseData re-reads the untyped attributes as the typed Attributes, then
 * convertToList builds both lists and wraps them as one module. Items come from the matching
 * attribute section, with image URLs formed by prefixing the given URL prefix. When a section is
 * absent, two placeholder items with no image are used instead. Every item carries the same
 * category, action, label and material id, and differs only in its carousel or static marker.
 */
package com.torlanix.data.model.cms.converter;

import android.support.annotation.NonNull;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.attribute.common.MaterialList;
import com.torlanix.data.model.cms.attribute.navibrand.one.Attributes;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsHeaderB;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter of CmsHeaderB Module
 */
public class HeaderBConverter implements ICmsDataParser {

    @Override
    public List<CmsModuleWrapper> parseData(Data data, String apiFullPrefixUrl) {
        // The prefix given here reaches the extract methods as their moduleKey parameter, and it
        // is only used to prefix mobile image paths.
        return parseNaviBrandOne(data, apiFullPrefixUrl);
    }

    private List<CmsModuleWrapper> parseNaviBrandOne(Data data, String apiFullPrefixUrl) {

        // Serialising and then parsing again turns whatever object getAttributes returns into the
        // typed Attributes. Fields absent from the JSON are left unset, which the null checks
        // below depend on.
        String json = ApiUrls.gson.toJson(data.getAttributes());
        Attributes attributes = ApiUrls.gson.fromJson(json, Attributes.class);

        return convertToList(data, attributes, apiFullPrefixUrl);
    }

    private List<CmsModuleWrapper> convertToList(Data data, Attributes attributes, String apiFullPrefixUrl) {

        List<CmsModuleWrapper> cmsModuleList = new ArrayList<>();

        List<CmsBannerMaterial> carouselItems = extractCarouselItems(data, attributes, apiFullPrefixUrl);
        List<CmsBannerMaterial> bannerItems = extractBannerItems(data, attributes, apiFullPrefixUrl);

        final CmsHeaderB cmsHeaderB = new CmsHeaderB(carouselItems, bannerItems);
        // The size is always 1, because the whole header is one module however many carousel or
        // banner items it holds.
        final CmsModuleWrapper<CmsHeaderB> wrapper = new CmsModuleWrapper<>(cmsHeaderB,
                CmsModuleEnum.HeaderB, 1);

        cmsModuleList.add(wrapper);

        return cmsModuleList;
    }

    private List<CmsBannerMaterial> extractBannerItems(Data data, Attributes attributes, String moduleKey) {
        List<CmsBannerMaterial> bannnerItems = new ArrayList<>();

        // Placeholders are made only when the whole static banner section is missing. A present
        // section with an empty material list gives an empty list.
        if(attributes.getStaticBanner() == null){
            // The placeholder has a null image URL and a 100 by 57 size, and it sets strStatic
            // rather than strCarousel to mark it as a static banner.
            final CmsBannerMaterial.Builder builder = new CmsBannerMaterial.Builder()
                    .imgUrl(null)
                    .imgWidth(100)
                    .imgHeight(57)
                    .strCategory(R.string.ga_data_category_favorite_homepage)
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(null)
                    .strStatic(R.string.ga_action_staticbanner)
                    .materialId("Brand002");
            // The same builder is built twice with only itemIndex changed. This gives placeholders
            // at indexes 0 and 1 that share every other value.
            bannnerItems.add(builder.itemIndex(0).build());
            bannnerItems.add(builder.itemIndex(1).build());
            return bannnerItems;
        }

        for (MaterialList specBannerMaterial : attributes.getStaticBanner().getMaterialList()) {

            // The URL stays null unless both the prefix and the mobile path are present. For
            // example, prefix "/cms/" and path "a.png" give "/cms/a.png", with no separator added.
            String imgUrl = null;
            if (specBannerMaterial.getImageUrlMobile() != null &&
                    moduleKey != null) {
                imgUrl = moduleKey + specBannerMaterial.getImageUrlMobile();
            }
            CmsBannerMaterial.Builder cmsBannerBuilder =
                    new CmsBannerMaterial.Builder()
                            .imgUrl(imgUrl)
                            .naviTargetUrl(specBannerMaterial.getLinkUrl())
                            .layoutType(data.getId());

            // Height and width are set only when mobile image info exists. Otherwise the builder's
            // own defaults remain, not the 100 by 57 placeholder size.
            if (specBannerMaterial.getMobileImageInfo() != null) {
                cmsBannerBuilder.imgHeight(specBannerMaterial.getMobileImageInfo().getHeight())
                        .imgWidth(specBannerMaterial.getMobileImageInfo().getWidth());
            }

            // The item index comes from the CMS material, not the loop position, so list order
            // follows the material list while indexes follow the data.
            final CmsBannerMaterial cmsBannerMaterial = cmsBannerBuilder
                    .itemIndex(specBannerMaterial.getItemIndex())
                    .moduleKey(data.getModuleKey())
                    .strCategory(R.string.ga_data_category_favorite_homepage)
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(null)
                    .strStatic(R.string.ga_action_staticbanner)
                    .materialId("Brand002")
                    .build();

            bannnerItems.add(cmsBannerMaterial);
        }

        return bannnerItems;
    }

    @NonNull
    private List<CmsBannerMaterial> extractCarouselItems(Data data, Attributes attributes, String moduleKey) {
        List<CmsBannerMaterial> bannerList = new ArrayList<>();

        // As with static banners, two placeholders at indexes 0 and 1 replace only a missing
        // carousel section. Here they are marked with strCarousel and a null strStatic.
        if(attributes.getCarouselItems() == null){
            final CmsBannerMaterial.Builder builder = new CmsBannerMaterial.Builder()
                    .imgUrl(null)
                    .imgWidth(100)
                    .imgHeight(57)
                    .strCategory(R.string.ga_data_category_favorite_homepage)
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(R.string.ga_action_carouselbanner)
                    .strStatic(null)
                    .materialId("Brand002");
            bannerList.add(builder.itemIndex(0).build());
            bannerList.add(builder.itemIndex(1).build());
            return bannerList;
        }

        for (MaterialList specBannerMaterial : attributes.getCarouselItems().getMaterialList()) {
            CmsBannerMaterial.Builder cmsBannerBuilder = new CmsBannerMaterial.Builder();

            if (specBannerMaterial.getMobileImageInfo() != null) {
                cmsBannerBuilder.imgHeight(specBannerMaterial.getMobileImageInfo().getHeight())
                        .imgWidth(specBannerMaterial.getMobileImageInfo().getWidth());
            }

            String imgUrl = null;
            if (specBannerMaterial.getImageUrlMobile() != null &&
                    moduleKey != null) {
                imgUrl = moduleKey + specBannerMaterial.getImageUrlMobile();
            }

            // Each carousel item takes its moduleKey from the data, not from the URL prefix
            // parameter of the same name.
            final CmsBannerMaterial cmsBannerMaterial = cmsBannerBuilder
                    .imgUrl(imgUrl)
                    .naviTargetUrl(specBannerMaterial.getLinkUrl())
                    .layoutType(data.getId())
                    .itemIndex(specBannerMaterial.getItemIndex())
                    .moduleKey(data.getModuleKey())
                    .strCategory(R.string.ga_data_category_favorite_homepage)
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(R.string.ga_action_carouselbanner)
                    .strStatic(null)
                    .materialId("Brand002")
                    .build();

            bannerList.add(cmsBannerMaterial);
        }
        return bannerList;
    }
}
