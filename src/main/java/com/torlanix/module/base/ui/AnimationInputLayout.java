/*
 * A composite text field inflates a layout that holds an EditText and an eye icon, then applies a
 * hint, a left icon, single-line mode and a length limit from XML attributes. showError sets an
 * error background and red text and unmasks the field; shake calls showError and then wobbles the
 * view sideways; resetStyle restores the normal background, black text and default typeface. The
 * eye icon appears only after setMaskToggleListener, and each click then flips masking through
 * setMask, which keeps the masked flag in step. A Handler delays showing the soft keyboard, and
 * hideKeyboard cancels any show that is still pending.
 */
package com.torlanix.module.base.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public class AnimationInputLayout extends RelativeLayout {
	
	private static final String TAG = "AnimationInputLayout";
	
    /**
     * Kept so the keyboard methods can reach the input method service after construction.
     */
    private Context context;

	private ImageView eyeIcon;
	public EditText inputEditText;
	
	/**
	 * Created in init on the constructing thread's looper, so the delayed keyboard show runs on
	 * that thread.
	 */
	private Handler	handler;
	private ShowKeyboardRunnable showKeyboardRunnable;
	
	/**
	 * Called on every eye icon click, before the mask state flips, so the listener still sees the
	 * old state.
	 */
	public interface OnMaskToggleListener {
		public void onMaskToggled();
	}
	
	public AnimationInputLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AnimationInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AnimationInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }
    
    public AnimationInputLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }
    
    /**
     * Every constructor ends here. The four-argument one does not pass defStyleRes on; 0 is used
     * in its place.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    	this.context = context;
    	
		// Passing this as the root attaches the inflated children to this layout, which is why
		// findViewById on the result finds the field and the icon.
		View rootView = inflate(context, R.layout.login_input_cutom_layout, AnimationInputLayout.this);
		inputEditText = (EditText)rootView.findViewById(R.id.id_et_input);
		eyeIcon = (ImageView)rootView.findViewById(R.id.id_img_eye);
		inputEditText.setSingleLine();
		
		inputEditText.setFocusable(true);
		inputEditText.setFocusableInTouchMode(true);
		inputEditText.requestFocus();
		
		handler = new Handler();
		showKeyboardRunnable = new ShowKeyboardRunnable();
		
		// The layout takes focus only if none of its children want it, so focus lands on the
		// EditText.
		setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		
		TypedArray a = null;
		try {
			// Defaults when an attribute is absent: single line true and a maximum length of 20. A
			// missing hint or icon comes back null, which leaves no hint and no left drawable.
			a = context.obtainStyledAttributes(attrs, R.styleable.AnimationInputLayout, defStyleAttr, 0);
			String hintText = a.getString(R.styleable.AnimationInputLayout_inputHint);
			boolean singleline = a.getBoolean(R.styleable.AnimationInputLayout_inputSingleline, true);
			int maxsize = a.getInt(R.styleable.AnimationInputLayout_inputMaxLength, 20);
			Drawable inputLeftIcon = a.getDrawable(R.styleable.AnimationInputLayout_inputIcon);
			
			new StringBuilder().append("---> hint : ").append(hintText);
			inputEditText.setHint(hintText);
			inputEditText.setCompoundDrawablesWithIntrinsicBounds(inputLeftIcon, null, null, null);
			if (singleline) {
				inputEditText.setSingleLine();
			}
			// Replaces any existing filters with one length filter; with the default of 20, a
			// 25-character paste is cut to its first 20 characters.
			InputFilter[] filterArray = new InputFilter[1];
			filterArray[0] = new InputFilter.LengthFilter(maxsize);
			inputEditText.setFilters(filterArray);
		} finally {
			// Recycled in finally so the typed array is released even if reading an attribute
			// throws.
			if (a != null) 
				a.recycle();
		}
		
		resetStyle();
		
		if (maskEnabled && !masked) {
			setMask(true);
		}
    }

	public final void shake(Animator.AnimatorListener listener) {
		showError();
		
		// Offsets in pixels swing ±25, then ±15, then ±6, and end at 0, so the view returns to
		// where it started. The 500 ms is spread over the nine steps between keyframes.
		ObjectAnimator oa = ObjectAnimator.ofFloat(this, "translationX", 
				0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
		oa.addListener(listener);
		oa.setDuration(500);
		oa.start();
	}
	
	public final void showError() {
		inputEditText.setBackgroundResource(R.drawable.bg_login_input_phone_error_et);
		inputEditText.setTextColor(Color.RED);
		// Unmasking lets the user see the text that was rejected.
		if (masked)
			setMask(false);
	}
	
	/**
	 * Leaves the mask state alone, so a field unmasked by showError stays unmasked.
	 */
	public final void resetStyle() {
		inputEditText.setBackgroundResource(R.drawable.bg_login_input_phone_et);
		inputEditText.setTextColor(Color.BLACK);
		inputEditText.setTypeface(Typeface.DEFAULT);
	}
	
	public void setOnEditListener(TextView.OnEditorActionListener listener)
	{
		inputEditText.setOnEditorActionListener(listener);
	}
	
	public void setText(String text)
	{
		this.inputEditText.setText(text);
	}
	
	public String getText()
	{
		return this.inputEditText.getText().toString();
	}
	
	public void setHint(String hint)
	{
		this.inputEditText.setHint(hint);
	}
	
	boolean masked;
	boolean maskEnabled = false;
	
	/**
	 * Each call replaces the icon's click handler. A null listener still toggles the mask.
	 */
	public void setMaskToggleListener(final OnMaskToggleListener listener)
	{
		maskEnabled = true;
		eyeIcon.setVisibility(View.VISIBLE);
		eyeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null)
					listener.onMaskToggled();
				
				// maskEnabled is already true here, so this is the negation of masked: a masked
				// field becomes plain and a plain one becomes masked.
				setMask(!(maskEnabled && masked));
			}
		});
	}
	
	public final void hideKeyboard() {
        // Removing the pending show first stops a showKeyboard call from the last 100 ms from
        // reopening the keyboard after it has been hidden.
        handler.removeCallbacks(showKeyboardRunnable);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
        	imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
	}
	
	public final void showKeyboard() {
        // Each call queues another run; only hideKeyboard removes the queued runs.
        handler.postDelayed(showKeyboardRunnable, 100);
	}
	
	private final class ShowKeyboardRunnable implements Runnable {
		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
	
	/**
	 * Adds rather than replaces, so watchers from this method and from addTextWatcher build up.
	 */
	public void setTextChangedListener(TextWatcher listener) {
		this.inputEditText.addTextChangedListener(listener);
	}
	
	public final void addTextWatcher(TextWatcher tw) {
		inputEditText.addTextChangedListener(tw);
	}
	
	public void setInputType(int type) {
		inputEditText.setInputType(type);
	}
	
	public void setMask(boolean mask) {
		new StringBuilder("setMask: ").append(mask);
		if (mask) {
			eyeIcon.setImageResource(R.drawable.btn_login_eye);
			inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			masked = true;
		} else {
			eyeIcon.setImageResource(R.drawable.btn_login_eyeclose);
			inputEditText.setTransformationMethod(PlainTransformationMethod.getInstance());
			masked = false;
		}
		
		// Puts the cursor after the last character once the transformation changes; with the text
		// "abc" the cursor goes to 3.
		inputEditText.setSelection(inputEditText.getText().length());
	}
	
	/**
	 * An identity transformation that shows text as typed. One lazily created instance is shared.
	 */
	private static final class PlainTransformationMethod implements TransformationMethod {
		private static PlainTransformationMethod instance;

		public static PlainTransformationMethod getInstance() {
			if (instance == null) {
				instance = new PlainTransformationMethod();
			}
			return instance;
		}

		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			return source;
		}

		@Override
		public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
				Rect previouslyFocusedRect) {
		}
	}
}
