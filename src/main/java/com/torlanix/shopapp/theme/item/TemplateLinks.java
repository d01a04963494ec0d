/*
 * Turns a template entry into a deep link action for the configured shop and runs it; entries that
 * do not resolve are ignored.
 */
package com.torlanix.shopapp.theme.item;

import android.content.Context;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.AppGlobals;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.module.config.AppConfig;

/**
 * Follows the target of a layout template entry (a sale page, a category, a link, ...).
 */
final class TemplateLinks {

    private TemplateLinks() {
    }

    static void open(Context context, LayoutTemplateData data) {
        // The resolver gets the entry together with AppConfig's shop id.
        DeepLinkAction action = AppGlobals.instance.getNotifyHandler().resolveTemplate(data, AppConfig.getShopId());
        // A null action means the entry has no target to follow, so the tap does nothing.
        if (action != null) {
            action.execute(context);
        }
    }
}
