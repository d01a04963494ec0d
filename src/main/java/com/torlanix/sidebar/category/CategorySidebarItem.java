/*
 * Wraps a shop Category as a sidebar entry and builds the whole subtree eagerly: the constructor
 * recurses over the child list, so each child Category becomes its own item in nextItems.
 * Selecting an item navigates to the screen named by CategoryFactory's class name, with a bundle
 * carrying the category id, the Shop category type and history mode off. Expanded state and badge
 * are plain mutable fields held per item.
 */
package com.torlanix.sidebar.category;

import android.os.Bundle;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.category.CategoryFactory;
import com.torlanix.data.model.category.Category;
import com.torlanix.module.base.CategoryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分類商品類別
 */
public final class CategorySidebarItem implements SideBarItem {

    private String title;
    private ArrayList<Category> childCategories;
    public Category category;
    private List<CategorySidebarItem> nextItems;
    private boolean expanded;
    private String badge;

    /**
     * category must be non-null because its name is read at once. When getChildList() is null,
     * nextItems stays null, so getNextList() returns null rather than an empty list for a leaf.
     */
    public CategorySidebarItem(Category category) {
        this.category = category;
        this.title = category.getName();

        if (category.getChildList() != null) {
            this.childCategories = new ArrayList<>();
            this.childCategories = category.getChildList();

            nextItems = new ArrayList<>();
            for (Category childCategory : category.getChildList()) {
                nextItems.add(new CategorySidebarItem(childCategory));
            }
        }
    }

    @Override
    public int getDrawable() {
        return 0;
    }

    @Override
    public String getSideBarTitle() {
        return this.title;
    }

    @Override
    public List<? extends SideBarItem> getNextList() {
        return nextItems;
    }

    @Override
    public String getBadge() {
        return this.badge;
    }

    @Override
    public void setBadge(String newBadge) {
        this.badge = newBadge;
    }

    @Override
    public String getNavigateName() {
        return CategoryFactory.class.getName();
    }

    @Override
    public Bundle getBundle() {
        Bundle b = new Bundle();
        b.putInt("com.torlanix.extra.categoryId", this.category.getCategoryId());
        b.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
        b.putBoolean("com.torlanix.extra.historyMode", false);
        return b;
    }

    @Override
    public void setExpend(boolean expand) {
        this.expanded = expand;
    }

    @Override
    public boolean getExpend() {
        return this.expanded;
    }

    @Override
    public GaInfo getGa() {
        // Tracking info pairs the product-category sidebar action string with this item's title.
        return new GaInfo(AppGlobals.application.getString(R.string.ga_sidebar_action_product_category), title);
    }

}
