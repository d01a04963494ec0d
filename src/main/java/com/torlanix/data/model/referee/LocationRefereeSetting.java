/*
 * Holds a return code and two flags read through getIsRequireLogin and getIsEmployeeColumnVisible;
 * both flags stay false unless filled, so a missing value reads as no login needed and no employee
 * field.
 */
package com.torlanix.data.model.referee;

/**
 * Response of the referee settings: whether login is needed and whether the employee field shows.
 */
public class LocationRefereeSetting {
    private String ReturnCode;
    private boolean IsRequireLogin;
    private boolean IsEmployeeColumnVisible;

    public String getReturnCode() {
        return ReturnCode;
    }

    public boolean getIsRequireLogin() {
        return IsRequireLogin;
    }

    public boolean getIsEmployeeColumnVisible() {
        return IsEmployeeColumnVisible;
    }
}
