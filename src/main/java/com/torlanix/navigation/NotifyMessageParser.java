/*
 * Reads notification payload extras into a NotifyMessage and checks URL shapes. The target type is
 * matched by name against ScreenType and then turned into a LinkType by position, so the constant
 * orders of the two enums must line up.
 */
package com.torlanix.navigation;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.types.LinkType;
import com.torlanix.data.types.ScreenType;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class NotifyMessageParser {

    public static boolean isRefPath(String urlString, boolean supportRoot) {
        try {
            final URI uri = URI.create(urlString);
            if (uri == null) {
                return false;
            }

            final String path = uri.getPath();
            if (path == null) {
                return false;
            }

            // Case-insensitive "ref", then digits, then nothing, a bare slash or a slash with
            // non-space text: "/ref/12", "/REF/12/" and "/Ref/12/x" match, "/ref/x" does not.
            String regex = "/[Rr][Ee][Ff]/\\d+(/|/\\S*|)";

            return Pattern.compile(regex).matcher(path).matches();
        } catch (IllegalArgumentException e) {
            // URI.create reports a malformed string this way, which counts as not a ref path.
            return false;
        }
    }

    public static boolean isNotHttpRoot(String url) {
        // True for every other value, null included.
        return !"http:/".equals(url);
    }

    public static NotifyMessage parseNotifyMessage(Bundle bundle) {
        // Missing keys, or keys mapped to null, read as empty strings.
        String targetType = bundle.getString("o", "");
        String customField = bundle.getString("c", "");
        String traceFr = bundle.getString("r", "");
        String cbd = bundle.getString("cbd", "");

        NotifyMessage notifyMessage = new NotifyMessage();
        boolean hasTargetType = false;
        if (targetType != null && !targetType.isEmpty()) {
            // Lowercased before matching, so only ScreenType constants with lowercase names can
            // match.
            targetType = targetType.toLowerCase();
            for (ScreenType each : ScreenType.values()) {
                if (each.name().equals(targetType)) {
                    hasTargetType = true;
                    break;
                }
            }
        }

        if (hasTargetType) {
            // If the matched ScreenType has ordinal 2, the LinkType at index 2 is stored.
            notifyMessage.TargetType = LinkType.values()[ScreenType.valueOf(targetType).ordinal()].toString();
        }
        notifyMessage.CustomField1 = customField;
        notifyMessage.TraceFR = traceFr;
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // cbd is parsed as a JSON object of string-to-string pairs.
        notifyMessage.Cbd = ApiUrls.gson.fromJson(cbd, type);

        return notifyMessage;
    }
}
