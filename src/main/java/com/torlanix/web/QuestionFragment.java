/*
 * Customer-service web fragment: the URL is assigned before the base onCreate, and the title is
 * stored and shown in the action bar after it.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;

public class QuestionFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getCustomerServiceUrl();

        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_question);
        setActionBarTitle(title);
    }

}
