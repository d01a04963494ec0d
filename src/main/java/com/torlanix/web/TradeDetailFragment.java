/*
 * Web fragment that, after the base onCreate, stores the trade-detail title and shows it in the
 * action bar.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;

public class TradeDetailFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.actionbar_title_trade_detail);
        setActionBarTitle(title);
    }

}
