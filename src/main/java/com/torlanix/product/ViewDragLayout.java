/*
 * Vertical two-page container driven by a ViewDragHelper. onLayout places the two children one
 * page height apart, and dragging either child shifts the other by the same dy, so they move as a
 * pair. On release, the dragged page either settles on the other page, updating currentPage and
 * sending an analytics event, or snaps back. Touch interception defers to a scrollable view inside
 * each page, found by ids from the layout attributes, until that view can scroll no further toward
 * the other page. currentPage is saved with the instance state and picks the branch onLayout uses.
 */
package com.torlanix.product;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;

/**
 * Two-page vertical layout: the first child is the top page, the second child the bottom page.
 * Dragging one page moves the other along and switches between them.
 */
public class ViewDragLayout extends ViewGroup {

    /**
     * Created in initAttributes with sensitivity 1.0 and a DragCallback, which decides capture,
     * clamping and where a released page settles.
     */
    ViewDragHelper dragHelper;

    View topView;

    View bottomView;

    /**
     * The top page's measured height, refreshed in each onLayout; it is the slide distance between
     * pages.
     */
    private int pageHeight;

    private View topScrollChild;

    /**
     * Resource ids of the scrollable views inside each page, -1 when the attribute is absent; the
     * views themselves are looked up on first touch and cached.
     */
    private int topScrollChildId = -1;

    private View bottomScrollChild;

    private int bottomScrollChildId = -1;

    /**
     * 0 for the top page and 1 for the bottom page; onLayout positions both children from it.
     */
    private int currentPage = 0;

    private OnPageSelectedListener listener;
    
