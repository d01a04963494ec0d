/*
 * Wraps the list of country entries with the call's return code and message.
 */
package com.torlanix.data.model.login;

import java.util.List;

/**
 * Response of the country profile list.
 */
public class GetCountryProfileListResponse {
    public String ReturnCode;
    public String Message;
    public List<CountryProfile> Data;
}
