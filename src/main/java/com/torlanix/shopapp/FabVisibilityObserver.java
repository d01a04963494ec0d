/*
 * Default setPageSubject for pages that move floating buttons. It maps each snackbar event to a
 * FabVisibilityEvent and passes the mapped stream to observeFabVisibility, so implementers only
 * write that one method.
 */
package com.torlanix.shopapp;

import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/**
 * A home page whose floating buttons move out of the way of bars shown at the bottom of the shop
 * home. It receives the home's snackbar events as FabVisibilityEvents.
 */
public interface FabVisibilityObserver extends PageSubjectReceiver {

    void observeFabVisibility(ReplaySubject<FabVisibilityEvent> visibilitySubject);

    @Override
    default void setPageSubject(ReplaySubject<SnackbarEvent> pageSubject) {
        // A null page subject is forwarded as null instead of being wrapped.
        if (pageSubject == null) {
            observeFabVisibility(null);
            return;
        }
        // A new ReplaySubject is made per call. It subscribes to the replaying page subject, so it
        // receives the earlier snackbar events too and replays them to late subscribers.
        ReplaySubject<FabVisibilityEvent> visibilitySubject = ReplaySubject.create();
        pageSubject.map(new Function<SnackbarEvent, FabVisibilityEvent>() {
            @Override
            public FabVisibilityEvent apply(SnackbarEvent event) {
                return new FabVisibilityEvent(event.snackbar, event.shown);
            }
        }).subscribe(visibilitySubject);
        observeFabVisibility(visibilitySubject);
    }
}
