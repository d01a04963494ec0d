/*
 * Contract for supplying the buttons of a flow layout: a view per position, the kept views, and a
 * fixed item width. Subclasses decide storage and layout inflation.
 */
package com.torlanix.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Makes the item views of a flow of buttons (such as SKU choices) and keeps the ones added.
 */
public abstract class FlowAdapter {

    /**
     * The context given at construction, kept for subclasses.
     */
    protected final Context context;

    public FlowAdapter(Context context) {
        this.context = context;
    }

    /** Keeps a view made for the flow. */
    public abstract void addView(View view);

    public abstract List<View> getViews();

    /** The width of one item, in pixels. */
    public abstract int getItemWidth();

    /**
     * Builds the view for one position with the given inflater.
     */
    public abstract View createView(LayoutInflater inflater, int position);
}
