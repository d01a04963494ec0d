/*
 * Shows the member form for binding a store location member and syncs it with the server.
 * onCreateView wires up the form with a district data source, the OK button and the overlay. A
 * button tap validates the form, and syncMemberData then sends the binding request and fetches VIP
 * info through MemberzoneStoreDataFunction. It stores the result, finishes the activity and starts
 * the main activity as a new task. While the fragment is started, EventBus events open date
 * pickers and drop-down dialogs for form fields.
 */
package com.torlanix.memberzone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.vipmember.util.MemberzoneDatePickerDialog;
import com.torlanix.vipmember.util.MemberzoneDistrictDataSource;
import com.torlanix.memberzone.ui.MemberzoneDataScrollView;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.product.ProductCacheManager;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.navigation.AppRouter;

import org.reactivestreams.Publisher;

import de.greenrobot.event.EventBus;
import io.reactivex.Flowable;

public class MemberzoneStoreDataFragment extends BaseFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * Public so MemberzoneSettingFragment can use it as the bundle key for the member card id when
     * it launches this fragment.
     */
    public static String memberIdKey = "com.memberzonesetting.memberid";

    private Button saveButton;
    private FrameLayout openCardLayout;
    private MemberzoneDataScrollView dataScrollView;
    /**
     * Created in onCreate; isVipMember reads it when the form loads and on each tap.
     */
    private MemberPrefs memberCardManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberCardManager = new MemberPrefs(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.membercard_settingcard, container, false);
        saveButton = (Button) view.findViewById(R.id.settingcard_save);
        // Sets the background to the full button color directly and replaces the label with the OK
        // string, so this screen reuses the settings layout with its own button.
        saveButton.setBackgroundColor(GlobalColors.getFullButtonColor());
        saveButton.setText(getString(R.string.ok));
        saveButton.setOnClickListener(this);
        // Stays unclickable until the form calls onMemberStateChanged.
        saveButton.setClickable(false);

        dataScrollView = (MemberzoneDataScrollView) view.findViewById(R.id.memberzone_scrollview);
        openCardLayout = (FrameLayout) view.findViewById(R.id.opencard_framelayout);
        // Uses the district data source and MODE_ONE, where the settings screen uses the city
        // source and MODE_TWO.
        dataScrollView.loadMemberData(new MemberzoneDistrictDataSource(getActivity()), MemberzoneDataScrollView.MODE_ONE, apiService);
        dataScrollView.setListener(new MemberzoneDataScrollView.OnDataLoadListener() {
            @Override
            public void onMemberStateChanged(boolean isSelected) {
                saveButton.setClickable(true);
            }

            @Override
            public void onDataLoaded() {
                dataScrollView.renderFields();
                // The agreement checkbox appears for the same members who must check it before
                // saving.
                if(isVipMember()) {
                    dataScrollView.showAgreementCheckBox();
                }
                openCardLayout.setVisibility(View.GONE);
            }
        });
        return view;
    }

    /**
     * True for a normal member, or for a stored type equal to the Vip name ignoring case. A
     * LocationVip type gives false unless isNormalMember also returns true.
     */
    private boolean isVipMember() {
        return memberCardManager.isNormalMember() || memberCardManager.getMemberTypeDef().equalsIgnoreCase(MemberCardType.Vip.mName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configure(false, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.memberzone_storememberdata_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the handlers below only receive events
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the settings screen, the picker opens at once with no birthday change warning.
     */
    public void onEventMainThread(final MemberzoneSettingDatePickerEvent event) {
        MemberzoneDatePickerDialog dialog = MemberzoneDatePickerDialog.newInstance(
                event.getYear(),
                event.getMonth(),
                event.getDay(),
                event.getIsBirthday());
        dialog.editText = event.getEditText();
        dialog.show(getFragmentManager(), "datePicker");
    }

    public void onEventMainThread(final MemberzoneSettingShowDialogEvent event) {
        // City picks go to selectAddress and district picks go to applyZipCode; any other column
        // is ignored.
        event.getView().setFocusable(false);
        new MemberzoneDropDownDialog().showDropDownDialog(getActivity(), event, new MemberzoneDropDownDialog.OnValueSelectedListener() {
            @Override
            public void onValueSelected(VipMemberItemCommon item) {
                if (VipMemberItemCommon.TYPE.ADDRESS_CITY.toString().equals(item.getColumnName())) {
                    dataScrollView.selectAddress(item.getValue());
                } else if (VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString().equals(item.getColumnName())) {
                    dataScrollView.applyZipCode(item.getValue());
                }
            }
        }, this);
    }

    /**
     * Dialog button clicks need no action here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    @Override
    public void onClick(View v) {
        // Only the save button gets this listener, so no view id check is needed. VIP members must
        // check the agreement box after entering valid input, while others only need valid input.
        if (isVipMember()) {
            if (dataScrollView.isInputValid()) {
                if (!dataScrollView.isAgreementChecked()) {
                    ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                    builder.title = "";
                    builder.message = getActivity().getString(R.string.memberzone_please_check_memberright);
                    builder.show();
                    // Stops the sync until the box is checked.
                    return;
                }
                syncMemberData();
            } else {
                showWrongDataDialog();
            }
        } else {
            if (dataScrollView.isInputValid()) {
                syncMemberData();
            } else {
                showWrongDataDialog();
            }
        }
    }

    private void showWrongDataDialog() {
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
        builder.title = "";
        builder.message = String.format(getString(R.string.membercard_fillout_data), dataScrollView.getWrongText());
        builder.show();
    }

    /**
     * Tracks the binding tap, shows the overlay and runs the binding chain. On success it finishes
     * this activity and starts the main activity in a new task.
     */
    private void syncMemberData() {
        ShoppingAnalytics.trackCustomEvent(
                this.getString(R.string.ga_category_ui_action),
                this.getString(R.string.ga_action_location_member),
                this.getString(R.string.ga_label_location_member_binding_btn));

        // The overlay is shown before the request starts and hidden again when the request
        // fails or when the scroll view reloads data.
        openCardLayout.setVisibility(View.VISIBLE);
        addSubscription(
                TorlaNixApiClient.bindingShopLocationVIPMember(dataScrollView.buildPostData())
                        .flatMap(new MemberzoneStoreDataFunction(this))
                        .flatMap(new io.reactivex.functions.Function<VipMemberDataRoot, Publisher<? extends Boolean>>() {
                            @Override
                            public Publisher<? extends Boolean> apply(VipMemberDataRoot vipMemberDataRoot) throws Exception {
                                // A null record skips the cache clear and saves. Only the
                                // repository and the full name are stored, not the member data and
                                // barcode that the settings screen also saves.
                                if (vipMemberDataRoot != null) {
                                    new ProductCacheManager(getContext()).clearCache();
                                    new MemberZoneRepository().save(vipMemberDataRoot);
                                    new MemberPrefs(getContext()).saveFullName(vipMemberDataRoot);
                                }
                                // Always emits true, so the toast and navigation in onNext run for
                                // every record that arrives.
                                return Flowable.just(true);
                            }
                        })
                        .subscribeWith(new ApiSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                // The activity is finished before the main activity is started
                                // from it as a new task.
                                Toast.makeText(getActivity(), getString(R.string.memberzone_sync_success), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                                AppRouter.startMainActivityNewTask(getActivity());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hides the overlay before ApiSubscriber's own error handling
                                // runs.
                                openCardLayout.setVisibility(View.GONE);
                                super.onError(e);
                            }
                        })
        );
    }
}
