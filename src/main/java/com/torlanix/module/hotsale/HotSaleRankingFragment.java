/*
 * Shows the shop's weekly hot-sale ranking as a single-column list inside a swipe-to-refresh
 * layout. onCreateView builds the list, registers HotSaleRankingViewHolder for HotSaleRankingItem
 * rows, and picks the title and first-row spacing by whether the fragment sits inside a parent
 * fragment. onResume and pull-to-refresh both call loadRanking. loadRanking fetches the ranking,
 * wraps each entry in a HotSaleRankingItem and replaces the adapter contents, then shows an
 * empty-state image when no entries came back.
 */
package com.torlanix.module.hotsale;

import com.torlanix.R;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.ranking.SaleRanking;
import com.torlanix.data.model.ranking.SaleRankingData;
import com.torlanix.module.base.app.RecyclerScrollListener;
import com.torlanix.module.base.app.SwipeRefreshFragment;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.NySwipeRefreshLayout;
import com.torlanix.module.base.views.adapter.ItemAdapter;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.views.TorlanixEmptyView;

import java.util.ArrayList;

public class HotSaleRankingFragment extends SwipeRefreshFragment {

	private RecyclerView rankContentList;
	private ItemAdapter<HotSaleRankingItem> adapter;
	private TorlanixEmptyView emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup refreshLayout = inflateRefreshLayout(inflater, container);
		// attachToRoot is true, so inflate returns refreshLayout itself rather than the inflated
		// child; that is why view can be cast to NySwipeRefreshLayout below.
		View view = inflater.inflate(R.layout.hotsale_ranking_period_layout,
				refreshLayout, true);
		setupRefreshLayout();

		rankContentList = (RecyclerView) view
				.findViewById(R.id.hot_sale_ranking_recyclerview);

		((NySwipeRefreshLayout) view).setScrollableChild(rankContentList);

		emptyView = (TorlanixEmptyView) view.findViewById(R.id.hot_sale_empty_img);
		adapter = new ItemAdapter<>();
		// A GridLayoutManager with a span count of 1 lays the rows out as one column.
		rankContentList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
		rankContentList.setAdapter(adapter);
		rankContentList.setOnScrollListener(new RecyclerScrollListener());
		// A tap opens the product page for the item's sale page id, and it does nothing once
		// getActivity is null, that is, when the fragment is detached.
		adapter.register(HotSaleRankingItem.class,HotSaleRankingViewHolder.class, R.layout.hot_sale_ranking_item, new ItemClickListener() {
			@Override
			public void onItemClick(Object data, int position) {
				HotSaleRankingItem item = (HotSaleRankingItem) data;
				if(getActivity() != null) {
					AppNavigator.openProductPage(getActivity(), item.getSalePageId(), null);
				}
			}
		});

		// Standalone, with no parent fragment, the screen sets its own title and gives the first
		// row an 11dp top gap. Nested, it uses the shop_home_top_margin dimension instead.
		if(getParentFragment() == null) {
			setActionBarTitle(getString(R.string.ranking_mall_home_title));
			int dimen11 = DimensionUtils.dpToPx(11, getResources().getDisplayMetrics());
			rankContentList.addItemDecoration(new HotSaleRankingItemDecoration(dimen11));
		} else {
			int gridTopMargin = DimensionUtils.getDimenPixelSize(R.dimen.shop_home_top_margin);
			rankContentList.addItemDecoration(new HotSaleRankingItemDecoration(gridTopMargin));
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();

		String pageName = getString(R.string.ga_shop_hot_sale_ranking);
		AnalyticsTracker.getInstance().sendScreenView(pageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen reloads the ranking. refresh is false
		// because no pull gesture started a spinner.
		loadRanking(false);
	}

	private void loadRanking(final boolean refresh) {

		// The request passes the configured shop id, -1 and "weekly". The subscription is handed
		// to addDisposable, so the base fragment holds it.
		addDisposable(TorlaNixApiClient.getHotSaleRanking(AppContextHolder.getInstance().getConfig().shopId, -1, "weekly")
				.subscribeWith(new ApiSubscriber() {
			@Override
			public void onNext(Object data) {
				SaleRanking saleRanking = (SaleRanking) data;
				// Only a pull-to-refresh starts the spinner, so only that path stops it here.
				if(refresh) {
					stopRefreshing();
				}

				ArrayList<HotSaleRankingItem> hotSaleRankingData = new ArrayList<>();
				for (SaleRankingData rankingData : saleRanking.data) {
					hotSaleRankingData.add(new HotSaleRankingItem(rankingData));
				}
				// The new list keeps the order of saleRanking.data; the view holder derives each
				// displayed rank from the row's position in this list.
				adapter.setItems(hotSaleRankingData);

				if (hotSaleRankingData.size() > 0) {
					emptyView.hide();
				} else {
					// The empty image is centered when the fragment is standalone, and top-aligned
					// with a top margin of 100 when it is nested.
					if (getParentFragment() == null) {
						emptyView.setGravityCenter();
					} else {
						emptyView.setMarginTopWithGravityTop(100);
					}
					emptyView.setEmptyImage(com.torlanix.R.drawable.bg_null_ranking);
					emptyView.show();
				}
			}
		}));

	}

	@Override
	public void onRefresh() {
		loadRanking(true);
	}
}
