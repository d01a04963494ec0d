/*
 * Acts as the single shared sender that posts a hit map through TorlaNixApiClient.collectTrackData
 * and ignores the response body. On error, the base subscriber's handling runs first, and then the
 * callback gets the same map so the caller can keep it for another try. The callback must not be
 * null when a send fails.
 */
package com.torlanix.analytics;

import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.Map;

/**
 * Sends the hits of {@link AnalyticsHub} to the shop's tracking service.
 */
public final class AnalyticsClient {

    /** Told when sending a hit failed. */
    public interface FailureCallback {

        void onFailed(Map<String, String> hit);
    }

    private static final AnalyticsClient INSTANCE = new AnalyticsClient();

    private AnalyticsClient() {
    }

    public static AnalyticsClient getInstance() {
        return INSTANCE;
    }

    public void send(final Map<String, String> hit, final FailureCallback onFailed) {
        TorlaNixApiClient.collectTrackData(hit).subscribeWith(new ApiSubscriber<String>() {
            @Override
            public void onNext(String response) {
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                onFailed.onFailed(hit);
            }
        });
    }
}
