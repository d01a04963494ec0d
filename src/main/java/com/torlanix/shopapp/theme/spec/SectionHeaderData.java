/*
 * Header settings that SectionHeaderItem reads on bind and on tap. Its component's name picks the
 * list a tap opens.
 */
package com.torlanix.shopapp.theme.spec;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplateComponent;

/**
 * A section header of the shop home: its title, background colour and whether it offers a link
 * to the section's full list.
 */
public final class SectionHeaderData extends HomeSpec {

    public final String title;
    public final int backgroundColor;
    /**
     * Turns on both the "more" mark and the tap in SectionHeaderItem; without it, taps do nothing.
     */
    public final boolean showMore;

    public SectionHeaderData(ShopHomeTemplateComponent component, String title, int backgroundColor,
                             boolean showMore) {
        super(component);
        this.title = title;
        this.backgroundColor = backgroundColor;
        this.showMore = showMore;
    }
}
