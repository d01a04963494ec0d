/*
 * Plain holder of the return code and one detail per shipping type; Data is null until set.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

/**
 * Response of the shop shipping detail list: promotion texts by shipping type.
 */
public class ShopShipping {
    public String ReturnCode;
    public List<ShopShippingDetail> Data;
}
