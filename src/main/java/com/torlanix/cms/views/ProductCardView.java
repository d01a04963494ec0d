/*
 * Builds a white, slightly raised product card from an inflated layout and fills it from a CMS
 * product in setup. The card holds an image pager, a title, a price with a struck-through
 * suggested price, and a favorite box. The page type given at construction only decides which
 * source label the favorite box receives. Each call to setup sets visibility, images, texts and
 * listeners again.
 */
package com.torlanix.cms.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cms.CmsPageType;
import com.torlanix.data.model.cms.model.data.CmsProduct;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.base.views.FavoritePopBox;
import com.torlanix.module.base.views.productinfo.ProductImagePagerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class ProductCardView extends RelativeLayout {

    private ProductImagePagerView imagePager;
    private TextView titleView;
    private TextView priceView;
    private TextView suggestPriceView;

    private FavoritePopBox favoriteBox;

    private CmsPageType pageType = CmsPageType.MainPage;

    public ProductCardView (Context context, CmsPageType cmsPageType) {
        super(context);

        this.pageType = cmsPageType;
        ViewCompat.setElevation(this, 1.0f);
        this.setBackgroundColor(Color.WHITE);
        // Inflated with attachToRoot set to true, so the returned view is this card and the
        // lookups below search its children.
        View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.cms_product_layout, this, true);
        this.imagePager = (ProductImagePagerView) itemView.findViewById(R.id.cms_product_img_pager);
        this.titleView = (TextView) itemView.findViewById(R.id.cms_product_info_title);
        this.priceView = (TextView) itemView.findViewById(R.id.cms_product_info_price);
        this.suggestPriceView = (TextView) itemView.findViewById(R.id.cms_product_info_suggest_price);
        // The suggested price keeps its other paint flags and gains a strike-through line.
        this.suggestPriceView.setPaintFlags(this.suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.favoriteBox = (FavoritePopBox) itemView.findViewById(R.id.cms_product_info_fav_box);
    }

    public final void setup(CmsProduct cmsProduct) {

        // Without API data, the card shows a default background image and hides the texts and
        // favorite box as INVISIBLE, which keeps their space so the card's size does not change.
        if (cmsProduct.getIsApiDataBack()) {
            this.imagePager.setDefaultImg(this.getResources().getDrawable(R.drawable.ic_cms_nodata));
            this.titleView.setVisibility(VISIBLE);
            this.priceView.setVisibility(VISIBLE);
            this.suggestPriceView.setVisibility(VISIBLE);
            this.favoriteBox.setVisibility(VISIBLE);
        } else {
            this.imagePager.setDefaultImg(this.getResources().getDrawable(R.drawable.bg_default));
            this.titleView.setVisibility(INVISIBLE);
            this.priceView.setVisibility(INVISIBLE);
            this.suggestPriceView.setVisibility(INVISIBLE);
            this.favoriteBox.setVisibility(INVISIBLE);
        }

        // Taps on the image pager are forwarded to the card's performClick, so a click listener
        // set on the card also fires for the image area.
        this.imagePager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductCardView.this.performClick();
            }
        });

        if (cmsProduct.getPictureList() != null) {
            this.imagePager.setImageUrls(cmsProduct.getPictureList());
        } else {
            // With no picture list, the single image URL becomes a one-item list.
            List<String> imageUrlList = new ArrayList<>();
            imageUrlList.add(cmsProduct.getImgUrl());
            this.imagePager.setImageUrls(imageUrlList);
        }

        if (cmsProduct.getTitle() != null) {
            this.titleView.setText(cmsProduct.getTitle());
        } else {
            this.titleView.setText(R.string.cms_item_product_no_title);
        }

        PriceTextBinder binder = new PriceTextBinder(this.priceView, this.suggestPriceView);
        // Both prices must be present; if either one is null, both are bound as zero.
        if (cmsProduct.getPrice() != null && cmsProduct.getSuggestPrice() != null) {
            binder.bindAmounts(cmsProduct.getPrice(), cmsProduct.getSuggestPrice());
        } else {
            binder.bindAmounts(BigDecimal.valueOf(0L), BigDecimal.valueOf(0L));
        }

        // The sale page id overrides the visibility set above: without one, the box is GONE even
        // when API data is present.
        if (cmsProduct.getSalePageId() != null) {
            this.favoriteBox.setMode(0);
            this.favoriteBox.bind(cmsProduct.getSalePageId(), true);
            this.favoriteBox.setVisibility(VISIBLE);
        } else {
            this.favoriteBox.setVisibility(GONE);
        }

        // MainPage, HiddenPage and CustomPage each set their own source label; any other page type
        // leaves the box's source unchanged.
        switch (this.pageType) {
            case MainPage:
                this.favoriteBox.setFrom(this.getResources().getString(R.string.ga_data_category_favorite_homepage));
                return;
            case HiddenPage:
                this.favoriteBox.setFrom(this.getResources().getString(R.string.ga_data_category_hiddenpage));
                return;
            case CustomPage:
                this.favoriteBox.setFrom(this.getResources().getString(R.string.ga_data_category_custompage));
            default:

        }
    }

    public final void setImagePagerScrollListener(ProductImagePagerView.ImagePagerScrollListener listener) {
        imagePager.setImagePagerScrollListener(listener);
    }
}
