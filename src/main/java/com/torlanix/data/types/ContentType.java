/*
 * Lists the three content kinds; renaming a constant changes the text used in links.
 */
package com.torlanix.data.types;

/**
 * Kinds of info module content; the constant's name is the type segment of links and share texts.
 */
public enum ContentType {
    Article,
    Album,
    Video
}
