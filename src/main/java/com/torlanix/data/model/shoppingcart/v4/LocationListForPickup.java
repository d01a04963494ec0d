/*
 * Plain holder of only the return code and message of the pick-up store call.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * Response of the store list for pick-up.
 */
public class LocationListForPickup {
    public String ReturnCode;
    public String Message;
}
