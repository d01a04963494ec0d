/*
 * Adapter for the category tree. Callers fill nodes and call initNodes to seed the cache; after
 * that, the row listeners change state and call updateItems and notifyDataSetChanged. At most one
 * group is expanded, since expanding collapses all the others, and highlight records that group
 * and its visible row. Selecting any row moves the selected flag, redraws the pressed state and
 * passes the node and row to listener.
 */
package com.torlanix.categorytree.v2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.categorytree.v2.model.CategoryL1Node;
import com.torlanix.categorytree.v2.model.CategoryL2Node;
import com.torlanix.categorytree.v2.model.CategoryNode;
import com.torlanix.categorytree.v2.viewholder.CategoryL1ViewHolder;
import com.torlanix.categorytree.v2.viewholder.CategoryL2ViewHolder;
import com.torlanix.categorytree.v2.viewholder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the category tree. cachedNodes holds the top-level nodes; nodes is the visible list,
 * rebuilt by updateItems from the cache with the children of every expanded group after it.
 */
public final class CategoryTreeAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    /** Reports the category the user picked. */
    public interface CategoryTreeListener {
        void onCategorySelected(CategoryNode node, int pos);
    }

    /** Click callback of the category tree dialog. */
    public interface OnCategoryClickListener {
        void onCategoryClick(CategoryNode itemNode, int pos);
    }

    public interface CategoryL1Listener {
        void onCollapse();

        void onExpand(CategoryL1Node node);

        void onSelect(CategoryL1Node node, int pos);
    }

    public interface CategoryL2Listener {
        void onSelect(CategoryL2Node node, int pos);
    }

    /** The expanded group and its row. */
    public static final class Highlight {
        /**
         * -1 while no group is expanded.
         */
        public int position = -1;
        public CategoryL1Node parent;
    }

    public final List<CategoryNode> cachedNodes = new ArrayList<>();
    public List<CategoryNode> nodes = new ArrayList<>();
    public CategoryTreeListener listener;
    public CategoryNode selectedNode;
    /**
     * Passed to every top-level holder and to every bind.
     */
    public boolean promote;
    public final Highlight highlight = new Highlight();

    private final CategoryL1Listener l1Listener = new CategoryL1Listener() {
        @Override
        public void onCollapse() {
            // Collapse closes every group, not just the tapped one, and clears the highlight.
            collapseAll();
            highlight.parent = null;
            highlight.position = -1;
            updateItems();
            notifyDataSetChanged();
        }

        @Override
        public void onExpand(CategoryL1Node node) {
            collapseAll();
            node.expanded = true;
            updateItems();
            highlight.parent = node;
            // Taken after updateItems, so it is the group's row in the rebuilt visible list. For
            // example, with B expanded among A, B, C, the row is 1.
            highlight.position = nodes.indexOf(node);
            notifyDataSetChanged();
        }

        @Override
        public void onSelect(CategoryL1Node node, int pos) {
            select(node, pos);
        }
    };

    private final CategoryL2Listener l2Listener = new CategoryL2Listener() {
        @Override
        public void onSelect(CategoryL2Node node, int pos) {
            select(node, pos);
        }
    };

    public CategoryTreeAdapter(boolean promote) {
        this.promote = promote;
    }

    /** Starts the cache from the current node list. */
    public void initNodes() {
        // This appends, so calling it twice lists every top-level node twice.
        cachedNodes.addAll(nodes);
    }

    /** Rebuilds the visible rows in place and presses the selected node only. */
    public void updateItems() {
        // Rebuilt in place, with children following their expanded parent. Example: a cache of A,
        // B, C with B expanded to b1, b2 gives A, B, b1, b2, C.
        nodes.clear();
        for (CategoryNode node : cachedNodes) {
            nodes.add(node);
            if (node instanceof CategoryL1Node && ((CategoryL1Node) node).expanded) {
                nodes.addAll(((CategoryL1Node) node).children);
            }
        }
        for (CategoryNode node : nodes) {
            // Pressed is derived from selectedNode on every rebuild, so exactly the selected node
            // looks pressed when it is visible.
            node.setPressed(node == selectedNode);
        }
    }

    private void collapseAll() {
        for (CategoryNode node : cachedNodes) {
            // Only top-level nodes can be expanded; other node types are left alone.
            if (node instanceof CategoryL1Node) {
                ((CategoryL1Node) node).expanded = false;
            }
        }
    }

    private void select(CategoryNode node, int pos) {
        // The old selection's flag is cleared first, so only one node is selected.
        if (selectedNode != null) {
            selectedNode.selected = false;
        }
        selectedNode = node;
        node.selected = true;
        updateItems();
        notifyDataSetChanged();
        // The listener runs after the rows are redrawn, so it sees the new selection.
        if (listener != null) {
            listener.onCategorySelected(node, pos);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Second-level nodes use type 1. Every other node, including top-level ones, uses type 0
        // and the top-level layout.
        return nodes.get(position) instanceof CategoryL2Node ? 1 : 0;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.category_tree_l2_item, parent, false);
            return new CategoryL2ViewHolder(view, l2Listener);
        }
        View view = inflater.inflate(R.layout.category_tree_l1_item, parent, false);
        return new CategoryL1ViewHolder(promote, view, l1Listener);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(nodes.get(position), promote);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }
}
