/*
 * Draws one flip-clock digit from four ImageViews: a static top and bottom half, plus two halves
 * that animate. Each digit image is split in two, with element 0 used as the top half and element
 * 1 as the bottom half. flip() counts down and stages the next digit's halves through setNumber,
 * then starts flipDownAnimation. That animation's end listener starts flipUpAnimation, so one flip
 * is two 200 ms animations back to back. The listeners share topBitmap, bottomBitmap and the
 * staged next bitmaps. Subclasses implement onCycleComplete. Callers set min, max and the hook
 * before flipping.
 */
package com.torlanix.ui.flipclock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlanix.R;

public abstract class FlipClockView extends RelativeLayout {

    private ImageView staticTop;
    private ImageView flipTop;
    private ImageView flipBottom;
    private ImageView staticBottom;
    /**
     * The staged halves are set by setNumber and consumed by the animation listeners. topBitmap
     * and bottomBitmap track the halves currently shown.
     */
    private Bitmap nextTopBitmap;
    private Bitmap nextBottomBitmap;
    private Bitmap topBitmap;
    private Bitmap bottomBitmap;

    private Rotate3dAnimation flipDownAnimation;
    private Rotate3dAnimation flipUpAnimation;

    /**
     * min is the number at which the hook fires, max is the number the count restarts from, and
     * currentNumber is the most recently staged digit. All three are 0 until set.
     */
    public int min;
    public int currentNumber;
    public int max;
    public boolean hookEnabled;

    public FlipClockView(Context context) {
        super(context);
        setupClock(context);
    }

    private void setupClock(Context context) {
        View digitLayout = LayoutInflater.from(context).inflate(
                R.layout.flip_clock_digit, null);
        staticTop = (ImageView)digitLayout.findViewById(R.id.imageView1);
        flipTop = (ImageView)digitLayout.findViewById(R.id.imageView3);
        flipBottom = (ImageView)digitLayout.findViewById(R.id.imageView2);
        staticBottom = (ImageView)digitLayout.findViewById(R.id.imageView4);

        Bitmap digit = BitmapFactory.decodeResource(getResources(),
                R.drawable.num_0_2x);

        Bitmap[] bmStartArray = BitmapSplitter.split(digit, digit.getHeight() / 2, digit.getWidth());
        // The source bitmap is recycled right after splitting, so only the two halves stay in use.
        digit.recycle();

        topBitmap = bmStartArray[0];
        staticTop.setImageBitmap(bmStartArray[0]);
        flipTop.setImageBitmap(bmStartArray[1]);
        flipTop.setVisibility(View.VISIBLE);
        flipBottom.setImageBitmap(bmStartArray[0]);
        staticBottom.setImageBitmap(bmStartArray[1]);

        addView(digitLayout);
        invalidate();

        // The down flip accelerates. The up flip uses the first two arguments reversed (90, 0) and
        // decelerates, and it starts only from this listener's onAnimationEnd.
        flipDownAnimation = new Rotate3dAnimation(0, 90, 0f, 100f, 0f, false);
        flipDownAnimation.setInterpolator(new AccelerateInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // Once the falling half finishes, flipBottom is hidden and staticBottom becomes
                // visible, and the rising bottom half starts animating.
                flipBottom.setImageBitmap(nextTopBitmap);
                flipBottom.setVisibility(INVISIBLE);
                staticBottom.setVisibility(VISIBLE);
                staticBottom.startAnimation(flipUpAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
                // The falling view shows the current top half while staticTop already shows the
                // next top half underneath it.
                flipBottom.setImageBitmap(topBitmap);
                staticTop.setImageBitmap(nextTopBitmap);
                flipBottom.setVisibility(View.VISIBLE);
            }
        });

        flipUpAnimation = new Rotate3dAnimation(90, 0, 0f, 0f, 0f, false);
        flipUpAnimation.setInterpolator(new DecelerateInterpolator());
        flipUpAnimation.setDuration(200);
        flipUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // topBitmap advances only here, so the next flip's falling half starts from the
                // digit that has just finished showing.
                flipTop.setImageBitmap(bottomBitmap);
                staticBottom.setVisibility(INVISIBLE);
                topBitmap = nextTopBitmap;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
                staticBottom.setImageBitmap(nextBottomBitmap);
                bottomBitmap = nextBottomBitmap;
            }
        });

    }

    /**
     * Show 0-9 on the flip clock
     *
     * @param number 0-9
     */
    public final void setDigit(int number) {
        Bitmap digit = loadDigitBitmap(number);
        if (digit != null) {
            Bitmap[] bmStartArray = BitmapSplitter.split(digit, digit.getHeight() / 2, digit.getWidth());
            digit.recycle();

            staticTop.setImageBitmap(bmStartArray[0]);
            flipTop.setImageBitmap(bmStartArray[1]);
            flipBottom.setImageBitmap(bmStartArray[0]);
            staticBottom.setImageBitmap(bmStartArray[1]);
            topBitmap = bmStartArray[0];
            currentNumber = number;
        }
        invalidate();
    }

    /**
     * Prepare the number shown after the next flip.
     *
     * @param number 0-9
     */
    public void setNumber(int number) {
        Bitmap digit = loadDigitBitmap(number);
        if (digit != null) {
            Bitmap[] split = BitmapSplitter.split(digit, digit.getHeight() / 2, digit.getWidth());
            digit.recycle();
            nextTopBitmap = split[0];
            nextBottomBitmap = split[1];
            this.currentNumber = number;
        }
        invalidate();
    }

    /**
     * Decodes a fresh bitmap on each call. Any number outside 0-9 returns null, and both callers
     * skip their updates in that case.
     */
    private Bitmap loadDigitBitmap(int number) {
        Bitmap digit;
        switch (number) {
            case 0: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_0_2x);
                break;
            }
            case 1: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_1_2x);
                break;
            }
            case 2: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_2_2x);
                break;
            }
            case 3: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_3_2x);
                break;
            }
            case 4: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_4_2x);
                break;
            }
            case 5: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_5_2x);
                break;
            }
            case 6: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_6_2x);
                break;
            }
            case 7: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_7_2x);
                break;
            }
            case 8: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_8_2x);
                break;
            }
            case 9: {
                digit = BitmapFactory.decodeResource(getResources(), R.drawable.num_9_2x);
                break;
            }
            default:
                digit = null;
                break;
        }
        return digit;
    }

    public void setHook(boolean enabled) {
        this.hookEnabled = enabled;
    }

    /**
     * Counts the digit down by one and flips it; when the hook is set and the stop number
     * is reached, calls onCycleComplete() and continues from the reset number.
     */
    public final void flip() {
        // With min 0, max 9 and the hook on, a flip at 0 calls onCycleComplete and stages 9, while
        // a flip at 5 stages 4. With the hook off, a flip at 0 goes to -1.
        if (this.currentNumber == this.min && hookEnabled) {
            onCycleComplete();
            setNumber(this.max);
        } else {
            // The pre-decrement changes the field before setNumber runs. At -1 no bitmap loads, so
            // currentNumber stays -1 and the previously staged halves are shown again.
            setNumber(--currentNumber);
        }
        flipBottom.startAnimation(flipDownAnimation);
    }

    /**
     * Called when the cycle completes (currentNumber == min).
     */
    public abstract void onCycleComplete();
}
