/*
 * A radio group of sort orders that rebuilds its buttons from the CategoryOrderBy values,
 * optionally leaving one out. A button tap calls select. That closes the enclosing DropdownLayout
 * when it is the direct parent, then reports the order to the listener. setDefaultCheck reads the
 * CategoryOrderBy tag that setup puts on each button, so setup must run first.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.OnOrderSelectedListener;

/**
 * The list of sort orders inside the order dropdown; a tap checks the order, closes the dropdown
 * and reports the choice.
 */
public final class SearchOrderLayout extends RadioGroup {

    private OnOrderSelectedListener listener;

    public SearchOrderLayout(Context context) {
        super(context);
    }

    public SearchOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rebuilds the options with the one at checkedIndex checked. The shop's curated order is
     * offered only when withCurator is true.
     */
    public void setup(Context context, int checkedIndex, boolean withCurator) {
        // Clears the buttons of any earlier setup call so options are not duplicated.
        removeAllViews();
        int index = 0;
        for (final CategoryOrderBy orderBy : CategoryOrderBy.values()) {
            // Skipped values never reach index++, so checkedIndex counts only the buttons actually
            // shown.
            if (orderBy == CategoryOrderBy.c && !withCurator) {
                continue;
            }
            RadioButton button = new RadioButton(context);
            // RadioGroup.check works by view id, so every button needs a unique one.
            button.setId(View.generateViewId());
            button.setText(orderBy.getTitle());
            // The tag carries the order so setDefaultCheck can later match buttons by server
            // value.
            button.setTag(orderBy);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(orderBy);
                }
            });
            addView(button, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Post-increment compares the button's own position, e.g. checkedIndex 2 checks the
            // third shown button. An index past the end leaves no button checked.
            if (index++ == checkedIndex) {
                check(button.getId());
            }
        }
    }

    public void setOrderListItemClickListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    /** Checks the option whose server value is orderType, if listed. */
    public void setDefaultCheck(String orderType) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // When no button's order matches, the current check is left as it is.
            if (((CategoryOrderBy) child.getTag()).mOrderType.equals(orderType)) {
                check(child.getId());
            }
        }
    }

    private void select(CategoryOrderBy orderBy) {
        // The dropdown's close animation only starts here and finishes later, so the listener
        // below runs while the dropdown is still sliding away.
        if (getParent() instanceof DropdownLayout) {
            ((DropdownLayout) getParent()).close(null);
        }
        if (listener != null) {
            listener.onOrderSelected(orderBy);
        }
    }
}
