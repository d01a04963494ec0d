/*
 * A mutable bag of settings. Only activity is fixed at construction; the caller fills in the rest
 * before handing the config on.
 */
package com.torlanix.module.base.app;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Map;

/**
 * Says which fragment UiUtils.replaceFragment puts into which container of an activity, with
 * optional transition animations (keyed by AnimationKeys) and back stack entry.
 */
public final class FragmentPageConfig {

    public final FragmentActivity activity;
    public Fragment fragment;
    @IdRes
    public int containerViewId;
    /**
     * Maps AnimationKeys names to animation resource ids.
     */
    public Map<String, Integer> animations;
    public boolean addToBackStack;
    public String backStackName;

    public FragmentPageConfig(FragmentActivity activity) {
        this.activity = activity;
    }
}
