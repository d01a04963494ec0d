/*
 * Loads one coupon's detail together with the member's status for it, merges the two into a Coupon
 * through CouponService, and drives the view with the result: which screen to show, which action
 * button to offer, and whether the menu is visible. DetailSingleObserver is the shared result
 * handler, and the reload-then-collect and collect-then-reload flows subclass it to add their own
 * steps. Collecting needs a login. When the user is logged out, collectCoupon sets pendingCollect
 * and opens login, and the next load() made while logged in reloads and then collects. Every
 * subscription is handed to apiClient through add().
 */
package com.torlanix.module.coupon.ui.detail2;

import android.app.Activity;

import com.modular.api.login.FeatureChecker;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CollectCouponException;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.GetCouponDetailException;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.Date;

public final class CouponDetailPresenter implements CouponDetailContract.Presenter {
    /**
     * Holds the last successfully loaded detail and status. It is null until the first load
     * succeeds, and until then collectCoupon returns without doing anything.
     */
    CouponDetailData detail;
    final CouponDetailContract.DetailView view;
    final CouponService couponService;
    private final ApiService apiClient;
    private final FeatureChecker loginChecker;
    private final int couponId;
    final String from;
    /**
     * Finished after a successful collect when the screen was opened with from equal to
     * "arg_from_promotion". It is only used when non-null.
     */
    Activity activity;
    /**
     * Set when a collect is requested while logged out. It is cleared by both the success and the
     * error handlers of a collect.
     */
    boolean pendingCollect;

    public CouponDetailPresenter(CouponDetailContract.DetailView view,
            ApiService apiClient, CouponService service, int i, String from, FeatureChecker loginChecker) {
        this.view = view;
        this.apiClient = apiClient;
        this.couponService = service;
        couponId = i;
        this.from = from;
        this.loginChecker = loginChecker;
    }

    @Override
    public final void load() {
        // If collection is pending but the user is still logged out, the else branch runs a normal
        // load and the flag stays set. The reload-and-collect path does not switch to the loading
        // screen.
        if (pendingCollect && loginChecker.isLoggedIn()) {
            // the user came back after logging in: reload, then collect
            apiClient.add(fetchDetail().subscribeWith(new DetailSingleObserver() {
                @Override
                public final void onDetailLoaded(CouponDetailData data) {
                    super.onDetailLoaded(data);
                    collectCoupon();
                }
            }));
        } else {
            view.showLoading();
            apiClient.add(fetchDetail().subscribeWith(new DetailSingleObserver()));
        }
    }

    /**
     * Runs the detail request and the member-status request together and pairs their results. Each
     * side falls back to a default value if its source completes without an item. An error from
     * either side fails the whole zip. doOnError only hands the error to the repository's consumer
     * and still propagates it.
     */
    private Single<CouponDetailData> fetchDetail() {
        CouponService service = couponService;
        int i = couponId;
        Single<ECouponDetail> detailSingle = TorlaNixApiClient.getECouponDetail(i)
                .doOnError(service.repository.errorConsumer)
                .map(new CouponService.CouponDetailFunction(service))
                .single(new ECouponDetail());
        return Single.zip(
                detailSingle,
                couponService.repository.getMemberCouponStatus(String.valueOf(couponId), "0")
                        .map(new CouponService.CouponStatusFunction(couponService))
                        .single(CouponService.DEFAULT_STATUS_LIST),
                new BiFunction<ECouponDetail, ECouponMemberECouponStatusList, CouponDetailData>() {
                    @Override
                    public CouponDetailData apply(ECouponDetail detail, ECouponMemberECouponStatusList status) {
                        return new CouponDetailData(detail, status);
                    }
                });
    }

    @Override
    public final boolean isLoggedIn() {
        return loginChecker.isLoggedIn();
    }

