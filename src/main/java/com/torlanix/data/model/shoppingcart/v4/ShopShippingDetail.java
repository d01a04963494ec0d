/*
 * Plain public fields with no logic; DisplayText is a list of strings, and DisplayEndDateTime uses
 * the app's TorlanixDate type for the end time.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.torlanix.data.model.gson.TorlanixDate;

import java.util.List;

/**
 * The promotion text of one shipping type (a tag and a text), its colour and until when it shows.
 */
public class ShopShippingDetail {
    public String ShippingProfileTypeDef;
    public List<String> DisplayText;
    public String ColorCode;
    public TorlanixDate DisplayEndDateTime;
}
