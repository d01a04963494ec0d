/*
 * isTurnOn is a Boolean, so it can be null as well as true or false, and unboxing a null throws.
 */
package com.torlanix.data.model.cms.attribute.common;

/**
 * The title attribute of a CMS module: its text and whether it is shown.
 */
public class Title {

    private Boolean isTurnOn;
    private String text;

    public Boolean getIsTurnOn() {
        return isTurnOn;
    }

    public String getText() {
        return text;
    }
}
