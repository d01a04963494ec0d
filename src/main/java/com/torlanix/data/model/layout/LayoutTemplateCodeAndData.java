/*
 * Holds one layout template code paired with its list of items, as plain public fields.
 */
package com.torlanix.data.model.layout;

import java.util.ArrayList;

/**
 * A layout template by code, with its items.
 */
public class LayoutTemplateCodeAndData {
    public String Code;
    public ArrayList<LayoutTemplateData> Data;
}
