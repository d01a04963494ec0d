/*
 * Appends a fixed, unstyled string after the wrapped text.
 */
package com.torlanix.spantext;

import android.text.SpannableString;
import android.text.TextUtils;

/**
 * 在文字後加上文字
 */
public final class SuffixSpanText extends SpanTextDecorator {

	public SuffixSpanText(String postFixStr, CharSequenceProvider cs) {
		super(cs);
		this.string = postFixStr;
	}

	@Override
	public final CharSequence getText() {
		// Nesting order decides styling: BoldSpanText around a suffix decorator bolds the appended
		// string too, while a suffix around BoldSpanText leaves it plain.
		SpannableString postString = new SpannableString(this.string);

		return TextUtils.concat(charSequenceProvider.getText(), postString);
	}
}
