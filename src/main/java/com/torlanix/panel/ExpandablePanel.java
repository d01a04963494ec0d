/*
 * Slides a panel view in and out above a content view, moving both by the panel's height with
 * paired animations. Clicks on the checkbox or the toggle view, and a touch down while the panel
 * shows, all go through togglePanel, which disables both toggles until the animation ends. The
 * hide path re-enables them in its own end listener and the show path through
 * PanelShowEndListener. PanelLayoutChangeListener moves the content into the hidden position once
 * the panel first gets a height, and syncCheckState reflects the panel's visibility in the
 * checkbox.
 */
package com.torlanix.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torlanix.module.base.views.TouchDetectRelativeLayout;

public final class ExpandablePanel {
    /**
     * When false, setTextVisibility always hides the primary text, whatever visibility it is
     * given.
     */
    public boolean showPrimaryText = false;
    public boolean showSecondaryText = false;
    public TouchDetectRelativeLayout touchDetectLayout;
    public TextView primaryTextView;
    public TextView secondaryTextView;
    public View panelView;
    public View contentView;
    /**
     * Checked means the panel is hidden or absent; see syncCheckState.
     */
    public CheckBox toggleCheckBox;
    public View toggleView;
    public LayoutInflater inflater;

    public final void hidePanel() {
        Animator panelAnimator = ObjectAnimator.ofFloat(this.panelView, "translationY", new float[]{0.0f, (float) (-this.panelView.getHeight())});
        // The panel runs 400 ms and the content 395 ms here, the reverse of the show path in
        // togglePanel.
        panelAnimator.setDuration(400);
        Animator contentAnimator = ObjectAnimator.ofFloat(this.contentView, "translationY", new float[]{0.0f, (float) (-this.panelView.getHeight())});
        contentAnimator.setDuration(395);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{panelAnimator, contentAnimator});
        animatorSet.start();
        // Added after start(), but the set runs over later frames, so the end callback still
        // fires.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (ExpandablePanel.this.panelView != null) {
                    // INVISIBLE rather than GONE keeps the panel's space and height, which the
                    // next show animation and the margin below depend on.
                    ExpandablePanel.this.panelView.setVisibility(4);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ExpandablePanel.this.contentView.getLayoutParams();
                    // A negative bottom margin equal to the panel height lets the content extend
                    // into the space the hidden panel still takes; a 120-pixel panel gives a
                    // margin of -120.
                    layoutParams.bottomMargin = -ExpandablePanel.this.panelView.getHeight();
                    ExpandablePanel.this.contentView.setLayoutParams(layoutParams);
                    // Ends the disabled period that togglePanel starts before the hide.
                    ExpandablePanel.this.toggleCheckBox.setEnabled(true);
                    ExpandablePanel.this.toggleView.setEnabled(true);
                }
            }
        });
    }

    public final void setTextVisibility(int visibility) {
        // 8 is GONE; a text view whose flag is false is removed from layout instead of taking the
        // given visibility.
        if (this.showPrimaryText) {
            this.primaryTextView.setVisibility(visibility);
        } else {
            this.primaryTextView.setVisibility(8);
        }
        if (this.showSecondaryText) {
            this.secondaryTextView.setVisibility(visibility);
        } else {
            this.secondaryTextView.setVisibility(8);
        }
    }

    public void syncCheckState() {
        if (this.toggleCheckBox != null) {
            // A missing panel counts as hidden, so the checkbox is then checked.
            if (this.panelView == null || this.panelView.getVisibility() != 0) {
                this.toggleCheckBox.setChecked(true);
            } else {
                this.toggleCheckBox.setChecked(false);
                return;
            }
        }
    }

    public final boolean hasCheckBox() {
        return this.toggleCheckBox != null;
    }

    public final void setCheckBoxVisibility(int visibility) {
        this.toggleCheckBox.setVisibility(visibility);
    }

    // Hides the panel when it is shown, otherwise slides it in; the toggles stay disabled until the animation ends.
    static void togglePanel(ExpandablePanel panel) {
        // Acts only while the checkbox is VISIBLE (0); otherwise the call does nothing, so hiding
        // the checkbox also stops every toggle path.
        if (panel.toggleCheckBox.getVisibility() == 0) {
            // Disabling both toggles keeps a second click from starting another animation before
            // this one ends.
            panel.toggleCheckBox.setEnabled(false);
            panel.toggleView.setEnabled(false);
            if (panel.panelView.getVisibility() == 0) {
                panel.hidePanel();
                panel.touchDetectLayout.setVisibility(4);
                panel.touchDetectLayout.setIsHandle(false);
                return;
            }
            // Made visible before the slide starts from -height back to 0, so the movement can be
            // seen.
            panel.panelView.setVisibility(0);
            Animator panelAnimator = ObjectAnimator.ofFloat(panel.panelView, "translationY", new float[]{(float) (-panel.panelView.getHeight()), 0.0f});
            panelAnimator.setDuration(395);
            Animator contentAnimator = ObjectAnimator.ofFloat(panel.contentView, "translationY", new float[]{(float) (-panel.panelView.getHeight()), 0.0f});
            contentAnimator.setDuration(400);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new Animator[]{panelAnimator, contentAnimator});
            animatorSet.start();
            // Re-enables the toggles once the show animation ends, as the hide path does in its
            // own listener.
            animatorSet.addListener(new PanelShowEndListener(panel));
            panel.touchDetectLayout.setVisibility(0);
            panel.touchDetectLayout.setIsHandle(true);
        }
    }

    /** Toggles the panel when the checkbox is clicked. */
    public final class CheckBoxClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            togglePanel(ExpandablePanel.this);
        }
    }

    /** Toggles the panel when the toggle view is clicked. */
    public final class ActionViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            togglePanel(ExpandablePanel.this);
        }
    }

    /** A touch outside the shown panel hides it. */
    public final class TouchPanelLayout implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Consumes only ACTION_DOWN while the panel is visible; every other event returns
            // false and passes on.
            if (event.getAction() == MotionEvent.ACTION_DOWN && panelView.getVisibility() == View.VISIBLE) {
                togglePanel(ExpandablePanel.this);
                return true;
            }
            return false;
        }
    }

    /** Once the hidden panel is laid out, moves the content into the hidden state. */
    public final class PanelLayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int height = panelView.getHeight();
            // A height of 0 means the panel is not measured yet, so the listener stays registered
            // until a later layout gives a real height.
            if (height == 0) {
                return;
            }
            // For a 120-pixel panel this shifts the content up by 120 and sets its bottom margin
            // to -120, matching the state hidePanel leaves.
            contentView.setTranslationY(-height);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.bottomMargin = -height;
            contentView.setLayoutParams(layoutParams);
            // Removing itself makes this one-time setup, so later layouts do not move the content
            // again.
            panelView.removeOnLayoutChangeListener(this);
        }
    }
}
