/*
 * Wraps another provider's text and attaches the given ClickableSpan across its whole length.
 */
package com.torlanix.spantext;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;

/**
 * 設定文字Click事件<br>
 * 或是設定文字底線 <br>
 */
public final class ClickableSpanText extends SpanTextDecorator {

	/**
	 * The same span object is attached on every getText call, so each produced string shares one
	 * instance.
	 */
	private ClickableSpan clickableSpan;

	public ClickableSpanText(CharSequenceProvider cs, ClickableSpan clickableSpan) {
		super(cs);
		this.clickableSpan = clickableSpan;
	}

	@Override
	public final CharSequence getText() {
		SpannableString sample = new SpannableString(charSequenceProvider.getText());
		sample.setSpan(this.clickableSpan, 0, sample.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return sample;
	}
}
