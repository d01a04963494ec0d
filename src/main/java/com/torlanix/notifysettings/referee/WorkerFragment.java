/*
 * Lets the member choose a referee. The shop's location list is fetched when the view is created
 * and shown in one spinner. When the worker flag is on, each location chosen triggers a fetch of
 * that location's employees into a second spinner. The two lists held here run parallel to the
 * spinners' entries, so a spinner position indexes straight into them. The submit button sends the
 * chosen location id and, if there is one, the employee id for the name stored in AppPreferences;
 * a saved answer leaves the page.
 */
package com.torlanix.notifysettings.referee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.referee.RefereeEmployeeList;
import com.torlanix.data.model.referee.RefereeInsert;
import com.torlanix.data.model.referee.RefereeLocationList;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the member name the store, and when "com.torlanix.isshow.worker" is set also the staff
 * member, that referred them, and saves it as their referee.
 */
public class WorkerFragment extends BaseFragment {

    /**
     * Same order as the location spinner's entries; refilled on each load.
     */
    private final List<RefereeLocationList.Location> locations = new ArrayList<>();
    /**
     * Same order as the employee spinner's entries; stays empty while the worker part is hidden.
     */
    private final List<RefereeEmployeeList.Employee> employees = new ArrayList<>();
    private boolean showWorker;
    private Spinner locationSpinner;
    private Spinner employeeSpinner;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.referee_worker_layout, container, false);
        // Without arguments or without the flag, the worker part stays hidden and no employee is
        // ever sent.
        showWorker = getArguments() != null && getArguments().getBoolean("com.torlanix.isshow.worker", false);
        locationSpinner = (Spinner) view.findViewById(R.id.referee_location_spinner);
        employeeSpinner = (Spinner) view.findViewById(R.id.referee_employee_spinner);
        progressBar = (ProgressBar) view.findViewById(R.id.referee_progress);
        // The spinner and its title are hidden together with GONE, so they take no space.
        int workerVisibility = showWorker ? View.VISIBLE : View.GONE;
        employeeSpinner.setVisibility(workerVisibility);
        view.findViewById(R.id.referee_employee_title).setVisibility(workerVisibility);

        locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // A selection loads employees only when the worker part is shown. The position
                // indexes locations because the adapter was built from that same list.
                if (showWorker) {
                    loadEmployees(locations.get(position).Id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view.findViewById(R.id.referee_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Started last, once the listeners are in place.
        loadLocations();
        return view;
    }

    /**
     * Read from AppConfig's instance on every call rather than cached.
     */
    private int shopId() {
        return AppConfig.getInstance().getShopId();
    }

    private void loadLocations() {
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TorlaNixApiClient.getAppRefereeLocationList(shopId())
                .subscribeWith(new ApiSubscriber<RefereeLocationList>() {
                    @Override
                    public void onNext(RefereeLocationList result) {
                        progressBar.setVisibility(View.GONE);
                        // Cleared before adding, so a repeated load replaces the list; a null Data
                        // leaves it, and the spinner, empty.
                        locations.clear();
                        if (result.Data != null) {
                            locations.addAll(result.Data);
                        }
                        List<String> names = new ArrayList<>();
                        for (RefereeLocationList.Location location : locations) {
                            names.add(location.Name);
                        }
                        // The names come from the list just stored, so spinner positions and list
                        // indexes stay in step.
                        locationSpinner.setAdapter(spinnerAdapter(names));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Hides the progress bar on failure too and leaves the location list as it
                        // was.
                        progressBar.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Runs on each location selection; only onNext touches the employee list, and it replaces the
     * list entirely.
     */
    private void loadEmployees(int locationId) {
        addDisposable(TorlaNixApiClient.getLocationEmployeeList(shopId(), locationId)
                .subscribeWith(new ApiSubscriber<RefereeEmployeeList>() {
                    @Override
                    public void onNext(RefereeEmployeeList result) {
                        employees.clear();
                        if (result.Data != null) {
                            employees.addAll(result.Data);
                        }
                        List<String> names = new ArrayList<>();
                        for (RefereeEmployeeList.Employee employee : employees) {
                            names.add(employee.Name);
                        }
                        // The names keep the order of employees, so submit can map the selected
                        // position back to an Id.
                        employeeSpinner.setAdapter(spinnerAdapter(names));
                    }
                }));
    }

    /**
     * Builds a new adapter over the given names with the stock platform spinner layouts, taking
     * getActivity() as its context.
     */
    private ArrayAdapter<String> spinnerAdapter(List<String> names) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /** Saves the chosen store and (if shown and chosen) staff member as the referee. */
    private void submit() {
        // AdapterView returns INVALID_POSITION (-1) when nothing is selected, for example before
        // the locations arrive; the bounds check below then sends nothing.
        int locationIndex = locationSpinner.getSelectedItemPosition();
        if (locationIndex < 0 || locationIndex >= locations.size()) {
            return;
        }
        int employeeIndex = employeeSpinner.getSelectedItemPosition();
        // The employee is optional: a hidden worker part, no selection or an index past the list
        // gives null, which is passed on as it is.
        Integer employeeId = showWorker && employeeIndex >= 0 && employeeIndex < employees.size()
                ? employees.get(employeeIndex).Id : null;
        // Shown until onNext or onError hides it again.
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TorlaNixApiClient.insertAppReferee(new AppPreferences().getName(), shopId(),
                locations.get(locationIndex).Id, employeeId, false)
                .subscribeWith(new ApiSubscriber<RefereeInsert>() {
                    @Override
                    public void onNext(RefereeInsert result) {
                        progressBar.setVisibility(View.GONE);
                        // Only the API0001 return code counts as saved; any other code shows the
                        // failure toast and keeps the page open.
                        boolean saved = ApiErrorCode.API0001.toString().equals(result.ReturnCode);
                        Toast.makeText(getActivity(), saved ? R.string.referee_saved : R.string.referee_failed,
                                Toast.LENGTH_SHORT).show();
                        // getActivity() can be null once the fragment is detached, and leaving the
                        // page is then skipped.
                        if (saved && getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, then the progress bar is hidden and the
                        // failure toast shown.
                        super.onError(t);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.referee_failed, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
