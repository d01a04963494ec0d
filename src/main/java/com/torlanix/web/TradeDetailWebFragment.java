package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

public class TradeDetailWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(AppResources.StringRes2.actionbar_title_trade_detail);
        setActionBarTitle(title);
    }
}
