package com.torlanix.cms;

import android.support.v4.app.Fragment;

import com.torlanix.AppGlobals;
import com.torlanix.module.base.config.CmsConfig;

/**
 * Chooses the main-page fragment from the CMS config. The enabled field is written by
 * CmsStatusSubscriber.
 */
public class CmsContext implements FragmentFactory {

    boolean enabled = false;

    /**
     * Casts the global instance, so AppGlobals.instance.cmsContext must hold a CmsContext.
     */
    public static CmsContext get() {
        return (CmsContext) AppGlobals.instance.cmsContext;
    }

    @Override
    public Fragment create(Fragment countMarker, int shopId) {
        // When CMS is off, the fragment passed in is returned as it is.
        if (CmsConfig.getInstance().hasCms()) {
            return MainFragment.newInstance(shopId);
        } else {
            return countMarker;
        }
    }

    public static boolean isEnabled() {
        return CmsConfig.getInstance().hasCms();
    }

}
