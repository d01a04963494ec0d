/*
 * Immutable pair of an info module's data and the title of the list it is in.
 */
package com.torlanix.listitem.data;

/**
 * An info module shown as a list item, with the title of the list it is in.
 */
public final class InfoModuleData<T> {

    public final T data;
    public final String title;

    public InfoModuleData(T data, String title) {
        this.data = data;
        this.title = title;
    }
}
