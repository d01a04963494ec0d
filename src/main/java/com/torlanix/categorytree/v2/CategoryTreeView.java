/*
 * Wraps a RecyclerView that shows a two-level category tree through CategoryTreeAdapter. The
 * adapter's flat nodes list holds the top-level nodes, with an expanded group's children placed
 * right after it. The constructor loads the nodes and inflates the layout. Callers then place
 * getView, set a listener and may call selectCategory, which edits the adapter's nodes, selection
 * and highlight directly before asking it to refresh.
 */
package com.torlanix.categorytree.v2;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.torlanix.R;
import com.torlanix.categorytree.v2.model.CategoryL1Node;
import com.torlanix.categorytree.v2.model.CategoryL2Node;
import com.torlanix.categorytree.v2.model.CategoryNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CategoryTreeView {

    private Context context;
    private CategoryTreeAdapter.CategoryTreeListener listener;
    public View view;
    private CategoryTreeAdapter adapter;
    private RecyclerView recyclerView;

    public CategoryTreeView(Context context, List<CategoryNode> nodes) {
        this(context, nodes, true);
    }

    /**
     * The cache is cleared, and initNodes runs after the nodes are assigned and before the adapter
     * is attached, so the first layout sees the prepared nodes.
     */
    public CategoryTreeView(Context context, List<CategoryNode> nodes, boolean promote) {
        this.context = context;
        adapter = new CategoryTreeAdapter(promote);
        adapter.cachedNodes.clear();
        adapter.nodes = nodes;
        adapter.initNodes();
        // Inflated without a parent, so the caller chooses where the returned view goes.
        view = LayoutInflater.from(this.context).inflate(R.layout.category_tree_view, null);
        recyclerView = view.findViewById(R.id.category_tree_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);
    }

    public View getView() { return view; }

    public void setListener(CategoryTreeAdapter.CategoryTreeListener listener) {
        this.listener = listener;
        adapter.listener = this.listener;
    }

    /**
     * Nothing here refreshes the list, so visible rows take the new title format only when they
     * are bound again.
     */
    public void setPromote(boolean isPromote) {
        adapter.promote = isPromote;
    }

    /**
     * Example: nodes are [A, B, b1, b2, C] with B expanded, and b2 is requested. The first pass
     * finds b2 under B and the second leaves [A, B, C]. Then B at index 1 is expanded, b2 is
     * marked selected, B's children are reinserted at index 2 and the list scrolls to 1.
     */
    public void selectCategory(int categoryId) {
        int scrollPos = 0;
        CategoryL1Node parent = null;
        // parent tracks the last top-level node passed, so a child match is searched for in that
        // group.
        nodeLoop:
        for (CategoryNode node : adapter.nodes) {
            if (node instanceof CategoryL1Node) {
                parent = (CategoryL1Node) node;
            }
            if (node.getCategory().getCategoryId() == categoryId) {
                adapter.selectedNode = node;
                break;
            }
            if (node.getCategory().getChildList() != null && node.getCategory().getChildList().size() > 0) {
                for (CategoryL2Node dataNodeL2 : parent.children) {
                    if (dataNodeL2.category.getCategoryId() == categoryId) {
                        adapter.selectedNode = dataNodeL2;
                        break nodeLoop;
                    }
                }
            }
        }
        // Collapses the whole tree to top-level nodes and clears old flags before the chosen group
        // is reopened.
        List<CategoryNode> toRemove = new ArrayList<>();
        Iterator<CategoryNode> nodeItr = adapter.nodes.iterator();
        while (nodeItr.hasNext()) {
            CategoryNode node = nodeItr.next();
            if (node instanceof CategoryL2Node) {
                toRemove.add(node);
            }
            if (node instanceof CategoryL1Node) {
                if (((CategoryL1Node) node).expanded) {
                    ((CategoryL1Node) node).expanded = false;
                }
            }
            // Unpress previously selected category
            if (node.isPressed()) {
                node.setPressed(false);
            }
        }
        adapter.nodes.removeAll(toRemove);
        CategoryNode selectedNode = adapter.selectedNode;
        // An id that differs from parent means a child was chosen, and its group reopens around
        // it; otherwise the group row itself is selected and highlighted.
        if (selectedNode != null &&
                parent.getCategory().getCategoryId() != selectedNode.getCategory().getCategoryId()) {
            int highlightPosition = -1;
            for (int i = 0; i < adapter.nodes.size(); ++i) {
                if (adapter.nodes.get(i).getCategory().getCategoryId() != parent.category.getCategoryId()) {
                    continue;
                }
                parent.expanded = true;
                for (int j = 0; j < parent.children.size(); ++j) {
                    if (parent.children.get(j).category.getCategoryId() ==
                            adapter.selectedNode.getCategory().getCategoryId()) {
                        parent.children.get(j).selected = true;
                        scrollPos = i;
                        highlightPosition = i;
                        break;
                    }
                }
                highlightPosition = i;
            }
            adapter.highlight.position = highlightPosition;
            adapter.highlight.parent = parent;
            adapter.nodes.addAll(highlightPosition+1, parent.children);
        } else {
            for (int i = 0; i < adapter.nodes.size(); ++i) {
                if (adapter.nodes.get(i).getCategory().getCategoryId() == parent.category.getCategoryId()) {
                    parent.selected = true;
                    adapter.highlight.position = i;
                    adapter.highlight.parent = parent;
                    scrollPos = i;
                }
            }
        }
        adapter.updateItems();
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(scrollPos);
    }

}
