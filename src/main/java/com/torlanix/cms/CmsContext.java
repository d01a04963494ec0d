package com.torlanix.cms;

import android.support.v4.app.Fragment;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.cms.model.CmsStatus;
import com.torlanix.module.base.config.CmsConfig;

import io.reactivex.Observable;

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

    /**
     * Fetches the shop's CMS status (and theme colours) and emits it once; the welcome page waits
     * for it before opening the shop.
     */
    public Observable<CmsStatus> loadSettings() {
        return Observable.create(new CmsStatusSubscriber(this));
    }

}
