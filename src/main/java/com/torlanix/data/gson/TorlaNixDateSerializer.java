/*
 * Writes a TorlanixDate as the server's /Date(...)/ string, a form that TorlaNixDateDeserializer
 * reads back.
 */
package com.torlanix.data.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;

/**
 * Writes a {@link TorlanixDate} in the server's form "/Date(1500000000000+0800)/".
 */
public class TorlaNixDateSerializer implements JsonSerializer<TorlanixDate> {

    @Override
    public JsonElement serialize(TorlanixDate src, Type typeOfSrc, JsonSerializationContext context) {
        // Drops the colon, so "+08:00" becomes "+0800" and the output reads
        // "/Date(1500000000000+0800)/". A null zone writes no offset at all.
        String zone = src.getTimezone() == null ? "" : src.getTimezone().replace(":", "");
        return new JsonPrimitive("/Date(" + src.getTime() + zone + ")/");
    }
}
