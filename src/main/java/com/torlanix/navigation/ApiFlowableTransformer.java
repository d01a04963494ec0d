/*
 * Gives API flowables their thread handling by passing each upstream straight to one shared
 * FlowableSchedulerTransformer.
 */
package com.torlanix.navigation;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

/**
 * The handling every API call shares: the one of {@link FlowableSchedulerTransformer} (the request
 * runs on the I/O threads, its result is delivered on the main thread).
 */
public final class ApiFlowableTransformer implements FlowableTransformer {

    /**
     * One instance serves every apply call; this class adds no handling of its own.
     */
    private final FlowableSchedulerTransformer schedulers = new FlowableSchedulerTransformer();

    @Override
    public Publisher apply(Flowable upstream) {
        return schedulers.apply(upstream);
    }
}
