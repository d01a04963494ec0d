/*
 * Holds only a return code and a message, with no data field.
 */
package com.torlanix.data.model.locationwizard;

/**
 * Response of adding a location member.
 */
public class LocationWizardBeaconInfoRoot {
    public String ReturnCode;
    public String Message;
}
