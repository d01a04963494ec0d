/*
 * Wraps a return code and the brand settings; Data stays null when absent.
 */
package com.torlanix.data.model.brand;

/**
 * Response of the brand display settings: the custom link groups and the outer point link.
 */
public class CustomizeBrand {
    public String ReturnCode;
    public CustomizeBrandData Data;
}
