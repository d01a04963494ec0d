/*
 * Inflates a fixed page and fills it once in onCreateView. The app name comes from resources, and
 * the version line is formatted from AppConfig's version and shop id. Nothing is loaded later, so
 * the text reflects AppConfig at the moment the view is built.
 */
package com.torlanix.notifysettings.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.config.AppConfig;

/**
 * The "about" page of the settings: the app's name, version and shop.
 */
public class AboutFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_about_fragment, container, false);
        ((TextView) root.findViewById(R.id.settings_about_app_name)).setText(R.string.app_name);
        ((TextView) root.findViewById(R.id.settings_about_version))
                .setText(getString(R.string.settings_about_version_format, AppConfig.getAppVersion(), AppConfig.getShopId()));
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar title is set here, after the hosting activity exists, rather than in
        // onCreateView.
        setActionBarTitle(R.string.settings_about);
    }
}
