package com.torlanix.event;

/**
 * Asks the sale page list on screen to open the category tree.
 */
public final class ShowCategoryTreeEvent {
}
