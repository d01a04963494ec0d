/*
 * Web fragment that loads the URL passed in its arguments, falling back to the question-insert URL
 * when the key is absent or null.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

public class UrlArgumentFragment extends BaseWebFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
        url = getArguments().getString("com.torlanix.extra.url", ApiUrls.getQuestionInsertUrl());

        super.onCreate(savedInstanceState);
	}
}
