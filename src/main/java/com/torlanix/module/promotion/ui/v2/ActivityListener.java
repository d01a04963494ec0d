/*
 * Lets the promotion detail page read the host toolbar's height and set its color and level
 * without knowing the activity's class.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.module.base.ui.ToolbarLevel;

/**
 * Implemented by the activity hosting the promotion detail page, whose toolbar floats over the
 * page's first rows.
 */
public interface ActivityListener {

    int getToolbarHeight();

    void setToolbarColor(int color);

    void setToolbarLevel(ToolbarLevel level);
}
