/*
 * Drives two stacked bars from one RecyclerView's scroll events. Both move by the same dy within
 * the same bound, so they stay aligned, and both snap from the tree bar's position.
 */
package com.torlanix.category.behavior;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanix.category.scroll.ViewHideScrollListener;

/**
 * Slides the category tree bar and the tab bar below it up together while the list scrolls up,
 * and snaps them fully shown or fully hidden when scrolling stops.
 */
public final class TreeBarHideScrollListener extends ViewHideScrollListener {

    private final View treeBar;
    private final View tabBar;
    private final int range;

    public TreeBarHideScrollListener(View treeBar, int treeBarHeight, View tabBar, int tabBarHeight,
                                     int stroke) {
        this.treeBar = treeBar;
        this.tabBar = tabBar;
        // The full distance both bars travel: both heights plus the stroke.
        this.range = treeBarHeight + tabBarHeight + stroke;
    }

    @Override
    public int getScrollRange() {
        return range;
    }

    @Override
    public void reset() {
        // Running snap animations are cancelled first; otherwise one could finish after the reset
        // and move the bars off zero again.
        cancelViewAnimation(treeBar);
        cancelViewAnimation(tabBar);
        treeBar.setTranslationY(0);
        tabBar.setTranslationY(0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        translateClamped(treeBar, dy, -range);
        translateClamped(tabBar, dy, -range);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // Integer half of range decides. For example, range 217 gives 108, so translation -100
        // snaps back to 0 and -150 snaps to -217. Only the tree bar is read, since both bars carry
        // the same translation.
        float target = Math.abs(treeBar.getTranslationY()) <= range / 2 ? 0 : -range;
        treeBar.animate().translationY(target).setDuration(300).start();
        tabBar.animate().translationY(target).setDuration(300).start();
    }
}
