/*
 * Adapts the check-sale-page rows built by CartItemFactory and others to a RecyclerView. Each row
 * reports a numeric view type; onCreateViewHolder maps each code to a holder and layout, and
 * onBindViewHolder hands the row to that holder's bind. The adapter holds the two buy-extra
 * presenters. The threshold-list view is built in code and linked to its presenter when its holder
 * is created. Row clicks go through the PromotionClickListener field, which holders receive when
 * they are created.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.cart.QuantityRange;
import com.torlanix.cart.ShoppingCartView;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraAmountPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraView;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ActionHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.CartGroupViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EmptyViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.LoyaltyPointViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PlaceholderHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionMatchHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionMemberHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionNonMatchHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionTypeHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageSpecialHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageStandardHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SalePageVariantHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.ShippingTemperatureViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SummaryViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.TemperatureHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.TemperatureViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the check-sale-page list: each row's view type picks its view holder.
 */
public final class SalePageCheckContract extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The rows; the fragment replaces the list and notifies. */
    public List<QuantityRange> items = new ArrayList<>();

    /** Receives the clicks of the rows; must be set before rows are created. */
    public PromotionClickListener listener;

    /**
     * Context for views built in code rather than inflated, such as the threshold purchase-extra
     * view.
     */
    private final Activity activity;
    /**
     * Given to every BuyExtraHolder the adapter creates.
     */
    private final BuyExtraPresenter buyExtraPresenter;
    /**
     * Shared with the threshold row: holder creation stores the new view in it, and binding reads
     * the data it loaded last.
     */
    private final BuyExtraAmountPresenter amountPresenter;

    public SalePageCheckContract(Activity activity, BuyExtraPresenter buyExtraPresenter,
            BuyExtraAmountPresenter amountPresenter) {
        this.activity = activity;
        this.buyExtraPresenter = buyExtraPresenter;
        this.amountPresenter = amountPresenter;
    }

    /**
     * The position must lie within items; an out-of-range index makes the list throw.
     */
    public QuantityRange getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row decides its own layout; a code that is not handled below still gets a row, only
        // an empty one.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Several codes share one layout but get different holders; for example, 10003, 10004,
        // 10007 and 10020 all use the sale-page layout.
        switch (viewType) {
            case 10001:
                return new ActionHolder(inflater.inflate(R.layout.shoppingcart_oversea_area_item, parent, false));
            case 10002:
                return new CartGroupViewHolder(inflater.inflate(R.layout.shoppingcart_group_gap_item, parent, false));
            case 10003:
                // Holders that report clicks capture listener at this point, so a listener set
                // later does not reach rows already created.
                return new SalePageHolder(inflater.inflate(R.layout.shoppingcart_salepage_item, parent, false), listener);
            case 10004:
                return new SalePageStandardHolder(inflater.inflate(R.layout.shoppingcart_salepage_item, parent, false), listener);
            case 10007:
                return new SalePageVariantHolder(inflater.inflate(R.layout.shoppingcart_salepage_item, parent, false), listener);
            case 10020:
                return new SalePageSpecialHolder(inflater.inflate(R.layout.shoppingcart_salepage_item, parent, false), listener);
            // These codes are TemperatureItem's constants, the same ones CartItemFactory puts in
            // the rows, which keeps the refrigerator and freezer headings in step.
            case TemperatureItem.TYPE_REFRIGERATOR:
                return new TemperatureHolder(inflater.inflate(R.layout.shoppingcart_temperature_item, parent, false));
            case TemperatureItem.TYPE_FREEZER:
                return new TemperatureViewHolder(inflater.inflate(R.layout.shoppingcart_temperature_item, parent, false));
            case 10012:
                return new PromotionMatchHolder(inflater.inflate(R.layout.shoppingcart_promotion_header_item, parent, false));
            case 10013:
                return new PromotionNonMatchHolder(inflater.inflate(R.layout.shoppingcart_promotion_header_item, parent, false));
            case 10014:
                return new PromotionTypeHolder(inflater.inflate(R.layout.shoppingcart_promotion_item, parent, false), listener);
            case 10016:
                return new PromotionMemberHolder(inflater.inflate(R.layout.shoppingcart_promotion_item, parent, false), listener);
            case 10015:
                return new EcouponHolder(inflater.inflate(R.layout.shoppingcart_ecoupon_item, parent, false), listener);
            case 10017:
                return new LoyaltyPointViewHolder(inflater.inflate(R.layout.shoppingcart_loyalty_point_item, parent, false));
            case 10018:
                return new BuyExtraHolder(inflater.inflate(R.layout.shoppingcart_buy_extra, parent, false), buyExtraPresenter);
            // The threshold purchase-extra list is a view built in code. It fills the width and
            // wraps its height, and it is linked to the amount presenter in both directions before
            // being wrapped in a placeholder holder.
            case 10019: {
                BuyExtraView view = new BuyExtraView(activity);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setBuyExtraComponent(amountPresenter);
                // Points the presenter at the newest view, so when more than one such holder
                // exists, only the last one created receives updates.
                amountPresenter.view = view;
                return new PlaceholderHolder(view);
            }
            case 10021:
                return new ShippingTemperatureViewHolder(
                        inflater.inflate(R.layout.shoppingcart_shipping_temperature_item, parent, false), listener);
            case 10022:
                return new SummaryViewHolder(inflater.inflate(R.layout.shoppingcart_summary_item, parent, false));
            // Unknown codes get a bare empty view, so a row with an unexpected type shows nothing
            // instead of failing.
            default:
                return new EmptyViewHolder(new View(parent.getContext()));
        }
    }

    /**
     * The unchecked cast treats every holder as a BaseViewHolder of QuantityRange, so each holder
     * created above must accept the row it is bound to.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are looked up by position on every bind, so replacing items and notifying is enough
        // to refresh every row.
        QuantityRange item = items.get(position);
        ((ViewHolderBase.BaseViewHolder<QuantityRange>) holder).bind(item);
        // The threshold list shows whatever its presenter loaded last.
        if (item instanceof SalePageModel && amountPresenter.data != null) {
            ((BuyExtraView) holder.itemView).showBuyExtra(amountPresenter.data, amountPresenter.thresholdDifference);
        }
    }

    /**
     * Clicks coming from the rows of the check-sale-page list.
     */
    public interface PromotionClickListener {

        /**
         * The increase-quantity control of a cart line.
         */
        void onIncreaseClick(ShoppingCartView item);

        /**
         * The reduce-quantity control of a cart line.
         */
        void onReduceClick(ShoppingCartView item);

        /** The remove button of a cart line. */
        void onCancelClick(ShoppingCartView item);

        /** A tap on a cart line, which opens its sale page. */
        void onItemClick(ShoppingCartView item);

        /** A promotion of a cart line; type is a PromotionTypeDef name. */
        void onPromotionClick(int promotionId, String type);

        /** A promotion row of the cart; type is a PromotionTypeDef name. */
        void onPromotionClick(int promotionId, String type, boolean isMatched);

        /**
         * A tap on the e-coupon row.
         */
        void onEcouponClick();

        /** The free-shipping hint of a delivery type. */
        void onTemperatureClicked();

        /**
         * The holder of the row the user swiped away.
         */
        void swipeToRemoveItem(RecyclerView.ViewHolder viewHolder);
    }
}
