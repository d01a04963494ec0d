/*
 * Controls the store-tree dialog's size and its expand and collapse behaviour, and gives static
 * access to the dialog kept in StoreTreeDialogHolder. The two listener classes hold the same list,
 * adapter, root view and window. Expanding a city collapses every other group and sizes the window
 * for that group's children; collapsing the last open group sizes it back to group rows only.
 * Expanding the oversea group posts the oversea pick through the adapter and leaves the size
 * alone. restoreSelection opens the group of the preset node.
 */
package com.torlanix.o2oshop.location.storetree;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.torlanix.data.model.newo2o.CityAreaListRoot;
import com.torlanix.module.base.ui.DimensionUtils;

/**
 * Dialog picking a city, an area or the oversea stores for the store list. Only one group is open
 * at a time and the window grows with the open group, up to 70% of the screen.
 */
public final class StoreTreeDialog {

    /** Holds the dialog on screen, so a pick can close it. */
    public static final StoreTreeDialogHolder dialogHolder = StoreTreeDialogHolder.getInstance();

    /**
     * Every row, group or child, counts as 48 dp when the window height is computed.
     */
    private static final int ROW_HEIGHT_DP = 48;

    public final Context context;
    public final CityAreaListRoot cityAreaData;
    public final int storeId;
    public final int storeType;

    public StoreTreeDialog(Context context, CityAreaListRoot cityAreaData, int storeId, int storeType) {
        this.context = context;
        this.cityAreaData = cityAreaData;
        this.storeId = storeId;
        this.storeType = storeType;
    }

    /**
     * Clearing the field after dismiss stops a second call from dismissing again and marks that no
     * dialog is showing.
     */
    public static void dismissDialog() {
        if (dialogHolder.dialog != null) {
            dialogHolder.dialog.dismiss();
            dialogHolder.dialog = null;
        }
    }

    /**
     * Sizes the window for the group rows plus the rows of the open group (-1 for none).
     */
    public void updateWindowSize(Context context, ExpandableListView listView, StoreTreeAdapter adapter,
            View view, Window window, int expandedGroup) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // One extra row is added beyond groups and children, e.g. 3 groups with an open city of 4
        // children gives 3 + 4 + 1 = 8 rows.
        int rows = adapter.getGroupCount() + (expandedGroup >= 0 ? adapter.getChildrenCount(expandedGroup) : 0) + 1;
        // If dpToPx gives 96 px per row, 8 rows are 768 px; on a 1920 px tall screen the cap is
        // 1344 px, so 768 is used.
        int height = Math.min(rows * DimensionUtils.dpToPx(ROW_HEIGHT_DP, metrics), (int) (metrics.heightPixels * 0.7f));
        // The width is always 90% of the screen, whatever the row count.
        window.setLayout((int) (metrics.widthPixels * 0.9f), height);
        // The content view is laid out again to fit the new window size.
        view.requestLayout();
    }

    /**
     * Opens the group holding the current pick.
     */
    public static void restoreSelection(ExpandableListView listView, StoreTreeAdapter adapter, int storeId,
            int storeType) {
        int group = adapter.findGroup(storeId, storeType);
        // The oversea group is not expanded here, since expanding it would fire a pick through
        // GroupExpandListener.
        if (group >= 0 && !adapter.isOverseaGroup(group)) {
            listView.expandGroup(group);
            // Scrolls the list so the opened group is in view.
            listView.setSelectedGroup(group);
        }
    }

    /**
     * Keeps one group open; opening the oversea group picks it.
     */
    public static final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

        private final StoreTreeDialog dialog;
        private final ExpandableListView listView;
        private final StoreTreeAdapter adapter;
        private final View view;
        private final Window window;

        public GroupExpandListener(StoreTreeDialog dialog, ExpandableListView listView, StoreTreeAdapter adapter,
                View view, Window window) {
            this.dialog = dialog;
            this.listView = listView;
            this.adapter = adapter;
            this.view = view;
            this.window = window;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
            // The oversea group has no children, so expanding it acts as the selection, and the
            // return skips collapsing and resizing.
            if (adapter.isOverseaGroup(groupPosition)) {
                adapter.pick(StoreTreeAdapter.TYPE_OVERSEA, 0);
                return;
            }
            // Other groups close first so the size accounts for only one open group.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (i != groupPosition && listView.isGroupExpanded(i)) {
                    listView.collapseGroup(i);
                }
            }
            dialog.updateWindowSize(dialog.context, listView, adapter, view, window, groupPosition);
        }
    }

    /**
     * Shrinks the window back when the open group closes.
     */
    public static final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

        private final StoreTreeDialog dialog;
        private final ExpandableListView listView;
        private final StoreTreeAdapter adapter;
        private final View view;
        private final Window window;

        public GroupCollapseListener(StoreTreeDialog dialog, ExpandableListView listView, StoreTreeAdapter adapter,
                View view, Window window) {
            this.dialog = dialog;
            this.listView = listView;
            this.adapter = adapter;
            this.view = view;
            this.window = window;
        }

        @Override
        public void onGroupCollapse(int groupPosition) {
            // When GroupExpandListener closes the previous group, the newly opened one is already
            // expanded, so this returns and the expand listener's resize stands.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (listView.isGroupExpanded(i)) {
                    return;
                }
            }
            // The window shrinks to group rows plus one only when no group remains open.
            dialog.updateWindowSize(dialog.context, listView, adapter, view, window, -1);
        }
    }
}
