/*
 * One CompositeDisposable, reachable under three field names and three add methods, collects a
 * screen's request Disposables so that clear disposes them all at once.
 */
package com.torlanix.module.base.retrofit;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the running API requests of a screen, so they can be cancelled together.
 */
public class ApiService {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /** The same container as {@link #compositeDisposable}. */
    public final CompositeDisposable subscriptions = compositeDisposable;

    /** The same container as {@link #compositeDisposable}. */
    public final CompositeDisposable disposables = compositeDisposable;

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addSubscription(Disposable disposable) {
        // Same as add; addDisposable is too.
        add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        add(disposable);
    }

    public void clear() {
        // Unlike dispose, clear leaves the container usable, so Disposables added later are kept
        // rather than disposed at once.
        compositeDisposable.clear();
    }
}
