package com.module.router.page;

/**
 * A feature module that is one page.
 */
public interface PageModule {

    /** Class name of the page's fragment. */
    String getFragmentName();
}
