package com.torlanix.cms;

import android.support.v4.app.Fragment;

/**
 * Factory that creates Fragments.
 */
public interface FragmentFactory {

    /**
     * Builds a fragment for a host fragment and a layout resource.
     */
    Fragment create(Fragment hostFragment, int layoutRes);
}
