/*
 * Web fragment for the location book: its URL is set before the base onCreate and its action-bar
 * title after it.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;

public class LocationBookFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getLocationBooksUrl();

        super.onCreate(savedInstanceState);

        title = getString(R.string.actionbar_title_location_book);
        setActionBarTitle(title);
    }

}
