package com.module.context.promotion;

/**
 * The promotion module as the home page and the side bar see it.
 */
public interface PromotionContext {

    /** Class name of the fragment the side bar opens. */
    String getNavigateName();

    /** Class name of the fragment shown as a home page tab. */
    String getFragmentClassName();
}
