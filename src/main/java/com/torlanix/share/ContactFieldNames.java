/*
 * Holds the field keys for a contact's phone numbers and email addresses, each list ordered
 * primary, secondary, tertiary.
 */
package com.torlanix.share;

public final class ContactFieldNames {
    public static final String[] phoneFields = {
            "phone",
            "secondary_phone",
            "tertiary_phone",
    };

    public static final String[] emailFields = {
            "email",
            "secondary_email",
            "tertiary_email",
    };
}
