/*
 * Provides a RelativeLayout that inflates a swipe-refresh container holding a RecyclerView and an
 * empty view, then adds that tree as its child. It registers itself as the refresh listener, so a
 * concrete subclass must supply onRefresh; LoyaltyPointView does this with anonymous subclasses.
 * setEmptyState switches between the list and the empty widgets, and stopRefreshing ends the
 * spinner after a load.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.views.NySwipeRefreshLayout;


public abstract class PullRefreshListLayout extends RelativeLayout implements SwipeRefreshLayout.OnRefreshListener {

    private NySwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MemberLoyaltyPointEmptyView emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    public PullRefreshListLayout(final Context context) {
        super(context);
        // Inflated without a parent and added with addView below, so the inflated root's own
        // layout_ attributes are not applied. This layout's size is set explicitly to match its
        // parent.
        View view = inflate(this.getContext(), R.layout.view_pull_to_refresh_recycler_view, null);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.refreshLayout = view.findViewById(R.id.srl_pull_to_refresh);
        this.recyclerView = view.findViewById(R.id.rv_pull_to_refresh);
        this.emptyView = view.findViewById(R.id.mlpev_pull_to_refresh_empty_view);
        this.emptyImage = view.findViewById(R.id.member_loyalty_point_empty_image);
        this.emptyText = view.findViewById(R.id.member_loyalty_point_empty_text);
        // The spinner colour is derived by CmsColorManager from the bg_common_pullrefresh colour
        // resource.
        this.refreshLayout.setColorSchemeColors(CmsColorManager.getInstance().getBlack20Color(this.getContext().getResources().getColor(R.color.bg_common_pullrefresh)));
        this.refreshLayout.setOnRefreshListener(this);
        this.addView(view);
    }

    /**
     * true hides the list and shows the empty view with its image and text; false does the
     * reverse. The adapter's data is not touched.
     */
    public void setEmptyState(boolean showError) {

        this.recyclerView.setVisibility(showError ? View.GONE : View.VISIBLE);
        this.emptyView.setVisibility(showError ? View.VISIBLE : View.GONE);

        this.emptyImage.setVisibility(showError ? View.VISIBLE : View.GONE);
        this.emptyText.setVisibility(showError ? View.VISIBLE : View.GONE);
    }

    protected void stopRefreshing() {
        if (this.refreshLayout != null) {
            this.refreshLayout.setRefreshing(false);
        }
    }

    protected RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    protected MemberLoyaltyPointEmptyView getEmptyView() {
        return emptyView;
    }

}
