/*
 * Lets code ask an endlessly repeating pager adapter how many distinct pages it has.
 */
package com.torlanix.module.base.views;

/**
 * A pager adapter that repeats its pages endlessly; getRealCount is the number of distinct
 * pages.
 */
public interface Recyclable {
    int getRealCount();
}
