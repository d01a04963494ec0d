/*
 * Backs the Observable returned by CmsContext.loadSettings. On subscribe it requests the CMS
 * status for the configured shop id and records the enabled flag on the shared CmsContext. It then
 * saves theme colours and the CMS flag to preferences and emits a single CmsStatus before
 * completing. API errors are passed downstream instead.
 */
package com.torlanix.cms;

import com.torlanix.data.model.cms.CmsState;
import com.torlanix.data.model.cms.model.CmsStatus;
import com.torlanix.module.base.config.CmsConfig;
import com.torlanix.module.base.log.AnalyticsLogger;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class CmsStatusSubscriber implements ObservableOnSubscribe<CmsStatus> {

    final CmsContext context;

    CmsStatusSubscriber(CmsContext context) {
        this.context = context;
    }

    @Override
    public void subscribe(final ObservableEmitter<CmsStatus> emitter) throws Exception {
        AppConfig.getInstance();
        TorlaNixApiClient.getCmsStatus(AppConfig.getShopId())
            .subscribeWith(new ApiSubscriber<CmsState>() {
                @Override
                public void onNext(CmsState cmsState) {
                    context.enabled = cmsState.getResult();

                    Map<String, String> themeColorInfo = cmsState.getThemeColorInfo();
                    CmsColorManager cmsColorManager = CmsColorManager.getInstance();
                    // Colours are stored only when the map has every theme colour. Within such a
                    // map, entries that are not valid hex colours are skipped, which keeps the
                    // cache and preferences in step.
                    if (themeColorInfo != null && CmsColorManager.hasAllThemeColors(themeColorInfo)) {
                        for (Map.Entry<String, String> themeColorEntry : themeColorInfo.entrySet()) {
                            String key = themeColorEntry.getKey();
                            String value = themeColorEntry.getValue();
                            if (CmsColorManager.isValidHexColor(value)) {
                                CmsColorManager.colorCache.put(key, value);
                                cmsColorManager.prefs.edit().putString(key, value).commit();
                            }
                        }
                    }

                    CmsConfig cmsConfig = CmsConfig.getInstance();

                    Boolean cmsEnabled = context.enabled;
                    if (cmsEnabled == null) {
                        AnalyticsLogger.logCmsConfigError("CMS enable state get null");
                    } else {
                        // commit writes synchronously, so the flag is on disk before the status is
                        // emitted; the in-memory hasCms field is updated as well.
                        cmsConfig.preferences.edit().putBoolean("com.torlanix.shopapp.cms.hascms", cmsEnabled).commit();
                        cmsConfig.hasCms = cmsEnabled;
                    }

                    emitter.onNext(new CmsStatus(context.enabled));
                    emitter.onComplete();
                }

                @Override
                public void onError(Throwable t) {
                    // Skipping a disposed emitter keeps RxJava from routing the error to its
                    // global handler when no subscriber is listening any more.
                    if (!emitter.isDisposed()) {
                        emitter.onError(t);
                    }
                }
            });
    }

}
