/*
 * Three links of the same CustomLink shape, each null when the answer leaves it out.
 */
package com.torlanix.data.model.brand;

/**
 * The brand display settings.
 */
public class CustomizeBrandData {
    public CustomLink VipMemberCustomLinkGroup01;
    public CustomLink VipMemberCustomLinkGroup02;
    public CustomLink OuterUserPoint;

    /**
     * A link: the text shown and its URL.
     */
    public static class CustomLink {
        public String DisplayText;
        public String Url;
    }
}
