/*
 * A card for one promoted sale page that setData redraws from a PromoteSalePageData: sold-out
 * state, selection marks, an optional rank badge, image, title and prices. Each branch sets every
 * visual property the other branch changes. This lets one view be bound to different items in turn
 * without keeping state from the last one. Rank badges come from the rank_icons resource array,
 * which is read once in the constructor and indexed by rank.
 */
package com.torlanix.module.promotion.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.promotion.R;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;
import com.torlanix.theme.ThemeStyler;


public final class PromotionSalePageView extends RelativeLayout {
    private ImageView salePageImage;
    private ImageView rankImage;
    private TextView titleView;
    private TextView suggestPriceView;
    private TextView priceView;
    public TextView addToCartView;

    private View soldOutMaskView;
    private View soldOutMaskContainer;

    private View selectItemView;
    private View checkConfirmView;

    /**
     * Drawables of the rank_icons array. rankCount is its length and limits which ranks can show a
     * badge.
     */
    private TypedArray rankIcons;
    private int rankCount;

    public PromotionSalePageView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        View v = inflater.inflate(R.layout.promote_salepage_layout, this, true);
        ViewCompat.setElevation(this, 1);
        this.setBackgroundColor(Color.WHITE);

        this.salePageImage = (ImageView) v.findViewById(R.id.promote_salepage_img);
        this.titleView = (TextView) v.findViewById(R.id.promote_salepage_title);
        this.suggestPriceView = (TextView) v.findViewById(R.id.promote_salepage_suggest_price);
        this.suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.priceView = (TextView) v.findViewById(R.id.promote_salepage_price);
        this.addToCartView = (TextView) v.findViewById(R.id.promote_salepage_add_wording);
        this.rankImage = (ImageView) v.findViewById(R.id.promote_rank);
        this.selectItemView = v.findViewById(R.id.promote_select_item);
        this.soldOutMaskView = v.findViewById(R.id.promote_sold_out_mask);
        this.soldOutMaskContainer = v.findViewById(R.id.promote_sold_out_mask_view);
        this.checkConfirmView = v.findViewById(R.id.promote_check_confirm);
        // Loaded through the application context's resources rather than this view's context.
        TypedArray images = AppGlobals.getContext().getResources().obtainTypedArray(R.array.rank_icons);
        this.rankIcons = images;
        this.rankCount = images.length();
    }

    public final void setData(PromoteSalePageData data) {

        PromoteSalePageList salePage = data.salePage;
        int rank = data.rank;

        // Sold-out path: shows both mask views, disables the add-to-cart text and greys its text,
        // the price and the border.
        if (salePage.isSoldOut()) {
            soldOutMaskView.setVisibility(View.VISIBLE);
            soldOutMaskContainer.setVisibility(View.VISIBLE);
            addToCartView.setEnabled(false);
            int outOfStackFontColor = Color.parseColor("#dddddd");
            int priceTextColor = Color.parseColor("#999999");
            addToCartView.setTextColor(outOfStackFontColor);
            priceView.setTextColor(priceTextColor);
            // No fill colour is set, so only the 1dp outline with 5dp corners is drawn. The colour
            // manager is given the grey as its argument.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setStroke(
                    DimensionUtils.dpToPx(1f, getResources().getDisplayMetrics()),
                    CmsColorManager.getInstance().getBlack865Color(outOfStackFontColor));
            drawable.setCornerRadius(DimensionUtils.dpToPx(5f, getResources().getDisplayMetrics()));
            addToCartView.setBackground(drawable);
        } else {
            // In-stock path undoes each change of the sold-out path: it hides the masks, enables
            // the button and restores the colours and a white-filled bordered background.
            soldOutMaskView.setVisibility(View.GONE);
            soldOutMaskContainer.setVisibility(View.GONE);
            addToCartView.setEnabled(true);
            int addToCartFontColor = CmsColorManager.getInstance().getRegularRedColor(
                    getResources().getColor(R.color.font_item_addtobuy));
            addToCartView.setTextColor(addToCartFontColor);
            priceView.setTextColor(Color.parseColor("#ff5353"));
            int addToBuyBackground = Color.parseColor("#ffffff");

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(addToBuyBackground);
            drawable.setStroke(
                    DimensionUtils.dpToPx(1f, getResources().getDisplayMetrics()),
                    CmsColorManager.getInstance().getRegularRedColor(
                            getResources().getColor(R.color.font_item_addtobuy)));
            drawable.setCornerRadius(DimensionUtils.dpToPx(5f, getResources().getDisplayMetrics()));
            addToCartView.setBackground(drawable);
        }

        // The check mark and the selection overlay are always shown or hidden together.
        if (data.selected) {
            checkConfirmView.setVisibility(VISIBLE);
            selectItemView.setVisibility(VISIBLE);
        } else {
            checkConfirmView.setVisibility(GONE);
            selectItemView.setVisibility(GONE);
        }

        // A badge needs showRank and a rank inside the icon array. With three icons, ranks 0 to 2
        // show one, while -1 or 3 hide the image instead of indexing out of range.
        boolean shouldShowRank = data.showRank && rank >= 0 && rank < rankCount;
        if (shouldShowRank) {
            rankImage.setVisibility(VISIBLE);
            rankImage.setImageDrawable(rankIcons.getDrawable(rank));
            // Tints the badge's bg_common_rank layer with the colour GlobalColors gives for
            // PrimaryButtonBackgroundColor, with a resource colour passed as the default argument.
            ThemeStyler.setLayerColor(rankImage, R.id.bg_common_rank, GlobalColors.getColorOrDefault("PrimaryButtonBackgroundColor",
                    AppGlobals.getResources().getColor(R.color.icon_sidebar_all_selected)));
        } else {
            rankImage.setVisibility(GONE);
        }

        // Only the scheme is prepended, so the returned URL must start with // to form a full
        // https address.
        String salePageImg = "https:" + salePage.getSalePageImageUrl();
        ImageLoader.with(getContext()).load(salePageImg, this.salePageImage);
        this.titleView.setText(salePage.getTitle());

        PriceTextBinder binder = new PriceTextBinder(priceView, suggestPriceView);
        binder.bindAmounts(salePage.getPrice(), salePage.getSuggestPrice());
    }
}
