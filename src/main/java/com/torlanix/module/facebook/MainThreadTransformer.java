package com.torlanix.module.facebook;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

// Runs the upstream on the io scheduler and delivers results on the main thread.
final class MainThreadTransformer implements FlowableTransformer {
    @Override
    public final Publisher apply(Flowable upstream) {
        // The call order does not matter here: subscribeOn places the upstream on io, observeOn
        // moves emissions to the main thread.
        return upstream.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
