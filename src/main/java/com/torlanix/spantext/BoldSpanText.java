/*
 * Wraps another provider's text and makes its full length bold.
 */
package com.torlanix.spantext;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * 設定字體為粗體字
 */
public final class BoldSpanText extends SpanTextDecorator {

	public BoldSpanText(CharSequenceProvider cs) {
		super(cs);
	}

	@Override
	public final CharSequence getText() {
		// Building the SpannableString from the inner result keeps any spans it already carries,
		// so bold stacks on colour or size set further in.
		SpannableString boldString = new SpannableString(charSequenceProvider.getText());
		boldString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return boldString;
	}
}
