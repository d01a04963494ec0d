/*
 * Shows one announcement text passed in through the fragment arguments, and switches to an empty
 * view when that text is null or empty.
 */
package com.torlanix.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.views.TorlanixEmptyView;

public class AnnounceFragment extends BaseFragment {
    private TextView announcementView;
    private TorlanixEmptyView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be set, because it is dereferenced without a check; NotifyFragment
        // fills this key with the shop note when it builds the announcement tab.
        final String announce = this.getArguments().getString("com.torlanix.notify.announce.bundle");
        View root = inflater.inflate(R.layout.notify_announce_layout, null);
        announcementView = (TextView) root.findViewById(R.id.notify_announcement_view);
        emptyView = (TorlanixEmptyView) root.findViewById(R.id.notify_announcement_empty_view);
        // TextUtils.isEmpty treats null and an empty string alike, so a missing key and a blank
        // note both fall through to the empty view.
        if (!TextUtils.isEmpty(announce)) {
            announcementView.setText(announce);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return root;

    }
}
