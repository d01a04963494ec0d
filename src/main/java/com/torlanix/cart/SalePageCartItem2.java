/*
 * Adapts one SalePageList entry from the cart data into the ShoppingCartView row interface. Most
 * getters, and setQty, are handed straight to the wrapped entry. The shop id comes from the
 * app-wide AppConfig singleton rather than from the entry. isHidden works out visibility from the
 * kind-definition string. Several members return fixed values: the item is never selectable or out
 * of stock, has no gift, promotion or selected-delivery data, and always reports one view type.
 */
package com.torlanix.cart;

import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGiftList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.data.model.shoppingcart.v4.SelectedDeliveryPeriod;
import com.torlanix.module.config.AppConfig;

import java.util.List;

public final class SalePageCartItem2 implements ShoppingCartView {

	/**
	 * The wrapped cart entry. It is never null-checked, so every delegating getter needs a
	 * non-null value from the constructor.
	 */
	private SalePageList salePage;
	/**
	 * Row index supplied by the caller at construction; it is only read back through getPosition
	 * and never recomputed.
	 */
	private int position;

	public SalePageCartItem2(SalePageList salePage, int position) {
		this.salePage = salePage;
		this.position = position;
	}

	public final int getPosition() {
		return position;
    }

	public final void setSelectedIndex(int selectedIndex) {

	}

	@Override
	public final double getTotalPayment() {
		return this.salePage.getTotalPayment();
	}

	@Override
	public final int getQty() {
		return this.salePage.getQty();
	}

	@Override
	public final String getPicUrl() {
		return this.salePage.getPicUrl();
	}

	@Override
	public final String getTitle() {
		return this.salePage.getTitle();
	}

	@Override
	public final String getSkuPropertyDisplay() {
		return this.salePage.getSKUPropertyDisplay();
	}

	@Override
	public final double getTotalDiscount() {
		return this.salePage.getTotalDiscount();
	}

	@Override
	public final void setQty(int qty) {
		// Writes through to the wrapped entry instead of keeping a local copy; getQty reads the
		// value back from there.
		this.salePage.setQty(qty);
	}

	@Override
	public final int getQtyLimit() {
		return this.salePage.getQtyLimit();
	}

	@Override
	public final int getSalePageId() {
		return this.salePage.getSalePageId();
	}

	@Override
	public final int getShopId() {
		// Ignores the wrapped entry and returns the globally configured shop id, so every item
		// reports the same shop.
		return AppConfig.getInstance().getShopId();
	}

	@Override
	public final int getSaleProductSkuId() {
		return this.salePage.getSaleProductSKUId();
	}

	@Override
	public final int getSalePageGroupSeq() {
		return this.salePage.getSalePageGroupSeq();
	}

	@Override
	public final boolean isExcludeECouponDiscount() {
		return this.salePage.getIsExcludeECouponDiscount();
	}

	public final boolean isSelectable() {
		return false;
	}

	@Override
	public final String getSalePageKindDef() {
		return this.salePage.getSalePageKindDef();
	}

	@Override
	public final String getCode() {
		return this.salePage.getCode();
	}

	@Override
	public final boolean isPurchaseExtra() {
		return this.salePage.getIsPurchaseExtra();
	}

	@Override
	public final double getPurchaseExtraAmountThreshold() {
		return this.salePage.getPurchaseExtraAmountThreshold();
	}

	@Override
	public final List<SalePageGiftList> getSalePageGiftList() {
		// Always null, not an empty list. The same holds for getSalePagePromotionList and
		// getSelectedDeliveryPeriod, so a caller iterating them must null-check first.
		return null;
	}

	@Override
	public final List<SalePagePromotionList> getSalePagePromotionList() {
		return null;
	}

	@Override
	public final boolean isHidden() {
		// Example: a kind string that maps to Hidden returns true, while Normal, Unknown or any
		// other constant falls through to false.
		SalePageKindDef def = SalePageKindDef.from(this.salePage.getSalePageKindDef());

		switch (def) {
			case Hidden:
				return true;
			case Normal:
			case Unknown:
			default:
				return false;
		}
	}

	@Override
	public final List<DeliveryPeriodList> getDeliveryPeriodList() {
		return this.salePage.getDeliveryPeriodList();
	}

	@Override
	public final void setSelectedDeliveryPeriod(SelectedDeliveryPeriod selectedDeliveryPeriod) {

	}

	@Override
	public final SelectedDeliveryPeriod getSelectedDeliveryPeriod() {
		return null;
	}

	@Override
	public final String getSaleProductShippingTypeDef() {
		return this.salePage.getSaleProductShippingTypeDef();
	}

	public final boolean isOutOfStock(){
		return false;
	}

	@Override
	public final int getViewType() {
		// Constant view-type id shared by every instance of this class.
		return 10020;
	}
}
