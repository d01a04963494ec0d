/*
 * Plain public fields naming one info module and its place in the list by Order.
 */
package com.torlanix.data.model.infomodule;

/**
 * An info module asked for on the home page: its id, type and order.
 */
public class InfoModuleClientOfficial {
    public String InfoModuleId;
    public String InfoModuleType;
    public int Order;
}
