/*
 * Wraps a single Picasso instance, created on first use and shared through with and its aliases.
 * Each load method handles an empty url itself before calling Picasso. Every real request is
 * tagged with TAG, so pause and resume act on all of this loader's requests at once, across every
 * screen. The LRU memory cache is built first and given both to Picasso and to Cache, so
 * clearCache empties the very cache Picasso reads from.
 */
package com.torlanix.module.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.IOException;

/**
 * Loads images from URLs into views and targets through one shared Picasso instance with its own
 * memory cache. Every request carries {@link #TAG}, so list scrolling can pause them.
 */
public final class ImageLoader {

    /** Tag of every request made here. */
    public static final Object TAG = new Object();

    /**
     * Created lazily under the class lock in with, and never reset.
     */
    private static ImageLoader instance;

    private final Picasso picasso;

    /** The memory cache behind the loader; the settings screen clears it. */
    public final Cache cache;

    private ImageLoader(Context context) {
        // Picasso sizes this cache from the device's available memory.
        LruCache memory = new LruCache(context);
        this.cache = new Cache(memory);
        this.picasso = new Picasso.Builder(context).memoryCache(memory).build();
    }

    public static synchronized ImageLoader with(Context context) {
        if (instance == null) {
            // Using the application context keeps the shared instance from holding on to an
            // activity. The passed context is used only when it has no application context.
            instance = new ImageLoader(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static ImageLoader getInstance(Context context) {
        return with(context);
    }

    public static ImageLoader from(Context context) {
        return with(context);
    }

    /** Shows the image at url; an empty url clears the view. */
    public void load(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // Cancels any request still bound to a recycled view, so an older image cannot land on
            // the view after it was cleared.
            picasso.cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        picasso.load(url).tag(TAG).into(imageView);
    }

    /** Shows placeholderRes while loading and errorRes when url is empty or fails. */
    public void load(String url, ImageView imageView, int placeholderRes, int errorRes) {
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(imageView);
            imageView.setImageResource(errorRes);
            return;
        }
        picasso.load(url).tag(TAG).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        load(url, imageView);
    }

    /**
     * Loads the bitmap on the calling thread, which must not be the main thread. Returns null
     * when url is empty or the load fails.
     */
    public Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            // get blocks until the bitmap is loaded. Runtime exceptions are caught as well and
            // also give null.
            return picasso.load(url).get();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Delivers the bitmap to target; an empty url is reported as a failure. */
    public void loadBitmap(String url, Target target) {
        if (TextUtils.isEmpty(url)) {
            // The target is failed at once, with a null error drawable.
            target.onBitmapFailed(null);
            return;
        }
        // Picasso keeps only a weak reference to a Target, so the caller must hold on to it until
        // a callback arrives.
        picasso.load(url).tag(TAG).into(target);
    }

    public void loadTarget(String url, Target target) {
        loadBitmap(url, target);
    }

    public void loadInto(String url, Target target) {
        loadBitmap(url, target);
    }

    public void pause() {
        picasso.pauseTag(TAG);
    }

    public void resume() {
        picasso.resumeTag(TAG);
    }

    /** The loader's memory cache. */
    public static final class Cache {
        private final LruCache memory;

        Cache(LruCache memory) {
            this.memory = memory;
        }

        public void clearCache() {
            memory.clear();
        }
    }
}
