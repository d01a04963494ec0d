package com.torlanix.memberzone.v2;

import android.os.Bundle;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.memberzone.MemberCardType;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.CrmSettings;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

/**
 * Base for member zone screens; it checks the member status first, then loads every member zone
 * section into memberData and hands the result to the subclass.
 */
public abstract class MemberZoneBase extends BaseFragment {

    MemberWrapper memberData;
    MemberZoneRepository dataSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new repository is created on each onCreate, so cached sections are written through the
        // instance tied to this fragment.
        dataSaver = new MemberZoneRepository();
    }

    /**
     * The member status check runs before any member data is fetched.
     */
    void loadMemberStatus() {
        addDisposable(TorlaNixApiClient.getPhantomMember()
                .subscribeWith(new ApiSubscriber<PhantomMember>() {
                    @Override
                    public void onNext(PhantomMember phantomMember) {
                        // A member flagged by Data only sees the server message, and the member
                        // data load is skipped entirely.
                        if (phantomMember.Data) {
                            String message = phantomMember.Message;
                            showMessage(message, true);
                            return;
                        }
                        loadMemberData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // If the status check fails, the data load still goes ahead, so the zone
                        // can fill even when this endpoint is down.
                        loadMemberData();
                    }
                }));
    }

    // Fetches the member zone sections one after another, caching each response along the way.
    private void loadMemberData() {
        Flowable vipMemberDataFlowable = TorlaNixApiClient.getVipInfo(AppConfig.getInstance()
                .getShopId(), AppConfig.getInstance()
                .hasLocationMember());
        Flowable vipMemberBenefitsFlowable = TorlaNixApiClient.getVipMemberBenefits(AppConfig.getInstance()
                .getShopId());
        Flowable vipMemberDisplaySettingsFlowable = TorlaNixApiClient.getVIPMemberDisplaySettings(AppConfig
                .getInstance()
                .getShopId());
        Flowable memberzoneSettingListFlowable = TorlaNixApiClient.getMemberzonSettingList(AppConfig
                .getInstance()
                .getShopId());
        // With CRM disabled, an empty tier object stands in, so the five-way combine below still
        // gets a value from every source.
        Flowable crmMemberTierDataFlowable;
        if (CrmSettings.isCrmEnabled()) {
            crmMemberTierDataFlowable = TorlaNixApiClient.getCrmMemberTier(AppConfig.getInstance()
                    .getShopId());
        } else {
            crmMemberTierDataFlowable = Flowable.just(new CrmMemberTierData());
        }
        // The steps run in a fixed order: base sections, CRM promotion, display link, present
        // statuses, shop member card, shipping status, points, then the full cost gift. Later
        // steps read fields that earlier steps set, for example $10 reads vipMemberDataRoot and $6
        // reads vipMemberDisplaySettings.
        addDisposable((Disposable) Flowable.combineLatest(vipMemberDataFlowable, crmMemberTierDataFlowable,
                vipMemberBenefitsFlowable, vipMemberDisplaySettingsFlowable, memberzoneSettingListFlowable,
                new MemberZoneBase$3(this))
                .flatMap(new MemberZoneBase$2(this))
                .map(new MemberZoneBase$11(this))
                .flatMap(new MemberZoneBase$10(this))
                .flatMap(new MemberZoneBase$9(this))
                .flatMap(new MemberZoneBase$8(this))
                .flatMap(new MemberZoneBase$7(this))
                .flatMap(new MemberZoneBase$6(this))
                .flatMap(new MemberZoneBase$5(this))
                .subscribeWith(new MemberZoneBase$4(this)));
    }

    /**
     * Only true when the app has location membership and the member status type matches
     * LocationVip, ignoring case.
     */
    boolean isLocationVip(VipMemberData datum) {
        return AppConfig.getInstance().hasLocationMember() && MemberCardType.LocationVip.mName.equalsIgnoreCase
                (datum.getVipMember().getStatusTypeDef());
    }

    /**
     * Requires CRM to be enabled, tier data to be present, and a return code other than API0003.
     * The promotion step uses this check to decide whether reading MemberCardId is allowed.
     */
    protected final boolean hasValidMemberCard() {
        boolean hasValidCrmAndMemberCard = CrmSettings.isCrmEnabled() && memberData.crmMemberTier.Data != null
                && !ApiErrorCode.API0003.toString()
                .equals(memberData.crmMemberTier.ReturnCode);

        return hasValidCrmAndMemberCard;
    }

    /**
     * hasMember is passed as true from the status check.
     */
    public abstract void showMessage(String message, boolean hasMember);

    /**
     * Called once the chain finishes, or from $5$1 when the full cost gift request fails.
     */
    public abstract void onMemberDataLoaded(MemberWrapper memberWrapper);
}
