/*
 * Wraps the RxJava 2 call adapter factory and hands every adapter lookup to it unchanged, so
 * Retrofit is given a factory of this package's type. One delegate is built per instance and
 * serves all lookups.
 */
package com.torlanix.retrofit.calladapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Lets the service interfaces return RxJava 2 types (Flowable and the like); the calls run
 * synchronously on the subscribing thread, which ApiFlowableTransformer moves off the main thread.
 */
public final class NyRxJava2CallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();

    private NyRxJava2CallAdapterFactory() {
    }

    public static NyRxJava2CallAdapterFactory create() {
        return new NyRxJava2CallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returns whatever the delegate returns, including null for return types it does not
        // handle, which lets Retrofit try the next registered factory.
        return delegate.get(returnType, annotations, retrofit);
    }
}
