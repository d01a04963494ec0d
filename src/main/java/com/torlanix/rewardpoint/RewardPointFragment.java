/*
 * Builds a vertical screen in code that shows the member's points for one reward activity and a
 * button that opens the gift list. On every resume it first shows the last known points, then
 * starts two requests through addDisposable: one for the member's points and one for the
 * activity's gifts. A successful points reply updates myPoint and the text. A successful detail
 * reply replaces the gift list and enables the button only when that list has gifts. The click
 * handler passes the current points, gifts and activity id to the router.
 */
package com.torlanix.rewardpoint;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.model.reward.MemberRewardPointRoot;
import com.torlanix.data.model.reward.RewardPointDetailRoot;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.AppRouter;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.ArrayList;

/**
 * One reward point activity (argument "rewardpoint.activity.id"): the member's points in it, and
 * the way to the gifts the points can be exchanged for.
 */
public class RewardPointFragment extends BaseFragment {

    /**
     * Read once in onCreate without a null check, so arguments must be set before the fragment is
     * created.
     */
    private int activityId;
    /**
     * Starts at 0 and keeps the last value the server returned, so later resumes show it at once.
     */
    private int myPoint;
    /**
     * Replaced as a whole by each successful detail reply; the click handler passes whichever list
     * is current when the button is clicked.
     */
    private ArrayList<RewardPointGiftList> gifts = new ArrayList<>();
    private TextView pointText;
    private Button giftButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityId = getArguments().getInt("rewardpoint.activity.id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 16dp converted to pixels for this display; used for the outer padding and the text's
        // vertical padding.
        int padding = DimensionUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        pointText = new TextView(getActivity());
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        pointText.setPadding(0, padding, 0, padding);
        root.addView(pointText);

        giftButton = new Button(getActivity());
        giftButton.setText(R.string.reward_all_choose_gift_title_text);
        // Stays disabled until a detail reply brings a non-empty gift list, so the gift list
        // screen is never opened from here before gifts arrive.
        giftButton.setEnabled(false);
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openRewardGiftList(getActivity(), myPoint, gifts,
                        getString(R.string.reward_all_choose_gift_title_text), activityId);
            }
        });
        root.addView(giftButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.memberzone_reward_point_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the remembered points before the requests reply; on the first resume this is 0.
        showPoint();
        addDisposable(TorlaNixApiClient.getMemberRewardPoint(activityId)
                .subscribeWith(new ApiSubscriber<MemberRewardPointRoot>() {
                    @Override
                    public void onNext(MemberRewardPointRoot root) {
                        // Only the API0001 return code together with a datum counts as success;
                        // any other reply leaves the points unchanged.
                        if (ApiErrorCode.API0001.toString().equals(root.getReturnCode()) && root.getDatum() != null) {
                            myPoint = root.getDatum().getMemberRewardPoint();
                            showPoint();
                        }
                    }
                }));
        addDisposable(TorlaNixApiClient.getRewardPointDetail(activityId)
                .subscribeWith(new ApiSubscriber<RewardPointDetailRoot>() {
                    @Override
                    public void onNext(RewardPointDetailRoot root) {
                        // Needs the same success code plus a non-null gift list; otherwise the
                        // previous gifts and button state are kept.
                        if (ApiErrorCode.API0001.toString().equals(root.getReturnCode()) && root.getDatum() != null
                                && root.getDatum().getGiftList() != null) {
                            gifts = root.getDatum().getGiftList();
                            // An empty list disables the button again, even if an earlier reply
                            // had enabled it.
                            giftButton.setEnabled(!gifts.isEmpty());
                        }
                    }
                }));
    }

    private void showPoint() {
        // The number comes first and the unit string directly after it, with no separator added
        // here.
        pointText.setText(String.valueOf(myPoint) + getString(R.string.rewardpoint_bottom_pointtext));
    }
}
