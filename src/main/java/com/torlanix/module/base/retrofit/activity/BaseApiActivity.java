/*
 * Gives an activity one ApiService that collects the disposables of its API requests through
 * addDisposable and is cleared in onDestroy, before the superclass runs its own teardown. The
 * class also turns a Toolbar into the support action bar with an up button and sets its title.
 */
package com.torlanix.module.base.retrofit.activity;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.torlanix.module.base.app.AppActivity;
import com.torlanix.module.base.retrofit.ApiService;

import io.reactivex.disposables.Disposable;

/**
 * Activity whose API requests are cancelled when it is destroyed, with helpers for its toolbar.
 */
public class BaseApiActivity extends AppActivity {

    /**
     * One instance per activity, so clearing it in onDestroy touches only this screen's requests.
     */
    protected final ApiService apiService = new ApiService();

    /** True while the screen waits for its first data. */
    protected boolean loading = true;

    public void addDisposable(Disposable disposable) {
        apiService.add(disposable);
    }

    /**
     * Makes the toolbar the action bar, with an up button and no title yet.
     */
    public void setupToolbar(Toolbar toolbar) {
        // The title is blanked before the toolbar becomes the action bar, so no default title
        // shows until setActionBarTitle is called.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void initToolbar(Toolbar toolbar) {
        setupToolbar(toolbar);
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setToolbarTitle(String title) {
        setActionBarTitle(title);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, while the activity is still intact.
        apiService.clear();
        super.onDestroy();
    }
}
