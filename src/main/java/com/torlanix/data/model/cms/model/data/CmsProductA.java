/*
 * Holds a product module's selection info, title, key and product list. Every field except the
 * product list is final; setProduct replaces that list after construction, so the module can be
 * created first and given its products later.
 */
package com.torlanix.data.model.cms.model.data;

import java.util.List;

/**
 * A ProductA CMS module: how its products are chosen, its title, its products (placeholders until
 * the product call fills them) and its module key.
 */
public class CmsProductA {

    private final CmsProductAInfo mProductAInfo;
    private final CmsTitle mTitle;
    private List<CmsProduct> mProduct;
    private final String mModuleKey;

    public CmsProductA(CmsProductAInfo productAInfo, CmsTitle title, List<CmsProduct> product, String moduleKey) {
        mProductAInfo = productAInfo;
        mTitle = title;
        mProduct = product;
        mModuleKey = moduleKey;
    }

    public CmsProductAInfo getProductAInfo() {
        return mProductAInfo;
    }

    public CmsTitle getTitle() {
        return mTitle;
    }

    public List<CmsProduct> getProduct() {
        return mProduct;
    }

    /**
     * Replaces the whole list reference rather than merging, so callers holding the old list keep
     * seeing the old items.
     */
    public void setProduct(List<CmsProduct> product) {
        mProduct = product;
    }

    public String getModuleKey() {
        return mModuleKey;
    }
}
