/*
 * The single callback through which a page is given the home's replaying stream of snackbar
 * events.
 */
package com.torlanix.shopapp;

import io.reactivex.subjects.ReplaySubject;

/**
 * A page of the shop home tabs that follows the home's snackbar events; the pager adapter hands
 * the events to each page it instantiates.
 */
public interface PageSubjectReceiver {

    void setPageSubject(ReplaySubject<SnackbarEvent> pageSubject);
}
