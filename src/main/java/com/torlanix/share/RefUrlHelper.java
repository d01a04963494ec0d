/*
 * Turns a content type and id into a referral link under the shop's path.
 */
package com.torlanix.share;

import com.torlanix.module.config.AppConfig;

/**
 * Builds the shareable "/ref/" URL, preferring the official URL when one is configured.
 */
public final class RefUrlHelper {
    public static String buildRefUrl(String type, int contentId) {
        if (AppConfig.getInstance().isOfficialUrlAvailable() && !AppConfig.getInstance().getOfficialUrl().isEmpty()) {
            final String link = String.format("http://" + AppConfig.getInstance().getOfficialUrl() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", type, contentId);
            return link;
        } else {
            final String link = String.format("http://" + AppConfig.getInstance().getAppServiceHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d", type, contentId);
            return link;
        }
    }
}
