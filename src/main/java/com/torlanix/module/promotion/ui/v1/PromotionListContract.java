/*
 * Turns a promotion detail into a flat list of grid rows and renders them. The static create
 * methods build the rows of each part. onCreateViewHolder maps each row's view type to a view, and
 * onBindViewHolder wires the tap listeners into the holder before the row binds itself with the
 * promotion detail. Product taps inside rows reach productListener, which forwards them to the
 * page's clickListener when one is set.
 */
package com.torlanix.module.promotion.ui.v1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.types.ViewMode;
import com.torlanix.module.promotion.ui.v1.viewholder.DetailHeaderViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.FreeGiftDetailViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.FreeGiftTitleViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.MoreItemViewHolder;
import com.torlanix.module.promotion.ui.v1.viewholder.SalePageViewHolder;
import com.torlanix.module.promotion.ui.view.PromotionDetailFreeGiftHeader;
import com.torlanix.module.promotion.ui.view.PromotionDetailHeader;
import com.torlanix.module.promotion.ui.view.PromotionItemView;
import com.torlanix.module.promotion.ui.view.PromotionSectionHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the promotion detail grid (two columns): the promotion's header, then its products
 * by category or its target products. The static create methods build the rows of each part;
 * when opened from the shopping cart only the header and target products are shown.
 */
