/*
 * Shows the member data form for a shop, lets the user save it, and offers a jump to store
 * location binding. onCreate builds the member preferences, and onCreateView wires up the form
 * scroll view, save button, overlay and header. onActivityCreated then sets the title and header
 * visibility from isMemberCardSet. A save tap validates the form, and submitMemberData chains an
 * update or register request, a return-code step, a present-status toast and a VIP info fetch
 * before storing the result and finishing the activity. While the fragment is started, EventBus
 * events open date pickers and drop-down dialogs for form fields.
 */
package com.torlanix.memberzone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipShopInfo;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.vipmember.util.MemberzoneDatePickerDialog;
import com.torlanix.vipmember.util.MemberzoneCityDataSource;
import com.torlanix.memberzone.ui.MemberzoneDataScrollView;
import com.torlanix.memberzone.v2.MemberZoneRepository;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.product.ProductCacheManager;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.sidebar.member.MemberPrefs;
import com.torlanix.theme.ThemeStyler;

import org.reactivestreams.Publisher;

import de.greenrobot.event.EventBus;

public class MemberzoneSettingFragment extends BaseFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    private MemberzoneDataScrollView dataScrollView;

    private RelativeLayout headerView;
    private TextView writtenInfoText;
    private TextView locationMemberBelowText;
    private Button saveButton;
    private TextView locationBindingButton;
    /**
     * Created in onCreate and read for the stored member type by the header setup, the save
     * checks, the birthday warning and the submit branch. It must exist before onCreateView runs.
     */
    private MemberPrefs memberCardManager;
    /**
     * Package-private so MemberzoneSettingCheckFunction can hide it. It is assigned in
     * onCreateView, and the shop info callback and the form listener also hide it.
     */
    FrameLayout openCardLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberCardManager = new MemberPrefs(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configure(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the onEventMainThread handlers below only
        // fire while the fragment is started. EventBus runs them on the main thread because of
        // their names.
        EventBus.getDefault().register(this);

        // Fetches the shop's VIP info on every start. The button label is replaced only when the
        // return code is the success code and both the datum and its button name are non-null;
        // otherwise the layout's text stays.
        addSubscription(
                TorlaNixApiClient.getVipShopInfo(AppConfig.getInstance().getShopId())
                        .subscribeWith(new ApiSubscriber<VipShopInfo>() {
                            @Override
                            public void onNext(VipShopInfo vipShopInfo) {
                                // Hidden before the return code is checked, so any delivered
                                // response clears the overlay.
                                openCardLayout.setVisibility(View.GONE);
                                if(vipShopInfo.getReturnCode().equals(ApiErrorCode.API0001.toString())
                                        && vipShopInfo.getDatum() != null
                                        && vipShopInfo.getDatum().getLocationBindingButtonName() != null) {
                                    locationBindingButton.setText(vipShopInfo.getDatum().getLocationBindingButtonName());
                                }
                            }
                        })
        );

        // The screen view label depends on isMemberCardSet, the same test that picks the title and
        // the header.
        if (isMemberCardSet()) {
            String label = getString(R.string.ga_screen_name_member_zone_page);
            AnalyticsTracker.getInstance().sendScreenView(label);
        } else {
            String label = getString(R.string.ga_screen_name_edit_member_zone);
            AnalyticsTracker.getInstance().sendScreenView(label);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.membercard_settingcard, container, false);

        saveButton = (Button) view.findViewById(R.id.settingcard_save);
        ThemeStyler.tintTextBackground(saveButton, GlobalColors.getFullButtonColor(), GlobalColors.getFullButtonColor());
        saveButton.setOnClickListener(this);
        // Save stays unclickable until the form reports a member state change through
        // onMemberStateChanged.
        saveButton.setClickable(false);

        dataScrollView = (MemberzoneDataScrollView) view.findViewById(R.id.memberzone_scrollview);

        openCardLayout = (FrameLayout) view.findViewById(R.id.opencard_framelayout);
        dataScrollView.loadMemberData(new MemberzoneCityDataSource(getActivity()), MemberzoneDataScrollView.MODE_TWO, apiService);
        // onDataLoaded renders the fields, adds the agreement checkbox only for normal members,
        // and hides the overlay. The same normal-member test gates the agreement check in onClick.
        dataScrollView.setListener(new MemberzoneDataScrollView.OnDataLoadListener() {
            @Override
            public void onMemberStateChanged(boolean isSelected) {
                saveButton.setClickable(true);
            }

            @Override
            public void onDataLoaded() {
                dataScrollView.renderFields();
                if(memberCardManager.isNormalMember()) {
                    dataScrollView.showAgreementCheckBox();
                }
                openCardLayout.setVisibility(View.GONE);
            }
        });

        // Inflated without a parent and handed to the scroll view, so its children are looked up
        // on headerView rather than on the fragment's root view.
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.membercard_settingcard_header, null);
        writtenInfoText = (TextView) headerView.findViewById(R.id.member_writen_info_alone);
        locationBindingButton = (TextView) headerView.findViewById(R.id.member_has_locationmember);
        locationMemberBelowText = (TextView) headerView.findViewById(R.id.member_has_locationmember_below_text);

        dataScrollView.setHeaderView(headerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which has already assigned the header views used here.
        if (isMemberCardSet()) {
            setActionBarTitle(R.string.memberzone_fillmemberdata_title);
            headerView.setVisibility(View.VISIBLE);
            writtenInfoText.setVisibility(View.VISIBLE);
            if (AppConfig.getInstance().hasLocationMember()) {
                locationBindingButton.setVisibility(View.VISIBLE);
                // The click listener is attached only while location member support is on;
                // otherwise the button is hidden and never wired.
                locationBindingButton.setOnClickListener(this);
                locationMemberBelowText.setVisibility(View.VISIBLE);
            } else {
                locationBindingButton.setVisibility(View.GONE);
                locationMemberBelowText.setVisibility(View.GONE);
            }
        } else {
            setActionBarTitle(R.string.membercard_card_setting);
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the member module is on and the stored type is either empty or equal to the Normal
     * name, ignoring case. Also true when location member support is on and the type is anything
     * but the LocationVip name. Example: module on with an empty type gives true, while module
     * off, location on and a LocationVip type gives false.
     */
    private boolean isMemberCardSet() {
        return (AppConfig.getInstance().hasMemberModule() && memberCardManager.getMemberTypeDef().isEmpty())
                || (AppConfig.getInstance().hasMemberModule() && memberCardManager.getMemberTypeDef().equalsIgnoreCase(MemberCardType.Normal.mName))
                || (AppConfig.getInstance().hasLocationMember() && !memberCardManager.getMemberTypeDef().equalsIgnoreCase(MemberCardType.LocationVip.mName));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.settingcard_save) {
            // For normal members, validation comes first and the agreement check second, so
            // invalid input shows the missing-data dialog even when the box is unchecked. Other
            // members skip the agreement check.
            if (memberCardManager.isNormalMember()) {
                if (dataScrollView.isInputValid()) {
                    if (!dataScrollView.isAgreementChecked()) {
                        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
                        builder.title = "";
                        builder.message = getActivity().getString(R.string.memberzone_please_check_memberright);
                        builder.show();
                        // Returning here keeps submitMemberData from running until the agreement
                        // box is checked.
                        return;
                    }
                    submitMemberData();
                } else {
                    showWrongDataDialog();
                }
            } else {
                if (dataScrollView.isInputValid()) {
                    submitMemberData();
                } else {
                    showWrongDataDialog();
                }
            }
        } else if (id == R.id.member_has_locationmember) {
            // Tracks the tap, then opens MemberzoneStoreDataFragment with the member card id
            // stored in AppPreferences, placed under memberIdKey.
            ShoppingAnalytics.trackCustomEvent(
                    this.getString(R.string.ga_category_ui_action),
                    this.getString(R.string.ga_action_location_member),
                    this.getString(R.string.ga_label_location_member_binding));
            FragmentActivity activity = this.getActivity();
            long memberId = new AppPreferences().getMemberCardId();
            Bundle bundle = new Bundle();
            bundle.putLong(MemberzoneStoreDataFragment.memberIdKey, memberId);
            FragmentLauncher launcher = FragmentLauncher.forFragment(MemberzoneStoreDataFragment.class);
            launcher.arguments = bundle;
            launcher.launch(activity);
        }
    }

    private void showWrongDataDialog() {
        ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity());
        builder.title = "";
        // The resource string is used as a format pattern and receives the scroll view's text
        // describing the wrong field.
        builder.message = String.format(getString(R.string.membercard_fillout_data), dataScrollView.getWrongText());
        builder.show();
    }

    /**
     * Tracks the save tap, shows the overlay and runs one of two request chains. Both chains end
     * in the same toast choice, VIP info fetch, local saves and activity finish.
     */
    private void submitMemberData() {
        ShoppingAnalytics.trackCustomEvent(
                this.getString(R.string.ga_category_ui_action),
                this.getString(R.string.ga_action_member),
                this.getString(R.string.ga_label_member_data_save_btn));

        // The overlay is shown before the request starts. Only the check function or a failed
        // request hides it again, so on the update path it stays up until the activity finishes.
        openCardLayout.setVisibility(View.VISIBLE);
        // Uses the update request when the stored type equals the LocationVip name or location
        // member support is off; otherwise it registers the member. Example: location support on
        // with a Normal type takes the register branch.
        if (memberCardManager.getMemberTypeDef().equalsIgnoreCase(MemberCardType.LocationVip.mName) || !AppConfig.getInstance().hasLocationMember()) {
            addSubscription(
                    TorlaNixApiClient.insertOrUpdateVIPMember(dataScrollView.buildPostData())
                            .flatMap(new MemberzoneSettingSaveFunction(this))
                            .flatMap(new io.reactivex.functions.Function<PresentStatus, Publisher<VipMemberDataRoot>>() {
                                @Override
                                public Publisher<VipMemberDataRoot> apply(PresentStatus presentStatus) throws Exception {
                                    // isMemberCardSet is evaluated before the new data is saved
                                    // below, so it still reflects the member type stored before
                                    // this submission. The open-card toast needs both that and an
                                    // enabled present button.
                                    if (isMemberCardSet() && presentStatus.Data.EnablePresentBtn) {
                                        Toast.makeText(getActivity(), getString(R.string.memberzone_filled_success_and_get_opencard), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.memberzone_fill_success), Toast.LENGTH_SHORT).show();
                                    }
                                    // Fetches the full member record, so the saves in onNext store
                                    // server data rather than the form's post data.
                                    return TorlaNixApiClient.getVipInfo(AppConfig.getInstance().getShopId(), AppConfig.getInstance().hasLocationMember());
                                }
                            })
                            .subscribeWith(new ApiSubscriber<VipMemberDataRoot>() {
                                @Override
                                public void onNext(VipMemberDataRoot memberDataRoot) {
                                    // A null record skips the member data, barcode, cache clear,
                                    // repository and full name saves, but the activity is still
                                    // finished below.
                                    if (memberDataRoot != null) {
                                        memberCardManager.saveMemberData(memberDataRoot);
                                        memberCardManager.saveBarcode(memberDataRoot.getDatum().getVipShopMemberCard());
                                        new ProductCacheManager(getContext()).clearCache();
                                        new MemberZoneRepository().save(memberDataRoot);
                                        new MemberPrefs(getContext()).saveFullName(memberDataRoot);
                                    }
                                    getActivity().finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Hides the overlay before passing the error on to
                                    // ApiSubscriber's own handling.
                                    openCardLayout.setVisibility(View.GONE);
                                    super.onError(e);
                                }
                            })
            );
        } else {
            addSubscription(
                    TorlaNixApiClient.registerVIPMember(dataScrollView.buildPostData())
                            .flatMap(new MemberzoneSettingCheckFunction(this))
                            .flatMap(new io.reactivex.functions.Function<PresentStatus, Publisher<VipMemberDataRoot>>() {
                                @Override
                                public Publisher<VipMemberDataRoot> apply(PresentStatus presentStatus) throws Exception {
                                    // From here on this mirrors the update branch, so both chains
                                    // behave the same after their first step.
                                    if (isMemberCardSet() && presentStatus.Data.EnablePresentBtn) {
                                        Toast.makeText(getActivity(), getString(R.string.memberzone_filled_success_and_get_opencard), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), getString(R.string.memberzone_fill_success), Toast.LENGTH_SHORT).show();
                                    }
                                    return TorlaNixApiClient.getVipInfo(AppConfig.getInstance().getShopId(), AppConfig.getInstance().hasLocationMember());
                                }
                            })
                            .subscribeWith(new ApiSubscriber<VipMemberDataRoot>() {
                                @Override
                                public void onNext(VipMemberDataRoot memberDataRoot) {
                                    if (memberDataRoot != null) {
                                        memberCardManager.saveMemberData(memberDataRoot);
                                        memberCardManager.saveBarcode(memberDataRoot.getDatum().getVipShopMemberCard());
                                        new ProductCacheManager(getContext()).clearCache();
                                        new MemberZoneRepository().save(memberDataRoot);
                                        new MemberPrefs(getContext()).saveFullName(memberDataRoot);
                                    }
                                    getActivity().finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    openCardLayout.setVisibility(View.GONE);
                                    super.onError(e);
                                }
                            })
            );
        }
    }

    /**
     * Dialog button clicks need no action here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * For a birthday field, a member with a non-empty type other than Normal first sees a warning
     * dialog and gets the picker only after pressing its positive button. Every other case opens
     * the picker at once. Example: a type equal to the Vip name on a birthday field shows the
     * warning, while an empty type does not.
     */
    public void onEventMainThread(final MemberzoneSettingDatePickerEvent event) {
        if (event.getIsBirthday()) {
            if (!memberCardManager.getMemberTypeDef().isEmpty() && !memberCardManager.getMemberTypeDef().equalsIgnoreCase(MemberCardType.Normal.mName)) {
                ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity())
                        .setTitle(R.string.member_zone_birthday_change_title)
                        .setMessage(R.string.member_zone_birthday_change_content);
                builder.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDatePicker(event.getYear(), event.getMonth(), event.getDay(), event.getIsBirthday(), event.getEditText());
                    }
                };
                builder.show();
            } else {
                showDatePicker(event.getYear(), event.getMonth(), event.getDay(), event.getIsBirthday(), event.getEditText());
            }
        } else {
            showDatePicker(event.getYear(), event.getMonth(), event.getDay(), event.getIsBirthday(), event.getEditText());
        }
    }

    /**
     * Builds the picker from the event's date parts and birthday flag, hands it the field that
     * raised the event, and shows it under the tag "datePicker".
     */
    private void showDatePicker(int year, int month, int day, boolean isBirthday, final EditText editText) {
        MemberzoneDatePickerDialog dialog = MemberzoneDatePickerDialog.newInstance(year, month, day, isBirthday);
        dialog.editText = editText;
        dialog.show(getFragmentManager(), "datePicker");
    }

    /**
     * Makes the tapped view non-focusable before the drop-down opens. A picked city goes to
     * selectAddress, a picked district goes to applyZipCode, and other columns are ignored.
     */
    public void onEventMainThread(final MemberzoneSettingShowDialogEvent event) {
        event.getView().setFocusable(false);

        new MemberzoneDropDownDialog()
                .showDropDownDialog(getActivity(), event, new MemberzoneDropDownDialog.OnValueSelectedListener() {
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
}
