/*
 * Moves subscription work onto the io scheduler and delivers emitted items on the Android main
 * thread, for use with Flowable.compose.
 */
package com.torlanix.navigation;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public final class FlowableSchedulerTransformer implements FlowableTransformer {

    @Override
    public Publisher apply(Flowable upstream) {
        return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
