package com.torlanix.data.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torlanix.types.CodedValue;

import java.io.IOException;

/**
 * This is a Gson type adapter to convert between CodedValue
 * and its integer code value.
 *
 */
public final class DefTypeAdapter extends TypeAdapter {
	
    /**
     * Write CodedValue class to JSON format
     */
	@Override
	public final void write(JsonWriter out, Object value) throws IOException {
		// The cast comes before the null check; a null value casts without error.
		CodedValue codedValue = (CodedValue) value;
		if (codedValue == null) {
			out.nullValue();
		} else {
			// Only the integer code is written, so the JSON carries the number, not the name.
			out.value(codedValue.mDef);
		}
	}
	
    /**
     * Read CodedValue class from JSON
     */
	@Override
	public final Object read(JsonReader in) throws IOException {
		// Peeking first lets null and non-number tokens be handled without an exception.
		JsonToken nextToken = in.peek();
		if (nextToken == JsonToken.NULL) {
			// The null token must be consumed, or the reader stays positioned on it.
			in.nextNull();
			return null;
		} 
		if (nextToken == JsonToken.NUMBER) {
			// nextDouble then cast truncates fractions: 3.9 becomes 3. It also accepts numeric
			// strings the reader treats as numbers.
			return CodedValue.fromValue((int) in.nextDouble());
		} else {
			// Other token types are skipped so the rest of the document still parses, and the
			// field reads as null.
			in.skipValue();
			return null;
		}
	}

}
