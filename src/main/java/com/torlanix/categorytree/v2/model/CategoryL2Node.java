/*
 * Wraps a category as a second-level row; it adds nothing to CategoryNode and holds no children of
 * its own.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.Category;

/**
 * A second-level row, shown under its expanded parent.
 */
public final class CategoryL2Node extends CategoryNode {

    public CategoryL2Node(Category category) {
        super(category);
    }
}
