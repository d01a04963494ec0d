/*
 * Shows the sale page's active promotions as pages of a flipping banner. init builds and themes
 * the BannerViewFlipper child once; setPromotions then rebuilds its pages from a promotion list,
 * keeping only those whose start-to-end window contains the current time. Each page gets a type
 * icon, a slash-joined rules line, a formatted date range and a tap action that opens the
 * promotion. Flipping starts only when at least two pages result.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;


public class SalePagePromoteBanner extends RelativeLayout {

	private BannerViewFlipper promoteView;
	
	public SalePagePromoteBanner(Context context) {
		super(context);
		init();
	}
	
	public SalePagePromoteBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SalePagePromoteBanner(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * The inflated banner layout is never attached to this view (null root); it is used only to
	 * look up the ViewPager that is handed to the flipper.
	 */
	private void init() {
		
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		View v = inflater.inflate(R.layout.salepage_promote_banner, null);
		
        promoteView = new BannerViewFlipper(getContext());
        int color = AppContextHolder.getInstance().getContext().getColor(R.color.bg_stylecolor);
        // The background is the dark variant of the main theme, derived from the configured
        // PrimaryColor with the resource color as its default.
        promoteView.setBackgroundColor(CmsColorManager.getInstance().getMainThemeDarkColor(GlobalColors.getColorOrDefault("PrimaryColor",color),R.color.default_main_theme_color_darken));
        promoteView.setParentViewPager( (ViewPager)v.findViewById(R.id.salepage_promote_banner_pager) );
        
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        promoteView.setLayoutParams(lp);
		// Passed as a raw 10 with no dp conversion here, unlike the page margins set in
		// setPromotions.
		promoteView.setIndicatorPaddingBottom( 10 );

		this.addView(promoteView);
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}


	public void setPromotions(ArrayList<Promotion> data) {
		
		// Null or empty input returns before removeAllViews, so the flipper keeps its previous
		// pages.
		if ( data == null || data.isEmpty() ) {
			return; // prevent data error
		}
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Old pages are cleared before filtering, so a list in which every promotion is outside
		// its time window leaves the banner empty.
		promoteView.removeAllViews();
		
		// One LayoutParams object is shared by every page: full size, with 5dp top and 8dp bottom
		// margins converted using the application's display metrics.
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0, DimensionUtils.dpToPx( 5 , AppGlobals.application.getResources().getDisplayMetrics()) , 0,  
				DimensionUtils.dpToPx(8, AppGlobals.application.getResources().getDisplayMetrics()) ) ;
		
		for (final Promotion promotion : data) {
			
			// filter expired promotions.
			if( DateUtil.isNowBetween( promotion.StartTime.getTimeLong()  , promotion.EndTime.getTimeLong() ) ) {
				
				// Reached only when the current time lies between the promotion's StartTime and
				// EndTime; each such promotion gets its own page.
				View v =  inflater.inflate(R.layout.salepage_promote_banner_content, null);
				v.setLayoutParams(lp);
				
	            RelativeLayout icon_layout = (RelativeLayout) v.findViewById( R.id.salepage_promote_icon_layout);
	            Drawable backgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_salepage_promote_icon);
	            // The icon background is tinted with the sub-theme color derived from the primary
	            // tag color, used for both tint slots.
	            int fillColorRegular = AppContextHolder.getInstance().getContext().getColor(R.color.bg_primary_tag);
	            int onTextColorRegular = CmsColorManager.getInstance().getSubThemeColor(fillColorRegular,R.color.default_sub_theme_color);
	            int defaultColors = CmsColorManager.getInstance().getSubThemeColor(fillColorRegular,R.color.default_sub_theme_color);
				icon_layout.setBackground(ThemeStyler.tintDrawable(backgroundDrawable, onTextColorRegular, defaultColors));

	            ImageView icon = (ImageView) v.findViewById(R.id.salepage_promote_icon);
	            
				TextView rules = (TextView) v.findViewById(R.id.salepage_promote_rules);
				TextView time = (TextView) v.findViewById(R.id.salepage_promote_times);

				// The rules and time texts both use the sub-theme color derived from the header
				// link font color.
				ThemeStyler.setTextTint(rules, CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderLinkFontColor(),R.color.default_sub_theme_color), CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderLinkFontColor(),R.color.default_sub_theme_color));
				ThemeStyler.setTextTint(time, CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderLinkFontColor(),R.color.default_sub_theme_color), CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getHeaderLinkFontColor(),R.color.default_sub_theme_color));

				// Discount-rate and discount-price promotions share the sale icon, premium ones
				// get the premium icon and all others the generic promo icon; every icon is tinted
				// with the main theme color.
				if ( MemberCardNameUtils.isDiscountRateType( promotion.PromotionConditionType , promotion.PromotionConditionDiscountType )
						|| MemberCardNameUtils.isDiscountPriceType( promotion.PromotionConditionType , promotion.PromotionConditionDiscountType ) ) {
					icon.setImageResource( R.drawable.icon_category_sale);
					ThemeStyler.tintImageView(icon, CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color), CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color));
					
				} else if ( MemberCardNameUtils.isPremiumType( promotion.PromotionConditionType , promotion.PromotionConditionDiscountType ) ) {
					
					icon.setImageResource( R.drawable.icon_category_premium );
					ThemeStyler.tintImageView(icon, CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color), CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color));
					
				} else {
					
					icon.setImageResource( R.drawable.icon_category_promo);
					ThemeStyler.tintImageView(icon, CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color), CmsColorManager.getInstance().getMainThemeColor(-1, R.color.default_main_theme_color));
					
				}
				
	            // Builds the section label followed by the rules joined with slashes; Rules
	            // {"A","B","C"} gives label + "A/B/C", and an empty array leaves only the label.
	            StringBuilder sb = new StringBuilder("");
	            
	            sb.append(getContext().getString(R.string.sale_page_section_item));
	            
	            for (int i = 0; i < promotion.Rules.length; ++i) {
	            	sb.append( promotion.Rules[i] );
	                if (i < promotion.Rules.length - 1) {
	                	sb.append("/");
	                }
	            }

	            rules.setText( sb );
				// The shown range uses the same start and end times as the filter above.
				time.setText(
						DateFormatter.fromRange(
								promotion.StartTime.getTimeLong(),
								promotion.EndTime.getTimeLong()
						)
								.format()
								.toString()
				);

				// Each page's listener captures its own promotion through the final loop variable
				// and opens it by Id.
				v.setOnClickListener( new OnClickListener() {
					@Override
					public void onClick(View v) {
						AppNavigator.openPromotion(getContext(), promotion.Id, false);
					}
				});
				
				promoteView.addView( v );
				
			} else {
				new StringBuilder("Skip promotion: ")
						.append(promotion.Id)
						.append(", ")
						.append(promotion.Title);
				
			}
		}
		
		// startFlipping is called only when two or more pages were added; a single page is shown
		// without it.
		if ( promoteView.getChildCount() > 1 )
			promoteView.startFlipping();
		
	}
}
