/*
 * Builds three equal-width TextView tabs in code and reports a clicked tab's index to one
 * listener. A gate flag decides whether selectTab may colour a tab. The order is reset, then
 * activate, then selectTab. Before activate, selection calls are ignored, and reset clears the
 * colours and closes the gate again. Tab texts are not set here, so callers fill them through the
 * tabs list.
 */
package com.torlanix.product.secondscreen.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.GlobalColors;

import java.util.ArrayList;
import java.util.List;

/**
 * Sticky tab bar of the second screen with three tabs (detail, info, recommend). While not
 * activated no tab is selected; the selected tab is drawn in the theme colour.
 */
public class ProductTabLayout extends LinearLayout {

    /**
     * Gets the index of a clicked tab.
     */
    public interface OnTabClickListener {
        void onTabClick(int which);
    }

    /**
     * The fixed number of tabs. Indexes 0 to 2 are passed to the listener and accepted by
     * selectTab.
     */
    private static final int TAB_COUNT = 3;
    private static final int NORMAL_COLOR = Color.DKGRAY;

    /**
     * Public and in index order, so tabs.get(i) is the tab that reports i when clicked.
     */
    public final List<TextView> tabs = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    /**
     * False after construction and after reset. Only activate sets it, and selectTab checks it.
     */
    private boolean activated;

    public ProductTabLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < TAB_COUNT; i++) {
            // A final copy of the loop counter, so each click listener reports its own tab's
            // index.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(NORMAL_COLOR);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after init still
                    // receives clicks.
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(index);
                    }
                }
            });
            // A width of 0 with weight 1 splits the bar's width equally among the three tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
    }

    public final void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Clears the selection; no tab is highlighted until activate and selectTab are called.
     */
    public final void reset() {
        // Leaves the enabled state as it is; only the highlight and the gate are cleared.
        activated = false;
        for (TextView tab : tabs) {
            tab.setTextColor(NORMAL_COLOR);
        }
    }

    /**
     * Enables the tabs and lets selectTab highlight one.
     */
    public final void activate() {
        activated = true;
        // Goes through the overridden setEnabled, so every tab is enabled along with the bar.
        setEnabled(true);
    }

    public final void selectTab(int index) {
        // Calls made before activate are dropped, not remembered for later.
        if (!activated) {
            return;
        }
        // Exactly one tab gets the global style colour; for example, selectTab(1) colours the
        // middle tab. An index outside 0 to 2 leaves all three tabs in the normal colour.
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == index ? GlobalColors.getGlobalStyleColor() : NORMAL_COLOR);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView tab : tabs) {
            tab.setEnabled(enabled);
        }
    }
}
