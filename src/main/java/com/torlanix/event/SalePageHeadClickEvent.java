/*
 * Immutable carrier of the layout template data behind the tapped header.
 */
package com.torlanix.event;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Posted when the header picture of a sale page list is tapped.
 */
public final class SalePageHeadClickEvent {
    /**
     * Null is stored as passed; the constructor does no check.
     */
    private final LayoutTemplateData layoutTemplateData;

    public SalePageHeadClickEvent(LayoutTemplateData layoutTemplateData) {
        this.layoutTemplateData = layoutTemplateData;
    }

    public LayoutTemplateData getLayoutTemplateData() {
        return layoutTemplateData;
    }
}
