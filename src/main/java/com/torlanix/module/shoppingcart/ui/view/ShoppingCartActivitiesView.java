/*
 * Shows a vertical list of promotion rows for a sale page, with condition-matched promotions
 * placed before unmatched ones. setPromotions splits its input by match state and hands each group
 * to sortPromotionsByType. That method appends the supported promotions to the shared
 * activityItems list, grouped by type. setPromotions then builds one ShoppingCartActivityItemView
 * per entry, and each row's click maps its promotion to a PromotionTypeDef name for the listener.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivitiesView extends LinearLayout {

    /**
     * Display order built by sortPromotionsByType. It is recreated on every setPromotions call, so
     * earlier results never carry over.
     */
    private ArrayList<SalePagePromotionList> activityItems;

    /**
     * Every constructor forces vertical orientation so the rows stack.
     */
    public ShoppingCartActivitiesView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setOrientation(VERTICAL);
    }

    public final void setPromotions(List<SalePagePromotionList> promotions, final SalePageCheckContract.PromotionClickListener listener) {
        // promotions must be non-null; an empty list leaves the view with no rows.
        this.removeAllViews();
        ArrayList<SalePagePromotionList> promotionMatchedList = new ArrayList<>();
        ArrayList<SalePagePromotionList> promotionNotMatchedList = new ArrayList<>();
        // Must be reset before the two sort calls, because they append to this list rather than
        // replace it.
        activityItems = new ArrayList<>();

        for(SalePagePromotionList promotion : promotions){
            if(promotion.getIsConditionMatched()){
                promotionMatchedList.add(promotion);
            }else{
                promotionNotMatchedList.add(promotion);
            }
        }

        // The call order puts matched promotions first. Example: unmatched A of total-qty type,
        // matched B of reach-qty type and matched C of total-price-discount type are shown as C,
        // B, A.
        sortPromotionsByType(promotionMatchedList);
        sortPromotionsByType(promotionNotMatchedList);


        for (final SalePagePromotionList promotion : activityItems) {
            ShoppingCartActivityItemView activityView = new ShoppingCartActivityItemView(getContext());

            if (promotion.getIsConditionMatched()) {
                // Matched rows use the enable color on the state text only. Unmatched rows use the
                // disable color on both the state and the title.
                activityView.stateText.setText(activityView.rootView.getContext().getString(R.string.shoppingcart_activity_match));
                ThemeStyler.setTextColorValue(activityView.stateText, activityView.getActivityEnableColor());
            } else {
                activityView.stateText.setText(activityView.rootView.getContext().getString(R.string.shoppingcart_activity_non_match));
                ThemeStyler.setTextColorValue(activityView.stateText, activityView.getActivityDisableColor());
                ThemeStyler.setTextColorValue(activityView.titleText, activityView.getActivityDisableColor());
            }

            activityView.titleText.setText(promotion.getTitle());
            activityView.rootLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Types are tested in the same order as in sortPromotionsByType, so each row
                    // reports the bucket it was sorted into, and a total-price-discount promotion
                    // reports TotalPrice. The listener is used at click time, so it must be
                    // non-null.
                    String type = promotion.getPromotionConditionTypeDef();
                    String typeDiscount = promotion.getPromotionConditionDiscountTypeDef();

                    if (MemberCardNameUtils.isReachQty(type, typeDiscount)) {
                        listener.onPromotionClick(promotion.getPromotionId(), PromotionTypeDef.ReachQty.name());
                    } else if (MemberCardNameUtils.isTotalPrice(type, typeDiscount)) {
                        listener.onPromotionClick(promotion.getPromotionId(), PromotionTypeDef.TotalPrice.name());
                    } else if (MemberCardNameUtils.isTotalQty(type, typeDiscount)) {
                        listener.onPromotionClick(promotion.getPromotionId(), PromotionTypeDef.TotalQty.name());
                    } else if (MemberCardNameUtils.isTotalPriceDiscount(type, typeDiscount)) {
                        listener.onPromotionClick(promotion.getPromotionId(), PromotionTypeDef.TotalPrice.name());
                    }
                }
            });

            this.addView(activityView);
        }
    }

    /**
     * Buckets the given promotions by type and appends them to activityItems in the order
     * total-price-discount, reach-qty, total-price, total-qty. Input order is kept within each
     * bucket.
     */
    private void sortPromotionsByType(ArrayList<SalePagePromotionList> activities){

        ArrayList<SalePagePromotionList> reachQtyList = new ArrayList<>();
        ArrayList<SalePagePromotionList> totalPriceList = new ArrayList<>();
        ArrayList<SalePagePromotionList> totalQtyList = new ArrayList<>();
        ArrayList<SalePagePromotionList> totalPriceDiscountList = new ArrayList<>();

        for(SalePagePromotionList salePagePromotionList : activities){
            String type = salePagePromotionList.getPromotionConditionTypeDef();
            String typeDiscount = salePagePromotionList.getPromotionConditionDiscountTypeDef();

            // Promotions reported as unsupported, or matching none of the four types, are dropped
            // and never shown.
            if(!MemberCardNameUtils.isUnsupported(type, typeDiscount)){
                // A promotion that fits several types goes to the first match, checked in
                // reach-qty, total-price, total-qty, then discount order.
                if(MemberCardNameUtils.isReachQty(salePagePromotionList.getPromotionConditionTypeDef() , salePagePromotionList.getPromotionConditionDiscountTypeDef())){
                    reachQtyList.add(salePagePromotionList);
                } else if (MemberCardNameUtils.isTotalPrice(type, typeDiscount)) {
                    totalPriceList.add(salePagePromotionList);
                } else if (MemberCardNameUtils.isTotalQty(type, typeDiscount)) {
                    totalQtyList.add(salePagePromotionList);
                } else if (MemberCardNameUtils.isTotalPriceDiscount(type, typeDiscount)) {
                    totalPriceDiscountList.add(salePagePromotionList);
                }
            }
        }

        activityItems.addAll(totalPriceDiscountList);
        activityItems.addAll(reachQtyList);
        activityItems.addAll(totalPriceList);
        activityItems.addAll(totalQtyList);
    }
}
