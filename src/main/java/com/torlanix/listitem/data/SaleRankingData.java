/*
 * Immutable pair of a sale page's data and its rank, both fixed at construction.
 */
package com.torlanix.listitem.data;

/**
 * A ranked sale page shown as a list item, with its rank (1 for the first).
 */
public final class SaleRankingData<T> {

    public final T data;
    public final int rank;

    public SaleRankingData(T data, int rank) {
        this.data = data;
        this.rank = rank;
    }
}
