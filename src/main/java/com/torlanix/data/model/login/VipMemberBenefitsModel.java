/*
 * Holds the return code and the benefits text as one string.
 */
package com.torlanix.data.model.login;

/**
 * Response of the VIP member benefits call; Data is the benefits text (HTML).
 */
public class VipMemberBenefitsModel {
    public String ReturnCode;
    public String Data;
}
