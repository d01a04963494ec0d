/*
 * Defines a single callback that takes any bound object together with its position.
 */
package com.torlanix.analytics;

/**
 * Gets every item an adapter binds, with its position (for impression tracking).
 */
public interface ItemClickHandler {
    void handle(Object object, int pos);
}
