/*
 * Fetches the member's loyalty point balance and the shop's point exchange coupon list in
 * parallel, then sorts the coupons into list rows by whether they can still be exchanged and
 * whether the balance covers them. Load results reach the caller only through LoadCallback, and
 * exchange results only through ExchangeCallback. Both calls hand their subscriptions to the
 * shared ApiService. They use the shopId and appVersion given at construction.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponPointListResponse;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.data.model.memberzone.TotalBalancePointReturnCode;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;
import com.torlanix.module.coupon.ui.point.holder.item.ExchangeCouponItem;
import com.torlanix.module.coupon.ui.point.holder.item.InvalidItem;
import com.torlanix.module.coupon.ui.point.holder.item.MoreItem;
import com.torlanix.module.coupon.ui.point.holder.item.NotEnoughPointItem;
import com.torlanix.module.coupon.ui.point.holder.item.TitleItem;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

/**
 * Reads the coupons the member can exchange loyalty points for, together with the member's
 * points, and exchanges points for a coupon.
 */
public final class CouponPointDataSource {

    /**
     * On success a load calls onTotalPointLoaded, but only when a balance is present, and then
     * onItemsLoaded; a failure calls onError instead.
     */
    public interface LoadCallback {
        void onItemsLoaded(@NonNull List<CouponListItem> items);

        void onTotalPointLoaded(TotalBalancePointData totalBalancePointData);

        void onError(Throwable e);
    }

    public interface ExchangeCallback {
        void onSuccess();

        void onFailure(Throwable e);
    }

    private final Context context;
    private final ApiService apiService;
    private final int shopId;
    private final String appVersion;

    public CouponPointDataSource(Context context, ApiService apiService, int shopId, String appVersion) {
        this.context = context;
        this.apiService = apiService;
        this.shopId = shopId;
        this.appVersion = appVersion;
    }

    /**
     * Coupons are listed as exchangeable, then lacking points, then (under a title) those that
     * cannot be exchanged any more, and last the button to the member's coupons.
     */
    public final void loadCouponPoints(final LoadCallback callback) {
        Flowable<TotalBalancePointReturnCode> points = TorlaNixApiClient.getLoyaltyPoints(shopId);
        Flowable<ECouponPointListResponse> coupons = TorlaNixApiClient.getECouponPointList(shopId);
        // zip pairs the first points response with the first coupon list response, so onNext runs
        // only after both requests have answered; an error in either one goes to onError instead.
        apiService.add(Flowable.zip(points, coupons,
                new BiFunction<TotalBalancePointReturnCode, ECouponPointListResponse, Object[]>() {
                    @Override
                    public Object[] apply(TotalBalancePointReturnCode point, ECouponPointListResponse list) {
                        // BiFunction must return a single value, so both responses are packed into
                        // an array; onNext unpacks them by index in this same order.
                        return new Object[]{point, list};
                    }
                })
                .subscribeWith(new ApiSubscriber<Object[]>() {
                    @Override
                    public void onNext(Object[] result) {
                        TotalBalancePointReturnCode point = (TotalBalancePointReturnCode) result[0];
                        ECouponPointListResponse list = (ECouponPointListResponse) result[1];
                        // Only the coupon list's return code is checked. Any code other than
                        // API0001 fails the load with the server's message, and no balance is
                        // reported.
                        if (!ApiErrorCode.API0001.name().equals(list.ReturnCode)) {
                            callback.onError(new Exception(list.Message));
                            return;
                        }
                        // A success code with no data is reported as the EMPTY error, not as an
                        // empty list.
                        if (list.Data == null) {
                            callback.onError(new GetCouponPointListException(
                                    GetCouponPointListException.ErrorCode.EMPTY, list.Message));
                            return;
                        }
                        TotalBalancePointData pointData = point.getData();
                        // The balance stays 0 when the points response has no data or no total.
                        // Every coupon with an amount above 0 then lands in the lacking group, and
                        // onTotalPointLoaded is skipped.
                        double balance = 0d;
                        if (pointData != null && pointData.getTotalBalancePoint() != null) {
                            balance = pointData.getTotalBalancePoint();
                            callback.onTotalPointLoaded(pointData);
                        }
                        // This runs after the point callback, so a screen can show the balance
                        // before the rows.
                        callback.onItemsLoaded(toItems(list.Data, balance));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base ApiSubscriber handling runs first, then the caller hears of the
                        // error.
                        super.onError(t);
                        callback.onError(t);
                    }
                }));
    }

