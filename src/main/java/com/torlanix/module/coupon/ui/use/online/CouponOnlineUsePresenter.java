/*
 * Drives the online coupon list. It reads shopping cart data through the CouponCartService and
 * turns the cart's coupons into a flat list of separator, coupon, divider and placeholder items
 * for the view. Construction starts a coupon load whose completion re-reads the cart and rebuilds
 * the items. Its subscription is registered with the shared ApiService so the host can cancel it.
 * The selected coupon is kept here and read by the hosting activity's submit button, which writes
 * its slave id to the cart.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;
import android.content.Context;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.service.CouponCartService;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.use.online.listitem.CouponOnlineUseItem;
import com.torlanix.module.coupon.ui.use.online.listitem.DividerItem;
import com.torlanix.module.coupon.ui.use.online.listitem.NoUsableCouponItem;
import com.torlanix.module.coupon.ui.use.online.listitem.SeparatorItem;
import com.torlanix.module.coupon.ui.use.online.listitem.UnusableCouponItem;
import com.torlanix.module.coupon.ui.use.online.listitem.UsableCouponItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponOnlineUsePresenter implements CouponOnlineUseContract.Presenter {
    private final Context context;
    private final Activity activity;
    final CouponOnlineUseContract.View2 view;
    final CouponCartService couponCartService;
    private final CouponService couponService;
    /**
     * Replaced on each completed coupon load; getSelectedCouponSlaveId guards against it being
     * null.
     */
    ShoppingCartData cartData;
    /**
     * Null until the user picks a coupon; the activity treats null as no coupon and writes slave
     * id 0.
     */
    CouponModel selectedCoupon;
    private ApiService disposableManager;
    private Disposable subscription;
    CloseListener closeListener;

    public CouponOnlineUsePresenter(Context context, Activity activity,
                                    CouponOnlineUseContract.View2 view, CouponService couponService,
                                    CouponCartService couponCartService,
                                    ApiService disposableManager, CloseListener closeListener) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.couponCartService = couponCartService;
        // The cart data is read here and again each time the coupons are reloaded.
        this.cartData = couponCartService.getShoppingCartData2();
        this.couponService = couponService;
        this.disposableManager = disposableManager;
        this.closeListener = closeListener;

        // The load starts only after every field is assigned, because its callback reads
        // couponCartService and calls buildItems, which uses context and view.
        this.subscription = this.couponService.loadCoupons(new CouponService.CouponServiceCallback() {
            @Override
            public final void onCouponsLoaded() {
                cartData = couponCartService.getShoppingCartData2();
                buildItems();
            }

            @Override
            public final void onError(Throwable throwable) {
            }
        });

        // Only a non-null subscription is handed to the ApiService for later disposal.
        if (subscription != null) {
            this.disposableManager.addDisposable(subscription);
        }
    }

    /**
     * Example: two usable and one unusable coupon give separator, usable, usable, divider,
     * separator, unusable. With none usable the list is separator, no-usable placeholder,
     * separator, unusable. A cart with no coupons shows an empty list.
     */
    public final void buildItems() {
        List<CouponModel> allCoupons = CouponService.getCouponsFromCart(this.cartData);
        List<CouponOnlineUseItem> items = new ArrayList<>();
        if (!allCoupons.isEmpty()) {
            Map<UsableState, List<CouponModel>> groupedCoupons = groupByUsability(allCoupons);
            items.add(new SeparatorItem(context.getString(R.string.coupon_online_use_separator_can_use)));
            List<CouponOnlineUseItem> usableCouponItems = toUsableItems(groupedCoupons);
            if (usableCouponItems.isEmpty()) {
                items.add(new NoUsableCouponItem());
            } else {
                items.addAll(usableCouponItems);
                items.add(new DividerItem(null));
            }
            items.addAll(toUnusableItems(groupedCoupons));
        }
        view.showItems(items);
    }

    private static List<CouponOnlineUseItem> toUsableItems(Map<UsableState, List<CouponModel>> groupedCoupons) {
        List<CouponOnlineUseItem> items = new ArrayList<>();
        // groupByUsability always pre-fills both state keys, so this lookup never returns null.
        for (CouponModel usableCoupon : groupedCoupons.get(UsableState.USEABLE)) {
            items.add(new UsableCouponItem(usableCoupon));
        }
        return items;
    }

    private List<CouponOnlineUseItem> toUnusableItems(Map<UsableState, List<CouponModel>> groupedCoupons) {
        List<CouponOnlineUseItem> items = new ArrayList<>();
        List<CouponModel> unusableCoupons = groupedCoupons.get(UsableState.UNUSEABLE);
        // The cannot-use header appears only when at least one unusable coupon exists, so there is
        // never a header with nothing under it.
        if (!unusableCoupons.isEmpty()) {
            items.add(new SeparatorItem(context.getString(R.string.coupon_online_use_separator_cant_use)));
            for (CouponModel coupon : unusableCoupons) {
                items.add(new UnusableCouponItem(coupon));
            }
        }
        return items;
    }

    /**
     * A coupon counts as usable only when isAvailable and isUsable are both true; every other
     * combination goes to UNUSEABLE, and input order is kept within each group.
     */
    private Map<UsableState, List<CouponModel>> groupByUsability(List<CouponModel> allCoupons) {
        Map<UsableState, List<CouponModel>> group = new HashMap<>();
        group.put(UsableState.USEABLE, new ArrayList<CouponModel>());
        group.put(UsableState.UNUSEABLE, new ArrayList<CouponModel>());

        for (CouponModel currentCoupon : allCoupons) {
            UsableState state;
            if (currentCoupon.isAvailable) {
                state = currentCoupon.isUsable
                        ? UsableState.USEABLE
                        : UsableState.UNUSEABLE;
            } else {
                state = UsableState.UNUSEABLE;
            }
            group.get(state).add(currentCoupon);
        }
        return group;
    }

    @Override
    public final void onCouponDetailClick(CouponModel coupon) {
        // Opens the detail screen with the coupon id and a fixed string marking the shopping cart
        // as the source.
        AppNavigator.openCouponDetail(this.activity, coupon.couponId, "arg_from_shopping_cart");
    }

    @Override
    public final void onCouponSelected(CouponModel usableCoupon) {
        // Only records the choice; nothing reaches the cart until the activity's submit button
        // applies it.
        this.selectedCoupon = usableCoupon;
    }

    @Override
    public final int getSelectedCouponSlaveId() {
        // Reports the slave id stored on the cart, not selectedCoupon, falling back to 0 when no
        // cart data is present.
        int selectedSlaveId = 0;
        if (this.cartData != null) {
            selectedSlaveId = this.cartData.getSelectedECouponSlaveId();
        }
        return selectedSlaveId;
    }

    enum UsableState {
        USEABLE, UNUSEABLE
    }

    public interface CloseListener {
        void onClose();
    }
}
