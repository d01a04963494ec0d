package com.module.context.hotsale;

/**
 * The hot sale ranking page as the home page and the side bar see it.
 */
public interface HotSaleRankingContext {

    /** Class name of the fragment the side bar opens. */
    String getNavigateName();

    /** Class name of the fragment shown as a home page tab. */
    String getFragmentClassName();
}
