/*
 * Turns a ViewFlipper into a swipeable banner carousel that draws a row of page-indicator dots
 * over its children. Touches go to a GestureDetector whose fling callback picks the direction and
 * flips with the forward or reverse animation pair. Every touch also asks the optional parent
 * ViewPager not to intercept, so horizontal swipes reach the banner. A one-shot layout listener
 * starts or stops auto-flipping once children exist, gated by the autoFlippable flag.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.crashlytics.android.Crashlytics;
import com.torlanix.R;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.ui.GlobalColors;

public final class BannerViewFlipper extends ViewFlipper
{

	private ViewPager parentViewPager;
	private Paint indicatorPaint;
	/**
	 * Distance in pixels from the bottom edge to the dot row; with the default 10 the dot centers
	 * sit 20 px above the bottom.
	 */
	private float indicatorPaddingBottom = 10;
	private boolean autoFlippable = true;

	public enum IndicatorGravity
	{
		Right, Center, Left, None
	}

	/**
	 * Public and also settable through setIndicatorGravity; None hides the dots.
	 */
	public IndicatorGravity indicatorGravity = IndicatorGravity.Center;

	/*
	 * for gesture detect
	 */
	GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY)
		{
			// A fling needs more than 50 px of horizontal travel; a right-to-left swipe (start x
			// greater than end x) shows the next child, the opposite swipe the previous one, and
			// shorter flings change nothing.
			if (e1.getX() - e2.getX() > 50) {
				BannerViewFlipper.this.flipToNext();
			} else if (e2.getX() - e1.getX() > 50) {
				BannerViewFlipper.this.flipToPrevious();
			}
			// The fling is reported as consumed even when it was too short to flip.
			return true;
		}
	};
	/*
	 * for gesture detect
	 */
	GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

	public BannerViewFlipper(Context context)
	{
		super(context);
		this.indicatorPaint = new Paint();

		// These four animation fields are declared further down but filled here, before the layout
		// listener can call startFlipping.
		flipInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipin);
		flipOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipout);
		flipInReverseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipin_reverse);
		flipOutReverseAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flipout_reverse);
		this.setInAnimation(flipInAnimation);
		this.setOutAnimation(flipOutAnimation);
		
		// Children are usually added after construction, so the decision is deferred to layout;
		// with zero children the listener stays registered and waits for a later layout pass.
		this.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
		{
			
			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom)
			{
				if(BannerViewFlipper.this.getChildCount() == 0)
		        {
		        }
		        else if(BannerViewFlipper.this.getChildCount() == 1)
		        {
		            // A single child has nothing to rotate to; the listener then removes itself,
		            // so later child changes are not rechecked.
		            BannerViewFlipper.this.stopFlipping();
		            BannerViewFlipper.this.removeOnLayoutChangeListener(this);
		        }
		        else
		        {
		            // This calls the overridden startFlipping, so it does nothing when
		            // auto-flipping was disabled before this first layout.
		            BannerViewFlipper.this.startFlipping();
		            BannerViewFlipper.this.removeOnLayoutChangeListener(this);
		        }
			}
		});
	}

	public void setIsAutoFlippable(boolean flippable)
	{
		// Only affects later startFlipping calls; a flip cycle that is already running is not
		// stopped here.
		this.autoFlippable = flippable;
	}

	public void setFlipperBackgroundColor(int color)
	{
		this.setBackgroundColor(color);
	}

	public void setParentViewPager(ViewPager pager)
	{
		this.parentViewPager = pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (parentViewPager != null) {
			// Sent on every event so the parent pager does not take over a horizontal swipe meant
			// for the banner.
			parentViewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void startFlipping()
	{
		if (this.autoFlippable) {
			super.startFlipping();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try {
			if (parentViewPager != null) {
				parentViewPager.requestDisallowInterceptTouchEvent(true);
			}
			// Intercepts the touch from children only when the detector reports it handled the
			// event, such as a fling.
			return gestureDetector.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// An IllegalArgumentException from touch handling is logged to Crashlytics and the
			// event is reported as unhandled instead of propagating.
			Crashlytics.logException(new Exception("BannerViewFlipper_onInterceptTouchEvent: " + e));
			e.printStackTrace();
			return false;
		}
	}

	private Animation flipInAnimation;
	private Animation flipOutAnimation;
	private Animation flipInReverseAnimation;
	private Animation flipOutReverseAnimation;

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		try {
			if (parentViewPager != null) {
				parentViewPager.requestDisallowInterceptTouchEvent(true);
			}
			return gestureDetector.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Crashlytics.logException(new Exception("BannerViewFlipper_onTouchEvent: " + e));
			e.printStackTrace();
			return false;
		}
	}

	public void flipToPrevious()
	{
		// The reverse pair is set before showPrevious so the slide direction matches the swipe.
		this.setInAnimation(flipInReverseAnimation);
		this.setOutAnimation(flipOutReverseAnimation);
		this.showPrevious();
	}

	public void flipToNext()
	{
		// Restores the forward pair, because the in/out animations stay set until the next call
		// changes them.
		this.setInAnimation(flipInAnimation);
		this.setOutAnimation(flipOutAnimation);
		this.showNext();
	}

	// ============================================================
	// Draw page indicator
	// ============================================================

	public void setIndicatorGravity(IndicatorGravity gravity)
	{
		this.indicatorGravity = gravity;
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		// Children draw first so the dots are painted on top of the current banner.
		super.dispatchDraw(canvas);
		if (this.getChildCount() > 1 && this.indicatorGravity != IndicatorGravity.None) {
			int stageWidth = this.getWidth();
            float centerX = (float)stageWidth;
            if (this.indicatorGravity == IndicatorGravity.Right) {
                // Right: dots sit 35 px apart, so the row starts count*35 px from the right edge;
                // width 1080 with 3 children gives centers at 975, 1010 and 1045.
                centerX = centerX - (float) this.getChildCount() * 35.0f;
            } else if (this.indicatorGravity == IndicatorGravity.Left) {
                // Left: the first dot is centered exactly at x = 0.
                centerX = 0.0f;
            } else {
                // Center: the offset reduces to (count-1)*35/2, which centers the row; width 1080
                // with 3 children gives 540 - 45 + 10 = 505, so the dots land at 505, 540 and 575.
                centerX = centerX / 2.0f -
                        (this.getChildCount() * 35.0f - 15.0f) / 2.0f + 10.0f;
            }

			float centerY = this.getHeight() - this.indicatorPaddingBottom - 10f;
			canvas.save();

			for (int i = 0; i < this.getChildCount(); i++) {
				if (i == this.getDisplayedChild()) {
					// The selected color comes from GlobalColors each draw, falling back to the
					// resource color.
					this.indicatorPaint.setColor(
                            GlobalColors.getColorOrDefault("GlobalItemlistPagecontrollerIndicatorColor",
                                    AppContextHolder.getInstance().getResources().getColor(R.color.color_itemlist_pagecontroller_selected)));
					// setAlpha after setColor overrides the color's own alpha: 230 for the
					// selected dot, 63 for the rest.
					this.indicatorPaint.setAlpha(90 + 140);
					canvas.drawCircle(centerX, centerY, 10f, this.indicatorPaint);
				} else {
					this.indicatorPaint.setColor(
                            GlobalColors.getColorOrDefault("GlobalItemlistPagecontrollerColor",
                                    AppContextHolder.getInstance().getResources().getColor(R.color.color_itemlist_pagecontroller)));
					this.indicatorPaint.setAlpha(63);
					canvas.drawCircle(centerX, centerY, 10f, this.indicatorPaint);
				}

				centerX += 35;
			}

			canvas.restore();
		}
	}

	public void setIndicatorPaddingBottom(float paddingBottom)
	{
		this.indicatorPaddingBottom = paddingBottom;
	}

}
