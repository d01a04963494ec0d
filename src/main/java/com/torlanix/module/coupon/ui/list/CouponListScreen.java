/*
 * Loads coupons on every resume into a RecyclerView built in code, with a centered spinner during
 * loads. In shop mode it fetches the shop's coupons, then the member's status for their ids, and
 * merges both into Coupon objects. It tracks which ids are collected and which are mid-take, and
 * cards call back into the screen to take one. In member mode it lists the member's own coupons,
 * each marked collected and used or not. A take started while logged out is kept in pendingTake
 * and finished after the next load, once login succeeds.
 */
package com.torlanix.module.coupon.ui.list;

import android.net.Uri;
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
import com.torlanix.data.model.ecoupon.ECouponMemberList;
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
import com.torlanix.module.coupon.ui.my.view.CollectedCouponView;
import com.torlanix.module.coupon.ui.ticket.AvailableCouponTicket;
import com.torlanix.module.coupon.ui.ticket.CouponClickListener;
import com.torlanix.module.coupon.ui.ticket.CouponTicket;
import com.torlanix.module.coupon.ui.ticket.InvalidTicketView;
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
 * e-coupons, each with a take button, or the state of the member's copy once taken. Opened by the
 * my-coupon link it is the member's coupon screen instead: the coupons the member has collected,
 * used ones shown as used. A tap on a card opens the coupon's detail.
 */
public class CouponListScreen extends BaseFragment implements CouponListContract2.Presenter {

    /**
     * Injected in onCreate; supplies shopId, the repository, coupon conversion, collecting and the
     * change notice.
     */
    public CouponService couponService;
    /**
     * Injected; backs isLoggedIn, which decides whether status is fetched and whether a take needs
     * login first.
     */
    public FeatureChecker loginChecker;

