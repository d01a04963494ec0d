/*
 * Reads the device name from AppPreferences and uses it as the GUID in a request for every push
 * profile entry. The answer is printed as plain text in a single TextView. The view is inflated in
 * onCreateView and the request starts in onActivityCreated, so the TextView exists when the answer
 * arrives. The subscription is registered with addDisposable.
 */
package com.torlanix.notifysettings.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.notify.AppPushProfileDataEntity;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Shows this device's push profile as the server holds it: its id and every push type with its
 * switch.
 */
public class ProfileFragment extends BaseFragment {

    private TextView profileView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.settings_profile_fragment, container, false);
        profileView = (TextView) root.findViewById(R.id.settings_profile_text);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.settings_profile);
        final String guid = new AppPreferences().getName();
        // Shown until onNext replaces it.
        profileView.setText(getString(R.string.settings_profile_loading));
        addDisposable(TorlaNixApiClient.getAllAppPhshProfileDataV2(guid)
                .subscribeWith(new ApiSubscriber<NotifyProfileReturnCode>() {
                    @Override
                    public void onNext(NotifyProfileReturnCode profile) {
                        // The GUID line is written first in every case, so even a failed answer
                        // shows which id was asked for.
                        StringBuilder text = new StringBuilder("GUID: ").append(guid).append("\n\n");
                        // Only the API0001 return code with a non-null list counts as success; for
                        // example, an answer with API0001 but no Data gets the failure text.
                        if (profile != null && ApiErrorCode.API0001.toString().equals(profile.ReturnCode)
                                && profile.Data != null && profile.Data.APPPushProfileList != null) {
                            for (AppPushProfileDataEntity entity : profile.Data.APPPushProfileList) {
                                // One line per entry: the notify type, a colon and the on or off
                                // string.
                                text.append(entity.NotifyType).append(": ")
                                        .append(getString(entity.IsOpen ? R.string.settings_on : R.string.settings_off))
                                        .append('\n');
                            }
                        } else {
                            text.append(getString(R.string.settings_update_failed));
                        }
                        // Replaces the loading text entirely.
                        profileView.setText(text);
                    }
                }));
    }
}
