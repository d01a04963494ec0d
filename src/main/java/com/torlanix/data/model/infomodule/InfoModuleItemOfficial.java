/*
 * Plain public fields giving an item's module id, type, title and picture URL.
 */
package com.torlanix.data.model.infomodule;

/**
 * An official article, album or video of the shop as the home page lists it.
 */
public class InfoModuleItemOfficial {
    public String InfoModuleId;
    public String InfoModuleType;
    public String Title;
    public String PicUrl;
}
