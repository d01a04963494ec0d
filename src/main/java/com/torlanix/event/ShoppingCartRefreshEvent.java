package com.torlanix.event;

/**
 * Posted on the event bus when the shopping cart changed, so screens showing cart state refresh.
 */
public final class ShoppingCartRefreshEvent {
}
