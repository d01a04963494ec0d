/*
 * Scrollable member-data form that fetches field definitions from the API and hands them to a
 * VipMemberFormPresenter, which draws them into the root LinearLayout. loadMemberData must run
 * first. It installs the link handlers and fetches the agreement text. It also fetches the field
 * list: directly with the stored member card id, or, when none is stored, after looking up the
 * shop's VIP card and saving its id. Once a non-empty field list arrives, the presenter binds it
 * and the listener is told. The other public methods delegate to the presenter for the address,
 * zip code, validation, agreement checkbox and post data, and several do nothing or return a
 * default while no presenter is set.
 */
package com.torlanix.memberzone.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.torlanix.AppPreferences;
import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.DistrictList;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.data.model.memberzone.VipMemberItemData;
import com.torlanix.data.model.memberzone.VipMemberPostData;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.spantext.CharSequenceProvider;
import com.torlanix.spantext.ClickableSpanText;
import com.torlanix.spantext.PlainText;
import com.torlanix.spantext.PrefixSpanText;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.vipmember.VipMemberFormPresenter;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;

public class MemberzoneDataScrollView extends ScrollView {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;

    private int cardType;
    private VipMemberFormPresenter formPresenter;

    private LinearLayout headerContainer;
    /**
     * Preferences store that reads and writes the member card id; a value above zero means an id
     * is already known.
     */
    private AppPreferences memberCardId;

    /**
     * Filled from the latest field-list response.
     */
    private List<CityArea> cityAreas;
    private List<VipMemberItemCommon> members;
    /**
     * Stays null until the benefits request returns code API0001.
     */
    private String agreementText;

    /**
     * Must be set before the field list arrives: the success path calls it without a null check.
     */
    private OnDataLoadListener listener;

    public void setListener(OnDataLoadListener listener) {
        this.listener = listener;
    }

    public MemberzoneDataScrollView(Context context) {
        super(context);
        initView();
    }

