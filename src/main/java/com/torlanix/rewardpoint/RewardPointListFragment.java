/*
 * The member-zone screen that lists reward-point activities for the configured shop. onCreateView
 * starts the list request, and onActivityCreated attaches an adapter backed by rewardPoints. The
 * response handler writes to that adapter, so it relies on onActivityCreated having run. On
 * success it swaps in the server list and refreshes; otherwise it shows the empty view, and for a
 * non-success code it also shows an alert with the server message. A tap opens the activity's page
 * directly for logged-in members, or launches RewardPointFragment with the same tab and id
 * otherwise.
 */
package com.torlanix.rewardpoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.reward.RewardPointList;
import com.torlanix.data.model.reward.RewardPointRoot;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.config.AppConfig;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.navigation.AppRouter;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

public class RewardPointListFragment extends BaseFragment implements RewardPointListAdapter.OnRewardPointClickListener {

    private RecyclerView recyclerView;
    RewardPointListAdapter adapter;
    /**
     * Starts empty so the adapter created in onActivityCreated shows zero rows until the response
     * arrives.
     */
    ArrayList<RewardPointList> rewardPoints = new ArrayList<>();
    RewardPointRoot rewardPointRoot;
    TorlanixEmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.reward_list_recycleview_layout, container, false);

        // RecycleView
        recyclerView = (RecyclerView) rootView.findViewById(R.id.reward_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        emptyView = (TorlanixEmptyView) rootView.findViewById(R.id.rewardpointlistfragment_emptyview);

        AppConfig.getInstance();
        // Reward Point List Response
        addSubscription(
                TorlaNixApiClient.getRewardPointList(AppConfig.getShopId())
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public final void onNext(Object response) {
                                rewardPointRoot = (RewardPointRoot) response;

                                if (ApiErrorCode.API0001.toString().equals(rewardPointRoot.getReturnCode())) {
                                    // A success code with a null or empty list goes to the else
                                    // branch and shows the empty view.
                                    if (rewardPointRoot.getRewardPointListDatum().getRewardPointLists() != null
                                            && rewardPointRoot.getRewardPointListDatum().getRewardPointLists().size() > 0) {
                                        // The reference is replaced rather than appended to, so
                                        // the adapter shows exactly the server's list.
                                        rewardPoints = rewardPointRoot.getRewardPointListDatum().getRewardPointLists();

                                        RewardPointListFragment.this.adapter.rewards = rewardPoints;
                                        RewardPointListFragment.this.adapter.notifyDataSetChanged();

                                        emptyView.setVisibility(View.GONE);
                                    } else {
                                        emptyView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-success code shows the empty view and a dialog with
                                    // the server message.
                                    emptyView.setVisibility(View.VISIBLE);

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setMessage(rewardPointRoot.getMessage());
                                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Back presses and taps outside cannot close the dialog; only
                                    // the OK button dismisses it.
                                    builder.setCancelable(false);
                                    builder.show();
                                }
                            }
                        })
        );
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.memberzone_reward_point_title);

        adapter = new RewardPointListAdapter(rewardPoints, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        String gaScreenName = this.getString(R.string.ga_screen_name_reward_point);
        AnalyticsTracker.getInstance().trackScreen(gaScreenName);
    }

    @Override
    public final MenuActionListener createMenuActionListener(Menu menu) {
        // Builds the menu controller from the menu BaseFragment passes in.
        return new MenuItemController(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configureActionBar(false, false);
    }

    @Override
    public final void onRewardPointClick(RewardPointList rewardPoint) {
        // Both branches use tab 0 and the activity's id. The logged-in branch goes through
        // AppRouter.openRewardPoints, while the other launches RewardPointFragment by class name
        // with those two values in a bundle.
        if (AppGlobals.getLoginComponent().isLoggedIn()) {
            AppRouter.openRewardPoints(getActivity(), rewardPoint.getId(), 0);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("rewardpointFragment.tab.key", 0);
            bundle.putInt("rewardpoint.activity.id", rewardPoint.getId());

            AppRouter.buildPageWithBundleRequest(
                    RewardPointFragment.class.getName(), bundle, false).launch(getActivity());
        }
    }
}
