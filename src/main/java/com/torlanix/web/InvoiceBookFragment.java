/*
 * Web fragment showing the invoice list: its URL is set before the base onCreate and its title
 * after it.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;

public class InvoiceBookFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = ApiUrls.getInvoiceListUrl();

        super.onCreate(savedInstanceState);

        title = getString(R.string.actionbar_title_invoice_book);
        setActionBarTitle(title);
    }

}
