/*
 * A choice between two values, with no data or behaviour of its own.
 */
package com.torlanix.module.base;

/**
 * Whose category tree a category page shows: the shop's own or the mall's.
 */
public enum CategoryType {
    Shop,
    Mall
}
