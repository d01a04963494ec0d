/*
 * Implements TrackService so that collect ignores its parameters and returns an empty Flowable
 * that completes without emitting.
 */
package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.TrackService;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Dummy service, empty method implementation.
 */
public final class EmptyTrackService implements TrackService {

    @Override
    public final Flowable<String> collect(Map<String, String> params) {
        return Flowable.empty();
    }
}
