/*
 * Base of both tree levels: it pairs a category with two row flags. Selected is a public field,
 * and pressed is read and written only through its accessors.
 */
package com.torlanix.categorytree.v2.model;

import com.torlanix.data.model.category.Category;

/**
 * One row of the category tree: a category plus its pressed and selected state.
 */
public abstract class CategoryNode {

    public Category category;
    public boolean selected;
    private boolean pressed;

    protected CategoryNode(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