public final class PromotionListContract extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Products shown per category and target list before a "more" row. */
    static final int MAX_SALE_PAGES = 6;

    PromotionDetail promotionDetail;
    List<PromotionItem> items = new ArrayList<>();
    final boolean showJustTarget;
    /**
     * May stay null: productListener checks it before forwarding, while the more row receives it
     * as is.
     */
    OnPromoteItemClickListener clickListener;

    public PromotionListContract(PromotionDetail promotionDetail, boolean showJustTarget) {
        this.promotionDetail = promotionDetail;
        this.showJustTarget = showJustTarget;
    }

    /** A title row per category, its first products two to a row, and a "more" row if it has more. */
    static List<PromotionItem> createCategoryItems(List<PromotionDetail.ShopCategorySalePage> categories,
                                                   boolean inShoppingCart) {
        List<PromotionItem> result = new ArrayList<>();
        // A null list yields no rows, and a category with no sale pages is skipped entirely, title
        // included.
        if (categories == null) {
            return result;
        }
        for (PromotionDetail.ShopCategorySalePage category : categories) {
            if (category.SalePageList == null || category.SalePageList.isEmpty()) {
                continue;
            }
            result.add(new PromotionItem.FreeGiftTitleItem(category.ShopCategoryName, 0, ViewMode.b));
            addSalePages(result, category.SalePageList, inShoppingCart);
            // The more row appears when the category holds more products than it shows. Example:
            // TotalCount 10 with 8 pages listed shows 6, and 10 > 6 adds the row; TotalCount 4
            // with 4 listed shows 4 and adds none.
            if (category.TotalCount > Math.min(category.SalePageList.size(), MAX_SALE_PAGES)) {
                result.add(new PromotionItem.MoreCategoryItem(category.ShopCategoryName,
                        category.ShopCategoryId, ViewMode.b));
            }
        }
        return result;
    }

    /** The promotion's target products, two to a row. */
    static List<PromotionItem> createSalePageItems(List<SalePageShort> salePages, boolean inShoppingCart) {
        List<PromotionItem> result = new ArrayList<>();
        if (salePages == null || salePages.isEmpty()) {
            return result;
        }
        // The target list has a null title. Integer.MAX_VALUE lifts the six-product limit, so
        // every target product is shown and no more row is added.
        result.add(new PromotionItem.FreeGiftTitleItem(null, 0, ViewMode.b));
        addSalePages(result, salePages, Integer.MAX_VALUE, inShoppingCart);
        return result;
    }

    /**
     * The products that earn the free gift under their own header; from the shopping cart they
     * are all shown, elsewhere the first ones and a "more" row.
     */
    static List<PromotionItem> createFreeGiftItems(List<SalePageShort> salePages, boolean inShoppingCart) {
        List<PromotionItem> result = new ArrayList<>();
        if (salePages == null || salePages.isEmpty()) {
            return result;
        }
        // Copied into an ArrayList, the type the more-pages callback takes. The header and the
        // more row both receive the whole list, not just the part that is shown.
        ArrayList<SalePageShort> all = new ArrayList<>(salePages);
        result.add(new PromotionItem.FreeGiftHeaderItem(all.size(), all));
        int shown = inShoppingCart ? Integer.MAX_VALUE : MAX_SALE_PAGES;
        addSalePages(result, all, shown, inShoppingCart);
        // Example: outside the cart, 9 products show 6 and add a more row holding all 9. In the
        // cart every product is shown, so this check can never pass.
        if (all.size() > shown) {
            result.add(new PromotionItem.MoreTargetItem(all.size(), all));
        }
        return result;
    }

    private static void addSalePages(List<PromotionItem> result, List<SalePageShort> salePages, boolean inShoppingCart) {
        addSalePages(result, salePages, MAX_SALE_PAGES, inShoppingCart);
    }

    /** Up to max products, left and right in turn; the last row gets the edge style. */
    private static void addSalePages(List<PromotionItem> result, List<SalePageShort> salePages, int max,
                                     boolean inShoppingCart) {
        // count is capped by both the limit and the list size. An empty list gives count 0 and
        // adds nothing, not even a spacer.
        int count = Math.min(max, salePages.size());
        // Index where the last grid row starts; even indexes become left cells and odd indexes
        // right cells. Example: count 5 gives 4, so items 0–3 alternate SalePageItem and
        // SalePageAltItem and item 4 becomes a SalePageStartItem. Count 6 also gives 4, so items 4
        // and 5 become start and end items.
        int lastRowStart = count - (count % 2 == 0 ? 2 : 1);
        for (int i = 0; i < count; i++) {
            SalePageShort salePage = salePages.get(i);
            boolean left = i % 2 == 0;
            boolean edge = i >= lastRowStart;
            if (left) {
                result.add(edge ? new PromotionItem.SalePageStartItem(salePage, inShoppingCart)
                        : new PromotionItem.SalePageItem(salePage, inShoppingCart));
            } else {
                result.add(edge ? new PromotionItem.SalePageEndItem(salePage, inShoppingCart)
                        : new PromotionItem.SalePageAltItem(salePage, inShoppingCart));
            }
        }
        // An odd count leaves the last row half full, so a spacer item takes the empty right cell.
        if (count % 2 == 1) {
            result.add(new PromotionItem.SpacerItem());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row supplies its own view type, and onCreateViewHolder below must handle every type
        // that the rows can return.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The header, free-gift header, section title and more button are set to full width;
        // product views keep their own layout params. Any other type gets an empty placeholder
        // view.
        switch (viewType) {
            case 1:
                return new DetailHeaderViewHolder(fullWidth(new PromotionDetailHeader(context)));
            case 2:
                return new FreeGiftDetailViewHolder(fullWidth(new PromotionDetailFreeGiftHeader(context)));
            case 3:
                return new SalePageViewHolder(new PromotionItemView(context));
            case 4:
                return new FreeGiftTitleViewHolder(fullWidth(new PromotionSectionHeaderView(context)));
            case 6:
                return new MoreItemViewHolder(fullWidth(new Button(context)));
            default:
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
    }

    private static <V extends View> V fullWidth(V view) {
        // Width MATCH_PARENT and height WRAP_CONTENT, set as RecyclerView layout params so the
        // view fills the width of its cell.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Listeners are attached before bindView, so a row's binding already sees them. Product
        // views and the free-gift header get productListener, while the more row gets
        // clickListener directly.
        if (holder instanceof SalePageViewHolder) {
            ((SalePageViewHolder) holder).salePageView.setAddShoppingCartListener(productListener);
        } else if (holder instanceof MoreItemViewHolder) {
            ((MoreItemViewHolder) holder).clickListener = clickListener;
        } else if (holder instanceof FreeGiftDetailViewHolder) {
            ((FreeGiftDetailViewHolder) holder).header.setOnPromoteItemClickListener(productListener);
        }
        items.get(position).bindView(holder, promotionDetail);
    }

    /**
     * Bridges the product-level callbacks to the page listener and drops taps while clickListener
     * is null. As a field, it exists before any holder is bound.
     */
    private final PromotionAdapter.OnPromoteItemClickListener productListener =
            new PromotionAdapter.OnPromoteItemClickListener() {
                @Override
                public void onAddShoppingCart() {
                    if (clickListener != null) {
                        clickListener.onAddToCart();
                    }
                }

                @Override
                public void onItemClick(SalePageShort salePage) {
                    if (clickListener != null) {
                        clickListener.onSalePageClick(salePage);
                    }
                }
            };

    /** What the promotion page does on taps in the grid. */
    public interface OnPromoteItemClickListener {
        void onMoreCategoryClick(int categoryId, ViewMode categoryInfo);

        void onMoreSalePagesClick(int pageCount, ArrayList<SalePageShort> salePages);

        void onItemClick(int id);

        void onSalePageClick(SalePageShort page);

        void onAddToCart();
    }
}
