/*
 * Binds the e-coupon row of the check sale page, choosing its title, discount line, colour and
 * enabled state from the item's state. The constructor looks up the views once and saves the
 * title's original colours. Each bind resets colour and enabled state, fills the views for one of
 * five states, then sets a click handler that calls the listener's onEcouponClick. Both the reset
 * and each case's visibility setting matter because the holder is reused for other rows.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageCheckContract;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.math.BigDecimal;

public final class EcouponHolder extends ViewHolderBase.BaseViewHolder<EcouponItem> {

    /**
     * Package-private; read when the row is clicked, not when it is bound.
     */
    SalePageCheckContract.PromotionClickListener listener;

    private TextView useTitleView;
    private TextView discountTitleView;
    private RelativeLayout rootLayout;
    /**
     * Read in the constructor before any bind changes the colour, so it holds the layout's own
     * title colours, used to undo the grey of the EXCLUDE_ECOUPON state.
     */
    private ColorStateList defaultUseTitleColors;

    public EcouponHolder(View itemView, SalePageCheckContract.PromotionClickListener listener) {
        super(itemView);

        this.listener = listener;
        this.useTitleView = itemView.findViewById(R.id.ecoupon_use_title);
        this.discountTitleView = itemView.findViewById(R.id.ecoupon_discount_title);
        this.rootLayout = itemView.findViewById(R.id.ecoupon_root_layout);
        this.defaultUseTitleColors = this.useTitleView.getTextColors();
    }

    @Override
    public final void bind(EcouponItem model) {
        super.bind(model);

        // A holder last bound in EXCLUDE_ECOUPON would otherwise stay grey and disabled, since no
        // other case touches colour or enabled state.
        this.useTitleView.setTextColor(this.defaultUseTitleColors);
        this.rootLayout.setEnabled(true);

        switch (model.state) {
            case EXCLUDE_ECOUPON:
                this.useTitleView.setText(this.itemView.getContext().getString(R.string.shopping_cart_all_products_exclude_ecoupon));
                // Only this state sets the title color and disables the root layout; both are
                // restored before the switch.
                this.useTitleView.setTextColor(Color.parseColor("#bbbbbb"));
                this.discountTitleView.setVisibility(View.GONE);
                this.rootLayout.setEnabled(false);
                break;
            case CODE_CANNOT_USE:
                this.useTitleView.setText(this.itemView.getContext().getString(R.string.shoppingcart_code_ecoupon));
                // Unlike CODE_ECOUPON, this state keeps the discount line visible and shows a
                // cannot-use-now message in it.
                this.discountTitleView.setVisibility(View.VISIBLE);
                this.discountTitleView.setText(this.itemView.getContext().getString(R.string.shopping_cart_all_cannot_use_now));
                break;
            case USE_ECOUPON:
                // The coupon's DiscountPrice is formatted without currency and inserted into the
                // use-title string resource.
                PriceFormatter discountPriceFormatter = PriceFormatHelper.createFormatter(model.coupon.DiscountPrice);
                discountPriceFormatter.hideCurrency = true;
                String useTitle = this.itemView.getContext().getString(R.string.shoppingcart_use_ecoupon, discountPriceFormatter.toString());
                this.useTitleView.setText(useTitle);

                // Turns the max-discount fraction into a percentage, e.g. 0.3 gives 30. The int
                // conversion drops any decimals.
                int f = BigDecimal.valueOf(model.coupon.ECouponMaxDiscountLimit).movePointRight(2).intValue();
                // The percent text is built by formatting the max-limit resource with f as a
                // string, so 0.3 shows as 30 and 0.305 also as 30.
                String discountMaxPercent = String.format(
                        this.itemView.getContext().getString(R.string.shoppingcart_ecoupon_discount_max_limit_percent),
                        String.valueOf(f));

                String discountTitleText = this.itemView.getContext().getString(R.string.shoppingcart_ecoupon_discount);
                // The discount amount goes through makePositive before formatting and, like the
                // use title, is shown without currency.
                PriceFormatter discountFormatter = PriceFormatHelper.createFormatter(model.discount).makePositive();
                discountFormatter.hideCurrency = true;
                String discount = String.format(discountTitleText, discountFormatter.toString());

                // The colour span covers the whole discount string only, so after the concat below
                // the max-percent part keeps the view's own colour and only the discount part is
                // drawn in the black colour resource.
                SpannableString discountSpanText = new SpannableString(discount);
                discountSpanText.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(this.itemView.getContext(), R.color.cms_color_black)),
                        0, discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                this.discountTitleView.setVisibility(View.VISIBLE);
                // TextUtils.concat keeps the span of discountSpanText, which a plain String join
                // would drop.
                this.discountTitleView.setText(TextUtils.concat(discountMaxPercent, discountSpanText));
                break;
            case CODE_ECOUPON:
                this.discountTitleView.setVisibility(View.GONE);
                this.useTitleView.setText(this.itemView.getContext().getString(R.string.shoppingcart_code_ecoupon));
                break;
            case NOT_USE_ECOUPON:
                this.discountTitleView.setVisibility(View.GONE);
                this.useTitleView.setText(this.itemView.getContext().getString(R.string.shoppingcart_not_use_ecoupon));
                break;
        }

        // Set on every bind whatever the state; setting a click listener does not undo the
        // setEnabled(false) of the EXCLUDE_ECOUPON case.
        this.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEcouponClick();
            }
        });
    }
}
