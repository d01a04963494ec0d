/*
 * Plain public fields for one country entry, read from the country profile list.
 */
package com.torlanix.data.model.login;

/**
 * A country members can register a phone number of: its profile id, name and dial code.
 */
public class CountryProfile {
    public int Id;
    public String CountryName;
    public String CountryCode;
}
