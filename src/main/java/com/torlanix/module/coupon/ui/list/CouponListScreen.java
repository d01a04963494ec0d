package com.torlanix.module.coupon.ui.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.modular.api.login.FeatureChecker;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.countdown.CountdownManager;
import com.torlanix.module.base.util.ToastUtil;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.ticket.AvailableCouponTicket;
import com.torlanix.module.coupon.ui.ticket.CouponClickListener;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Flowable;
import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Start screen of the coupon module (the side bar puts it in the main screen): the shop's
 * e-coupons, each with a take button, or the state of the member's copy once taken. A tap on a
 * card opens the coupon's detail.
 */
public class CouponListScreen extends BaseFragment implements CouponListContract2.Presenter {

    public CouponService couponService;
    public FeatureChecker loginChecker;

    private final List<Coupon> coupons = new ArrayList<>();
    private final Set<Integer> takingIds = new HashSet<>();
    private final CountdownManager countdownManager = new CountdownManager();
    private final CouponAnalytics analytics = new CouponAnalytics();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /** Set when take was pressed logged out; the coupon is taken on return from login. */
    private Coupon pendingTake;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CouponModule.getInstance().component.getListBuilder()
                .activity(getActivity())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new TicketAdapter());
        root.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.coupon_list_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.sendScreen(getString(R.string.coupon_list_title));
        load();
    }

    /**
     * Reads the shop's coupons, then the member's status for them (none when logged out).
     */
    final void load() {
        progressBar.setVisibility(View.VISIBLE);
        addDisposable(TorlaNixApiClient.getECouponListWithoutCode(couponService.shopId)
                .flatMap(list -> {
                    final List<ECouponDetail> details = new ArrayList<>();
                    if (list.ShopECouponList != null) {
                        for (ECouponShopECoupon shop : list.ShopECouponList) {
                            if (shop.ECouponList != null) {
                                details.addAll(shop.ECouponList);
                            }
                        }
                    }
                    if (details.isEmpty() || !isLoggedIn()) {
                        return Flowable.just(toCoupons(details, new ECouponStatusList()));
                    }
                    List<String> ids = new ArrayList<>();
                    for (ECouponDetail detail : details) {
                        ids.add(String.valueOf(detail.Id));
                    }
                    return couponService.repository.getMemberCouponStatus(TextUtils.join(",", ids), "0")
                            .map(status -> toCoupons(details, status));
                })
                .subscribeWith(new ApiSubscriber<List<Coupon>>() {
                    @Override
                    public void onNext(List<Coupon> result) {
                        progressBar.setVisibility(View.GONE);
                        coupons.clear();
                        coupons.addAll(result);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        if (pendingTake != null && isLoggedIn()) {
                            Coupon coupon = findCoupon(pendingTake.remaining);
                            pendingTake = null;
                            if (coupon != null && !coupon.isUsed) {
                                takeCoupon(coupon);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showLongToast(getContext(), getString(R.string.coupon_detail_error));
                    }
                }));
    }

    private List<Coupon> toCoupons(List<ECouponDetail> details, ECouponStatusList statusList) {
        Map<Integer, ECouponMemberECouponStatusList> statusById = new HashMap<>();
        if (statusList.Data != null) {
            for (ECouponMemberECouponStatusList status : statusList.Data) {
                statusById.put(status.ECouponId, status);
            }
        }
        Date now = new Date();
        List<Coupon> result = new ArrayList<>();
        for (ECouponDetail detail : details) {
            ECouponMemberECouponStatusList status = statusById.get(detail.Id);
            result.add(couponService.toCoupon(detail,
                    status != null ? status : CouponService.DEFAULT_STATUS_LIST, now, "arg_from_other"));
        }
        return result;
    }

    private Coupon findCoupon(int couponId) {
        for (Coupon coupon : coupons) {
            if (coupon.remaining == couponId) {
                return coupon;
            }
        }
        return null;
    }

    @Override
    public final boolean isLoggedIn() {
        return loginChecker.isLoggedIn();
    }

    @Override
    public final void takeCoupon(final Coupon coupon) {
        if (!isLoggedIn()) {
            pendingTake = coupon;
            AppNavigator.openLoginWithRealScheme(getActivity(), null, "", new Bundle(), false);
            return;
        }
        takingIds.add(coupon.remaining);
        recyclerView.getAdapter().notifyDataSetChanged();
        addDisposable(couponService.collectCoupon(coupon.remaining, CouponService.toCollectType(coupon.imageUrl))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        takingIds.remove(coupon.remaining);
                        ToastUtil.showLongToast(getContext(), getString(R.string.coupon_detail_collect_success));
                        couponService.notifyCouponChanged();
                        load();
                    }

                    @Override
                    public void onError(Throwable e) {
                        takingIds.remove(coupon.remaining);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        String message = e.getMessage();
                        ToastUtil.showLongToast(getContext(),
                                TextUtils.isEmpty(message) ? getString(R.string.ecoupon_get_fail_title) : message);
                    }
                }));
    }

    private final class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AvailableCouponTicket ticket = new AvailableCouponTicket(parent.getContext());
            ticket.setPresenter(CouponListScreen.this);
            ticket.setCouponAnalytics(analytics);
            ticket.setCountdownManager(countdownManager);
            ticket.setOnClickCouponListener(new CouponClickListener() {
                @Override
                public void onCouponClick(Coupon coupon) {
                    AppNavigator.openCouponDetail(getActivity(), coupon.remaining, "arg_from_other");
                }
            });
            return new RecyclerView.ViewHolder(ticket) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Coupon coupon = coupons.get(position);
            ((AvailableCouponTicket) holder.itemView)
                    .updateTakeState(coupon, takingIds.contains(coupon.remaining), coupon.isUsed);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
