/*
 * Handles a category pick in the tree dialog opened by CategoryFactory: it opens that category's
 * shop listing with no preset view mode, using the fragment's activity, and dismisses the dialog
 * through the static CategoryTree.dismiss().
 */
package com.torlanix.category;

import com.torlanix.categorytree.CategoryTree;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.types.ViewMode;
import com.torlanix.navigation.AppRouter;

final class CategoryTreeClickListener implements CategoryTreeAdapter.OnCategoryClickListener {

	final CategoryFactory categoryFactory;
	final CategoryTree categoryTree;

	CategoryTreeClickListener(CategoryFactory context, CategoryTree categoryTree) {
		this.categoryFactory = context;
		this.categoryTree = categoryTree;
	}

	@Override
	public void onCategoryClick(CategoryNode itemNode, int pos) {
		AppRouter.openCategoryShop(categoryFactory.getActivity(),
				itemNode.getCategory().getCategoryId(), (ViewMode) null);

        CategoryTree.dismiss();
	}
}
