/*
 * Pairs a return code with the settings object, which stays null until filled.
 */
package com.torlanix.data.model.shopapp;

/**
 * Response of the shop contract settings.
 */
public class ShopContractSetting {
    public String ReturnCode;
    public ShopContractSettingData Data;
}
