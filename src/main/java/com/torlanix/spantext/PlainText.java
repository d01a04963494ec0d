/*
 * Innermost link of a span chain: returns its stored String unchanged, with no spans.
 */
package com.torlanix.spantext;

/**
 * 基本的String 字串
 */
public final class PlainText implements CharSequenceProvider {

	protected String string;

	public PlainText(String text) {
		this.string = text;
	}

	@Override
	public final CharSequence getText() {
		return this.string;
	}

}
