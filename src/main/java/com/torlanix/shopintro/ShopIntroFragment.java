/*
 * Shows the shop introduction page in the shared web fragment, with the about-us string as its
 * title.
 */
package com.torlanix.shopintro;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.web.BaseWebFragment;

/**
 * The shop's introduction ("about us") web page.
 */
public class ShopIntroFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the URL is already in place while the base fragment is
        // created.
        url = ApiUrls.getShopIntroduceUrl();

        super.onCreate(savedInstanceState);
        title = getString(R.string.sidebar_item_aboutus);
        setActionBarTitle(title);
    }
}
