/*
 * Presenter for the offline use screen. loadUse and loadHistory both go through load and differ
 * only in the request: verifying the coupon for use, or reading the barcodes of an earlier use.
 * They also differ in which show call gets the result. load may show the progress bar, subscribes
 * through the shared ApiService and maps the return code onto one of the view's show methods.
 * Successful data is copied into a CouponOffline model.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.view.View;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.ecoupon.ECouponVerify;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.coupon.model.CouponOffline;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Gets the barcodes of one coupon for the offline use screen: using the coupon at the store
 * (verify), or reading a coupon used before (history).
 */
public final class CouponOfflinePresenter implements CouponOfflineContract.Presenter {

    /**
     * Kept as the concrete view, not the contract type, because load reads its progressBar field
     * directly.
     */
    private final CouponOfflineView view;
    private final ApiService apiService;
    private final int shopId;
    private final int couponId;
    /**
     * Used only by the history request; verifying for use needs just the shop and coupon ids.
     */
    private final int couponSlaveId;
    private final String appVersion;

    public CouponOfflinePresenter(CouponOfflineView view, ApiService apiService, int shopId,
            int couponId, int couponSlaveId, String appVersion) {
        this.view = view;
        this.apiService = apiService;
        this.shopId = shopId;
        this.couponId = couponId;
        this.couponSlaveId = couponSlaveId;
        this.appVersion = appVersion;
    }

    @Override
    public final void loadUse(boolean showProgress) {
        // The use request also sends appVersion; history = false routes success to showUse.
        load(TorlaNixApiClient.setECouponVerify(shopId, couponId, appVersion), showProgress, false);
    }

    @Override
    public final void loadHistory(boolean showProgress) {
        load(TorlaNixApiClient.getECouponUsingBarcode(shopId, couponId, couponSlaveId), showProgress, true);
    }

    @Override
    public final void reloadUse() {
        loadUse(true);
    }

    @Override
    public final void reloadHistory() {
        loadHistory(true);
    }

    private void load(Flowable<ECouponVerify> request, boolean showProgress, final boolean history) {
        // The bar is only made visible here, and only when asked; this class never hides it.
        if (showProgress) {
            view.progressBar.setVisibility(View.VISIBLE);
        }
        apiService.add(request.subscribeWith(new ApiSubscriber<ECouponVerify>() {
            @Override
            public void onNext(ECouponVerify verify) {
                // Mapping: API0001 with data shows the result, and API0001 without data is a data
                // error. API5002 means the use date is over, API0002 is a data error, and any
                // other code is unknown. Request errors become the system error.
                if (ApiErrorCode.API0001.name().equals(verify.ReturnCode)) {
                    if (verify.Data == null) {
                        view.showDataError();
                    } else if (history) {
                        view.showHistory(toOffline(verify.Data));
                    } else {
                        view.showUse(toOffline(verify.Data));
                    }
                } else if (ApiErrorCode.API5002.name().equals(verify.ReturnCode)) {
                    view.showOverUseDateError();
                } else if (ApiErrorCode.API0002.name().equals(verify.ReturnCode)) {
                    view.showDataError();
                } else {
                    view.showUnknownError();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showSystemError();
            }
        }));
    }

    /**
     * A field-by-field copy of the server data; UsingDateTime becomes createDate and StoreName
     * storeName.
     */
    private static CouponOffline toOffline(ECouponVerify.VerifyData data) {
        CouponOffline offline = new CouponOffline();
        offline.memberBarCode = data.MemberBarCode;
        offline.barcodeType = data.BarCodeTypeDef;
        offline.isMultipleBarcode = data.IsMultipleBarCode;
        offline.barcode = data.BarCode;
        offline.barcode1 = data.BarCode1;
        offline.barcode2 = data.BarCode2;
        offline.barcode3 = data.BarCode3;
        offline.createDate = data.UsingDateTime;
        offline.storeName = data.StoreName;
        return offline;
    }
}
