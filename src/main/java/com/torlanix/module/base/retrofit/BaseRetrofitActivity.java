/*
 * Adds toolbar lookup, up-button setup and an addSubscription alias to BaseApiActivity.
 */
package com.torlanix.module.base.retrofit;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.torlanix.module.base.retrofit.activity.BaseApiActivity;

import io.reactivex.disposables.Disposable;

/**
 * An API activity with its own toolbar in the layout.
 */
public class BaseRetrofitActivity extends BaseApiActivity {

    /**
     * The toolbar with the given id, or null when the layout has none.
     */
    protected Toolbar findToolbar(int id) {
        // A view with this id that is not a Toolbar throws ClassCastException.
        return (Toolbar) findViewById(id);
    }

    /**
     * Shows the toolbar's up button; tapping it goes back.
     */
    public void enableBackNavigation(Toolbar toolbar) {
        // Skipped when no support action bar is set; the click listener is still added.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // toolbar must be non-null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping up behaves exactly like the back key.
                onBackPressed();
            }
        });
    }

    /**
     * Keeps the request so it is cancelled with the activity.
     */
    public void addSubscription(Disposable disposable) {
        // Forwards to the inherited addDisposable.
        addDisposable(disposable);
    }
}
