/*
 * Puts a fixed, unstyled string in front of the wrapped text.
 */
package com.torlanix.spantext;

import android.text.SpannableString;
import android.text.TextUtils;

/**
 * 在文字前方加上文字
 */
public final class PrefixSpanText extends SpanTextDecorator {

	public PrefixSpanText(String prefixString, CharSequenceProvider cs) {
		super(cs);
		this.string = prefixString;
	}

	@Override
	public final CharSequence getText() {
		// TextUtils.concat keeps the inner spans, so prefix "x" around bold "y" gives "xy" with
		// only "y" bold.
		SpannableString prefixString = new SpannableString(this.string);

		return TextUtils.concat(prefixString, charSequenceProvider.getText());
	}
}