    /**
     * Exchanges points for the coupon with this id. Only API0001 counts as success; any other code
     * becomes a failure carrying the server's message, and request errors reach onFailure as they
     * are.
     */
    public final void exchange(int couponId, final ExchangeCallback callback) {
        apiService.add(TorlaNixApiClient.exchangePointCoupon(shopId, couponId, appVersion)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        if (ApiErrorCode.API0001.name().equals(returnCode.ReturnCode)) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(new Exception(returnCode.Message));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        callback.onFailure(t);
                    }
                }));
    }

    /**
     * Builds rows in a fixed order: exchangeable coupons, then lacking ones, then a title followed
     * by the invalid ones, then the more button, keeping the server's order within each group. For
     * example, two affordable, one too costly and one ended coupon give six rows: E, E, L, title,
     * I, more. An empty list gives no rows at all, not even the more button.
     */
    private List<CouponListItem> toItems(List<ECouponDetail> details, double balance) {
        List<CouponListItem> exchangeable = new ArrayList<>();
        List<CouponListItem> lacking = new ArrayList<>();
        List<CouponListItem> invalid = new ArrayList<>();
        // The time is read once, so every coupon in the list is judged against the same instant.
        long now = System.currentTimeMillis();
        for (ECouponDetail detail : details) {
            Coupon coupon = toCoupon(detail, now);
            // Validity wins over price: an ended or sold-out coupon is invalid even when the
            // member could afford it.
            if (coupon.level != 0) {
                invalid.add(new InvalidItem(coupon));
            } else if (balance < coupon.amount) {
                lacking.add(new NotEnoughPointItem(coupon));
            } else {
                exchangeable.add(new ExchangeCouponItem(coupon));
            }
        }
        List<CouponListItem> items = new ArrayList<>(exchangeable);
        items.addAll(lacking);
        // The title appears only when there is at least one invalid coupon to sit under it.
        if (!invalid.isEmpty()) {
            items.add(new TitleItem(context.getString(R.string.coupon_point_exchange_list_invalid_title)));
            items.addAll(invalid);
        }
        // This is reached with an empty list only when there were no coupons at all, since any
        // coupon adds a row above.
        if (!items.isEmpty()) {
            items.add(new MoreItem(context.getString(R.string.coupon_point_exchange_list_check)));
        }
        return items;
    }

    /**
     * The coupon as the point tickets read it; level is 0 when it can be exchanged, 1 when its
     * exchange period is over and 3 when none are left.
     */
    private static Coupon toCoupon(ECouponDetail detail, long now) {
        Coupon.CouponBuilder builder = new Coupon.CouponBuilder();
        builder.id = String.valueOf(detail.Id);
        builder.remaining = detail.Id;
        builder.couponName = detail.Name;
        builder.imageUrl = detail.TypeDef;
        builder.discount = detail.DiscountPrice;
        builder.isGift = detail.ECouponUsingMinPrice > 0;
        builder.weight = detail.ECouponUsingMinPrice;
        builder.startDate = detail.StartDateTime;
        builder.endDate = detail.EndDateTime;
        // The coupon views read useStartDate as the last day of use and useEndDate as the first.
        builder.useStartDate = detail.UsingEndDateTime;
        builder.useEndDate = detail.UsingStartDateTime;
        // isShared is read as "usable online", isOnline as "usable in a store".
        builder.isShared = detail.IsOnline;
        builder.isOnline = detail.IsOffline;
        builder.setRate((double) detail.ExchangePoint);
        // Ending is checked first, so a coupon both past its end and with none left gets level 1.
        // A null end time never counts as ended.
        if (detail.EndDateTime != null && now > detail.EndDateTime.getTimeLong()) {
            builder.level = 1;
        } else if (detail.CouponTotalCount > 0 && detail.RemainQty <= 0) {
            builder.level = 3;
        }
        return builder.build();
    }
}
