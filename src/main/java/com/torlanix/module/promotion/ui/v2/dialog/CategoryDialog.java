/*
 * Wraps a promotion-mode CategoryTreeView, built from the given nodes, in an AlertDialog. Callers
 * reach the dialog and the tree through the two public fields.
 */
package com.torlanix.module.promotion.ui.v2.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.torlanix.categorytree.v2.CategoryTreeView;
import com.torlanix.categorytree.v2.model.CategoryNode;

import java.util.List;

public final class CategoryDialog {
    public AlertDialog dialog;
    public CategoryTreeView categoryTreeView;

    public CategoryDialog(Context context, List<CategoryNode> nodeList) {
        categoryTreeView = new CategoryTreeView(context, nodeList, false);
        categoryTreeView.setPromote(true);
        View view = categoryTreeView.getView();
        // The dialog is only created here and is not shown.
        dialog = new AlertDialog.Builder(context).setView(view).create();
    }
}
