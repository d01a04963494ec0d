/*
 * Gson adapter that writes a ConditionType as its numeric mConditionType and rebuilds it through
 * ConditionType.fromValue, with JSON null mapping to a null reference in both directions.
 */
package com.torlanix.data.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torlanix.types.ConditionType;

import java.io.IOException;

public final class ConditionTypeAdapter extends TypeAdapter {
    /**
     * Write ConditionType class to JSON format
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
    	ConditionType conditionType = (ConditionType) value;
    	if (conditionType == null) {
            out.nullValue();
        } else {
            out.value(conditionType.mConditionType);
        }
    }
    
    /**
     * Read ConditionType class from JSON format
     */
    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken nextToken = in.peek();
        if (nextToken == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (nextToken == JsonToken.NUMBER) {
            // The int cast truncates toward zero, so 2.9 is looked up as 2, and numbers outside
            // the int range saturate to the int limits.
            return ConditionType.fromValue((int) in.nextDouble());
        } else {
            // A string, boolean, array or object is consumed whole, so the reader moves past this
            // value, and it yields null instead of an error.
            in.skipValue();
            return null;
        }
    }

}
