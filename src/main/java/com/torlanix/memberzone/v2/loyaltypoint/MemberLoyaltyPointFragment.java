/*
 * Fragment for the loyalty point screen. onCreateView builds the view, model, mapper and presenter
 * and links the presenter and view to each other. onResume reloads the data and the
 * exchange-coupon check each time the screen returns, and onStop clears the presenter's
 * subscriptions. onLoadMore asks for the next transaction page. The options menu adds a tinted
 * help icon that opens the instruction page.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.R;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.views.EndlessScrollListener;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.prefs.PointExchangeSettings;
import com.torlanix.theme.ThemeStyler;

public class MemberLoyaltyPointFragment extends BaseFragment implements EndlessScrollListener.OnLoadMoreListener {

    LoyaltyPointView view;
    LoyaltyPointPresenter presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.member_loyalty_point_layout, container, false);
        EndlessScrollListener scrollListener = new EndlessScrollListener(this);
        view = new LoyaltyPointView(rootView, this, scrollListener);
        LoyaltyPointModel model = new LoyaltyPointModel();
        LoyaltyPointMapper mapper = new LoyaltyPointMapper(model);
        presenter = new LoyaltyPointPresenter(mapper);
        // Both links are plain field assignments and must be in place before onResume calls the
        // presenter.
        presenter.view = view;
        view.presenter = presenter;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // false makes the presenter clear the list before it sets the first page again.
        presenter.loadData(false);
        presenter.checkExchangeCoupon(new PointExchangeSettings(getContext()), AppConfig.getInstance().getShopId());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            // Clears the subscriptions the presenter collected; the next onResume starts new ones.
            presenter.requestManager.disposables.clear();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.memberzone_loyalty_point);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menuHelper.setIconsVisible(false, false);
        inflater.inflate(R.menu.member_level_menu, menu);
        menu.findItem(R.id.action_member_level_desc)
                .setIcon(
                        ThemeStyler.tintDrawableResource(R.drawable.icon_member_question,
                                GlobalColors.getCardQaColor(), GlobalColors.getCardQaColor()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_member_level_desc) {
            AppRouter.buildLoyaltyPointRequest().launch(getContext());
        }
        // Returns true for every item, so selection is never passed on to the base class or
        // activity.
        return true;
    }

    @Override
    public final void onLoadMore() {
        if (view != null) {
            LoyaltyPointView currentView = view;
            // The adapter's current item count serves as the offset, so the next page starts right
            // after the rows already shown.
            currentView.presenter.loadNextPage(currentView.transactionAdapter.getItemCount());
        }
    }
}
