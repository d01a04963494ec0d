/*
 * The one step taken with a fragment before it is added. Existing arguments are kept, and only the
 * missing common ones are filled in.
 */
package com.torlanix.module.base.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torlanix.module.base.common.CommonArgumentHelper;

/**
 * Prepares fragments that are created by name before they are shown.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Gives the fragment an arguments bundle, if it has none, holding the common arguments. */
    public static void prepareFragment(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        CommonArgumentHelper.putCommonArguments(arguments);
        // Needed when a new bundle was made above; an existing bundle was already changed in
        // place.
        fragment.setArguments(arguments);
    }
}
