/*
 * Builds its own full-screen container in code, so subclasses need no layout file. The fragment is
 * added only on first creation.
 */
package com.torlanix.module.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.torlanix.R;

/**
 * Activity that shows one fragment, the one {@link #getContentFragment()} gives, filling the
 * screen.
 */
public abstract class SingleFragmentActivity extends BaseActivity {

    public abstract Fragment getContentFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // This id lets the transaction find the container, and lets a restored fragment go back
        // into it.
        container.setId(R.id.content_frame);
        setContentView(container);
        // After recreation the fragment manager restores the fragment itself; adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, getContentFragment())
                    .commit();
        }
    }
}
