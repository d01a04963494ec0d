/*
 * Web fragment that assigns the trade order list URL after the base onCreate and sets no title.
 */
package com.torlanix.web;

import android.os.Bundle;

import com.torlanix.data.ApiUrls;

public class ServiceWebFragment extends BaseWebFragment{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = ApiUrls.tradesOrderListUrl();
    }
	
}