    public MemberzoneDataScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberzoneDataScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        memberCardId = new AppPreferences();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, and its root LinearLayout is kept as the container
        // where the presenter draws fields and setHeaderView inserts views.
        this.headerContainer = (LinearLayout) inflater.
                inflate(R.layout.memberzone_scrollview_layout, this, true).findViewById(R.id.memberzone_scrollview_root);
    }

    public final void loadMemberData(VipMemberFormPresenter formPresenter, int cardType, ApiService apiService) {

        this.formPresenter = formPresenter;
        // Replaces the presenter's link listener. A tap on the member-right link opens the
        // agreement only after its text has arrived; before that, the tap does nothing.
        this.formPresenter.linkClickListener = new VipMemberFormPresenter.OnLinkClickListener() {
            @Override
            public final void onMemberRightClick() {
                if (null != agreementText) {
                    AppRouter.openHtmlPage(getContext(), agreementText);
                }
            }

            @Override
            public final void onPrivacyClick() {
                AppRouter.openSimpleWebPage(getContext());
            }
        };

        this.cardType = cardType;
        // The benefits request runs independently of the field request below; any return code
        // other than API0001 leaves agreementText unchanged.
        apiService.add(TorlaNixApiClient.getVipMemberBenefits(AppConfig.getInstance().getShopId()).subscribeWith(new ApiSubscriber<VipMemberBenefitsModel>() {
            @Override
            public void onNext(VipMemberBenefitsModel vipMemberBenefitsModel) {
                if (ApiErrorCode.API0001.name().equals(vipMemberBenefitsModel.ReturnCode)) {
                    agreementText = vipMemberBenefitsModel.Data;
                }
            }
        }));

        // A stored id above zero skips the VIP info lookup; zero or a negative value takes the
        // else branch.
        if (memberCardId.getMemberCardId() > 0) {
            apiService.add(TorlaNixApiClient.getVIPMemberItem(AppConfig.getInstance().getShopId(), memberCardId.getMemberCardId(), cardType,
                    UiUtils.getAppVersionName()).subscribeWith(new ApiSubscriber<VipMemberItemData>() {
                @Override
                public void onNext(VipMemberItemData vipMemberItemData) {

                    // A null response or datum skips everything, and the listener is not called.
                    if (null != vipMemberItemData && null != vipMemberItemData.getDatum()) {
                        members = vipMemberItemData.getDatum().getMembers();
                        VipMemberFormPresenter mPresenter = MemberzoneDataScrollView.this.formPresenter;
                        for (VipMemberItemCommon member : MemberzoneDataScrollView.this.members) {
                            // Each FixedColumnTitle whose fixedType equals the column name sets
                            // the localized title as the custom name; if several match, the last
                            // one in declaration order wins.
                            for (VipMemberFormPresenter.FixedColumnTitle titleStringId : VipMemberFormPresenter.FixedColumnTitle.values()) {
                                if (member.getColumnName().equals(titleStringId.fixedType)) {
                                    member.setCustomName(mPresenter.context.getString(titleStringId.stringId));
                                }
                            }
                        }

                        cityAreas = vipMemberItemData.getDatum().getCityAreas();
                        // The container must be set before bindItems, so that the presenter draws
                        // into this view's root layout.
                        MemberzoneDataScrollView.this.formPresenter.container = MemberzoneDataScrollView.this.headerContainer;

                        // An empty list binds nothing and the listener gets neither call.
                        if (MemberzoneDataScrollView.this.members.size() > 0) {
                            MemberzoneDataScrollView.this.formPresenter.bindItems(MemberzoneDataScrollView.this.members, cityAreas);
                            MemberzoneDataScrollView.this.listener.onMemberStateChanged(true);
                            MemberzoneDataScrollView.this.listener.onDataLoaded();
                        }
                    }
                }
            }));

        } else {
            // No stored card: fetch the VIP info, save its card id, then chain the field request
            // with that id through flatMap, so only the field data reaches the subscriber.
            Flowable<VipMemberItemData> f = TorlaNixApiClient.getVipInfo(AppConfig.getInstance().getShopId(),
                    AppConfig.getInstance().hasLocationMember()).flatMap(new Function<Object, Flowable<VipMemberItemData>>() {
                @Override
                public Flowable<VipMemberItemData> apply(@NonNull Object object) throws Exception {
                    // The cast assumes getVipInfo emits a VipMemberDataRoot; a ClassCastException
                    // thrown inside flatMap reaches the subscriber as an error.
                    VipMemberDataRoot vipMemberDataRoot = (VipMemberDataRoot) object;
                    if (vipMemberDataRoot != null && null != vipMemberDataRoot.getDatum()) {
                        // Saved before the request, so later loadMemberData calls take the
                        // stored-id branch and buildPostData sends this id.
                        memberCardId.setMemberCardId(vipMemberDataRoot.getDatum().getVipShopMemberCard().getId());

                        return TorlaNixApiClient.getVIPMemberItem(AppConfig.getInstance().getShopId(), vipMemberDataRoot.getDatum().getVipShopMemberCard().getId(),
                                cardType, UiUtils.getAppVersionName());
                    }
                    // An empty Flowable completes without onNext, so the form stays unbound and
                    // the listener is not called.
                    return Flowable.empty();
                }
            });

            apiService.add(f.subscribeWith(new ApiSubscriber<VipMemberItemData>() {
                @Override
                public void onNext(VipMemberItemData vipMemberItemData) {
                    if (null != vipMemberItemData && null != vipMemberItemData.getDatum()) {

                        // Same steps as the stored-id branch: rename the fixed columns, keep the
                        // city areas and bind only when the list is non-empty.
                        members = vipMemberItemData.getDatum().getMembers();
                        VipMemberFormPresenter mPresenter = MemberzoneDataScrollView.this.formPresenter;
                        for (VipMemberItemCommon member : MemberzoneDataScrollView.this.members) {

                            for (VipMemberFormPresenter.FixedColumnTitle titleStringId : VipMemberFormPresenter.FixedColumnTitle.values()) {
                                if (member.getColumnName().equals(titleStringId.fixedType)) {
                                    member.setCustomName(mPresenter.context.getString(titleStringId.stringId));
                                }
                            }
                        }

                        cityAreas = vipMemberItemData.getDatum().getCityAreas();
                        MemberzoneDataScrollView.this.formPresenter.container = MemberzoneDataScrollView.this.headerContainer;

                        if (MemberzoneDataScrollView.this.members.size() > 0) {
                            MemberzoneDataScrollView.this.formPresenter.bindItems(MemberzoneDataScrollView.this.members, cityAreas);
                            MemberzoneDataScrollView.this.listener.onMemberStateChanged(true);
                            MemberzoneDataScrollView.this.listener.onDataLoaded();
                        }
                    }
                }
            }));
        }
    }

    /**
     * 外部設定縣市區地址資料的方法
     */
    public final void selectAddress(String address) {
        // Needs loadMemberData to have set the presenter first.
        this.formPresenter.selectAddress(address);
    }


    /**
     * 外部設定郵遞區號資料的方法
     */
    public final void applyZipCode(String districtStr) {
        // Finds the first ADDRESS_ZIPCODE item and, if the selected city has a district list, sets
        // it to the zip code of the district whose name matches. For districts [(A, 100), (B,
        // 200)] and "B", the value becomes "200". With no match, or a city missing from the map,
        // the value is unchanged.
        String cityName = formPresenter.getSelectedCity();
        for (VipMemberItemCommon item : formPresenter.items) {
            if (VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString().equals(item.getColumnName())) {
                if (formPresenter.districtMap.containsKey(cityName)) {
                    for (DistrictList districtItem : formPresenter.districtMap.get(cityName)) {
                        if (districtItem.getDistrict().equals(districtStr)) {
                            item.setValue(String.valueOf(districtItem.getZipCode()));
                        }
                    }
                }
                // Stops after the first zip code item, whether or not a district matched.
                break;
            }
        }
    }

    /**
     * 外部呼叫的方法，用來回傳此表單是否已輸入完成，回傳true為已完成。
     */
    public final boolean isInputValid() {
        // Returns false until loadMemberData has set a presenter.
        if (null != formPresenter) {
            return formPresenter.isInputValid();
        }
        return false;
    }

    /**
     * 外部呼叫的方法
     * 判斷會員卡約是否已勾選。
     *
     * @return boolean
     */
    public final boolean isAgreementChecked() {
        // Also returns false until showAgreementCheckBox has created the checkbox.
        if (null != formPresenter) {
            if (null != formPresenter.agreementCheckBox) {
                return formPresenter.agreementCheckBox.isChecked();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 外部呼叫的方法
     * 將會員卡約加入
     */
    public final void showAgreementCheckBox() {
        if (null != formPresenter) {
            final VipMemberFormPresenter presenter = formPresenter;
            // Call this after the fields have loaded: the view is added to presenter.container,
            // which this class sets only when field data arrives.
            View view = LayoutInflater.from(presenter.context).inflate(R.layout.member_right_checkbox_layout, null);
            presenter.agreementCheckBox = (AppCompatCheckBox) view.findViewById(R.id.member_right_checkbox);
            PlainText memberRightText = new PlainText(presenter.context.getString(R.string.memberzone_memberright_part));
            ClickableSpanText memberRightLink = new ClickableSpanText(memberRightText, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Goes through the listener installed in loadMemberData, so the agreement
                    // opens only once its text has arrived.
                    presenter.linkClickListener.onMemberRightClick();
                }
            });
            PlainText privacyText = new PlainText(presenter.context.getString(R.string.memberzone_privacy_announcement));
            ClickableSpanText privacyLink = new ClickableSpanText(privacyText, new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    presenter.linkClickListener.onPrivacyClick();
                }
            });
            presenter.agreementCheckBox.setSupportButtonTintList(ThemeStyler.createCheckedTintStateList(Color.parseColor("#ff9933"), Color.parseColor("#ff9933")));
            CharSequenceProvider agreeText = new PrefixSpanText(presenter.context.getString(R.string.memberzone_agree_part), memberRightLink);
            CharSequenceProvider andText = new PrefixSpanText(presenter.context.getString(R.string.memberzone_and), privacyLink);
            // Without LinkMovementMethod, the ClickableSpans in the label would not receive taps.
            presenter.agreementCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
            // The label is the agree part with the member-right link, followed by the "and" part
            // with the privacy link, in that order.
            presenter.agreementCheckBox.setText(TextUtils.concat(agreeText.getText(), andText.getText()));
            // Starts checked.
            presenter.agreementCheckBox.setChecked(true);
            presenter.container.addView(view);
        }
    }

    public final VipMemberPostData buildPostData() {
        HashMap<String, String> memberData = this.formPresenter.collectInputData();
        int shopId = AppConfig.getInstance().getShopId();
        // Read from preferences, so this can be the id saved during the VIP info lookup.
        Long cardId = this.memberCardId.getMemberCardId();
        return new VipMemberPostData(memberData, shopId, cardId);
    }

    public String getWrongText() {
        if (formPresenter != null) {
            // Returns the validator's current message as a string; an empty string when there is
            // no presenter.
            return formPresenter.validator.errorMessage.toString();
        }
        return "";
    }

    public void setHeaderView(View view) {
        if (headerContainer != null) {
            // Index 0 puts the view first in the container.
            this.headerContainer.addView(view, 0);
        }
    }

    /**
     * 外部呼叫的方法
     * 將地址文字說明加入
     */
    public final void renderFields() {
        if (null != formPresenter) {
            View view = LayoutInflater.from(formPresenter.context).inflate(R.layout.membercard_setting_address_input_description_layout, null, false);
            // Appended after whatever the container holds, so call order decides whether it sits
            // above or below the agreement checkbox.
            formPresenter.container.addView(view);
        }
    }

    /**
     * When a non-empty field list has been bound, onMemberStateChanged(true) is called first, then
     * onDataLoaded.
     */
    public interface OnDataLoadListener {
        void onMemberStateChanged(boolean isShow);

        void onDataLoaded();
    }

}
