/*
 * Two public strings with no logic, both null until filled.
 */
package com.torlanix.data.model.shopapp.home;

/**
 * A component of the home page template: its name and the code of its layout template.
 */
public class ShopHomeTemplateComponent {
    public String ComponentName;
    public String AdCode;
}
