/*
 * Puts a Gson-backed converter factory behind a private constructor and a static create method,
 * and forwards both request and response body lookups to it. The Gson instance passed to create
 * decides how every JSON body is read and written.
 */
package com.torlanix.retrofit.converter;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts JSON bodies with the app's Gson (its date and enum adapters).
 */
public final class JsonConverterFactory extends Converter.Factory {

    /**
     * Built once in the constructor from the given Gson, and shared by both conversion directions.
     */
    private final GsonConverterFactory gsonFactory;

    private JsonConverterFactory(Gson gson) {
        this.gsonFactory = GsonConverterFactory.create(gson);
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Forwards the lookup unchanged, so response parsing follows the Gson given to create.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
