/*
 * Immutable pair of one value and its title, used for example by RecommendItem.
 */
package com.torlanix.shophome.model;

/**
 * One piece of data shown by a shop home item, with the title it is shown under.
 */
public final class SingleData<T> {

    /**
     * RecommendItem reads its sale page as data.data through this field.
     */
    public final T data;
    public final String title;

    public SingleData(T data, String title) {
        this.data = data;
        this.title = title;
    }
}
