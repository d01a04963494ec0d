/*
 * Default setPageSubject for pages that lay out side buttons. It maps each snackbar event to a
 * LayoutEvent and passes the mapped stream to onLayoutEvent.
 */
package com.torlanix.shopapp;

import io.reactivex.functions.Function;
import io.reactivex.subjects.ReplaySubject;

/**
 * A home page that lays its side buttons out around bars shown at the bottom of the shop home. It
 * receives the home's snackbar events as LayoutEvents.
 */
public interface LayoutEventHelper extends PageSubjectReceiver {

    void onLayoutEvent(ReplaySubject<LayoutEvent> layoutSubject);

    @Override
    default void setPageSubject(ReplaySubject<SnackbarEvent> pageSubject) {
        // A null page subject is forwarded as null instead of being wrapped.
        if (pageSubject == null) {
            onLayoutEvent(null);
            return;
        }
        // A new ReplaySubject per call; subscribing it to the replaying page subject lets late
        // subscribers still see earlier events.
        ReplaySubject<LayoutEvent> layoutSubject = ReplaySubject.create();
        pageSubject.map(new Function<SnackbarEvent, LayoutEvent>() {
            @Override
            public LayoutEvent apply(SnackbarEvent event) {
                return new LayoutEvent(event.snackbar, event.shown);
            }
        }).subscribe(layoutSubject);
        onLayoutEvent(layoutSubject);
    }
}
