/*
 * A vertical empty-state view that inflates base_empty_view into itself, keeps its image, title,
 * subtitle and button, and starts top-aligned 40dp down. Each setter fills one part and makes it
 * visible. The abstract getGlobalStyleColor is read only when a button listener is set, never
 * during construction.
 */
package com.torlanix.module.base.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * What a list shows when it has nothing: a picture and a title (a plain picture and "Nothing here
 * yet" until a caller sets its own), a subtitle and, once a click listener is set, a button in the
 * style colour that {@link #getGlobalStyleColor()} gives.
 */
public abstract class BaseEmptyView extends LinearLayout {

    /**
     * Top padding in dp that every instance starts with.
     */
    private static final int DEFAULT_MARGIN_TOP_DP = 40;

    private ImageView imageView;
    private TextView titleView;
    private TextView subTitleView;
    private Button button;

    public BaseEmptyView(Context context) {
        super(context);
        init();
    }

    public BaseEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * LinearLayout's four-argument constructor, which needs API 21 or later.
     */
    public BaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /** The colour of the button. */
    public abstract int getGlobalStyleColor();

    /**
     * Every constructor calls this, so all four build the same view.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The inflated children are added to this view, and the lookups below search them; the
        // layout must contain all four ids or the setters would fail on a null view.
        inflate(getContext(), R.layout.base_empty_view, this);
        imageView = (ImageView) findViewById(R.id.base_empty_image);
        titleView = (TextView) findViewById(R.id.base_empty_title);
        subTitleView = (TextView) findViewById(R.id.base_empty_subtitle);
        button = (Button) findViewById(R.id.base_empty_button);
        // Starting padding; setGravityCenter or setMarginTopWithGravityTop can replace it later.
        setDefaultMargin();
    }

    public void setEmptyImage(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }

    public void setTitle(int resId) {
        // Goes through setText so the title also becomes visible.
        setText(getContext().getString(resId));
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
    }

    public void setSubTitle(int resId) {
        subTitleView.setText(resId);
        subTitleView.setVisibility(VISIBLE);
    }

    public void setOnEmptyBtnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // The tint is read from the subclass once, at this call; a later colour change needs the
        // listener set again.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(getGlobalStyleColor()));
        button.setVisibility(VISIBLE);
    }

    /** Puts the content at the top, the given dp below it. */
    public void setMarginTopWithGravityTop(int dp) {
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Only the top padding changes; the sides and bottom keep their values.
        setPadding(getPaddingLeft(), dpToPx(dp), getPaddingRight(), getPaddingBottom());
    }

    public void setDefaultMargin() {
        setMarginTopWithGravityTop(DEFAULT_MARGIN_TOP_DP);
    }

    public void setGravityCenter() {
        setGravity(Gravity.CENTER);
        // The top padding is cleared so the content is not pushed below the centre.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), getPaddingBottom());
    }

    private int dpToPx(int dp) {
        // The pixel value is truncated, e.g. 40dp at density 3 gives 120px and 10dp at density 1.5
        // gives 15px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
