/*
 * Shows one top-level category row and turns taps on it into tree actions on the adapter's
 * CategoryL1Listener. bind reads the node's expanded flag, selected flag and child list to choose
 * the arrow icon, the bold selected look and the title text. It also re-attaches both click
 * handlers each time. The handlers read the selectedItem field, so a recycled holder acts on the
 * node it was last bound to.
 */
package com.torlanix.categorytree.v2.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryL1Node;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.model.category.Category;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.theme.ThemeStyler;

public final class CategoryL1ViewHolder extends CategoryViewHolder {

    private final ImageView arrowView;
    private final TextView titleView;
    /**
     * When true, tapping the row selects it even if it has children, and only the arrow expands or
     * collapses.
     */
    private boolean expandOnly;
    private CategoryL1Node selectedItem;
    private CategoryTreeAdapter.CategoryL1Listener listener;

    /**
     * A null child list and an empty one both count as no children; this hides the arrow and makes
     * a row tap a plain selection.
     */
    private static boolean hasChildren(Category category) {
        return (category.getChildList() != null && category.getChildList().size() > 0);
    }

    public CategoryL1ViewHolder(boolean expandOnly,
                                View itemView,
                                CategoryTreeAdapter.CategoryL1Listener listener) {
        super(itemView);
        this.expandOnly = expandOnly;
        arrowView = itemView.findViewById(R.id.category_l1_arrow);
        titleView = itemView.findViewById(R.id.category_l1_title);
        this.listener = listener;
        // The title colour is set once per holder from the theme's L1 font colour, since it does
        // not depend on the bound node.
        ThemeStyler.setTextTint(titleView,
            CmsColorManager.getInstance().getBlackColor(GlobalColors.getCategoryTreeL1FontColor()),
            CmsColorManager.getInstance().getBlack20Color(Color.BLACK)
        );
    }

    @Override
    public void bind(CategoryNode itemNode, boolean isPromote) {

        selectedItem = (CategoryL1Node) itemNode;
        final Category category = selectedItem.category;

        // INVISIBLE rather than GONE keeps the arrow's space, so titles line up whether or not a
        // row has children.
        if (hasChildren(category)) {
            arrowView.setVisibility(View.VISIBLE);
            if (selectedItem.expanded) {
                Drawable drawable = AppGlobals.application.getResources().getDrawable(R.drawable.icon_common_uparrow);
                ThemeStyler.tintDrawable(drawable,
                        CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()),
                        CmsColorManager.getInstance().getBlack20Color(Color.BLACK));
                arrowView.setImageDrawable(drawable);
            } else {
                Drawable drawable = AppGlobals.application.getResources().getDrawable(R.drawable.icon_common_downarrow);
                ThemeStyler.tintDrawable(drawable,
                        CmsColorManager.getInstance().getBlack20Color(GlobalColors.getGlobalStyleColor()),
                        CmsColorManager.getInstance().getBlack20Color(Color.BLACK));
                arrowView.setImageDrawable(drawable);
            }
        } else {
            arrowView.setVisibility(View.INVISIBLE);
        }

        // An expanded group is drawn like a selected one: the row, title and arrow get the
        // selected state, and the title gets fake bold text.
        if (selectedItem.selected || selectedItem.expanded) {
            titleView.setSelected(true);
            titleView.getPaint().setFakeBoldText(true);
            itemView.setSelected(true);
            arrowView.setSelected(true);
        } else {
            titleView.setSelected(false);
            titleView.getPaint().setFakeBoldText(false);
            itemView.setSelected(false);
            arrowView.setSelected(false);
        }

        // The promote format string receives the name and then the count.
        if (isPromote) {
            String formatString = itemView.getContext().getString(R.string.strings_promote_promote_title);
            titleView.setText(String.format(formatString, category.getName(), category.getCount()));
        } else {
            titleView.setText(category.getName());
        }

        // The arrow only toggles, and a row without children ignores arrow taps.
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChildren(selectedItem.category)) {
                    if (selectedItem.expanded) {
                        listener.onCollapse();
                    } else {
                        listener.onExpand(selectedItem);
                    }
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with expandOnly false and children present, a tap toggles expansion.
                // With expandOnly true, or with no children, a tap reports onSelect with the
                // current layout position.
                if (!expandOnly && hasChildren(selectedItem.category)) {
                    if (selectedItem.expanded) {
                        listener.onCollapse();
                    } else {
                        listener.onExpand(selectedItem);
                    }
                } else {
                    listener.onSelect(selectedItem, getLayoutPosition());
                }
            }
        });
    }

}
