/*
 * create copies the loaded SalePageWrapper's values into a flat, mutable model in one pass. Most
 * fields take the wrapper's values as returned, nulls included. images and payTypes are never
 * null: images starts as an empty list, and payTypes falls back to a new empty list. All fields
 * except images stay public and writable, so later code can change them after create.
 */
package com.torlanix.product.firstscreen.model;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The top row of the product page: pictures, title, tags, price, shipping notes and sharing,
 * taken from the loaded sale page.
 */
public final class ProductPageModel {

    public int salePageId;
    public String title;
    public ArrayList<String> tags;
    /**
     * Private and filled only in create; getImages returns this same list, so a caller who changes
     * it changes the model.
     */
    private ArrayList<SalePageImage> images = new ArrayList<>();
    public String buyerListKey;
    public String primaryYoutubeUrl;
    public String secondaryYoutubeUrl;
    public boolean hideShareAndFavorite;
    public boolean showPriceRange;
    public BigDecimal price;
    public BigDecimal suggestPrice;
    public BigDecimal minPrice;
    public BigDecimal maxPrice;
    public BigDecimal minSuggestPrice;
    public BigDecimal maxSuggestPrice;
    public String statusDef;
    public TorlanixDate sellingStartDateTime;
    public boolean hasPurchaseExtra;
    public Double purchaseExtraThreshold;
    public boolean excludeECoupon;
    public boolean showSoldQty;
    public int soldQty;
    public ArrayList<SalePageMajor> majorList;
    public ArrayList<String> payTypes;

    /**
     * salePage must not be null, and tags is stored as given, not copied.
     */
    public static ProductPageModel create(int salePageId, SalePageWrapper salePage, ArrayList<String> tags) {
        ProductPageModel model = new ProductPageModel();
        model.salePageId = salePageId;
        model.title = salePage.getTitle();
        model.tags = tags;
        // A null image list leaves images empty. The entries are added one by one, so the model
        // keeps its own list object, separate from the wrapper's.
        if (salePage.getImageList() != null) {
            model.images.addAll(salePage.getImageList());
        }
        model.buyerListKey = salePage.getBuyerListLink();
        model.primaryYoutubeUrl = salePage.getYoutubeURL();
        model.secondaryYoutubeUrl = salePage.getSecondScreenYoutubeURL();
        // Hidden sale pages are reached only through their own link, so they are not shared or
        // kept as favourites.
        model.hideShareAndFavorite = salePage.isHiddenSalePage();
        model.showPriceRange = salePage.isDisplayPriceRange();
        model.price = salePage.getPrice();
        model.suggestPrice = salePage.getSuggestPrice();
        model.minPrice = salePage.getMinPrice();
        model.maxPrice = salePage.getMaxPrice();
        model.minSuggestPrice = salePage.getMinSuggestPrice();
        model.maxSuggestPrice = salePage.getMaxSuggestPrice();
        model.statusDef = salePage.getStatusDef();
        model.sellingStartDateTime = salePage.getSellingStartDateTime();
        model.hasPurchaseExtra = salePage.getIsPurchaseExtra();
        model.purchaseExtraThreshold = salePage.getPurchaseExtraAmountThreshold();
        model.excludeECoupon = salePage.getIsExcludeECouponDiscount();
        model.showSoldQty = salePage.isShowSoldQty();
        model.soldQty = salePage.getSoldQty();
        // majorList keeps whatever list the wrapper returns, null included.
        model.majorList = salePage.getMajorList();
        // getPayProfileTypeDefList is called twice, and a non-null result is used exactly as
        // returned.
        model.payTypes = salePage.getPayProfileTypeDefList() != null
                ? salePage.getPayProfileTypeDefList() : new ArrayList<String>();
        return model;
    }

    public ArrayList<SalePageImage> getImages() {
        return images;
    }
}
