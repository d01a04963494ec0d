/*
 * One public boolean flag, false unless filled, so CRM reads as off by default.
 */
package com.torlanix.data.model.shopapp;

/**
 * The shop's contract settings.
 */
public class ShopContractSettingData {
    public boolean IsCRMEnabled;
}
