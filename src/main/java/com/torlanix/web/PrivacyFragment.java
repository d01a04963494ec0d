/*
 * Web fragment whose privacy URL is built from the configured shop id; the title goes to the
 * action bar without being stored in the title field.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.module.config.AppConfig;

public class PrivacyFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getAppPrivacyUrl(AppConfig.getInstance().getShopId());

        super.onCreate(savedInstanceState);

        setActionBarTitle(getString(R.string.actionbar_title_privacy));
    }

}
