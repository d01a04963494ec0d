/*
 * Binds a scrollable row of tabs to a ViewPager. setViewPager builds one tab per adapter page and
 * registers internalListener on the pager. Each page event then moves TabStrip's indicator,
 * scrolls the row so the current tab stays centred, updates the tabs' selected state and is passed
 * on to the caller's own listener. Tab width, padding and content descriptions are read only while
 * the tabs are built, so they must be set before setViewPager.
 */
package com.torlanix.module.base.toolbartab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.module.base.ui.GlobalColors;

/**
 * A row of tabs bound to a ViewPager: one tab per page, titled by the adapter's page titles, with
 * an indicator under the selected tab that follows the pager's scrolling. Tabs are plain
 * TextViews unless tabViewLayoutId and tabViewTextViewId name a layout to inflate.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int INDICATOR_HEIGHT_DP = 3;
    private static final int TAB_PADDING_DP = 12;
    private static final int TAB_TEXT_SIZE_SP = 14;
    /**
     * Opaque dark grey, used only by the default TextView tabs.
     */
    private static final int TAB_TEXT_COLOR = 0xFF333333;

    /** Layout of one tab, or 0 for a plain TextView. */
    public int tabViewLayoutId;
    /** Id of the title TextView inside tabViewLayoutId. */
    public int tabViewTextViewId;
    /**
     * Read only in populateTabs; changing it afterwards has no effect until setViewPager runs
     * again.
     */
    public TabWidthMode tabWidthMode = TabWidthMode.Fill;
    /**
     * Null leaves each tab's own padding as it is.
     */
    public TabPadding tabPadding;
    /** Content descriptions of the tabs by position, applied when the tabs are built. */
    public final SparseArray<String> contentDescriptions = new SparseArray<>();
    /** Holds the tab views, in page order. */
    public final TabStrip tabStrip;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Last state from onPageScrollStateChanged; onPageSelected uses it to tell whether scroll
     * events will move the indicator.
     */
    private int scrollState;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the strip to the row's width when its tabs are narrower, which
        // Fill mode needs to share that width out.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Receives the pager's page events after the tab row has handled them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Binds the tabs to pager and builds one tab per page of its adapter. */
    public void setViewPager(ViewPager pager) {
        // Tabs are rebuilt from scratch, so binding again does not duplicate them, and the old
        // pager is unhooked so it no longer drives this row.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(internalListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(internalListener);
            populateTabs();
            // Places the indicator under the pager's current page straight away, since no scroll
            // event comes until the user moves the pager.
            tabStrip.onPageScrolled(pager.getCurrentItem(), 0f);
        }
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    private void populateTabs() {
        // Without an adapter the row stays empty; the tabs are built only here, so later adapter
        // changes need another setViewPager call.
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // If the inflated layout lacks tabViewTextViewId, titleView is null and the tab is
                // added without a title.
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = createDefaultTabView();
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
                // Initial selection goes on the title view; onPageSelected later sets it on the
                // tab views themselves.
                titleView.setSelected(i == viewPager.getCurrentItem());
            }
            // Fill gives every tab weight 1 and width 0, so, for example, three tabs in a 900px
            // row each get 300px.
            LinearLayout.LayoutParams params = tabWidthMode == TabWidthMode.Fill
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (tabPadding != null) {
                tabView.setPadding(tabPadding.horizontal, tabPadding.vertical,
                        tabPadding.horizontal, tabPadding.vertical);
            }
            // Positions without an entry keep no content description.
            String description = contentDescriptions.get(i);
            if (description != null) {
                tabView.setContentDescription(description);
            }
            // A final copy of the loop index, for the click listener to capture.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tabView, params);
        }
    }

    private TextView createDefaultTabView() {
        TextView textView = new TextView(getContext());
        // 12dp converted to pixels, e.g. 36px at density 3, used on all four sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TAB_PADDING_DP,
                getResources().getDisplayMetrics());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTextColor(TAB_TEXT_COLOR);
        textView.setPadding(padding, padding, padding, padding);
        textView.setSingleLine(true);
        return textView;
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, shifted by the scroll fraction: a tab at left 300 and 100 wide, offset
        // 0.5, in a 400px row gives 300 + 50 - 150 = 200.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Tabs near the start would give a negative target, e.g. left 0 gives -150, which is
        // clamped to 0.
        scrollTo(Math.max(target, 0), 0);
    }

    private final ViewPager.OnPageChangeListener internalListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator and the row's scroll follow the page drag continuously, before the
            // caller's listener hears of it.
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When the pager is idle no scroll events will follow, so the indicator and scroll
            // position jump to the new tab here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0f);
            }
            // Only the chosen tab stays selected, which lets tab layouts style it through their
            // selected state.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored first so that a following onPageSelected sees the current state.
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /** How wide each tab is. */
    public enum TabWidthMode {
        /** Tabs share the row's width equally. */
        Fill,
        /** Each tab is as wide as its title. */
        WrapContent
    }

    /** Padding of every tab, in pixels. */
    public static final class TabPadding {
        /**
         * Applied as top and bottom padding in pixels; the constructor takes vertical before
         * horizontal.
         */
        public final int vertical;
        public final int horizontal;

        public TabPadding(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }
    }

    /** The row of tab views; it draws the selection indicator under the current tab. */
    public static final class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        /**
         * Page the indicator starts from, with selectionOffset its fraction of the way to the next
         * page.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default, and the indicator is drawn there.
            setWillNotDraw(false);
            indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    INDICATOR_HEIGHT_DP, context.getResources().getDisplayMetrics());
            int color = GlobalColors.getPrimaryColor();
            // A primary colour of 0 would be fully transparent, so dark grey is used instead.
            indicatorPaint.setColor(color == 0 ? Color.DKGRAY : color);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            // Redraw so the indicator follows each scroll step.
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (selected == null) {
                // With no tab at that position, such as before the tabs exist, nothing is drawn.
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Interpolates both edges toward the next tab: selected 0–100, next 100–250 and
                // offset 0.4 give left 40 and right 160.
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            // A bar indicatorHeight pixels tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
