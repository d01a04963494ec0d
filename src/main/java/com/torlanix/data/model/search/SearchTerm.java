/*
 * Exposes its only field through toString, which returns null when Term was never filled.
 */
package com.torlanix.data.model.search;

/**
 * A search suggestion.
 */
public class SearchTerm {
    private String Term;

    /** The suggested text. */
    @Override
    public String toString() {
        return Term;
    }
}