    @Override
    public final void performAction(int i) {
        // Any other value, including ActionType.NONE, is ignored.
        switch (i) {
            case CouponDetailContract.ActionType.COLLECT:
                collectCoupon();
                return;
            case CouponDetailContract.ActionType.BACK_TO_HOME:
                view.openHomepage();
                return;
            case CouponDetailContract.ActionType.USE_AT_STORE:
                view.showOfflineUseConfirm();
                return;
            default:
                return;
        }
    }

    final class CouponDetailData {
        ECouponDetail detail;
        ECouponMemberECouponStatusList status;

        public CouponDetailData(ECouponDetail detail, ECouponMemberECouponStatusList status) {
            this.detail = detail;
            this.status = status;
        }
    }

    class DetailSingleObserver extends DisposableSingleObserver {

        private DetailSingleObserver() {
        }

        /**
         * The observer is declared raw, so the result arrives as Object and is cast back to
         * CouponDetailData.
         */
        @Override
        public void onSuccess(Object o) {
            onDetailLoaded((CouponDetailData) o);
        }

        @Override
        public void onError(Throwable e) {
            // The menu is hidden for every failure. Only a GetCouponDetailException with error
            // code EMPTY leads to the empty view, and every other error shows the error view.
            view.setMenuVisible(false);
            if (e instanceof GetCouponDetailException
                    && ((GetCouponDetailException) e).errorCode == GetCouponDetailException.ErrorCode.EMPTY) {
                view.showEmpty();
                return;
            }
            view.showError();
        }

        /**
         * Stores the data before anything else so that a later collectCoupon can rebuild the
         * coupon from it. It asks the view to reload at the use-end and end times; the view
         * ignores times that are not in the future. The coupon is then converted using the current
         * time.
         */
        public void onDetailLoaded(CouponDetailData data) {
            final CouponDetailPresenter that = CouponDetailPresenter.this;
            that.detail = data;
            view.scheduleRefresh(data.detail.UsingEndDateTime.getTimeLong());
            view.scheduleRefresh(data.detail.EndDateTime.getTimeLong());
            Coupon coupon = that.couponService.toCoupon(that.detail.detail, that.detail.status, new Date(), that.from);
            // A level of 0 is handled as TYPE_15. For example, level 0 leads to a NONE button
            // labelled with detail_action_used.
            int status = coupon.level == 0 ? Coupon.CouponFlags.TYPE_15 : coupon.level;
            that.view.showCoupon(coupon);
            // Screens opened from the shopping cart or from point exchange get no action button at
            // all. Every other origin picks the button, or an error dialog, from the status.
            if (!"arg_from_shopping_cart".equals(that.from) && !"arg_from_point_exchange".equals(that.from)) {
                switch (status) {
                    case Coupon.CouponFlags.TYPE_5:
                    case Coupon.CouponFlags.TYPE_7:
                        that.view.showDetailError();
                        break;
                    case Coupon.CouponFlags.TYPE_9:
                        that.view.setAction(CouponDetailContract.ActionType.COLLECT);
                        break;
                    case Coupon.CouponFlags.TYPE_8:
                    case Coupon.CouponFlags.TYPE_10:
                        that.view.setAction(CouponDetailContract.ActionType.NONE, R.string.coupon_list_item_status_invalidate);
                        break;
                    case Coupon.CouponFlags.TYPE_11:
                    case Coupon.CouponFlags.TYPE_13:
                        that.view.setAction(CouponDetailContract.ActionType.NONE, R.string.coupon_list_item_status_out_of_stock);
                        break;

                    case Coupon.CouponFlags.TYPE_6:
                    case Coupon.CouponFlags.TYPE_14:
                        that.view.setAction(CouponDetailContract.ActionType.NONE, R.string.coupon_detail_no_action_reason_after_time);
                        break;
                    case Coupon.CouponFlags.TYPE_12:
                    case Coupon.CouponFlags.TYPE_16:
                        that.view.setAction(CouponDetailContract.ActionType.NONE, R.string.coupon_detail_no_action_reason_before_time);
                        break;

                    case Coupon.CouponFlags.TYPE_15:
                        that.view.setAction(CouponDetailContract.ActionType.NONE, R.string.detail_action_used);
                        break;

                    // Checks isOnline first: an online coupon offers USE_AT_STORE. A coupon that
                    // is not online but is shared offers BACK_TO_HOME. If neither flag is set, the
                    // button keeps whatever action it had before.
                    case Coupon.CouponFlags.TYPE_2:
                        if (coupon.isOnline) {
                            that.view.setAction(CouponDetailContract.ActionType.USE_AT_STORE);
                            break;
                        } else if (coupon.isShared) {
                            that.view.setAction(CouponDetailContract.ActionType.BACK_TO_HOME);
                            break;
                        }
                        break;
                    default:
                        that.view.showDetailError();
                        break;
                }
            } else {
                that.view.hideActionButton();
            }
            // The menu is hidden when the imageUrl classifies as a private, limited or internal
            // type, or when the screen came from the shopping cart. Otherwise it is shown.
            that.view.setMenuVisible((CouponService.isPrivateType(coupon.imageUrl) || CouponService.isLimitedType(coupon.imageUrl) ||
                                            CouponService.isInternalType(coupon.imageUrl) ||
                                            "arg_from_shopping_cart".equals(that.from)) ? false : true);
        }
    }

