/*
 * Shows one child category row under an expanded group and reports taps on it to the adapter's
 * CategoryL2Listener. Theme tints are set once in the constructor. bind sets the title, copies the
 * node's pressed flag onto the row and re-attaches the click handler. That handler reads the
 * selectedItem field, so a recycled holder reports the node it last showed.
 */
package com.torlanix.categorytree.v2.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.categorytree.v2.CategoryTreeAdapter;
import com.torlanix.categorytree.v2.model.CategoryL2Node;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.data.model.category.Category;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.theme.ThemeStyler;

public final class CategoryL2ViewHolder extends CategoryViewHolder {

    private final TextView titleView;
    private CategoryL2Node selectedItem;
    private CategoryTreeAdapter.CategoryL2Listener listener;

    public CategoryL2ViewHolder(View itemView, CategoryTreeAdapter.CategoryL2Listener listener) {
        super(itemView);
        titleView = itemView.findViewById(R.id.category_l2_title);
        this.listener = listener;
        ThemeStyler.setTextTint(titleView,
                CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getCategoryTreeL2FontColor(), R.color.default_sub_theme_color),
                CmsColorManager.getInstance().getBlack20Color(Color.BLACK)
                );

        // The background is tinted from the main theme colour and two fixed grey values. This
        // happens once per holder, since it never depends on the node.
        ThemeStyler.tintBackground(itemView,
                CmsColorManager.getInstance().getMainThemeColor(Color.parseColor("#D3D3D3"), R.color.default_main_theme_color),
                CmsColorManager.getInstance().getBlack94Color(Color.parseColor("#F5F5F5")));

    }

    @Override
    public void bind(CategoryNode itemNode, boolean isPromote) {
        selectedItem = (CategoryL2Node) itemNode;
        Category category = itemNode.getCategory();
        if (isPromote) {
            String formatString = itemView.getContext().getString(R.string.strings_promote_promote_title);
            titleView.setText(String.format(formatString, category.getName(), category.getCount()));
        } else {
            titleView.setText(category.getName());
        }

        // The pressed look comes from the node, so it survives recycling; selectCategory in the
        // tree view clears the flag on every node.
        if (itemNode.isPressed()) {
            titleView.setPressed(true);
            itemView.setPressed(true);
        } else {
            titleView.setPressed(false);
            itemView.setPressed(false);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(selectedItem, getLayoutPosition());
            }
        });
    }

}
