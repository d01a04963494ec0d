/*
 * Static helpers: normalizeUrl fixes the scheme, and every YouTube method rests on parseYoutubeId
 * and its one pattern.
 */
package com.torlanix.module.base.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL helpers, mostly for YouTube links (watch, youtu.be, embed and /v/ forms).
 */
public class UrlHelper {

    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "^(?:https?:)?//(?:[\\w-]+\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|v/)|youtu\\.be/)([\\w-]{6,})");

    /** Adds https to a scheme-less or protocol-relative URL; null or blank gives "". */
    public static String normalizeUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        String trimmed = url.trim();
        if (trimmed.startsWith("//")) {
            return "https:" + trimmed;
        }
        return trimmed.contains("://") ? trimmed : "https://" + trimmed;
    }

    /** The video id of a YouTube URL, or null for any other URL. */
    public static String parseYoutubeId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = YOUTUBE_ID.matcher(url.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    public static boolean isYouTubeUrl(String url) {
        return parseYoutubeId(url) != null;
    }

    /** True when a preview picture is known for the link (YouTube videos). */
    public static boolean hasThumbnail(String url) {
        return isYouTubeUrl(url);
    }

    /** The preview picture of a YouTube link, or null for other links. */
    public static String getThumbnailUrl(String url) {
        String id = parseYoutubeId(url);
        return id == null ? null : "https://img.youtube.com/vi/" + id + "/hqdefault.jpg";
    }

    /** The watch page of a YouTube video id. */
    public static String getYoutubeUrl(String videoId) {
        // The id is appended as given, with no checks and no encoding.
        return "https://www.youtube.com/watch?v=" + videoId;
    }
}
