/*
 * Serves the coupon screens through one shared instance. Detail answers pass through
 * CouponDetailFunction and CouponStatusFunction into toCoupon, which derives a state flag from the
 * coupon's dates, the member's status, stored preferences and the registration time. Collecting
 * goes through a Completable built on the API client, and failed requests are logged by the
 * repository's error consumer. Change events travel through a PublishSubject: notifyCouponChanged
 * or onCouponRedeemed pushes them, and every loadCoupons subscriber is called. The cartService
 * field is mutable state set from outside, and it makes a redemption reload the cart before
 * notifying.
 */
package com.torlanix.module.coupon.service;

import android.util.Log;

import com.torlanix.AppPreferences;
import com.torlanix.AppRegistration;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusListBody;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.ecoupon.ECouponPreferences;
import com.torlanix.ecoupon.ECouponTypeUtils;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * The e-coupons of the shop for the coupon screens: reads a coupon and the member's status for it,
 * derives the coupon's state, collects and redeems coupons, and tells the screens when the
 * member's coupons have changed.
 * <p>
 * The static type checks take an e-coupon TypeDef ("Birthday", "FirstDownload", "PointExchange",
 * "Code", "OpenCard", "DrawOut", ...), compared without case; null is no type.
 */
public final class CouponService {

    private static final String TAG = "CouponService";

    /** Status used when the member has no status for the coupon. */
    public static final ECouponMemberECouponStatusList DEFAULT_STATUS_LIST = new ECouponMemberECouponStatusList();

    public final int shopId;
    public final Repository repository;
    /** The same repository; its error consumer logs failed requests. */
    public final Repository errorHandler;
    /**
     * Supplies the account id sent with every collect request.
     */
    public final AccountProvider accountProvider;
    private final String appVersion;
    private final ECouponPreferences preferences;
    private final AppRegistration registration;
    /**
     * A hot subject with no replay: a subscriber sees only changes pushed after it subscribed, and
     * the pushed value is always TRUE, carrying no data.
     */
    private final PublishSubject<Boolean> changes = PublishSubject.create();
    /** Set by the online-use screen, so a redeemed code reloads the cart before the list is rebuilt. */
    public CouponCartService cartService;

    /**
     * The repository and account provider are built here, one per service, and cartService starts
     * null.
     */
    public CouponService(int shopId, String appVersion, ECouponPreferences preferences,
            AppPreferences appPreferences, AppRegistration registration) {
        this.shopId = shopId;
        this.appVersion = appVersion;
        this.preferences = preferences;
        this.registration = registration;
        this.repository = new Repository();
        this.errorHandler = repository;
        this.accountProvider = new AccountProvider(appPreferences);
    }

    /** Told when the member's coupons have changed. */
    public interface CouponServiceCallback {
        void onCouponsLoaded();

        void onError(Throwable throwable);
    }

    /** How a coupon is collected. */
    public enum CollectType {
        NORMAL,
        FIRST_DOWNLOAD
    }

