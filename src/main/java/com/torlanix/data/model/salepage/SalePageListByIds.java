/*
 * Public return code, message and sale page list, with no logic; the list stays null until filled.
 */
package com.torlanix.data.model.salepage;

import java.util.ArrayList;

/**
 * Response of the sale page list by ids call.
 */
public class SalePageListByIds {
    public String ReturnCode;
    public String Message;
    public ArrayList<SalePageShort> Data;
}
