/*
 * Lazily created singleton holding the last category list and the time it was stored.
 * CategoriesSubscriber feeds a response into it.
 */
package com.torlanix.categorytree.v2;

import com.torlanix.data.model.category.Category;
import com.torlanix.module.base.retrofit.ApiSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide cache of the shop's category list; it is stale when empty or older than ten
 * minutes.
 */
public final class CategoryTreeDataManager {

    /**
     * Ten minutes in milliseconds: 600000.
     */
    private static final long MAX_AGE_MILLIS = 10 * 60 * 1000L;
    private static CategoryTreeDataManager instance;

    public List<Category> categories = new ArrayList<>();
    /**
     * 0 until the first update, so a new cache is stale.
     */
    private long updatedAt;

    public static synchronized CategoryTreeDataManager getInstance() {
        if (instance == null) {
            instance = new CategoryTreeDataManager();
        }
        return instance;
    }

    public boolean needsUpdate() {
        // For example, a list stored at time t turns stale at t + 600001 ms. An empty list is
        // stale even right after an update.
        return categories.isEmpty() || System.currentTimeMillis() - updatedAt > MAX_AGE_MILLIS;
    }

    /** Fills the cache with a freshly loaded category list. */
    public void update(List<Category> list) {
        // Keeps the given list object itself; null becomes an empty list.
        categories = list != null ? list : new ArrayList<Category>();
        updatedAt = System.currentTimeMillis();
    }

    /** Fills the cache from a category list response. */
    public static final class CategoriesSubscriber extends ApiSubscriber<List<Category>> {
        private final CategoryTreeDataManager manager;

        public CategoriesSubscriber(CategoryTreeDataManager manager) {
            this.manager = manager;
        }

        @Override
        public void onNext(List<Category> categories) {
            manager.update(categories);
        }
    }
}
