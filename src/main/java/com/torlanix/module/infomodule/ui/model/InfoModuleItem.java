/*
 * A read-only row; the list screen uses its id and title to open the detail page of a tapped row.
 */
package com.torlanix.module.infomodule.ui.model;

/**
 * One row of an info module list: an article, album or video.
 */
public interface InfoModuleItem {
    int getId();

    /**
     * ContentType name of the item: Article, Album or Video.
     */
    String getType();

    String getTitle();

    String getSubtitle();

    String getImageUrl();
}
