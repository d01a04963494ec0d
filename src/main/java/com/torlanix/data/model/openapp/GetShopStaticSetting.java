/*
 * Wraps the static settings response. Data holds ShopStaticSetting, which in turn holds whether
 * third-party login is on.
 */
package com.torlanix.data.model.openapp;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the shop static settings call.
 */
public class GetShopStaticSetting {
    private String ReturnCode;
    private ShopStaticSetting Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public ShopStaticSetting getData() {
        return Data;
    }

    public static class ShopStaticSetting {
        private ThirdpartyBasedAuthSetting ThirdpartyBasedAuthSetting;

        /**
         * Null when the response omits the setting object.
         */
        public ThirdpartyBasedAuthSetting getThirdpartyBasedAuthSetting() {
            return ThirdpartyBasedAuthSetting;
        }
    }

    /**
     * Whether members can log in through a third party.
     */
    public static class ThirdpartyBasedAuthSetting {
        /**
         * Maps the JSON key IsThirdpartyBasedAuthEnabled onto a field without the Is prefix; when
         * the key is missing, the field keeps false.
         */
        @SerializedName("IsThirdpartyBasedAuthEnabled")
        private boolean ThirdpartyBasedAuthEnabled;

        public boolean isThirdpartyBasedAuthEnabled() {
            return ThirdpartyBasedAuthEnabled;
        }
    }
}