    /**
     * Rebuilds the Coupon from the stored detail at the current time. The collect request takes
     * coupon.remaining and a collect type derived from imageUrl.
     */
    void collectCoupon() {
        if (detail == null) {
            return;
        }
        Coupon coupon = couponService.toCoupon(detail.detail, detail.status, new Date(), from);
        if (loginChecker.isLoggedIn()) {
            view.showActionLoading();
            // andThen starts the refetch only after the collect completes. A collect failure skips
            // the refetch and goes straight to onError.
            apiClient.add(couponService.collectCoupon(coupon.remaining, CouponService.toCollectType(coupon.imageUrl)).andThen(
                    fetchDetail()
            ).subscribeWith(new DetailSingleObserver() {
                @Override
                public final void onSuccess(Object o) {
                    onDetailLoaded((CouponDetailData) o);
                }

                @Override
                public final void onDetailLoaded(CouponDetailData data) {
                    // Steps run in this order: the pending flag is cleared, the toast is shown,
                    // listeners are notified, and the view is refreshed through super. Only after
                    // that is the activity finished for the promotion origin.
                    pendingCollect = false;
                    view.showCollectSuccess();
                    couponService.notifyCouponChanged();
                    super.onDetailLoaded(data);
                    if (activity != null) {
                        if ("arg_from_promotion".equals(from)) {
                            activity.finish();
                        }
                    }
                }

                @Override
                public final void onError(Throwable e) {
                    // Clearing the flag on every failure stops a later load() from retrying the
                    // collect automatically.
                    pendingCollect = false;
                    if (e instanceof CollectCouponException) {
                        final CollectCouponException collectCouponException = (CollectCouponException) e;

                        // A DOWNLOAD_PERIOD_INVALID or DOWNLOAD_LIMIT_EXCEEDED error shows a fixed
                        // title with no message and notifies that coupons changed. Other collect
                        // errors show the server's message. Errors that are not
                        // CollectCouponException, such as a failed refetch, fall through to the
                        // base handler.
                        switch (collectCouponException.errorType) {
                            case DOWNLOAD_PERIOD_INVALID:
                            case DOWNLOAD_LIMIT_EXCEEDED:
                                view.showErrorDialog(R.string.coupon_collect_error_first_download_invalid, "");
                                couponService.notifyCouponChanged();
                                return;
                            default:
                                view.showErrorDialog(R.string.ecoupon_get_fail_title, collectCouponException.serverMessage);
                                return;
                        }
                    }
                    super.onError(e);
                }
            }));
            return;
        }
        // While logged out, the request is remembered and login is opened. The next load() made
        // while logged in resumes the collect.
        pendingCollect = true;
        view.openLogin();
    }
}
