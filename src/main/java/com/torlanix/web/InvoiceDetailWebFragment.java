package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.AppResources;

public class InvoiceDetailWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(AppResources.StringRes2.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }
}
