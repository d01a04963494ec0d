/*
 * Wraps a category as a first-level node and, at construction, wraps each of its child categories
 * as a CategoryL2Node in list order, with an open or closed flag beside them.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-level row; its children are built once from the category's child list and shown
 * below it while it is expanded.
 */
public final class CategoryL1Node extends CategoryNode {

    public boolean expanded;
    public final List<CategoryL2Node> children = new ArrayList<>();

    public CategoryL1Node(Category category) {
        super(category);
        // A null child list leaves children empty rather than failing.
        if (category.getChildList() != null) {
            for (Category child : category.getChildList()) {
                children.add(new CategoryL2Node(child));
            }
        }
    }
}
