/*
 * Reads and caches the device advertising ID. fetchAdvertisingId asks Google Play services for the
 * ID when subscribed to, then stores it in the store's field and in SharedPreferences.
 * getAdvertisingId reads it back, preferring the persisted value. initialize installs an instance
 * built around a given store. getInstance, used without initialize, lazily builds a storeless
 * instance whose constructor starts a fetch on an io thread and ignores every outcome. initialize
 * must therefore run before getInstance for the store to be used at all.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public class AdvertisingIdManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdvertisingIdManager instance;
    private AdvertisingIdStore store;

    private AdvertisingIdManager(AdvertisingIdStore store) {
        this.store = store;
    }

    public static AdvertisingIdManager getInstance() {
        if (instance == null) {
            synchronized (AdvertisingIdManager.class) {
                if (instance == null) {
                    instance = new AdvertisingIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any existing instance without locking. This constructor starts no fetch, so the ID
     * is only looked up when a caller subscribes to fetchAdvertisingId.
     */
    public static void initialize(AdvertisingIdStore store) {
        instance = new AdvertisingIdManager(store);
    }

    /**
     * With no store set, the subscribe body throws on the null store, and the error ends in the
     * no-op onError.
     */
    private AdvertisingIdManager() {
        fetchAdvertisingId().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // no-op
            }

            @Override
            public void onError(Throwable t) {
                // no-op
            }

            @Override
            public void onComplete() {
                // no-op
            }
        });
    }

    /**
     * Get the advertising id.
     *
     * @return advertising id.
     */
    public final String getAdvertisingId() {
        // Returns "" when there is no store. A non-empty persisted ID overwrites the in-memory
        // copy. Otherwise the in-memory value, "" by default, is returned, so the result stays ""
        // until some fetch has succeeded.
        AdvertisingIdStore store = this.store;
        if (store == null) {
            return "";
        }
        String advertisingId = store.prefs.getString(store.adidKey, "");
        if (!advertisingId.isEmpty()) {
            store.advertisingId = advertisingId;
        }
        return store.advertisingId;
    }

    /**
     * Fetch the advertising id.
     *
     * @return obtain advertising id.
     */
    public final Flowable<String> fetchAdvertisingId() {
        // getAdvertisingIdInfo blocks and must not run on the main thread, so subscribers need a
        // background scheduler, as the constructor uses Schedulers.io().
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    AdvertisingIdStore store = AdvertisingIdManager.this.store;
                    store.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(store.context).getId();
                    // commit() writes synchronously before the value is emitted, so
                    // getAdvertisingId sees the new ID as soon as subscribers are notified.
                    store.prefs.edit().putString(store.adidKey, store.advertisingId).commit();
                    // Emitting into a disposed emitter is skipped, both for the value and for the
                    // error.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(store.advertisingId);
                        emitter.onComplete();
                    }
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        }).toFlowable(BackpressureStrategy.BUFFER);
    }

    public static final class AdvertisingIdStore {

        Context context;
        SharedPreferences prefs;
        private String prefsName = "com.torlanix.analytics.advertisingIdProvider";
        /**
         * The preference key is the file name plus ".adid", stored in a private preferences file
         * of the same name.
         */
        String adidKey = this.prefsName + ".adid";
        String advertisingId = "";

        public AdvertisingIdStore(Context context) {
            this.context = context;
            this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }
}
