/*
 * Creates a new OkHttpClient on every call, with fixed timeouts and the caller's interceptors.
 */
package com.torlanix.module.base.network;

import com.torlanix.data.ShopConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the HTTP clients of the API services, with OkHttp's default TLS setup.
 */
public final class HttpClientFactory {

    /**
     * Applied separately to connect, read and write, each 30 seconds.
     */
    private static final int TIMEOUT_SECONDS = 30;

    private HttpClientFactory() {
    }

    /**
     * Returns a client with the given interceptors, application ones first, each list in order.
     */
    public static OkHttpClient create(ShopConfig config, List<Interceptor> applicationInterceptors,
                                      List<Interceptor> networkInterceptors) {
        // Both lists must be non-null; empty lists are fine and add nothing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Application interceptors run once per call, even across redirects and retries.
        for (Interceptor interceptor : applicationInterceptors) {
            builder.addInterceptor(interceptor);
        }
        // Network interceptors run for each network request, so they see redirects and the actual
        // connection.
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }
}
