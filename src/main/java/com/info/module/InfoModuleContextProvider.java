/*
 * A single getter for the info module, which the home page and the side bar both use.
 */
package com.info.module;

import com.module.context.infomodule.InfoModuleContext;

/**
 * Gives the info module; null when the app has none.
 */
public interface InfoModuleContextProvider {

    InfoModuleContext getInfoModuleContext();
}
