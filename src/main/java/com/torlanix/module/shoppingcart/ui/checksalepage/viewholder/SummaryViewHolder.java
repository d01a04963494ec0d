/*
 * Fills the order summary row from the cart data: total price, several discount lines, product
 * count, member level and the amount to pay. Each discount line is shown through showDiscount when
 * its condition holds and set to GONE otherwise, so each bind resets the visibility of every
 * discount line. The currency description opens a message dialog when tapped, with its listener
 * set once in the constructor.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.cart.QuantityRange;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.promotion.util.MemberCardNameUtils;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.SummaryItem;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class SummaryViewHolder extends ViewHolderBase.BaseViewHolder {
    private TextView totalPriceText;

    private TextView preferentialSummary;

    private TextView discountSummary;

    private TextView ecouponSummary;

    private TextView salePageCountText;

    private TextView totalPaymentText;

    private TextView memberLevelText;

    private TextView memberLevelNameText;

    private TextView currencyDescText;

    private TextView memberDiscountSummary;

    private RelativeLayout preferentialLayout;

    private RelativeLayout memberDiscountLayout;

    private RelativeLayout discountLayout;

    private RelativeLayout ecouponLayout;

    private TextView loyaltyPointSummary;

    private RelativeLayout loyaltyPointLayout;

    /**
     * All child views are looked up once here and reused on every bind.
     */
    public SummaryViewHolder(final View itemView) {
        super(itemView);
        this.totalPriceText = (TextView) itemView.findViewById(R.id.sale_item_totalprice);
        this.preferentialSummary = (TextView) itemView.findViewById(R.id.preferential_summary);
        this.discountSummary = (TextView) itemView.findViewById(R.id.discount_summary);
        this.ecouponSummary = (TextView) itemView.findViewById(R.id.ecoupon_summary);

        this.salePageCountText = (TextView) itemView.findViewById(R.id.summary_salepage_count);
        this.totalPaymentText = (TextView) itemView.findViewById(R.id.summary_totalpayment);
        this.memberLevelText = (TextView) itemView.findViewById(R.id.member_level);
        this.memberLevelNameText = (TextView) itemView.findViewById(R.id.member_level_name);

        this.memberDiscountSummary = (TextView) itemView.findViewById(R.id.member_discount_summary);
        this.loyaltyPointSummary = (TextView) itemView.findViewById(R.id.loyalty_point_summary);

        this.preferentialLayout = (RelativeLayout) itemView.findViewById(R.id.preferential_layout);
        this.discountLayout = (RelativeLayout) itemView.findViewById(R.id.discount_layout);
        this.ecouponLayout = (RelativeLayout) itemView.findViewById(R.id.ecoupon_layout);
        this.loyaltyPointLayout = (RelativeLayout) itemView.findViewById(R.id.loyalty_point_layout);
        this.memberDiscountLayout = (RelativeLayout) itemView.findViewById(R.id.member_discount_layout);
        this.currencyDescText = (TextView) itemView.findViewById(R.id.check_salepage_summary_currency_desc);

        this.currencyDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogs.showMessageDialog(
                        itemView.getContext(),
                        itemView.getContext().getString(R.string.shopping_cart_pay_use_ntd_detail),
                        null);
            }
        });
    }

    @Override
    public final void bind(QuantityRange data) {
        SummaryItem item = (SummaryItem) data;
        super.bind(item);

        ShoppingCartData cartData = item.cartData;

        // The total is a number object converted to double before it is formatted without a
        // currency sign.
        PriceFormatter totalPriceFormatter = PriceFormatHelper.createFormatter(cartData.getTotalPrice().doubleValue());
        totalPriceFormatter.hideCurrency = true;
        this.totalPriceText.setText(totalPriceFormatter.toString());

        // Discounts count as present only when negative. For example, -50 shows the member line,
        // while 0 hides it; the same rule applies to the quantity and promotion discounts below.
        if (cartData.getMemberTierPromotionDiscount() < 0) {
            showDiscount(this.memberDiscountLayout, this.memberDiscountSummary, cartData.getMemberTierPromotionDiscount());
            // The label wraps the member card name looked up for the item's member level.
            this.memberLevelNameText.setText(itemView.getContext().getString(
                    R.string.shoppingcart_crm_member_discount,
                    MemberCardNameUtils.getMemberCardName(itemView.getContext(), item.getMemberLevel())));
        } else {
            this.memberDiscountLayout.setVisibility(View.GONE);
        }

        if (cartData.getReachQtyPromotionDiscount() < 0) {
            showDiscount(this.preferentialLayout, this.preferentialSummary, cartData.getReachQtyPromotionDiscount());
        } else {
            this.preferentialLayout.setVisibility(View.GONE);
        }

        if (cartData.getPromotionDiscount() < 0) {
            showDiscount(this.discountLayout, this.discountSummary, cartData.getPromotionDiscount());
        } else {
            this.discountLayout.setVisibility(View.GONE);
        }

        // The e-coupon line is shown when there is an active code or at least one coupon detail,
        // even if the discount is zero; the detail list must be non-null.
        if (cartData.getHasActiveEcouponCode() || cartData.getECouponCouponDetailList().size() > 0) {
            showDiscount(this.ecouponLayout, this.ecouponSummary, cartData.getECouponDiscount());
        } else {
            this.ecouponLayout.setVisibility(View.GONE);
        }

        // A null loyalty point counts as not in use, and the line is hidden.
        if (cartData.getLoyaltyPoint() != null ? cartData.getLoyaltyPoint().isUsing() : false) {
            showDiscount(this.loyaltyPointLayout, this.loyaltyPointSummary, cartData.getLoyaltyPoint() != null ? cartData.getLoyaltyPoint().getDiscountPrice().doubleValue() : 0.0);
        } else {
            this.loyaltyPointLayout.setVisibility(View.GONE);
        }

        int salePageCount = cartData.getSalePageCount();
        // The product count is passed to the format string as text.
        this.salePageCountText.setText(itemView.getContext().getString(
                R.string.shoppingcart_shipping_qty_product,
                String.valueOf(salePageCount)));

        // The member level line appears only when the cart has a CRM shop contract.
        if (cartData.hasCrmShopContract()) {
            this.memberLevelText.setVisibility(View.VISIBLE);
            this.memberLevelText.setText(itemView.getContext().getString(
                    R.string.shoppingcart_crm_member_level,
                    item.getMemberLevel()));
        } else {
            this.memberLevelText.setVisibility(View.GONE);
        }

        // The amount to pay comes from the subtotal payment and is formatted without a currency
        // sign.
        PriceFormatter totalPaymentFormatter = PriceFormatHelper.createFormatter(cartData.getSubTotalPayment());
        totalPaymentFormatter.hideCurrency = true;
        this.totalPaymentText.setText(totalPaymentFormatter.toString());

        if (AppConfig.getInstance().isCrashReportDisabled) {
            this.currencyDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the layout and writes the amount through makeNegative with the currency hidden.
     */
    private static void showDiscount(RelativeLayout layout, TextView product, double discountPrice) {
        layout.setVisibility(View.VISIBLE);
        PriceFormatter formatter = PriceFormatHelper.createFormatter(discountPrice).makeNegative();
        formatter.hideCurrency = true;
        product.setText(formatter.toString());
    }
}
