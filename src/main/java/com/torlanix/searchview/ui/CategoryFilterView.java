/*
 * Builds a radio group at runtime from a category tree, walking it depth first so each child
 * follows its parent and is indented 48 pixels per level. Each button's tag holds the category id
 * as a string, and the leading all-categories choice has an empty tag. getCheckedIds reads the tag
 * of the checked button.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.data.model.category.Category;

import java.util.List;

/**
 * The category page of the search filter pager (its tab is titled with the categories): one choice
 * among all categories and each of the shop's categories (sub-categories under their parent).
 */
public final class CategoryFilterView extends LinearLayout {

    private final RadioGroup group;

    public CategoryFilterView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        group = new RadioGroup(context);
        addView(group);
    }

    /** Lists the categories, with "all categories" first and checked. */
    public void setCategories(List<Category> categories) {
        // Removing the old buttons first lets setCategories be called again without duplicating
        // rows.
        group.removeAllViews();
        add(getContext().getString(R.string.search_filter_all_categories), 0, "");
        add(categories, 0);
        // Checks the first child, which is always the all-categories button added just above.
        group.check(group.getChildAt(0).getId());
    }

    private void add(List<Category> categories, int depth) {
        // A null list, whether at the top or as a child list, adds nothing, which also ends the
        // recursion at leaves.
        for (Category category : categories == null ? java.util.Collections.<Category>emptyList() : categories) {
            add(category.getName(), depth, String.valueOf(category.getCategoryId()));
            add(category.getChildList(), depth + 1);
        }
    }

    private void add(String name, int depth, String id) {
        RadioButton button = new RadioButton(getContext());
        // Generated ids keep the buttons distinct, so the group's check and lookups by id find the
        // right one.
        button.setId(View.generateViewId());
        button.setText(name);
        button.setTag(id);
        // For example, depth 2 gives a left padding of 96 pixels, and top-level categories get 0.
        button.setPadding(depth * 48, 0, 0, 0);
        group.addView(button);
    }

    /** The checked category's id, or "" for all categories. */
    public String getCheckedIds() {
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        // When nothing is checked the result is "", the same as the all-categories choice.
        return checked == null ? "" : (String) checked.getTag();
    }
}
