/*
 * A single-method callback through which a promotion page hands a new ToolbarLevel to its
 * activity.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.module.base.ui.ToolbarLevel;

/**
 * Implemented by an activity whose toolbar level a promotion page sets.
 */
public interface ToolbarLevelListener {

    void onToolbarLevelChanged(ToolbarLevel level);
}
