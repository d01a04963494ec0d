/*
 * Converts one CMS module's raw attributes into a single BannerC wrapper. parseData re-reads the
 * attributes as BannerCAttributes through Gson, sets up a title that is taken only when switched
 * on, and maps each static banner material into a CmsBannerMaterial. Each material carries image
 * size and URL, link, index, module key and analytics strings, with the material id fixed to
 * Banner003. The constructor's page type selects the analytics category.
 */
package com.torlanix.data.model.cms.converter;

import com.torlanix.R;
import com.torlanix.cms.CmsPageType;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.attribute.bannerC.BannerCAttributes;
import com.torlanix.data.model.cms.attribute.common.MaterialList;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsBanner;
import com.torlanix.data.model.cms.model.data.CmsBannerMaterial;
import com.torlanix.data.model.cms.model.data.CmsTitle;

import java.util.ArrayList;
import java.util.List;

public class BannerCConverter implements ICmsDataParser {
    /**
     * Only consulted when choosing the analytics category resource per material.
     */
    private CmsPageType mCmsType;

    public BannerCConverter(CmsPageType cmsType) {
        mCmsType = cmsType;
    }

    @Override
    public List<CmsModuleWrapper> parseData(Data data, String naviWebUrl) {
        return parseNaviBrandOne(data, naviWebUrl);
    }

    private List<CmsModuleWrapper> parseNaviBrandOne(Data data, String naviWebUrl) {
        // The Gson round trip turns the generic attributes object into a typed BannerCAttributes.
        String attribute = ApiUrls.gson.toJson(data.getAttributes());
        return convertToList(data, ApiUrls.gson.fromJson(attribute, BannerCAttributes.class), naviWebUrl);
    }

    private List<CmsModuleWrapper> convertToList(Data data, BannerCAttributes banner, String naviWebUrl) {
        List<CmsModuleWrapper> list = new ArrayList<>();

        // The result of an empty builder is used when the title is absent or turned off.
        CmsTitle cmsTitle = new CmsTitle.Builder().build();

        if (banner.getTitle() != null && banner.getTitle().getIsTurnOn()) {
            cmsTitle = new CmsTitle.Builder()
                    .title(banner.getTitle().getText())
                    .isTurnOn(banner.getTitle().getIsTurnOn())
                    .build();
        }

        List<CmsBannerMaterial> bannerMaterialList = new ArrayList<>();

        // The static banner and its material list are assumed present; a null from either getter
        // throws a NullPointerException out of parseData.
        for (MaterialList ml : banner.getStaticBanner().getMaterialList()) {
            CmsBannerMaterial.Builder bannerMaterialBuilder = new CmsBannerMaterial.Builder();

            // Size is set only from existing mobile image info; otherwise the builder defaults
            // apply.
            if (ml.getMobileImageInfo() != null) {
                bannerMaterialBuilder
                        .imgHeight(ml.getMobileImageInfo().getHeight())
                        .imgWidth(ml.getMobileImageInfo().getWidth());
            }

            bannerMaterialBuilder
                    .imgUrl((ml.getImageUrlMobile() != null && naviWebUrl != null) ? naviWebUrl + ml.getImageUrlMobile() : null)
                    .naviTargetUrl(ml.getLinkUrl())
                    .layoutType(data.getId())
                    .itemIndex(ml.getItemIndex())
                    .strAction(R.string.ga_action_clickhomepagebanner)
                    .strLabel(R.string.ga_label_brandtour)
                    .strCarousel(null)
                    .strStatic(null)
                    .moduleKey(data.getModuleKey())
                    .title(banner.getTitle() != null ? banner.getTitle().getText() : "")
                    .materialId("Banner003");

            // Only these three page types assign a category; other values keep the default, and a
            // null page type throws a NullPointerException at the switch.
            switch (mCmsType) {
                case MainPage:
                    bannerMaterialBuilder.strCategory(R.string.ga_data_category_favorite_homepage);
                    break;
                case HiddenPage:
                    bannerMaterialBuilder.strCategory(R.string.ga_data_category_hiddenpage);
                    break;
                case CustomPage:
                    bannerMaterialBuilder.strCategory(R.string.ga_data_category_custompage);
                    break;
            }

            bannerMaterialList.add(bannerMaterialBuilder.build());
        }

        // Every material is grouped into one CmsBanner, so exactly one wrapper comes back, even
        // for an empty list.
        list.add(new CmsModuleWrapper(new CmsBanner(cmsTitle, bannerMaterialList),
                CmsModuleEnum.BannerC, 1));

        return list;
    }
}
