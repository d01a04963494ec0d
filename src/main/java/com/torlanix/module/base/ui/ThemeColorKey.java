/*
 * Lists the two theme colours, whose names serve as colour cache keys.
 */
package com.torlanix.module.base.ui;

/**
 * The theme colours the CMS settings give; the names are the keys of the colour cache.
 */
public enum ThemeColorKey {
    mainThemeColor,
    subThemeColor
}
