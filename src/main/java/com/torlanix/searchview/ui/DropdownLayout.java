/*
 * An overlay that slides its first child down from above its top edge when opened, and back up
 * when closed, hiding itself once that slide ends. Open or closed is simply the overlay's
 * visibility. Both directions take an optional action that runs after the animation. A click that
 * lands on the overlay itself, rather than on the content, closes it.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A dimmed overlay whose first child drops down from the top when opened. Tapping outside the
 * child closes it.
 */
public final class DropdownLayout extends FrameLayout {

    /**
     * Slide length in milliseconds, used for both opening and closing.
     */
    private static final long DURATION = 200;

    public DropdownLayout(Context context) {
        super(context);
        init();
    }

    public DropdownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clicks on the content's own clickable views do not reach this listener, so only taps
        // outside the content close the overlay.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(null);
            }
        });
    }

    /** The view that drops down. */
    public View getContent() {
        return getChildAt(0);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    /** Shows the overlay and slides the content in; endAction (may be null) runs after. */
    public void open(Runnable endAction) {
        setVisibility(View.VISIBLE);
        View content = getContent();
        // Starts the content one full height above its resting place. The max with 1 covers a
        // content that has not been laid out yet and reports height 0: it then starts at -1px
        // instead of 0.
        content.setTranslationY(-Math.max(content.getHeight(), 1) * 1f);
        content.animate().translationY(0).setDuration(DURATION).withEndAction(endAction).start();
    }

    /** Slides the content out and hides the overlay; endAction (may be null) runs after. */
    public void close(final Runnable endAction) {
        // When already hidden, nothing animates and endAction is never run.
        if (!isOpen()) {
            return;
        }
        View content = getContent();
        content.animate().translationY(-content.getHeight()).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // GONE is set only after the slide finishes, so isOpen stays true while
                        // the content is still moving out.
                        setVisibility(View.GONE);
                        if (endAction != null) {
                            endAction.run();
                        }
                    }
                }).start();
    }
}
