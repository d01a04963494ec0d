/*
 * Declares the app's navigation operations, from opening URLs and layout template pages to
 * swapping fragments and going back. Callers can move between screens without knowing how each
 * screen is shown.
 */
package com.torlanix.module.base.contract;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * Provides navigator helper methods.
 */
public interface Navigator {


    /**
     * Open layout template page.
     *
     * @param activity       Activity.
     * @param shopCategoryId Shop category id.
     * @param template       The page template.
     */
    void showLayoutTemplate(Activity activity, int shopCategoryId, LayoutTemplateData template);

    void openUrl(Activity activity, String url);

    void navigateHome(FragmentActivity activity);

    void replaceFragment(FragmentActivity activity, Fragment fragment, Bundle data);

    /**
     * Takes a class rather than an instance, so the implementation creates the fragment.
     */
    void replaceFragmentByClass(FragmentActivity activity, Class<? extends Fragment> clazz, Bundle data);

    void openWebPageUrl(FragmentActivity activity, String url);

    void openMemberZone(FragmentActivity activity);

    void openDomainUrl(FragmentActivity activity, String url);

    void goBack(FragmentActivity activity);

    void goBackTo(FragmentActivity activity, String tag);
}