    /** Reads the member's coupon status and logs failed requests. */
    public static final class Repository {
        /**
         * Only logs; it is attached with doOnError, so the error still reaches the subscriber
         * afterwards.
         */
        public final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.w(TAG, "coupon request failed", throwable);
            }
        };

        /**
         * Status of the member for the given comma-separated e-coupon ids.
         */
        public Flowable<ECouponStatusList> getMemberCouponStatus(String eCouponIds, String fbId) {
            // Example: an ids string of "12,15" asks for the member's status for two coupons in
            // one request.
            return TorlaNixApiClient.getMemberECouponStatusList(new ECouponStatusListBody(eCouponIds, fbId))
                    .doOnError(errorConsumer);
        }
    }

    /** The id the e-coupon server knows this app by. */
    public static final class AccountProvider {
        private final AppPreferences appPreferences;

        AccountProvider(AppPreferences appPreferences) {
            this.appPreferences = appPreferences;
        }

        /**
         * Read on each call, so a changed name in app preferences is used by the next collect
         * request.
         */
        public String getAccountId() {
            return appPreferences.getName();
        }
    }

    /**
     * Turns the answer of a code redemption into completion, or into an error carrying the
     * server's message.
     */
    public static final class CouponRedeemFunction implements Function<ReturnCode, CompletableSource> {
        private final CouponService service;

        public CouponRedeemFunction(CouponService service) {
            this.service = service;
        }

        @Override
        public CompletableSource apply(ReturnCode returnCode) {
            // Success only when ReturnCode equals the name of API0001; any other value, null
            // included, fails with the server's Message as the error text.
            if (ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                return Completable.complete();
            }
            return Completable.error(new Exception(returnCode.Message));
        }
    }

    /**
     * Calls the callback each time the member's coupons change (collected, redeemed).
     */
    public Disposable loadCoupons(final CouponServiceCallback callback) {
        // Each call adds a subscriber; the caller keeps the Disposable and must dispose it to stop
        // callbacks and drop the callback reference.
        return changes.subscribe(
                changed -> callback.onCouponsLoaded(),
                callback::onError);
    }

    public void notifyCouponChanged() {
        // Delivered synchronously to every current subscriber, on the calling thread.
        changes.onNext(Boolean.TRUE);
    }

    /**
     * A code was redeemed: the cart is fetched again first, when a screen has set one.
     */
    public void onCouponRedeemed() {
        // With a cart service set, notification waits for its callback; if loadCart never calls
        // back, subscribers are not told.
        if (cartService != null) {
            cartService.loadCart(this::notifyCouponChanged);
        } else {
            notifyCouponChanged();
        }
    }

    /**
     * Collects the coupon for the member. A first-download coupon is marked picked once collected.
     */
    public Completable collectCoupon(int couponId, final CollectType collectType) {
        // Both endpoints take the same coupon id and account id; only the collect type picks
        // between them.
        Flowable<ReturnCode> request = collectType == CollectType.FIRST_DOWNLOAD
                ? TorlaNixApiClient.setMemberFirstDownloadECouponByECouponId(couponId, accountProvider.getAccountId())
                : TorlaNixApiClient.setMemberECouponByECouponId(couponId, accountProvider.getAccountId());
        // Transport errors are logged and passed on unchanged, while server refusals become
        // CollectCouponException below.
        return request
                .doOnError(errorHandler.errorConsumer)
                .flatMapCompletable(returnCode -> {
                    if (ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                        // The picked flag is stored only after a successful first-download
                        // collect; from then on stateOf gives TYPE_10 for uncollected
                        // first-download coupons.
                        if (collectType == CollectType.FIRST_DOWNLOAD) {
                            preferences.setECouponFirstDownloadPicked();
                        }
                        // Completing does not push a change event; this method never calls
                        // notifyCouponChanged.
                        return Completable.complete();
                    }
                    // Example: "API2001" gives DOWNLOAD_PERIOD_INVALID, "API2002" gives
                    // DOWNLOAD_LIMIT_EXCEEDED, and any other non-success code gives OTHER, each
                    // with the server's Message.
                    CollectCouponException.ErrorType type;
                    if (ApiErrorCode.API2001.name().equals(returnCode.ReturnCode)) {
                        type = CollectCouponException.ErrorType.DOWNLOAD_PERIOD_INVALID;
                    } else if (ApiErrorCode.API2002.name().equals(returnCode.ReturnCode)) {
                        type = CollectCouponException.ErrorType.DOWNLOAD_LIMIT_EXCEEDED;
                    } else {
                        type = CollectCouponException.ErrorType.OTHER;
                    }
                    return Completable.error(new CollectCouponException(type, returnCode.Message));
                });
    }

    /**
     * Builds the coupon shown by the detail screen, with its state (a Coupon.CouponFlags type) at
     * the given time in {@code level}. The screen the detail came from does not change the state.
     */
    public Coupon toCoupon(ECouponDetail detail, ECouponMemberECouponStatusList status, Date now, String from) {
        // The status supplies only IsUsed and the state; every other value comes from the detail.
        Coupon.CouponBuilder builder = new Coupon.CouponBuilder();
        builder.id = String.valueOf(detail.Id);
        builder.remaining = detail.Id;
        builder.couponCode = detail.Name;
        builder.couponName = detail.Name;
        builder.description = detail.Name;
        builder.condition = detail.Description;
        builder.imageUrl = detail.TypeDef;
        builder.discount = detail.DiscountPrice;
        builder.isGift = detail.ECouponUsingMinPrice > 0;
        builder.weight = detail.ECouponUsingMinPrice;
        builder.rate = detail.ECouponMaxDiscountLimit;
        builder.startDate = detail.StartDateTime;
        builder.endDate = detail.EndDateTime;
        // The coupon views read useStartDate as the last day of use and useEndDate as the first.
        builder.useStartDate = detail.UsingEndDateTime;
        builder.useEndDate = detail.UsingStartDateTime;
        // isShared is read as "usable online", isOnline as "usable in a store".
        builder.isShared = detail.IsOnline;
        builder.isOnline = detail.IsOffline;
        builder.isUsed = status.IsUsed;
        // The time is read once, so every comparison in stateOf uses the same instant.
        builder.level = stateOf(detail, status, now.getTime());
        return builder.build();
    }

    /**
     * Checks run in a fixed order and the first match wins, so reordering changes results:
     * incomplete data, then the collected branch, then the collect window, first-download
     * eligibility and stock.
     */
    private int stateOf(ECouponDetail detail, ECouponMemberECouponStatusList status, long now) {
        // Checked before the member status, so even a collected or used coupon with a zero id or a
        // missing collect date gets TYPE_5.
        if (detail.Id == 0 || detail.StartDateTime == null || detail.EndDateTime == null) {
            return Coupon.CouponFlags.TYPE_5;
        }
        if (status.IsCollected) {
            if (status.IsUsed) {
                return Coupon.CouponFlags.TYPE_15;
            }
            // Bounds are strict: at exactly the use end time a started coupon is still TYPE_2; a
            // null use date leaves that side open.
            if (detail.UsingEndDateTime != null && now > detail.UsingEndDateTime.getTimeLong()) {
                return Coupon.CouponFlags.TYPE_14;
            }
            if (detail.UsingStartDateTime != null && now < detail.UsingStartDateTime.getTimeLong()) {
                return Coupon.CouponFlags.TYPE_12;
            }
            return Coupon.CouponFlags.TYPE_2;
        }
        // Not collected: the collect window runs from StartDateTime to EndDateTime, both non-null
        // because of the first check.
        if (now < detail.StartDateTime.getTimeLong()) {
            return Coupon.CouponFlags.TYPE_16;
        }
        if (now > detail.EndDateTime.getTimeLong()) {
            return Coupon.CouponFlags.TYPE_6;
        }
        // Example: a first-download coupon already picked on this device, or one for which
        // isInValidPeriod is false given the registration time, gets TYPE_10 even when in stock.
        if (isFirstDownload(detail.TypeDef) && (preferences.isECouponFirstDownloadPicked()
                || !ECouponTypeUtils.isInValidPeriod(registration.getRegisterTime(), detail))) {
            return Coupon.CouponFlags.TYPE_10;
        }
        // A CouponTotalCount of 0 or less skips the stock check: total 10 with 0 remaining gives
        // TYPE_11, while total 0 with 0 remaining gives TYPE_9.
        if (detail.CouponTotalCount > 0 && detail.RemainQty <= 0) {
            return Coupon.CouponFlags.TYPE_11;
        }
        return Coupon.CouponFlags.TYPE_9;
    }

    /**
     * The e-coupons of the cart, with whether each can be used for this order.
     */
    public static List<CouponModel> getCouponsFromCart(ShoppingCartData cartData) {
        // Always returns a new list, never null; a null cart or coupon list gives an empty one,
        // and the order follows the cart's list.
        List<CouponModel> coupons = new ArrayList<>();
        if (cartData == null || cartData.getECouponCouponDetailList() == null) {
            return coupons;
        }
        for (ECouponCouponDetail detail : cartData.getECouponCouponDetailList()) {
            coupons.add(CouponModel.from(detail));
        }
        return coupons;
    }

    private static boolean isType(String typeDef, String type) {
        // Example: "birthday" and "BIRTHDAY" both match "Birthday", and a null typeDef never
        // matches.
        return typeDef != null && typeDef.equalsIgnoreCase(type);
    }

    /** Birthday coupons. */
    public static boolean isUsable(String typeDef) {
        return isType(typeDef, "Birthday");
    }

    /** Coupons exchanged for loyalty points. */
    public static boolean isExpired(String typeDef) {
        return isType(typeDef, "PointExchange");
    }

    public static boolean isFirstDownload(String typeDef) {
        return isType(typeDef, "FirstDownload");
    }

    public static boolean isFirstDownloadCoupon(String typeDef) {
        return isFirstDownload(typeDef);
    }

    public static boolean isBirthdayCoupon(String typeDef) {
        return isUsable(typeDef);
    }

    /** Coupons shared with their own first-download text. */
    public static boolean isSpecialType(String typeDef) {
        return isFirstDownload(typeDef);
    }

    /** Coupons got by typing in a code. */
    public static boolean isPrivateType(String typeDef) {
        return isType(typeDef, "Code");
    }

    /** Coupons for members only (birthday, opening a member card). */
    public static boolean isLimitedType(String typeDef) {
        return isUsable(typeDef) || isType(typeDef, "OpenCard");
    }

    /** Coupons handed out by the shop itself (point exchange). */
    public static boolean isInternalType(String typeDef) {
        return isExpired(typeDef);
    }

    /**
     * Example: "firstdownload" gives FIRST_DOWNLOAD, while null or "Code" gives NORMAL.
     */
    public static CollectType toCollectType(String typeDef) {
        return isFirstDownload(typeDef) ? CollectType.FIRST_DOWNLOAD : CollectType.NORMAL;
    }

    /**
     * Takes the coupon out of the detail answer; a refused request or an answer without a coupon
     * fails with GetCouponDetailException.
     */
    public static final class CouponDetailFunction implements Function<ECouponIncludeDetail, ECouponDetail> {
        final CouponService service;

        public CouponDetailFunction(CouponService service) {
            this.service = service;
        }

        @Override
        public final ECouponDetail apply(ECouponIncludeDetail includeDetail) throws Exception {
            // The return code is checked first, so a refused answer fails as API_ERROR even when
            // Data is present; both errors carry the server's Message.
            if (!ApiErrorCode.API0001.name().equals(includeDetail.ReturnCode)) {
                throw new GetCouponDetailException(GetCouponDetailException.ErrorCode.API_ERROR, includeDetail.Message);
            }
            if (includeDetail.Data == null) {
                throw new GetCouponDetailException(GetCouponDetailException.ErrorCode.EMPTY, includeDetail.Message);
            }
            return includeDetail.Data;
        }
    }

    /**
     * Takes the member's status for the one coupon asked for out of the status answer; with none, the
     * default (not collected) status.
     */
    public static final class CouponStatusFunction implements Function<ECouponStatusList, ECouponMemberECouponStatusList> {
        final CouponService service;

        public CouponStatusFunction(CouponService service) {
            this.service = service;
        }

        @Override
        public final ECouponMemberECouponStatusList apply(ECouponStatusList statusList) {
            // Returns the shared static default itself, not a copy, so callers should not change
            // it.
            if (statusList.Data == null || statusList.Data.isEmpty()) {
                return CouponService.DEFAULT_STATUS_LIST;
            }
            // Only the first entry is read; any further entries in the answer are ignored.
            return statusList.Data.get(0);
        }
    }
}
