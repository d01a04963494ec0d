/*
 * Wraps another provider's text and paints all of it in one foreground colour.
 */
package com.torlanix.spantext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 設定文字顏色
 */
public final class ColorSpanText extends SpanTextDecorator {

	/**
	 * A colour int as ForegroundColorSpan takes it, such as an ARGB value, not a resource id.
	 */
	int color;

	public ColorSpanText(CharSequenceProvider cs, int color) {
		super(cs);
		this.color = color;
	}

	@Override
	public final CharSequence getText() {
		SpannableString str = new SpannableString(charSequenceProvider.getText());
		str.setSpan(new ForegroundColorSpan(this.color), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return str;
	}
}
