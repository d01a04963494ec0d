/*
 * Binds a category header row that shows the category name and its sale page count. A tap anywhere
 * on the row is reported to the page's action listener with the bound CategoryItem.
 */
package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import android.widget.TextView;

import com.torlanix.data.model.category.Category;
import com.torlanix.R;
import com.torlanix.module.promotion.ui.v2.PromotionAdapter.OnPromotionActionListener;
import com.torlanix.module.promotion.ui.v2.item.CategoryItem;

/**
 * Promotion 的[類別]分類表頭
 */
public final class CategoryHeadViewHolder extends BaseViewHolder {
    public CategoryHeadViewHolder(View itemView, OnPromotionActionListener listener) {
        super(itemView);
        this.listener = listener;
        categoryNameView = (TextView) itemView.findViewById(R.id.promote_head_category);
        salePageCountView = (TextView) itemView.findViewById(R.id.promote_head_total_salepage_count);
    }

    private final TextView categoryNameView;
    private final TextView salePageCountView;
    OnPromotionActionListener listener;
    /**
     * Read at tap time rather than captured at bind time, so a recycled holder reports the item it
     * was last bound to.
     */
    CategoryItem categoryItem;

    @Override
    public final void bind(Object data, int position) {
        categoryItem = (CategoryItem)data;
        Category category = ((CategoryItem)data).node.getCategory();
        categoryNameView.setText(category.getName());
        // The count is turned into a string before it is passed to the string resource.
        salePageCountView.setText(itemView.getContext().getString(R.string.strings_promote_salepage_count, String.valueOf(category.getCount())));
        // A new click listener replaces the previous one on every bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onCategoryClick(categoryItem);
            }
        });
    }
}
