/*
 * Single-method source of display text, implemented by plain strings and by every span decorator.
 */
package com.torlanix.spantext;

public interface CharSequenceProvider {
	CharSequence getText();
}
