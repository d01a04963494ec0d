package com.torlanix.module.base.util;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionUtil {

    /**
     * Converts an input value into an output value.
     */
    public interface Transformer<I, O> {
        O apply(I input);
    }

    /**
     * For lambda-like interface to test each element of a
     * <code>Collection</code> object.
     * @param <T>
     */
    public interface Predicate<T> {

        /**
         * Return a boolean for an element is expected or not.
         * @param element The reference of element
         * @return true if the element is expected and should be kept.
         */
        boolean test(T element);

    }

    /**
     * Applies a {@link Predicate} to a {@link Collection}&lt;T&gt;, and removes
     * each of the elements not matching the passed predicate from the collection.
     *
     * <p>Example:</p>
     * <pre>
     *     Collection<Product> products = productsList.getDisplayProducts();
     *     CollectionUtil.filterInPlace(products, new Predicate<Product>() {
     *          {@literal @}Override
     *          public boolean test(Product element) {
     *              return element instanceof ProductListAd;
     *          }
     *     });
     * </pre>
     */
    public static <T> void filterInPlace(final Collection<T> collection, final Predicate<T> predicate) {
        // Removes through the iterator, so the collection must support remove; elements failing
        // the predicate are dropped.
        for (final Iterator<T> iter = collection.iterator(); iter.hasNext();) {
            final T element = iter.next();
            if (!predicate.test(element)) {
                iter.remove();
            }
        }
    }

    /**
     * Applies a {@link Predicate} to a {@link Collection}&lt;T&gt;, walks the collections in order,
     * and returns the first element that matches the passed predicate.
     *
     * <p>
     * Example:
     * </p>
     *
     * <pre>
     * CollectionUtil.findFirst(products, new Predicate<Product>() {
     *          {@literal @}Override
     *          public boolean test(Product product) {
     *              return product.getCategoryId() < 0;
     *          }
     *     });
     * </pre>
     */
    @Nullable
    public static <T> T findFirst(final @Nullable Collection<T> collection, final Predicate<T> predicate) {
        // A null collection yields null, the same as no match, so callers cannot tell the two
        // apart.
        if (collection != null) {
            for (final T element : collection) {
                if (predicate.test(element)) {
                    return element;
                }
            }
        }
        return null;
    }

    /**
     * Applies a {@link Predicate} to a {@link Collection}&lt;T&gt;, and finds the number of
     * elements that match the predicate
     *
     * <p>
     * Example:
     * </p>
     *
     * <pre>
     * CollectionUtil.countMatching(products, new Predicate<Product>() {
     *          {@literal @}Override
     *          public boolean test(Product product) {
     *              return product.getCategoryId() < 0;
     *          }
     *     });
     * </pre>
     */
    public static <T> int countMatching(final @Nullable Collection<T> collection, final Predicate<T> predicate) {
        int count = 0;
        // A null collection counts as zero matches.
        if (collection != null) {
            for (final T element : collection) {
                if (predicate.test(element)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Filter the <code>Collection</code> object and put the matching elements into a new
     * <code>ArrayList</code>.
     *
     * @param input The <code>Collection</code> which want to filter.
     * @param predicate {@link Predicate} is an interface for element to test the condition
     * @return List The filtered {@link java.util.ArrayList}
     */
    public static <T> ArrayList<T> filterToList(
            final Collection<T> input,
            final Predicate<T> predicate
    ) {
        //noinspection UseBulkOperation
        final ArrayList<T> results = new ArrayList<>(input.size());
        // Input order is kept in the result.
        for (final T element : input) {
            if (predicate.test(element)) {
                results.add(element);
            }
        }
        return results;
    }

}
