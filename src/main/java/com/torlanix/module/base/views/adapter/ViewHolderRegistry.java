/*
 * Lookup table from item class to Entry, which ViewTypeAdapter uses in two directions. It looks up
 * by class when asked for an item's view type, and by view type when RecyclerView asks for a new
 * holder. Because the view type is the layout id, the two lookups meet on that id. createHolder
 * inflates the layout and builds the holder by reflection.
 */
package com.torlanix.module.base.views.adapter;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps item classes to the holder class, layout and click listener that show them. The view type
 * of an item class is its layout id.
 */
public class ViewHolderRegistry {

    /**
     * One registered item type.
     */
    public static final class Entry {
        public final Class<?> itemClass;
        public final Class<? extends BaseViewHolder> holderClass;
        public final int viewType;
        public final ItemClickListener listener;

        Entry(Class<?> itemClass, Class<? extends BaseViewHolder> holderClass, int viewType,
                ItemClickListener listener) {
            this.itemClass = itemClass;
            this.holderClass = holderClass;
            this.viewType = viewType;
            this.listener = listener;
        }
    }

    /**
     * Keyed by the exact registered class; register overwrites an earlier entry for the same
     * class.
     */
    public final Map<Class<?>, Entry> entries = new HashMap<>();

    public final void register(Class<?> itemClass, Class<? extends BaseViewHolder> holderClass,
            @LayoutRes int layoutId, ItemClickListener listener) {
        entries.put(itemClass, new Entry(itemClass, holderClass, layoutId, listener));
    }

    /**
     * Entry of the item's exact class, or of the nearest registered superclass; null if none.
     */
    public final Entry find(Class<?> itemClass) {
        // Only the superclass chain is walked, not interfaces. An item of class Sub extending a
        // registered Base gets Base's entry, while an item that only implements a registered
        // interface gets none.
        for (Class<?> c = itemClass; c != null; c = c.getSuperclass()) {
            Entry entry = entries.get(c);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    public final Entry findByViewType(int viewType) {
        // Linear scan over the entries. If two classes share a layout id, which entry is found
        // depends on the HashMap's order.
        for (Entry entry : entries.values()) {
            if (entry.viewType == viewType) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Inflates the layout of the view type and builds its holder through the holder's (View)
     * constructor.
     */
    public final BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        Entry entry = findByViewType(viewType);
        if (entry == null) {
            throw new IllegalStateException("No holder registered for view type " + viewType);
        }
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is
        // passed so the layout's own layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(entry.viewType, parent, false);
        try {
            // The holder needs a constructor with exactly one View parameter, and setAccessible
            // lets it be private. A non-static inner holder class has no such constructor, because
            // its constructor also takes the outer instance.
            Constructor<? extends BaseViewHolder> constructor = entry.holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (Exception e) {
            // Reflection errors and exceptions thrown by the holder's constructor all end here as
            // one IllegalStateException that carries the cause.
            throw new IllegalStateException("Cannot create " + entry.holderClass.getName(), e);
        }
    }
}
