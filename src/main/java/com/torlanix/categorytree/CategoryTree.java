/*
 * Shows the shop's category tree in a dialog. show() takes the categories from
 * CategoryTreeDataManager, loading and caching them first when the cache is empty; it then builds
 * top-level nodes, preselects categoryId and opens the dialog. The dialog is kept in a static
 * field, so opening a new one, or calling the static dismiss(), closes the previous one whichever
 * instance opened it. Picks go to the click listener that is set at the moment of the click.
 */
package com.torlanix.categorytree;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.CategoryTreeDataManager;
import com.torlanix.categorytree.v2.CategoryTreeView;
import com.torlanix.categorytree.v2.model.CategoryL1Node;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.model.category.Category;
import com.torlanix.data.model.category.ShopCategoryList;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.sidebar.category.CategorySidebarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's category tree: a dialog that shows it with the current category selected, and
 * (through {@link #instance}) the sidebar's category items. Only one tree dialog shows at a time.
 */
public final class CategoryTree {

    /** Shared instance holding the sidebar's category items. */
    public static CategoryTree instance;
    /**
     * Holds the open tree dialog across all instances; null when none is showing.
     */
    private static AlertDialog showingDialog;

    public final ArrayList<CategorySidebarItem> items = new ArrayList<>();

    private Context context;
    private int categoryId;
    private CategoryTreeAdapter.OnCategoryClickListener clickListener;

    /**
     * Leaves context and categoryId unset, while the dialog code needs the context.
     */
    public CategoryTree() {
    }

    public CategoryTree(Context context, int categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    public void setOnCategoryClickListener(CategoryTreeAdapter.OnCategoryClickListener listener) {
        this.clickListener = listener;
    }

    /** Shows the cached tree, or loads the categories first when none are cached. */
    public void show() {
        List<Category> categories = CategoryTreeDataManager.getInstance().categories;
        // Any non-empty cache is used as it is, whatever its age; needsUpdate is not consulted.
        if (!categories.isEmpty()) {
            showTree(categories);
            return;
        }
        TorlaNixApiClient.getShopCategoryList(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<ShopCategoryList>() {
                    @Override
                    public void onNext(ShopCategoryList list) {
                        // The cache is filled even when the dialog is then not shown, so the next
                        // show() needs no request.
                        CategoryTreeDataManager.getInstance().update(list.List);
                        // A finishing activity cannot host a dialog, so the tree is not shown
                        // then.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            return;
                        }
                        showTree(CategoryTreeDataManager.getInstance().categories);
                    }
                });
    }

    private void showTree(List<Category> categories) {
        List<CategoryNode> nodes = new ArrayList<>();
        for (Category category : categories) {
            nodes.add(new CategoryL1Node(category));
        }
        CategoryTreeView treeView = new CategoryTreeView(context, nodes, false);
        treeView.setListener(new CategoryTreeAdapter.CategoryTreeListener() {
            @Override
            public void onCategorySelected(CategoryNode node, int pos) {
                // The field is read at click time, so a listener set after show() still receives
                // picks.
                if (clickListener != null) {
                    clickListener.onCategoryClick(node, pos);
                }
            }
        });
        // Selects the starting category before the dialog appears.
        treeView.selectCategory(categoryId);
        // Closes any tree dialog already open, from this or another instance, so at most one
        // shows.
        dismiss();
        showingDialog = new AlertDialog.Builder(context).setView(treeView.getView()).create();
        showingDialog.show();
    }

    /** Closes the tree dialog that is showing, if any. */
    public static void dismiss() {
        if (showingDialog != null) {
            showingDialog.dismiss();
            showingDialog = null;
        }
    }
}
