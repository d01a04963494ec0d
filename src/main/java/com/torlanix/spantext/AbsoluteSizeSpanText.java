/*
 * Wraps another provider's text and applies one fixed size to all of it.
 */
package com.torlanix.spantext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

/**
 * 設定固定字體大小
 */
public final class AbsoluteSizeSpanText extends SpanTextDecorator {

	/**
	 * Read as dip, not pixels, because getText builds the span with its dip flag set to true.
	 */
	private int textSize;

	public AbsoluteSizeSpanText(CharSequenceProvider cs, int textSize) {
		super(cs);
		this.textSize = textSize;
	}

	@Override
	public final CharSequence getText() {
		SpannableString s = new SpannableString(charSequenceProvider.getText());
		s.setSpan(new AbsoluteSizeSpan(textSize, true), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return s;
	}
}
