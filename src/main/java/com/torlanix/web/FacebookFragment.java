/*
 * Web fragment set to a fixed Facebook start page with the fan-page title.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;

public class FacebookFragment extends BaseWebFragment {

    /**
     * Stores the URL under the same argument key that UrlArgumentFragment reads.
     */
    public static FacebookFragment newInstance(String url) {
        FacebookFragment fragment = new FacebookFragment();
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url", url);
        fragment.setArguments(args);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Both url and title are assigned before the base onCreate runs.
		url = "http://www.facebook.com/";
		title = getString(R.string.sidebar_fanpage);

		super.onCreate(savedInstanceState);
	}
}
