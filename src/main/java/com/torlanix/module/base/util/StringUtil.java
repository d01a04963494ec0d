package com.torlanix.module.base.util;

import app.base.res.generated.R;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;

import com.torlanix.module.base.app.context.AppContextHolder;

import java.text.DecimalFormat;
import java.util.List;

/**
 * StringUtil provides a set of common string operation methods.
 */
public final class StringUtil {

    /**
     * Compute the correct index for the string that need to display consecutive number, as Phone Number.
     *
     * For String that begins with a prefix,<br>
     * it will fix the index by compute the number of digit within which LESS or EQUAL to digitTarget
     * and returns the index <B>right after</B> the digit.
     *
     * @param input (think it will be String type) input string
     * @param digitTarget the digit targeted
     * @return The index of number, right after digitTarget
     */
    public static int indexAfterDigits(final Object input, final int digitTarget) {
        // Strings no longer than digitTarget return digitTarget itself.
        int indexAfterDigits = digitTarget;

        final String phoneString = input.toString();
        if (phoneString.length() > digitTarget) {
            int digitCounter = 0;
            for (int i = 0; i < phoneString.length(); i++) {
                // Each character is tested alone; index becomes one past the character where the
                // count reaches digitTarget, e.g. "(02)123" with target 3 gives 6.
                if (TextUtils.isDigitsOnly(Character.toString(phoneString.charAt(i)))) {
                    digitCounter++;
                }
                indexAfterDigits = i + 1;
                if (digitCounter == digitTarget) {
                    // Get right after the digitTarget number of digit
                    break;
                }
            }
        }

        return indexAfterDigits;
    }

    /**
     * truncate text with suffix
     *
     * @param s         text
     * @param length    length of text after truncate
     * @param suffix    text appended at the end of truncate text, default is the more_text string resource
     * @return          truncated text
     */
    public static String truncateWithSuffix(Object s, int length, String suffix) {
        // A null input or zero length gives an empty string, without any suffix.
        if (s == null || length == 0) {
            return "";
        }
        String string = s.toString();

        if (string.length() <= length) {
            return string;
        }

        // The default suffix is read from the app context only when the text is actually cut.
        if (suffix == null) {
            suffix = AppContextHolder.getInstance().getContext().getString(R.string.more_text);
        }

        // The suffix is added after length characters, so the result is longer than length.
        string = string.substring(0, length);
        return string + suffix;
    }

    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank.
        return str == null || "".equals(str.trim());
    }

    public static String formatDecimal(Object o, String key) {
        return new DecimalFormat(key).format(o);
    }

    public static String defaultIfBlank(String str, String defaultValue) {
        if (isBlank(str)) {
            return defaultValue;
        }

        return str;
    }

    public static final boolean isEmail(CharSequence email) {
        if (email == null) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Each item gets a bullet prefix and a line break; items are inserted as raw HTML, not
     * escaped.
     */
    public static Spanned toBulletHtml(List<String> msgList) {
        String msg = "";
        for (int i = 0; i < msgList.size(); i++) {
            msg += "&#8226;  ";
            msg += msgList.get(i);
            msg += "<br/>";
        }

        return Html.fromHtml(msg);
    }

}
