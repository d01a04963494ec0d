/*
 * Holds just a return code and a message; it carries no data field.
 */
package com.torlanix.data.model.locationwizard;

/**
 * Response of the location wizard member info.
 */
public class LocationWizardMemberInfoRoot {
    public String ReturnCode;
    public String Message;
}
