/*
 * A screen that lists the gifts of one reward activity, built from the fragment arguments. It
 * refreshes the member's point balance from the API on every resume. The title taken from the
 * arguments also picks the analytics screen name and click label, by comparing it with the
 * all-choose-gift title string. Tapping an affordable gift opens the reward location page with
 * that gift's details and the activity id.
 */
package com.torlanix.rewardpoint;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.reward.MemberRewardPointRoot;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.navigation.AppRouter;

import java.util.ArrayList;

public class RewardPointGiftFragment extends BaseFragment implements RewardPointGiftAdapter.OnGiftClickListener {

    private RecyclerView recyclerView;
    private RewardPointGiftAdapter adapter;
    private String title;
    private ArrayList<RewardPointGiftList> gifts;
    private int myPoint;
    private int activityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout manager is set here; the adapter waits for onActivityCreated, where the
        // arguments are read.
        View rootView = inflater.inflate(R.layout.reward_giftlayout_recycleview_layout, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.reward_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing arguments bundle throws on the next line. A missing key yields null for the
        // string and list, or 0 for the ints, and a null gift list makes the adapter's
        // getItemCount throw.
        Bundle bundle = getArguments();
        title = bundle.getString("reward.point.gift.list.title");
        gifts = bundle.getParcelableArrayList("reward.point.gift.list.data");
        myPoint = bundle.getInt("reward.point.gift.list.mypoint");
        activityId = bundle.getInt("reward.point.activity.id");
        setTitle(title);

        // The starting balance comes from the arguments; onResume later replaces it with the
        // server value.
        adapter = new RewardPointGiftAdapter(gifts, myPoint, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        String gaScreenName;
        // The comparison is called on the resource string, so a null title selects the
        // single-point screen name.
        if (this.getString(R.string.reward_all_choose_gift_title_text).equals(title)) {
            gaScreenName = this.getString(R.string.ga_screen_name_reward_all_choose_gift);
        } else {
            gaScreenName = this.getString(R.string.ga_screen_name_single_point_reward_free_gift);
        }

        AnalyticsTracker.getInstance().trackScreen(gaScreenName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        actionBarHelper.configureActionBar(false, false);
    }

    @Override
    public final void onGiftClick(RewardPointGiftList gift) {

        // The same title test as in onStart picks which event label is sent, so the screen name
        // and the click label stay in step.
        if (title.equals(AppGlobals.application.getResources().getString(R.string.reward_all_choose_gift_title_text))) {
            ShoppingAnalytics.trackCustomEvent(
                    this.getString(R.string.ga_category_reward_point),
                    this.getString(R.string.ga_action_btn_press),
                    this.getString(R.string.ga_label_select_exchange_reward_free_gift));
        } else {
            ShoppingAnalytics.trackCustomEvent(
                    this.getString(R.string.ga_category_reward_point),
                    this.getString(R.string.ga_action_btn_press),
                    this.getString(R.string.ga_label_single_exchange_reward_free_gift));
        }

        // The image URL is passed exactly as stored, without the "https:" prefix the adapter adds
        // for display.
        AppRouter.openRewardLocation(
                getActivity(),
                gift.getName(),
                gift.getImageUrl(),
                gift.getBarCode(),
                gift.getBarCodeTypeDef(),
                activityId);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so coming back from the location page fetches the balance
        // again.
        addSubscription(
                TorlaNixApiClient.getMemberRewardPoint(activityId)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public final void onNext(Object response) {
                                MemberRewardPointRoot memberRewardPointRoot = (MemberRewardPointRoot) response;

                                // Only the API0001 code with a non-null datum updates the balance;
                                // any other response leaves the current rows as they are.
                                if (ApiErrorCode.API0001.toString().equals(memberRewardPointRoot.getReturnCode())) {
                                    if (memberRewardPointRoot.getDatum() != null) {
                                        RewardPointGiftFragment.this.adapter.myPoint = memberRewardPointRoot.getDatum().getMemberRewardPoint();
                                        // A full rebind is needed because any row's affordability
                                        // may change with the new balance.
                                        RewardPointGiftFragment.this.adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }));
    }
}
