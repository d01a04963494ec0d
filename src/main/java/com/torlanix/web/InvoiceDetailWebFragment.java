/*
 * Behaves like InvoiceDetailFragment: after the base onCreate it stores the invoice-detail title
 * and shows it in the action bar.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;

public class InvoiceDetailWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.actionbar_title_invoice_detail);
        setActionBarTitle(title);
    }
}
