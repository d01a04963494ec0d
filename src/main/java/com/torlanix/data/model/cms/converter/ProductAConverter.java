/*
 * Turns one CMS data entry into a ProductA module: placeholder products, query info (category,
 * order, count) and an optional title. Products are chosen either by category, which makes
 * maxCount placeholders, or by a list of sale page ids, which makes one placeholder per id. When a
 * ProductGroupLoader is given, a ProductApiInfo describing the same query is appended to its
 * category or sale page list. The loader thereby gathers requests across every module converted
 * with it.
 */
package com.torlanix.data.model.cms.converter;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.torlanix.cms.CmsPageType;
import com.torlanix.cms.ProductGroupLoader;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.cms.CmsModuleEnum;
import com.torlanix.data.model.cms.Data;
import com.torlanix.data.model.cms.ICmsDataParser;
import com.torlanix.data.model.cms.ProductApiInfo;
import com.torlanix.data.model.cms.attribute.common.ProductInfo;
import com.torlanix.data.model.cms.attribute.productA.ProductAAttributes;
import com.torlanix.data.model.cms.attribute.productA.ProductAEnum;
import com.torlanix.data.model.cms.model.CmsModuleWrapper;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.data.model.cms.model.data.CmsProductA;
import com.torlanix.data.model.cms.model.data.CmsProductAInfo;
import com.torlanix.data.model.cms.model.data.CmsTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converter of CmsProductA Module
 */
public class ProductAConverter implements ICmsDataParser {

    private CmsPageType mCmsType;
    /**
     * Collects one request per converted module. It may be null, in which case no request is
     * queued.
     */
    private ProductGroupLoader mProductApiManager;

    public ProductAConverter(CmsPageType cmsType, ProductGroupLoader productApiManager) {
        this.mCmsType = cmsType;
        this.mProductApiManager = productApiManager;
    }

    @Override
    public List<CmsModuleWrapper> parseData(Data data, String moduleKey) {
        return parseProductA(data);
    }

    private List<CmsModuleWrapper> parseProductA(Data data) {

        String json = ApiUrls.gson.toJson(data.getAttributes());
        ProductAAttributes attributes = ApiUrls.gson.fromJson(json, ProductAAttributes.class);

        return convertToList(data, attributes);
    }

    @VisibleForTesting
    List<CmsModuleWrapper> convertToList(Data data, ProductAAttributes attributes) {

        List<CmsModuleWrapper> cmsModuleList = new ArrayList<>();

        List<CmsProduct> products = new ArrayList<>();
        ProductInfo productInfo = attributes.getProductInfo();

        if (productInfo == null) {
            return cmsModuleList;
        }

        Integer categoryId;
        Integer maxCount;
        String orderBy;

        List<Integer> salePageIds;

        categoryId = productInfo.getCategoryId();
        orderBy = productInfo.getOrderBy();

        if (productInfo.getType().equals(ProductAEnum.categoryId.name())) {
            maxCount = productInfo.getMaxCount();
            // A category query needs all three values. The sale page branch below does not check
            // orderBy.
            if (categoryId == null || maxCount == null || orderBy == null) {
                return cmsModuleList;
            }

            // Makes one placeholder per requested item, so maxCount 6 yields six empty products
            // before any data is loaded.
            for (int i = 0; i < attributes.getProductInfo().getMaxCount(); i++) {
                products.add(initCmsProduct(data.getModuleKey()));
            }

        } else if (productInfo.getType().equals(ProductAEnum.salePageId.name())) {

            salePageIds = productInfo.getSalePageIds();

            if (salePageIds == null) {
                return cmsModuleList;
            }

            // Null entries are stripped first, so ids [11, null, 12] give maxCount 2 and two
            // placeholders. A list holding only nulls ends with an empty result.
            salePageIds.removeAll(Collections.singleton(null));

            if (salePageIds.isEmpty()) {
                return cmsModuleList;
            }

            maxCount = salePageIds.size();
            // Sale page queries have no category, so -1 is passed as the category id to both the
            // request and the module info.
            categoryId = -1;

            for (Integer salePageId : salePageIds) {
                int id = salePageId;
                products.add(initCmsProduct(data.getModuleKey()));
            }

        } else {
            return null;
        }

        if (mProductApiManager != null) {
            final ProductApiInfo productApiInfo = new ProductApiInfo.Builder()
                    .category(categoryId)
                    .maxCount(maxCount)
                    .orderBy(orderBy)
                    .moduleKey(data.getModuleKey())
                    .type(productInfo.getType())
                    .salePageIds(productInfo.getSalePageIds())
                    .build();

            // The request is filed by its own type, which keeps category and sale page queries in
            // separate loader lists.
            switch (productApiInfo.getType()) {
                case categoryId:
                    mProductApiManager.categoryInfos.add(productApiInfo);
                    break;

                case salePageId:
                    mProductApiManager.salePageInfos.add(productApiInfo);
                    break;

                default:
                    //do nothing
                    break;
            }
        }


        final CmsProductAInfo cmsProductAInfo = new CmsProductAInfo.Builder()
                .categoryId(categoryId)
                .maxCount(maxCount)
                .orderBy(orderBy)
                .build();

        final CmsTitle cmsTitle = new CmsTitle.Builder().build();
        CmsTitle moduleTitle;

        // A missing title and a title switched off both fall back to an empty CmsTitle with no
        // fields set.
        if (attributes.getTitle() == null || !attributes.getTitle().getIsTurnOn()) {
            moduleTitle = cmsTitle;
        } else {
            moduleTitle = new CmsTitle.Builder()
                    .title(attributes.getTitle().getText())
                    .isTurnOn(attributes.getTitle().getIsTurnOn())
                    .build();
        }

        final CmsProductA cmsProductA = new CmsProductA(cmsProductAInfo, moduleTitle, products, data.getModuleKey());
        // The wrapper size equals maxCount, matching the number of placeholder products.
        final CmsModuleWrapper<CmsProductA> wrapper = new CmsModuleWrapper<>(cmsProductA, CmsModuleEnum.ProductA, maxCount);

        cmsModuleList.add(wrapper);

        return cmsModuleList;
    }

    @NonNull
    private CmsProduct initCmsProduct(String moduleKey) {
        return new CmsProduct.Builder()
                .imgUrl(null)
                .salePageId(null)
                .moduleKey(moduleKey)
                .isApiDataBack(false)
                .build();
    }
}
