/*
 * Turns a JSON date value into a TorlanixDate, trying the /Date(...)/ form first and a plain
 * number second. JSON null or blank text gives null, and any other text fails with a
 * JsonParseException. The offset is normalised to "+hh:mm", which TorlaNixDateSerializer turns
 * back into "+hhmm".
 */
package com.torlanix.data.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a server date "/Date(1500000000000+0800)/" (offset optional) or a bare number of
 * milliseconds into a {@link TorlanixDate}.
 */
public class TorlaNixDateDeserializer implements JsonDeserializer<TorlanixDate> {

    /**
     * Group 1 is the milliseconds (a minus sign is allowed), group 2 the signed hours and group 3
     * the optional minutes; the colon between hours and minutes is optional.
     */
    private static final Pattern DATE = Pattern.compile("^/Date\\((-?\\d+)(?:([+-]\\d{2}):?(\\d{2})?)?\\)/$");

    @Override
    public TorlanixDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String text = json.getAsString().trim();
        if (text.isEmpty()) {
            return null;
        }
        Matcher m = DATE.matcher(text);
        if (m.matches()) {
            // "/Date(1500000000000+0800)/" gives "+08:00", "+08" alone also gives "+08:00", and a
            // date without an offset gives "".
            String offset = m.group(2) == null ? "" : m.group(2) + ":" + (m.group(3) == null ? "00" : m.group(3));
            return new TorlanixDate(m.group(1), offset);
        }
        try {
            // Parsing and then printing normalises the number, so "007" becomes "7". A value
            // outside the long range throws here and is reported as a parse error.
            return new TorlanixDate(Long.toString(Long.parseLong(text)), "");
        } catch (NumberFormatException e) {
            throw new JsonParseException("not a date: " + text, e);
        }
    }
}
