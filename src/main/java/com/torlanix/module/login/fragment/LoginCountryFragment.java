/*
 * Loads the country profile list for requestCode once the activity exists and shows each profile
 * as a formatted name and code. profiles and the adapter are filled in the same loop and in the
 * same order, so one list position indexes both. Choosing a row writes its country code and id
 * into the shared SessionHelper session and opens the step that LoginFragmentFactory creates. The
 * progress bar hides on both success and error, and an empty or failed answer leaves the list
 * empty.
 */
package com.torlanix.module.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.torlanix.R;
import com.torlanix.data.model.login.CountryProfile;
import com.torlanix.data.model.login.GetCountryProfileListResponse;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.login.LoginModule;
import com.torlanix.module.login.helper.SessionHelper;
import com.torlanix.module.login.manager.ToolbarStateManager;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries a member's phone number can be from; the chosen one is kept in the login session
 * and the login starts again with it.
 */
public class LoginCountryFragment extends LoginBaseFragment {

    public int requestCode;
    public boolean flagOne;

    /**
     * Kept parallel to the adapter's strings: index i of both is the same country, which the click
     * handler relies on.
     */
    private final List<CountryProfile> profiles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progressBar;

    @Override
    public void onAttach(Context context) {
        LoginModule.getInstance().loginComponent.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A step below the first one goes back with the toolbar's back icon.
        ToolbarStateManager.getInstance().showBackIcon();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_country_fragment, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.login_country_progress);
        ListView listView = (ListView) view.findViewById(R.id.login_country_list);
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.login_country_item, R.id.login_country_name,
                new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the adapter index, and because profiles is filled in the same loop,
                // get(position) is the tapped country.
                CountryProfile profile = profiles.get(position);
                SessionHelper.Session session = SessionHelper.getInstance().session;
                session.countryCode = profile.CountryCode;
                session.countryProfileId = profile.Id;
                openFragment(LoginFragmentFactory.create());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested in onActivityCreated, after onCreateView has set progressBar and adapter,
        // which the subscriber uses.
        addDisposable(TorlaNixApiClient.getCountryProfileList(requestCode)
                .subscribeWith(new ApiSubscriber<GetCountryProfileListResponse>() {
                    @Override
                    public void onNext(GetCountryProfileListResponse response) {
                        progressBar.setVisibility(View.GONE);
                        // Both lists are cleared before the null check, so a reply without Data
                        // empties the list instead of keeping old rows.
                        profiles.clear();
                        adapter.clear();
                        if (response == null || response.Data == null) {
                            return;
                        }
                        for (CountryProfile profile : response.Data) {
                            profiles.add(profile);
                            adapter.add(getString(R.string.login_country_item_format, profile.CountryName, profile.CountryCode));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On error only the progress hides, and the list keeps what it had, which
                        // is empty on the first load.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }
}
