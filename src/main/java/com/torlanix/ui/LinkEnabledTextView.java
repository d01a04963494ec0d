/*
 * Text view that turns every match of a LinkPattern into a clickable span reporting the matched
 * text to one listener. LinkTouchMovementMethod handles touches so only taps on a link are
 * consumed and every other touch goes back to the view. The spans only receive taps once a
 * link-aware movement method, such as this one, is set on the view.
 */
package com.torlanix.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torlanix.link.LinkPattern;

import java.util.regex.Matcher;

/**
 * A text view whose links, found with a LinkPattern, report taps to a listener.
 */
public class LinkEnabledTextView extends AppCompatTextView {

    public interface OnTextLinkClickListener {
        /** Returns true when the tap was handled. */
        boolean onTextLinkClick(TextView text, String link);
    }

    /**
     * May be null; it is read when a link is tapped, so a listener set after setTextWithLinks
     * still gets the taps.
     */
    private OnTextLinkClickListener listener;

    public LinkEnabledTextView(Context context) {
        super(context);
    }

    public LinkEnabledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextLinkClickListener(OnTextLinkClickListener listener) {
        this.listener = listener;
    }

    /** Shows text with every match of pattern as a tappable link, underlined when asked. */
    public void setTextWithLinks(String text, LinkPattern pattern, final boolean underline) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        // Each match gets its own span, which keeps the exact matched text in link; text with no
        // match is shown plain.
        while (matcher.find()) {
            final String link = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        // The listener's true or false result is not used here.
                        listener.onTextLinkClick(LinkEnabledTextView.this, link);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the usual link styling first, so only the underline is
                    // overridden afterwards.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }

    /**
     * Sends taps on links to their spans and lets every other touch fall through to the view, so
     * a tap outside a link still reaches the row.
     */
    public static class LinkTouchMovementMethod extends LinkMovementMethod {

        /**
         * Lazily created shared instance, built on the first getInstance call.
         */
        private static LinkTouchMovementMethod instance;

        public static LinkTouchMovementMethod getInstance() {
            if (instance == null) {
                instance = new LinkTouchMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Turns the touch point from view coordinates into layout coordinates; for example a
            // touch at x 50 with 10 left padding and no scroll gives x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            // There is no layout before the first layout pass, so the touch is not consumed.
            if (layout == null) {
                return false;
            }
            // Finds the character offset under the touch: the line from y, then the position
            // within that line from x.
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
            // No link under the touch returns false, so the view's own handling, such as the row's
            // click, takes the event.
            if (spans.length == 0) {
                return false;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