    /**
     * Backing list of the adapter; replaced whole on each successful load.
     */
    private final List<Coupon> coupons = new ArrayList<>();
    /**
     * Ids, taken from Coupon.remaining, whose collect request is in flight; their cards show the
     * taking state.
     */
    private final Set<Integer> takingIds = new HashSet<>();
    /**
     * Ids the status lookup reports as collected; rebuilt by every toCoupons call.
     */
    private final Set<Integer> collectedIds = new HashSet<>();
    /**
     * One manager shared by every card that shows a countdown.
     */
    private final CountdownManager countdownManager = new CountdownManager();
    private final CouponAnalytics analytics = new CouponAnalytics();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /** Set when take was pressed logged out; the coupon is taken on return from login. */
    private Coupon pendingTake;
    /** True when opened by the my-coupon link: the member's own coupons. */
    private boolean mine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri link = getActivity().getIntent().getData();
        // Member mode only when the launching intent's data URI has the my-coupon host; no data or
        // another host means shop mode.
        mine = link != null && getString(R.string.scheme_my_coupon).equals(link.getHost());
        if (mine) {
            // Each mode injects from a different graph; the member builder is given no activity.
            CouponModule.getInstance().component.getMyCouponBuilder().build().inject(this);
        } else {
            CouponModule.getInstance().component.getListBuilder()
                    .activity(getActivity())
                    .build()
                    .inject(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list fills the frame and the progress bar sits centered above it.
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
        setActionBarTitle(mine ? R.string.coupon_tab_mine : R.string.coupon_list_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.sendScreen(getString(mine ? R.string.coupon_tab_mine : R.string.coupon_list_title));
        // Reloading on every resume picks up the return from login, which completes a pending
        // take.
        load();
    }

    /**
     * Reads the shop's coupons, then the member's status for them (none when logged out); or the
     * member's coupons.
     */
    final void load() {
        progressBar.setVisibility(View.VISIBLE);
        // Member mode maps the member list directly; shop mode chains the status request onto the
        // list response.
        Flowable<List<Coupon>> request = mine
                ? TorlaNixApiClient.getMemberECouponList(couponService.shopId).map(this::toMemberCoupons)
                : TorlaNixApiClient.getECouponListWithoutCode(couponService.shopId)
                .flatMap(list -> {
                    // Flattens all shop groups into one list; a null group list or coupon list
                    // adds nothing.
                    final List<ECouponDetail> details = new ArrayList<>();
                    if (list.ShopECouponList != null) {
                        for (ECouponShopECoupon shop : list.ShopECouponList) {
                            if (shop.ECouponList != null) {
                                details.addAll(shop.ECouponList);
                            }
                        }
                    }
                    // With no coupons or no member, the server is not asked; conversion uses a new
                    // ECouponStatusList, and collectedIds is rebuilt from it.
                    if (details.isEmpty() || !isLoggedIn()) {
                        return Flowable.just(toCoupons(details, new ECouponStatusList()));
                    }
                    // Ids go out as one comma-joined string, so coupons 12, 15 and 30 become
                    // "12,15,30".
                    List<String> ids = new ArrayList<>();
                    for (ECouponDetail detail : details) {
                        ids.add(String.valueOf(detail.Id));
                    }
                    return couponService.repository.getMemberCouponStatus(TextUtils.join(",", ids), "0")
                            .map(status -> toCoupons(details, status));
                });
        addDisposable(request
                .subscribeWith(new ApiSubscriber<List<Coupon>>() {
                    @Override
                    public void onNext(List<Coupon> result) {
                        progressBar.setVisibility(View.GONE);
                        // Replace rather than append, so repeated loads never duplicate cards.
                        coupons.clear();
                        coupons.addAll(result);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // Finishes a logged-out take by finding the coupon again in the fresh
                        // list. The pending mark is cleared first, so it runs once. It is skipped
                        // if the coupon is gone or already reported collected.
                        if (pendingTake != null && isLoggedIn()) {
                            Coupon coupon = findCoupon(pendingTake.remaining);
                            pendingTake = null;
                            if (coupon != null && !collectedIds.contains(coupon.remaining)) {
                                takeCoupon(coupon);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The spinner hides and a generic toast shows; the cards from the previous
                        // load stay on screen.
                        super.onError(t);
                        progressBar.setVisibility(View.GONE);
                        ToastUtil.showLongToast(getContext(), getString(R.string.coupon_detail_error));
                    }
                }));
    }

    /**
     * Maps each status to its coupon id and converts every detail with its status, or
     * DEFAULT_STATUS_LIST when none matches. With statuses for 12 (collected) and 15 (not) and
     * details 12, 15 and 30, collectedIds becomes {12} and 30 gets the default.
     */
    private List<Coupon> toCoupons(List<ECouponDetail> details, ECouponStatusList statusList) {
        Map<Integer, ECouponMemberECouponStatusList> statusById = new HashMap<>();
        // Cleared here so ids from an earlier load never linger.
        collectedIds.clear();
        if (statusList.Data != null) {
            for (ECouponMemberECouponStatusList status : statusList.Data) {
                // A repeated status for the same id overwrites the earlier one.
                statusById.put(status.ECouponId, status);
                if (status.IsCollected) {
                    collectedIds.add(status.ECouponId);
                }
            }
        }
        // One timestamp for the whole batch, so every coupon is judged against the same moment.
        Date now = new Date();
        List<Coupon> result = new ArrayList<>();
        for (ECouponDetail detail : details) {
            ECouponMemberECouponStatusList status = statusById.get(detail.Id);
            result.add(couponService.toCoupon(detail,
                    status != null ? status : CouponService.DEFAULT_STATUS_LIST, now, "arg_from_other"));
        }
        return result;
    }

    /** The member's collected coupons, each with whether it was used. */
    private List<Coupon> toMemberCoupons(ECouponMemberList list) {
        Date now = new Date();
        List<Coupon> result = new ArrayList<>();
        // A null Data list gives an empty list and so an empty screen.
        if (list.Data != null) {
            for (ECouponMemberList.MemberECoupon own : list.Data) {
                // Builds a status for each owned coupon, always collected and used as the server
                // reports, so toCoupon gets the same input as in shop mode.
                ECouponMemberECouponStatusList status = new ECouponMemberECouponStatusList();
                status.ECouponId = own.Id;
                status.IsCollected = true;
                status.IsUsed = own.IsUsed;
                result.add(couponService.toCoupon(own, status, now, "arg_from_other"));
            }
        }
        return result;
    }

    /**
     * Linear search on remaining; null when the id is not in the current list.
     */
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

    /**
     * When logged out it stores the coupon and opens login, and the load after resume finishes the
     * take. When logged in it marks the id as taking, redraws, and collects with a type derived
     * from the image URL.
     */
    @Override
    public final void takeCoupon(final Coupon coupon) {
        if (!isLoggedIn()) {
            // Only the latest logged-out take is kept; an earlier pending coupon is overwritten.
            pendingTake = coupon;
            AppNavigator.openLoginWithRealScheme(getActivity(), null, "", new Bundle(), false);
            return;
        }
        // Marked before the request so the card shows its in-progress state at once.
        takingIds.add(coupon.remaining);
        recyclerView.getAdapter().notifyDataSetChanged();
        addDisposable(couponService.collectCoupon(coupon.remaining, CouponService.toCollectType(coupon.imageUrl))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // No redraw here: after the change notice, load refreshes the list and the
                        // collected state, and its onNext redraws.
                        takingIds.remove(coupon.remaining);
                        ToastUtil.showLongToast(getContext(), getString(R.string.coupon_detail_collect_success));
                        couponService.notifyCouponChanged();
                        load();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the mark and redrawing brings the take button back. The toast
                        // uses the error's message, or a fallback when that is null or empty.
                        takingIds.remove(coupon.remaining);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        String message = e.getMessage();
                        ToastUtil.showLongToast(getContext(),
                                TextUtils.isEmpty(message) ? getString(R.string.ecoupon_get_fail_title) : message);
                    }
                }));
    }

    /**
     * Picks a card per row by mode and used state and binds it from coupons; every card opens the
     * coupon's detail on tap.
     */
    private final class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final CouponClickListener openDetail = new CouponClickListener() {
            @Override
            public void onCouponClick(Coupon coupon) {
                AppNavigator.openCouponDetail(getActivity(), coupon.remaining, "arg_from_other");
            }
        };

        /** 0: a shop coupon; 1: a coupon of the member; 2: a coupon the member has used. */
        @Override
        public int getItemViewType(int position) {
            return !mine ? 0 : coupons.get(position).isUsed ? 2 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                CollectedCouponView ticket = new CollectedCouponView(parent.getContext());
                ticket.setCountdownManager(countdownManager);
                ticket.setOnClickCouponListener(openDetail);
                // ViewHolder is abstract, hence the empty anonymous subclass around the card.
                return new RecyclerView.ViewHolder(ticket) {
                };
            }
            if (viewType == 2) {
                InvalidTicketView ticket = new InvalidTicketView(parent.getContext());
                ticket.setOnClickCouponListener(openDetail);
                return new RecyclerView.ViewHolder(ticket) {
                };
            }
            AvailableCouponTicket ticket = new AvailableCouponTicket(parent.getContext());
            // The card reaches takeCoupon and isLoggedIn through CouponListContract2.Presenter.
            ticket.setPresenter(CouponListScreen.this);
            ticket.setCouponAnalytics(analytics);
            ticket.setCountdownManager(countdownManager);
            ticket.setOnClickCouponListener(openDetail);
            return new RecyclerView.ViewHolder(ticket) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Coupon coupon = coupons.get(position);
            // Member rows bind through CouponTicket; shop rows get the coupon with its taking and
            // collected flags, which is how those states reach the card.
            if (mine) {
                ((CouponTicket) holder.itemView).bind(coupon);
                return;
            }
            ((AvailableCouponTicket) holder.itemView)
                    .updateTakeState(coupon, takingIds.contains(coupon.remaining), collectedIds.contains(coupon.remaining));
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }
    }
}
