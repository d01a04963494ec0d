/*
 * Plain holder of an attachment's link, picture and name as public, mutable strings, with no
 * logic.
 */
package com.torlanix.module.facebook.model;

/**
 * One attachment of a fan page link post (Graph API child_attachments entry).
 */
public class FBChildAttachment {
    public String link;
    public String picture;
    public String name;
}
