/*
 * Turns one ShoppingCartV4 response into the rows of the check-sale-page list. Each create method
 * reads the cart data afresh through data() and returns a new list of QuantityRange rows for one
 * section: cart groups, sold-out pages, pages the chosen shipping cannot deliver, purchase extras,
 * promotions with the e-coupon row, and delivery types still short of free shipping. The methods
 * share no state beyond the cart, so the caller may call them in any order and join the lists as
 * it needs.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;



import com.torlanix.AppGlobals;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.QuantityRange;
import com.torlanix.cart.SalePageCartItem;
import com.torlanix.cart.SalePageCartItem2;
import com.torlanix.cart.UnmappedCartItem;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.FeeTypeDef;
import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.util.CollectionUtil;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionMatchItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.PromotionNonMatchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one cart response into the rows of the check-sale-page list, section by section.
 */
public final class CartItemFactory {

    /**
     * The response every section is built from; the factory keeps no other state.
     */
    public final ShoppingCartV4 shoppingCart;

    public CartItemFactory(ShoppingCartV4 shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    /**
     * Converts a row gap in dp to pixels.
     */
    public static int getSpacing(int dp) {
        // Converted with the application's display metrics, so the pixel result depends on the
        // device's screen.
        return DimensionUtils.dpToPx(dp, AppGlobals.getResources().getDisplayMetrics());
    }

    private ShoppingCartData data() {
        // Read on each call, so every section reflects the cart data as it is when that section is
        // built.
        return shoppingCart.getShoppingCartData();
    }

    /**
     * One block per cart group: a gap (after the first group), a temperature heading for chilled
     * or frozen groups, then its sale pages.
     */
    public List<QuantityRange> createSalePageGroupItems() {
        List<QuantityRange> items = new ArrayList<>();
        // The group list is iterated without a null check, so the response must carry one; an
        // empty list yields no rows.
        List<SalePageGroupList> groups = data().getSalePageGroupList();
        for (int i = 0; i < groups.size(); i++) {
            SalePageGroupList group = groups.get(i);
            // The gap goes before every group except the first, so two groups give group one, gap,
            // group two, with no trailing gap.
            if (i > 0) {
                // View type 10002 makes the adapter create the group-gap holder; the gap is 8 dp
                // converted to pixels.
                items.add(new CheckSalePageItem(10002, getSpacing(8)));
            }
            // Only refrigerator and freezer groups get a heading; groups of any other temperature
            // get none.
            TemperatureTypeDef temperature = TemperatureTypeDef.from(group.getTemperatureTypeDef());
            if (temperature == TemperatureTypeDef.Refrigerator) {
                items.add(new TemperatureItem(TemperatureItem.TYPE_REFRIGERATOR));
            } else if (temperature == TemperatureTypeDef.Freezer) {
                items.add(new TemperatureItem(TemperatureItem.TYPE_FREEZER));
            }
            for (SalePageList salePage : group.getSalePageList()) {
                // Each page carries the delivery period that CartJsonStore returns as selected for
                // its SKU id, so an earlier choice shows again when the list is rebuilt.
                items.add(new SalePageItem(salePage,
                        CartJsonStore.getInstance().getSelectedDeliveryPeriod(salePage.getSaleProductSKUId())));
            }
        }
        return items;
    }

    public List<QuantityRange> createSoldoutItems() {
        List<QuantityRange> items = new ArrayList<>();
        List<SalePageList> list = data().getSoldoutSalePageList();
        for (int i = 0; i < list.size(); i++) {
            // The index is the row's place within the sold-out list, not within the whole screen.
            items.add(new SalePageCartItem(list.get(i), i));
        }
        return items;
    }

    /**
     * Sale pages the selected shipping type cannot deliver; the label is that shipping type's name,
     * or empty when the server gives none.
     */
    public List<QuantityRange> createUnmappedItems() {
        List<QuantityRange> items = new ArrayList<>();
        DisplayShippingTypeList selected = data().getSelectedCheckoutShippingTypeGroup();
        // A null shipping group and a null name both give an empty label, so every unmapped row
        // gets a non-null string.
        String label = selected != null && selected.getName() != null ? selected.getName() : "";
        List<SalePageList> list = data().getUnMappingCheckoutSalePageList();
        for (int i = 0; i < list.size(); i++) {
            // As with sold-out rows, the index counts only within this list.
            items.add(new UnmappedCartItem(list.get(i), label, i));
        }
        return items;
    }

    /**
     * Purchase-extra sale pages whose amount threshold the cart has not reached yet.
     */
    public List<QuantityRange> createPurchaseExtraItems() {
        List<QuantityRange> items = new ArrayList<>();
        List<SalePageList> list = data().getUnReachPurchaseExtraAmountThresholdSalePageList();
        for (int i = 0; i < list.size(); i++) {
            // The index counts only within the purchase-extra list.
            items.add(new SalePageCartItem2(list.get(i), i));
        }
        return items;
    }

    /**
     * Matched promotions, then not yet matched ones, each under its heading, followed by the
     * e-coupon row.
     */
    public List<QuantityRange> createPromotionItems() {
        List<QuantityRange> matched = new ArrayList<>();
        List<QuantityRange> notMatched = new ArrayList<>();
        List<PromotionList> promotions = data().getPromotionList();
        // A null promotion list counts as empty, so the section then holds only the e-coupon row.
        if (promotions != null) {
            for (PromotionList promotion : promotions) {
                // A promotion with at least one target member tier gets the member row; a null or
                // empty tier list gets the plain promotion row.
                boolean forMember = promotion.getPromotionTargetMemberTierList() != null
                        && !promotion.getPromotionTargetMemberTierList().isEmpty();
                QuantityRange row = forMember ? new PromotionMemberItem(promotion) : new PromotionTypeItem(promotion);
                // Matched and unmatched rows each keep the server's order within their own list.
                if (promotion.getIsMatched()) {
                    matched.add(row);
                } else {
                    notMatched.add(row);
                }
            }
        }
        List<QuantityRange> items = new ArrayList<>();
        // A heading is added only when its list has rows. For example, three matched and no
        // unmatched promotions give: matched heading, three rows, e-coupon row.
        if (!matched.isEmpty()) {
            items.add(new PromotionMatchItem());
            items.addAll(matched);
        }
        if (!notMatched.isEmpty()) {
            items.add(new PromotionNonMatchItem());
            items.addAll(notMatched);
        }
        // The e-coupon row is always last, even when there are no promotions at all.
        items.add(createEcouponItem());
        return items;
    }

    /**
     * Picks the e-coupon row state by priority. The order is: every page excluded; then the
     * selected coupon found in the list; then a selected id that matches no coupon; then an active
     * code; otherwise not used.
     */
    private EcouponItem createEcouponItem() {
        ShoppingCartData data = data();
        // Checked first, so a selected coupon is not shown as used when every cart page is
        // excluded from e-coupon discounts.
        if (isAllExcludedFromECoupon(data)) {
            return new EcouponItem(EcouponItem.State.EXCLUDE_ECOUPON, null, 0d);
        }
        List<ECouponCouponDetail> coupons = data.getECouponCouponDetailList();
        if (coupons != null) {
            for (ECouponCouponDetail coupon : coupons) {
                // The first coupon whose slave id equals the selected id wins, and only that state
                // carries the discount from the cart data.
                if (coupon.ECouponSlaveId == data.getSelectedECouponSlaveId()) {
                    return new EcouponItem(EcouponItem.State.USE_ECOUPON, coupon, data.getECouponDiscount());
                }
            }
        }
        // Reached only when no listed coupon matched; a positive selected id then gives the
        // cannot-use state, while zero or less falls through to the code checks.
        if (data.getSelectedECouponSlaveId() > 0) {
            return new EcouponItem(EcouponItem.State.CODE_CANNOT_USE, null, 0d);
        }
        if (data.getHasActiveEcouponCode()) {
            return new EcouponItem(EcouponItem.State.CODE_ECOUPON, null, 0d);
        }
        return new EcouponItem(EcouponItem.State.NOT_USE_ECOUPON, null, 0d);
    }

    /**
     * Returns true only when the cart has at least one sale page and every page is excluded from
     * e-coupon discounts. A cart with no pages returns false, so its e-coupon row is not marked
     * excluded.
     */
    private static boolean isAllExcludedFromECoupon(ShoppingCartData data) {
        boolean any = false;
        for (SalePageGroupList group : data.getSalePageGroupList()) {
            for (SalePageList salePage : group.getSalePageList()) {
                // Records that a page was seen, which separates an empty cart from one whose pages
                // are all excluded.
                any = true;
                // Returns at the first page that allows e-coupon discounts.
                if (!salePage.getIsExcludeECouponDiscount()) {
                    return false;
                }
            }
        }
        return any;
    }

    /**
     * True when the selected shipping group lists delivery types.
     */
    public boolean hasDeliveryTypes() {
        DisplayShippingTypeList selected = data().getSelectedCheckoutShippingTypeGroup();
        // A null shipping group, a null list and an empty list all give false.
        return selected != null && selected.getDeliveryTypeLists() != null && !selected.getDeliveryTypeLists().isEmpty();
    }

    /**
     * Keeps the selected delivery types whose free-shipping threshold is not reached yet.
     */
    public CollectionUtil.Predicate<DeliveryTypeList> newDeliveryTypeFilter() {
        return new CollectionUtil.Predicate<DeliveryTypeList>() {
            @Override
            public boolean test(DeliveryTypeList deliveryType) {
                // Boolean.TRUE.equals treats a null flag as false. A delivery type therefore
                // passes only when it is marked selected, is charged by the over-price fee type,
                // and is not marked as having reached free shipping; a null reach flag counts as
                // not reached.
                return Boolean.TRUE.equals(deliveryType.getIsSelected())
                        && FeeTypeDef.OverPrice.name().equals(deliveryType.getFeeTypeDef())
                        && !Boolean.TRUE.equals(deliveryType.getIsReachFreeFee());
            }
        };
    }

    /**
     * One row per delivery type, with what is left to buy: its threshold minus the total of the
     * groups of the same temperature.
     */
    public ArrayList<QuantityRange> createDeliveryItems(List<DeliveryTypeList> deliveryTypes,
            List<SalePageGroupList> groups) {
        ArrayList<QuantityRange> items = new ArrayList<>();
        for (DeliveryTypeList deliveryType : deliveryTypes) {
            // The total restarts at zero for each delivery type.
            double total = 0d;
            for (SalePageGroupList group : groups) {
                // Only groups whose temperature string equals the delivery type's count toward the
                // total. A delivery type with no temperature sums nothing, and groups with no
                // total payment are skipped.
                if (deliveryType.getTemperatureTypeDef() != null
                        && deliveryType.getTemperatureTypeDef().equals(group.getTemperatureTypeDef())
                        && group.getTotalPayment() != null) {
                    total += group.getTotalPayment();
                }
            }
            // Worked example: a threshold of 1000 with chilled groups paying 300 and 450 leaves
            // 250, so a row is added. Totals of 1000 or more leave zero or less, and no row is
            // added.
            double remaining = deliveryType.getOverPrice() - total;
            if (remaining > 0d) {
                // Each row is given all the groups, not only the matching ones, together with the
                // amount still left to buy.
                items.add(new ShippingTemperatureItem(groups, deliveryType, remaining));
            }
        }
        return items;
    }
}
