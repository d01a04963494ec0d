/*
 * The three abstract resolve methods do the work; the defaults below are other names that forward
 * to them.
 */
package com.modular.api;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Turns a URL, a layout template or a push message into the {@link DeepLinkAction} that opens
 * its target; null when nothing matches.
 */
public interface DeepLinkHandler {

    DeepLinkAction resolveUrl(String url);

    DeepLinkAction resolveTemplate(LayoutTemplateData data, int shopId);

    DeepLinkAction resolveNotification(NotifyMessage message);

    /**
     * The same call as resolveUrl; getAction below is a third name for it.
     */
    default DeepLinkAction findAction(String url) {
        return resolveUrl(url);
    }

    default DeepLinkAction getAction(String url) {
        return resolveUrl(url);
    }

    /**
     * These overloads split by argument type: a template with a shop id goes to resolveTemplate,
     * and a push message goes to resolveNotification.
     */
    default DeepLinkAction resolve(LayoutTemplateData data, int shopId) {
        return resolveTemplate(data, shopId);
    }

    default DeepLinkAction resolve(NotifyMessage message) {
        return resolveNotification(message);
    }
}
