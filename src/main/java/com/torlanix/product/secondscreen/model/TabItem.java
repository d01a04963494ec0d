package com.torlanix.product.secondscreen.model;

/**
 * Place of the tab bar (detail / info / recommend) at the top of the second screen.
 */
public final class TabItem {
}
