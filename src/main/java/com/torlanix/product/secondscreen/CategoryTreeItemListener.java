/*
 * Handles a pick inside the category tree popup. It opens the shop listing for the chosen node's
 * category id, then closes the popup that CategoryTreeClickListener created. The fragment is
 * reached through that listener, so the activity is looked up when the pick happens.
 */
package com.torlanix.product.secondscreen;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.torlanix.categorytree.CategoryTreePopup;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.types.ViewMode;
import com.torlanix.navigation.AppRouter;

final class CategoryTreeItemListener implements CategoryTreeAdapter.CategoryTreeListener {
    final CategoryTreeClickListener categoryListener;
    final CategoryTreePopup categoryTree;

    CategoryTreeItemListener(CategoryTreeClickListener categoryTreeClickListener, CategoryTreePopup categoryTreePopup) {
        this.categoryListener = categoryTreeClickListener;
        this.categoryTree = categoryTreePopup;
    }

    @Override
    public final void onCategorySelected(CategoryNode categoryNode, int pos) {
        FragmentActivity activity = categoryListener.fragment.getActivity();
        if (activity != null) {
            AppRouter.openCategoryShop((Context) activity, categoryNode.getCategory().getCategoryId(), (ViewMode) null);
        }
        // Dismissal runs even when the fragment has lost its activity, so the popup is closed
        // after every pick.
        this.categoryTree.dismiss();
    }
}
