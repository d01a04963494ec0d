/*
 * Lets Retrofit read and send String bodies as plain text. For a String type it returns converters
 * that read the whole response body into a String and wrap an outgoing String as a text/plain
 * request body. For any other type it returns null, which tells Retrofit to ask the next converter
 * factory.
 */
package com.torlanix.retrofit;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter for String.
 * To support the basic data type.
 */
public final class StringConverterFactory extends Converter.Factory {

    static final MediaType textPlainMediaType = MediaType.parse("text/plain");

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public final String convert(ResponseBody value) throws IOException {
                    // ResponseBody.string() reads the full body into memory and closes it,
                    // decoding with the charset from the response Content-Type and falling back to
                    // UTF-8.
                    return value.string();
                }
            };
        }
        return null;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type,
                                                                Annotation[] parameterAnnotations,
                                                                Annotation[] methodAnnotations,
                                                                Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public final RequestBody convert(String value) throws IOException {
                    return RequestBody.create(textPlainMediaType, value);
                }
            };
        }
        return null;
    }
}
