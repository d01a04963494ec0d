/*
 * The one step an activity takes before handing a bundle to its fragment. The bundle must not be
 * null, and it is changed in place.
 */
package com.torlanix.module.base.activity;

import android.os.Bundle;

import com.torlanix.module.base.common.CommonArgumentHelper;

/**
 * Prepares the arguments an activity hands to the fragment it hosts.
 */
public final class ActivityExtras {

    private ActivityExtras() {
    }

    /**
     * Adds the common arguments (see CommonArgumentHelper).
     */
    public static void prepareArguments(Bundle arguments) {
        CommonArgumentHelper.putCommonArguments(arguments);
    }
}
