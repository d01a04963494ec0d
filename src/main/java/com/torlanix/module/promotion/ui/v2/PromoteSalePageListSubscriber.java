/*
 * Handles one page of sale pages for the chosen category by turning each sale page into a cell,
 * appending it to the fragment's lists and redrawing. Cells are ranked by their order of arrival
 * across calls, so ranks continue from earlier pages.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.promotion.v2.PromoteSalePage;
import com.torlanix.data.model.promotion.v2.PromoteSalePageList;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;

/**
 * Receives the sale pages of the category chosen on the promotion page and appends them as
 * cells; the first rankIconSize cells of a sale page promotion show their rank.
 */
final class PromoteSalePageListSubscriber extends ApiSubscriber<PromoteSalePage> {

    private final PromotionDetailFragment fragment;
    private final int rankIconSize;

    PromoteSalePageListSubscriber(PromotionDetailFragment fragment, int rankIconSize) {
        this.fragment = fragment;
        this.rankIconSize = rankIconSize;
    }

    @Override
    public void onNext(PromoteSalePage promoteSalePage) {
        // The spinner is hidden before the return code is checked, so it also stops when the
        // response is rejected.
        fragment.hideProgress();
        // Any code other than API0001 drops the response without adding cells or reporting
        // anything.
        if (!ApiErrorCode.API0001.toString().equals(promoteSalePage.getReturnCode())) {
            return;
        }
        // Cells of a shop-wide promotion never show a rank, because the constructor sets showRank
        // to !isShopItem.
        boolean isShopItem = fragment.targetType == TargetType.Shop;
        for (PromoteSalePageList salePage : promoteSalePage.getData().getSalePageList()) {
            // The rank is the cell count before the add, so ranks start at 0 and continue across
            // pages: with 4 cells already stored, the next cell gets rank 4.
            PromoteSalePageData cell = new PromoteSalePageData(salePage, isShopItem, fragment.salePageItems.size());
            // Narrows showRank to the first rankIconSize cells. With rankIconSize 3, ranks 0, 1
            // and 2 show a rank icon and rank 3 does not.
            cell.showRank = cell.showRank && cell.rank < rankIconSize;
            fragment.salePageItems.add(cell);
        }
        // Copies the whole salePageItems list into the rows the adapter reads.
        fragment.items.addAll(fragment.salePageItems);
        // Without an adapter the cells are only stored in the lists; notifyDataSetChanged redraws
        // every row because no changed range is tracked.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
        // ApiSubscriber handles the error first; the spinner is then hidden so the page does not
        // stay in loading state.
        super.onError(e);
        fragment.hideProgress();
    }
}
