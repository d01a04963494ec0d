/*
 * Subclasses change the elevation only by overriding getToolbarLevel. The toolbar lookup runs
 * once, after the content view is set.
 */
package com.torlanix.module.base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.torlanix.R;
import com.torlanix.module.base.ui.ToolbarLevel;

/**
 * Plain activity base for pages that set their own content view and toolbar. After creation the
 * page's toolbar (R.id.toolbar, if the layout has one) gets the elevation of getToolbarLevel().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate, so the content view set there is already in place for
        // this lookup.
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ToolbarLevel.apply(toolbar, getToolbarLevel());
        }
    }

    /**
     * Elevation of the toolbar; DontChange leaves it as the layout has it.
     */
    protected ToolbarLevel getToolbarLevel() {
        // The default for every page that does not override this method.
        return ToolbarLevel.LevelOne;
    }
}
