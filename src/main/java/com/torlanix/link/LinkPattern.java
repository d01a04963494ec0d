/*
 * Compiles a link regex once so the Pattern can be reused across many texts.
 */
package com.torlanix.link;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A compiled pattern that finds links in text.
 */
public final class LinkPattern {

    public final Pattern pattern;

    /**
     * An invalid regex throws PatternSyntaxException here.
     */
    public LinkPattern(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    public Matcher matcher(CharSequence text) {
        return pattern.matcher(text);
    }
}
