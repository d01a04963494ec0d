/*
 * Loads all member zone data for a fragment as one RxJava chain and hands the filled MemberWrapper
 * to a subclass. loadMemberStatus first checks whether the user is a phantom member. If so, the
 * subclass gets a message; otherwise five base requests are combined and then passed through a
 * series of flatMap steps, each a small nested class holding the fragment. Most steps store the
 * previous result in the shared memberData object and cache it as JSON through dataSaver, and
 * later steps read memberData rather than the item passed to them. When a request is not needed, a
 * step emits an empty model object so the chain still moves on.
 */
package com.torlanix.memberzone.v2;

import android.os.Bundle;
import android.widget.Toast;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.login.VipMemberBenefitsModel;
import com.torlanix.data.model.memberzone.CrmMemberTierData;
import com.torlanix.data.model.memberzone.CrmShopMemberCard;
import com.torlanix.data.model.memberzone.FullCostGift;
import com.torlanix.data.model.memberzone.MemberzoneSettingListReturnCode;
import com.torlanix.data.model.memberzone.PhantomMember;
import com.torlanix.data.model.memberzone.PresentStatus;
import com.torlanix.data.model.memberzone.ShippingStatus;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettings;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.memberzone.VipMemberDisplayLink;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.MemberCardType;
import com.torlanix.memberzone.v2.viewholder.PresentStatusWrapper;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.UiUtils;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shopapp.CrmSettings;
import com.torlanix.sidebar.member.MemberPrefs;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function5;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class MemberZoneBase extends BaseFragment {

    /**
     * Shared result object that the pipeline fills in step by step. It must already be assigned
     * when loadMemberStatus runs, because MemberSectionsCombiner writes into it rather than
     * creating it.
     */
    MemberWrapper memberData;
    /**
     * Cache for each section's response. It is created in onCreate, so loading must start after
     * onCreate has run.
     */
    MemberZoneRepository dataSaver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataSaver = new MemberZoneRepository();
    }

    /**
     * Checks the phantom member flag before loading anything. A true Data value shows its Message
     * through showMessage and stops. A false value or any request error goes on to loadMemberData,
     * so a failed check does not block the member zone.
     */
    void loadMemberStatus() {
        addDisposable(TorlaNixApiClient.getPhantomMember()
                .subscribeWith(new ApiSubscriber<PhantomMember>() {
                    @Override
                    public void onNext(PhantomMember phantomMember) {
                        if (phantomMember.Data) {
                            String message = phantomMember.Message;
                            showMessage(message, true);
                            return;
                        }
                        loadMemberData();
                    }

                    @Override
                    public void onError(Throwable t) {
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
        Flowable crmMemberTierDataFlowable;
        // With CRM off, an empty CrmMemberTierData is emitted instead, so combineLatest still has
        // five sources that each emit. hasValidMemberCard then reports false without reading it,
        // because it tests isCrmEnabled first.
        if (CrmSettings.isCrmEnabled()) {
            crmMemberTierDataFlowable = TorlaNixApiClient.getCrmMemberTier(AppConfig.getInstance()
                    .getShopId());
        } else {
            crmMemberTierDataFlowable = Flowable.just(new CrmMemberTierData());
        }
        // The steps run in a fixed order: base sections, CRM promotion, display link, present
        // statuses, shop member card, shipping status, points, then the full cost gift. Later
        // steps read fields that earlier steps set, for example DisplayLinkFetcher reads
        // vipMemberDataRoot and LoyaltyPointsFetcher reads vipMemberDisplaySettings.
        addDisposable((Disposable) Flowable.combineLatest(vipMemberDataFlowable, crmMemberTierDataFlowable,
                vipMemberBenefitsFlowable, vipMemberDisplaySettingsFlowable, memberzoneSettingListFlowable,
                new MemberSectionsCombiner(this))
                .flatMap(new CrmPromotionFetcher(this))
                .map(new CrmPromotionSaver(this))
                .flatMap(new DisplayLinkFetcher(this))
                .flatMap(new PresentStatusFetcher(this))
                .flatMap(new ShopMemberCardFetcher(this))
                .flatMap(new ShippingStatusFetcher(this))
                .flatMap(new LoyaltyPointsFetcher(this))
                .flatMap(new FullCostGiftFetcher(this))
                .subscribeWith(new FullCostGiftSubscriber(this)));
    }

    /**
     * True only when the shop has location members and the member's status type matches
     * MemberCardType.LocationVip by case-insensitive name. The shop setting is tested first, so
     * with it off datum is not dereferenced; with it on, datum must carry a VipMember.
     */
    boolean isLocationVip(VipMemberData datum) {
        return AppConfig.getInstance().hasLocationMember() && MemberCardType.LocationVip.mName.equalsIgnoreCase
                (datum.getVipMember().getStatusTypeDef());
    }

    /**
     * Gates the CRM promotion request. It requires CRM enabled, a non-null tier Data and a
     * ReturnCode other than API0003. For example, an enabled shop whose tier response has
     * ReturnCode API0003 gets false, so no promotion request is made.
     */
    protected final boolean hasValidMemberCard() {
        boolean hasValidCrmAndMemberCard = CrmSettings.isCrmEnabled() && memberData.crmMemberTier.Data != null
                && !ApiErrorCode.API0003.toString()
                .equals(memberData.crmMemberTier.ReturnCode);

        return hasValidCrmAndMemberCard;
    }

    /**
     * Called from loadMemberStatus with the phantom member message; this class only ever passes
     * true for hasMember.
     */
    public abstract void showMessage(String message, boolean hasMember);

    /**
     * Called once the chain finishes, or from FullCostGiftFetcher.FullCostGiftFallback when the full
     * cost gift request fails.
     */
    public abstract void onMemberDataLoaded(MemberWrapper memberWrapper);

    /**
     * First step of the chain. RxJava passes the five results in the argument order of the
     * combineLatest call, so each cast below depends on that order matching.
     */
    static final class MemberSectionsCombiner implements Function5 {

        final MemberZoneBase base;

        MemberSectionsCombiner(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object vipmemberdataroot,
                @NonNull Object crmmembertierdata,
                @NonNull Object vipmemberbenefitsmodel,
                @NonNull Object vipmemberdisplaysettings,
                @NonNull Object memberzonesettinglistreturncode) throws Exception {
            base.memberData.vipMemberDataRoot = (VipMemberDataRoot) vipmemberdataroot;
            base.memberData.crmMemberTier = (CrmMemberTierData) crmmembertierdata;
            base.memberData.vipMemberBenefits = (VipMemberBenefitsModel) vipmemberbenefitsmodel;
            base.memberData.vipMemberDisplaySettings = (VIPMemberDisplaySettings) vipmemberdisplaysettings;
            base.memberData.memberzoneSettings = (MemberzoneSettingListReturnCode) memberzonesettinglistreturncode;

            // Each section is cached under its own key. The VIP data root uses a dedicated
            // repository method, while the rest are serialized with the shared Gson instance.
            base.dataSaver.saveVipMemberDataRoot(base.memberData.vipMemberDataRoot);
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmmembertierdata",
                            ApiUrls.gson.toJson(base.memberData.crmMemberTier));
            base.dataSaver.saveJson(
                    "com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberbenefitsmedel",
                    ApiUrls.gson.toJson(base.memberData.vipMemberBenefits));
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaysettings",
                            ApiUrls.gson.toJson(base.memberData.vipMemberDisplaySettings));
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.memberzonesettings",
                            ApiUrls.gson.toJson(base.memberData.memberzoneSettings));

            // getContext needs an attached fragment. Both the barcode and its type come from the
            // same VIP shop member card, so getDatum() must be non-null here.
            MemberPrefs memberprefs = new MemberPrefs(base.getContext());
            memberprefs.saveBarcode(((VipMemberDataRoot) vipmemberdataroot).getDatum()
                    .getVipShopMemberCard());
            memberprefs.saveBarcodeType(((VipMemberDataRoot) vipmemberdataroot).getDatum()
                    .getVipShopMemberCard());

            // Returns the shared wrapper; CrmPromotionFetcher ignores it and reads base.memberData
            // directly.
            return base.memberData;
        }
    }

    /**
     * Turns the combined sections into the CRM promotion request. When hasValidMemberCard is false
     * it emits a single empty PromotionDiscount instead, so the next step still receives an item.
     */
    static final class CrmPromotionFetcher implements Function {

        final MemberZoneBase base;

        CrmPromotionFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object x) throws Exception {
            Flowable crmpromotionflowable;
            if (base.hasValidMemberCard()) {
                // MemberCardId comes from the tier Data that hasValidMemberCard has just confirmed
                // is non-null.
                crmpromotionflowable = TorlaNixApiClient.getListForCrmMemberTier(AppConfig.getInstance()
                        .getShopId(), base.memberData.crmMemberTier.Data.MemberCardId);
            } else {
                crmpromotionflowable = Flowable.just(new PromotionDiscount());
            }
            return crmpromotionflowable;
        }
    }

    /**
     * Used with map rather than flatMap because it only stores data and makes no request.
     */
    static final class CrmPromotionSaver implements Function {

        final MemberZoneBase base;

        CrmPromotionSaver(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object obj) throws Exception {
            PromotionDiscount promotiondiscount = (PromotionDiscount) obj;
            // Only a response with data and ReturnCode API0001 is kept and cached. An empty
            // PromotionDiscount or any other code leaves crmMemberPromotion and its cache entry as
            // they were.
            if (promotiondiscount.getData() != null
                    && ApiErrorCode.API0001.toString().equals(
                            promotiondiscount.getReturnCode())) {
                base.memberData.crmMemberPromotion = (PromotionDiscount) obj;
                base.dataSaver
                        .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmmemberpromotion",
                                ApiUrls.gson.toJson((PromotionDiscount) obj));
            }
            return base.memberData;
        }
    }

    /**
     * Chooses whether to fetch the custom display link from the VIP data root's ReturnCode and
     * location VIP status; the incoming item is ignored.
     */
    static final class DisplayLinkFetcher implements Function {

        final MemberZoneBase base;

        DisplayLinkFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object obj) throws Exception {
            VipMemberDataRoot vipmembderdataroot = base.memberData.vipMemberDataRoot;
            Flowable vipmemberdisplaylinkflowable;

            // Traced through the branches: API0001 with a location VIP fetches the link, and
            // API0001 without one falls through to the last branch and emits an empty link.
            // API0003 first shows the server message as a toast, then fetches only for a location
            // VIP. Any other code emits an empty link.
            if (ApiErrorCode.API0001.toString().equals(
                    vipmembderdataroot.getReturnCode())
                    && base.isLocationVip(vipmembderdataroot.getDatum())) {
                vipmemberdisplaylinkflowable = TorlaNixApiClient
                        .getVipMemberCustomLinkSettings(AppConfig.getInstance().getShopId());
            } else if (ApiErrorCode.API0003.toString().equals(
                    vipmembderdataroot.getReturnCode())) {
                // The toast uses getActivity(), so the fragment is expected to be attached while
                // this step runs.
                Toast.makeText(base.getActivity(),
                        vipmembderdataroot.getMessage(), Toast.LENGTH_LONG).show();

                if (base.isLocationVip(vipmembderdataroot.getDatum())) {
                    vipmemberdisplaylinkflowable = TorlaNixApiClient
                            .getVipMemberCustomLinkSettings(AppConfig.getInstance().getShopId());
                } else {
                    vipmemberdisplaylinkflowable = Flowable
                            .just(new VipMemberDisplayLink());
                }
            } else {
                vipmemberdisplaylinkflowable = Flowable
                        .just(new VipMemberDisplayLink());
            }
            return vipmemberdisplaylinkflowable;
        }
    }

    /**
     * Stores and caches the display link, then picks which of the three gift status requests to
     * make.
     */
    static final class PresentStatusFetcher implements Function {

        final MemberZoneBase base;

        PresentStatusFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object vipmemberdisplaylink)
                throws Exception {
            base.memberData.vipMemberDisplayLink = (VipMemberDisplayLink) vipmemberdisplaylink;
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.vipmemberdisplaylink",
                            ApiUrls.gson.toJson((VipMemberDisplayLink) vipmemberdisplaylink));

            Flowable nonvipstatus;
            Flowable openstatus;
            Flowable birthdaystatus;

            // Requests are made only when the shop has location members or the member module. A
            // non-VIP member gets only the non-VIP open card status; others get the open card and
            // birthday statuses. Every slot not requested gets an empty PresentStatus.
            if (AppConfig.getInstance().hasLocationMember()
                    || AppConfig.getInstance().hasMemberModule()) {
                if (MemberCardUtils.isNonVip(base.memberData.vipMemberDataRoot.getDatum().getVipMember()
                        .getStatusTypeDef())) {
                    // Each status request sends the app version name along with the shop id.
                    nonvipstatus = TorlaNixApiClient.getNonVIPOpenCardPresentStatus(AppConfig.getInstance()
                            .getShopId(), UiUtils.getAppVersionName());

                    openstatus = Flowable.just(new PresentStatus());
                    birthdaystatus = Flowable.just(new PresentStatus());
                } else {
                    nonvipstatus = Flowable.just(new PresentStatus());

                    openstatus = TorlaNixApiClient.getOpenCardPresentStatus(AppConfig.getInstance()
                            .getShopId(), UiUtils.getAppVersionName());

                    birthdaystatus = TorlaNixApiClient.getBirthdayPresentStatus(AppConfig.getInstance()
                            .getShopId(), UiUtils.getAppVersionName());
                }
            } else {
                nonvipstatus = Flowable.just(new PresentStatus());
                openstatus = Flowable.just(new PresentStatus());
                birthdaystatus = Flowable.just(new PresentStatus());
            }

            // The three results are merged into one PresentStatusWrapper because the following
            // flatMap passes on a single object.
            return Flowable.combineLatest(nonvipstatus, openstatus, birthdaystatus,
                    new PresentStatusCombiner(this));
        }

        static final class PresentStatusCombiner implements Function3 {

            final PresentStatusFetcher parent;

            PresentStatusCombiner(PresentStatusFetcher fetcher) {
                parent = fetcher;
            }

            /**
             * Parameter order follows the combineLatest call in PresentStatusFetcher: non-VIP, open card,
             * birthday.
             */
            public final Object apply(@NonNull Object nonvipstatus,
                    @NonNull Object openstatus, @NonNull Object birthdaystatus)
                    throws Exception {
                PresentStatusWrapper presentstatuswrapper = new PresentStatusWrapper();
                presentstatuswrapper.nonVipStatus = (PresentStatus) nonvipstatus;
                presentstatuswrapper.openCardStatus = (PresentStatus) openstatus;
                presentstatuswrapper.birthdayStatus = (PresentStatus) birthdaystatus;
                return presentstatuswrapper;
            }
        }
    }

    static final class ShopMemberCardFetcher implements Function {

        final MemberZoneBase base;

        ShopMemberCardFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        /**
         * Takes apart the wrapper built by PresentStatusFetcher.PresentStatusCombiner into three fields,
         * each cached separately.
         */
        public final Object apply(@NonNull Object obj) throws Exception {
            base.memberData.nonVipOpenCardPresentStatus = ((PresentStatusWrapper) obj).nonVipStatus;
            base.memberData.openCardPresentStatus = ((PresentStatusWrapper) obj).openCardStatus;
            base.memberData.birthdayPresentStatus = ((PresentStatusWrapper) obj).birthdayStatus;
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.nonvipopencardpresentstatus",
                            ApiUrls.gson
                                    .toJson(((PresentStatusWrapper) obj).nonVipStatus));
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.opencardpresentstatus",
                            ApiUrls.gson
                                    .toJson(((PresentStatusWrapper) obj).openCardStatus));
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.birthdaypresentstatus",
                            ApiUrls.gson
                                    .toJson(((PresentStatusWrapper) obj).birthdayStatus));
            // Without CRM an empty CrmShopMemberCard is emitted, so ShippingStatusFetcher still
            // receives an item to store.
            return CrmSettings.isCrmEnabled() ? TorlaNixApiClient.getCrmShopMemberCardInfo(AppConfig
                    .getInstance().getShopId()) : Flowable
                    .just(new CrmShopMemberCard());
        }
    }

    static final class ShippingStatusFetcher implements Function {

        final MemberZoneBase base;

        ShippingStatusFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(@NonNull Object obj) throws Exception {
            base.memberData.crmShopMemberCard = (CrmShopMemberCard) obj;
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.crmshopmembercard",
                            ApiUrls.gson.toJson((CrmShopMemberCard) obj));
            // The shipping status request has no error fallback here. Its failure ends the chain
            // with an error that reaches FullCostGiftSubscriber and skips the later steps.
            return TorlaNixApiClient.getShippingStatusForUser(AppConfig.getInstance().getShopId());
        }
    }

    static final class LoyaltyPointsFetcher implements Function {

        final MemberZoneBase base;

        LoyaltyPointsFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(Object obj) throws Exception {
            base.memberData.shippingStatus = (ShippingStatus) obj;
            base.dataSaver.saveJson(
                    "com.torlanix.memberzone.v2.memberzonedatasaver.shippingstatus",
                    ApiUrls.gson.toJson((ShippingStatus) obj));
            // Reads the display settings stored by MemberSectionsCombiner, so their Data must be
            // non-null. Points are requested only when IsShowLoyaltyPointInfo is true; otherwise
            // an empty TotalBalancePointReturnCode moves the chain on.
            return base.memberData.vipMemberDisplaySettings.Data.IsShowLoyaltyPointInfo ? TorlaNixApiClient
                    .getLoyaltyPoints(AppConfig.getInstance().getShopId()).onErrorReturn(
                            new LoyaltyPointsFallback(this)) : Flowable
                    .just(new TotalBalancePointReturnCode());
        }

        /**
         * Replaces any loyalty points error with an empty TotalBalancePointReturnCode, so a failed
         * points call does not stop the full cost gift step.
         */
        static final class LoyaltyPointsFallback implements Function {

            final LoyaltyPointsFetcher parent;

            LoyaltyPointsFallback(LoyaltyPointsFetcher fetcher) {
                parent = fetcher;
            }

            public final Object apply(Object obj) throws Exception {
                return new TotalBalancePointReturnCode();
            }
        }
    }

    static final class FullCostGiftFetcher implements Function {

        final MemberZoneBase base;

        FullCostGiftFetcher(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final Object apply(Object obj) throws Exception {
            // Takes Data from either a real or an empty points response. When points were skipped
            // or failed, totalBalancePoint holds whatever the empty model's getData returns.
            base.memberData.totalBalancePoint = ((TotalBalancePointReturnCode) obj).getData();
            // A failed gift request is sent to FullCostGiftFallback rather than ending with an error.
            return TorlaNixApiClient.getMemberPresentWithPurchase(AppConfig.getInstance().getShopId())
                    .onErrorResumeNext(new FullCostGiftFallback(this));
        }

        // Still delivers the loaded member data when the full cost gift request fails.
        static final class FullCostGiftFallback implements Publisher<FullCostGift> {

            final FullCostGiftFetcher parent;

            FullCostGiftFallback(FullCostGiftFetcher fetcher) {
                parent = fetcher;
            }

            /**
             * Calls onMemberDataLoaded directly and emits nothing to the subscriber.
             * FullCostGiftSubscriber.onNext therefore does not run, and fullCostGift is neither
             * set nor cached on this path.
             */
            public final void subscribe(Subscriber<? super FullCostGift> subscribers) {
                parent.base.onMemberDataLoaded(parent.base.memberData);
            }
        }
    }

    /**
     * Last stage of the chain; errors from any earlier step are left to ApiSubscriber's own
     * handling.
     */
    static final class FullCostGiftSubscriber extends ApiSubscriber {

        final MemberZoneBase base;

        FullCostGiftSubscriber(MemberZoneBase memberzonebase) {
            base = memberzonebase;
        }

        public final void onNext(Object xs) {
            // On success the gift is stored and cached before the subclass is told, so memberData
            // is complete when onMemberDataLoaded runs.
            base.memberData.fullCostGift = (FullCostGift) xs;
            base.dataSaver
                    .saveJson("com.torlanix.memberzone.v2.memberzonedatasaver.fullcostgift",
                            ApiUrls.gson.toJson((FullCostGift) xs));
            base.onMemberDataLoaded(base.memberData);
        }
    }
}
