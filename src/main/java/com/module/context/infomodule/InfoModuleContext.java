package com.module.context.infomodule;

/**
 * The info module (articles, albums, videos) as the home page and the side bar see it.
 */
public interface InfoModuleContext {

    /** Class name of the fragment the side bar opens. */
    String getNavigateName();

    /** Class name of the fragment shown as a home page tab. */
    String getFragmentClassName();
}
