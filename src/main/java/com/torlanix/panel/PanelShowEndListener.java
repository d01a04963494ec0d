/*
 * Re-enables the panel's checkbox and toggle view when the show animation ends, closing the
 * disabled period togglePanel begins.
 */
package com.torlanix.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PanelShowEndListener extends AnimatorListenerAdapter {
    final ExpandablePanel panel;

    PanelShowEndListener(ExpandablePanel expandablePanel) {
        this.panel = expandablePanel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Skips the re-enable when either toggle is null.
        if (this.panel.toggleCheckBox != null && this.panel.toggleView != null) {
            this.panel.toggleCheckBox.setEnabled(true);
            this.panel.toggleView.setEnabled(true);
        }
    }
}
