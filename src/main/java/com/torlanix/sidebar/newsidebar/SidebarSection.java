/*
 * Names of the sidebar sections that can be configured; the constant names are what the settings
 * use.
 */
package com.torlanix.sidebar.newsidebar;

/**
 * The configurable sections of the sidebar, named as the app settings list them.
 */
enum SidebarSection {
    Category,
    InfoModule,
    RetailStore
}