    public ViewDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewDragLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs, defStyleAttr);
    }

    public ViewDragLayout(Context context) {
        this(context, null);
        initAttributes(null, 0);
    }

    public ViewDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(attrs, 0);
    }
    
    private void initAttributes(AttributeSet attrs, int defStyle) {
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());

        // recycle() returns the TypedArray to the shared pool, so both ids are read before it.
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                        R.styleable.ProductDragLayout,
                        defStyle, 0);
        topScrollChildId = a.getResourceId(R.styleable.ProductDragLayout_ndl_topViewID, -1);
        bottomScrollChildId = a.getResourceId(R.styleable.ProductDragLayout_ndl_bottomViewID, -1);
        a.recycle();
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are taken by index when inflation ends, so the XML must declare at least two;
        // onLayout uses both without a null check.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child gets the parent's specs unchanged, so a page may be as tall as the layout;
        // the layout takes the spec sizes as its own.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        width = resolveSizeAndState(width, widthMeasureSpec, 0);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        height = resolveSizeAndState(height, heightMeasureSpec, 0);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        // Top page in view, bottom page directly below; for example, with a 1000 px page the
        // bottom page spans 1000 to 2000.
        if(this.currentPage == 0) {
            topView.layout(0, 0, right - left, height);
            pageHeight = topView.getMeasuredHeight();
            bottomView.layout(0, pageHeight, right - left, 2 * pageHeight);
        } else if(this.currentPage == 1) {
            // Bottom page in view, top page one full layout height above the top edge.
            topView.layout(0, -height, right - left, 0);
            pageHeight = topView.getMeasuredHeight();
            bottomView.layout(0, 0, right - left, pageHeight);
        }
    }

    @Override
    public void computeScroll() {
        // Runs each frame of a settle started by smoothSlideViewTo and posts another frame until
        // the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
    
    /**
     * Used by the drag callback and both show methods, so that changing the page always notifies
     * the listener.
     */
    void setCurrentPageIndex(int currentPage) {
        this.currentPage  = currentPage;
        if(null != listener) {
            listener.onPageSelected(currentPage);
        }
    }

    /**
     * The scrollable child of the current page keeps the touch events until it can scroll
     * no further towards the other page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // A top of 0 or more means the top page sits in its rest position.
        if (topView.getTop() >= 0) {
            if (topView != null && topScrollChild == null) {
                topScrollChild = topView.findViewById(topScrollChildId);
            }
            // While the top page's scroll view can still scroll down, passing true asks the parent
            // chain not to intercept; false lifts that request.
            if (topScrollChild == null || !ViewCompat.canScrollVertically(topScrollChild, 1)) {
                requestDisallowInterceptTouchEvent(false);
            } else {
                requestDisallowInterceptTouchEvent(true);
            }
        } else {
            if (bottomView != null && bottomScrollChild == null) {
                bottomScrollChild = bottomView.findViewById(bottomScrollChildId);
            }
            // Mirror case for the bottom page: it checks upward scrolling (-1), because only at
            // its top may a drag lead back to the first page.
            if (bottomScrollChild == null || !ViewCompat.canScrollVertically(bottomScrollChild, -1)) {
                requestDisallowInterceptTouchEvent(false);
            } else {
                requestDisallowInterceptTouchEvent(true);
            }
        }

        // No new interception starts mid-transition; for example, top -300 and bottom 700 returns
        // false here.
        if (topView.getTop() < 0 && topView.getBottom() > 0) {
            return false;
        }

        // Otherwise ViewDragHelper decides, using its touch slop, whether a drag has begun.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    public void setOnScreenSelectedListener(final OnPageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Exceptions from the helper are printed and dropped, and true is always returned, so this
        // layout keeps receiving the gesture.
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.currentPage = this.currentPage;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        
        // The cast expects the SavedState written by onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        
        this.currentPage = ss.currentPage;
        
        // A new layout pass lets onLayout place the children for the restored page.
        requestLayout();
    }

    /**
     * Writes the superclass state and then currentPage as one int; the Parcel constructor reads
     * them in the same order.
     */
    static class SavedState extends BaseSavedState {
        int currentPage;

        private SavedState(Parcel in) {
            super(in);
            currentPage = in.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            // Any child may be captured, whichever page is showing.
            return true;
        }

        @Override
        public final int getViewVerticalDragRange(View child) {
            // A nonzero range lets ViewDragHelper start vertical drags on the child and scale
            // settle durations.
            return child.getHeight();
        }

        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            // The top page may not move below 0 and the bottom page may not move above 0, so each
            // page can only be dragged toward the other.
            if(child == topView && top > 0) {
                return 0;
            } else if(child == bottomView && top < 0) {
                return 0;
            } else {
                return top;
            }
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == topView) {
                // Shifting the sibling by the same dy keeps the pages one pageHeight apart; for
                // example, dragging the top page from 0 to -250 moves the bottom page from 1000 to
                // 750.
                bottomView.offsetTopAndBottom(dy);
            } else if (changedView == bottomView) {
                topView.offsetTopAndBottom(dy);
            }
            ViewCompat.postInvalidateOnAnimation(ViewDragLayout.this);
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Target top for the released child only; its sibling follows through
            // onViewPositionChanged during the settle.
            int top = 0;
            if (releasedChild == topView) {
                // Switches on an upward fling faster than 100 px/s or a drag beyond 100 px;
                // otherwise snaps back to 0.
                if (yvel < -100f || Math.abs(releasedChild.getTop()) > 100) {
                    // dragged over releasedChild's threshold, go to second page.
                    top = -pageHeight;
                    
                    // currentPage changes at release, before the slide animation has run.
                    setCurrentPageIndex(1);
                    
                    ShoppingAnalytics
                              .trackCustomEvent(getContext().getString(R.string.ga_category_product_page),
                                      getContext().getString(R.string.ga_action_product_page_page_change),
                                      getContext().getString(R.string.ga_label_product_page_page_change_first_to_second));
                } else {
                    // brings back to first page.
                    top = 0;
                }
            } else if (releasedChild == bottomView) {
                // A downward fling above 100 px/s or a drag more than 100 px down returns to the
                // first page; for example, a release at top 150 with no velocity settles at
                // pageHeight.
                if (yvel > 100f || releasedChild.getTop() > 100) {
                    // dragged over releasedChild's threshold, go to first page.
                    top = pageHeight;
                    
                    setCurrentPageIndex(0);
                    
                    ShoppingAnalytics
                              .trackCustomEvent(getContext().getString(R.string.ga_category_product_page),
                                      getContext().getString(R.string.ga_action_product_page_page_change),
                                      getContext().getString(R.string.ga_label_product_page_page_change_second_to_first));
                } else {
                    // brings back to second page.
                    top = 0;
                }
            }

            // smoothSlideViewTo returns false when the child is already at its target, and then no
            // frame is posted.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, top)) {
                ViewCompat.postInvalidateOnAnimation(ViewDragLayout.this);
            }
        }

        @Override
        public final void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }

    }

    public int getCurrentPageIndex() {
        return this.currentPage;
    }

    /** Slides back to the top page, as a drag down would. */
    public void showTopPage() {
        // Animates only from page 1; on page 0 it just sets the index again, which still notifies
        // the listener.
        if (currentPage == 1 && dragHelper.smoothSlideViewTo(bottomView, 0, pageHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        setCurrentPageIndex(0);
    }

    /** Slides to the bottom page, as a drag up would. */
    public void showBottomPage() {
        // Slides the top page up by pageHeight; the bottom page follows through
        // onViewPositionChanged.
        if (currentPage == 0 && dragHelper.smoothSlideViewTo(topView, 0, -pageHeight)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
        setCurrentPageIndex(1);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int pageIndex);
    }
}
