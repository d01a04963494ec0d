package com.torlanix.module.infomodule.ui;

/**
 * View model of the info module home and list screens: the adapter with the items the screen
 * shows. The screen's component keeps one, so a new view of the screen shows the same items.
 */
public class InfoModuleViewModel extends InfoModuleAdapter {
}
