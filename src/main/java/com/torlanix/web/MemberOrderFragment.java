/*
 * Web fragment for regular orders; unlike most siblings, it assigns the URL only after the base
 * onCreate has run, together with the title.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;

public class MemberOrderFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = ApiUrls.getRegularOrderUrl();
        title = getString(R.string.memberzone_regular_order);
        setActionBarTitle(title);
    }

}
