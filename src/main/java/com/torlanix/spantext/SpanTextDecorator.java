/*
 * Base of the decorator chain. It holds the wrapped provider and, for the prefix and suffix
 * subclasses, the extra string.
 */
package com.torlanix.spantext;

/**
 * 提供設定對象的執行優先度<br>
 * 例如：<br>
 * &nbsp;&nbsp;設定一段固定的文字 <br>
 * 後來要讓這段文字加上粗體字,或是紅色 <br>
 * 之後又要用prefix 或是 suffix 在文字前方或是後方 <br>
 * 加上文字說明...並且可以彈性的運用 <br>
 * 而不用再新增物件只做某一種專屬用處 <br>
 */
public abstract class SpanTextDecorator implements CharSequenceProvider {

	protected String string;
	protected CharSequenceProvider charSequenceProvider;

	public SpanTextDecorator(CharSequenceProvider charSequenceProvider) {
		this.charSequenceProvider = charSequenceProvider;
	}

	/**
	 * Passes the inner text through untouched; subclasses override this to add their span or text.
	 */
	@Override
	public CharSequence getText() {
		return this.charSequenceProvider.getText();
	}
}
