/*
 * Declares the two sides of the loyalty-point screen: Presenter, which the fragment calls to load,
 * page and check coupon eligibility, and View2, which LoyaltyPointPresenter drives with summary
 * values, lists, empty state, loading and coupon visibility.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.support.annotation.StringRes;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.LoyaltyPointInfo;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.prefs.PointExchangeSettings;

import java.util.List;

public interface LoyaltyPointContract {

    interface Presenter {

        /**
         * With isRefresh true the current list is kept; false makes LoyaltyPointPresenter clear it
         * before the new page is set.
         */
        void loadData(boolean isRefresh);

        /**
         * offset is the number of transactions already shown; the presenter fetches nothing once
         * it reaches the known total.
         */
        void loadNextPage(int offset);

        void checkExchangeCoupon(PointExchangeSettings pointExchangeSettings, int shopId);
    }

    interface View2 {

        void appendTransactions(List<TransactionInfo> transactions, int totalCount);

        void showErrorMessage(@StringRes int message);

        void setPointList(List<LoyaltyPointInfo> pointList);

        void setTransactions(List<TransactionInfo> transactions, int totalCount);

        void clearList();

        void setTotalPoints(double totalPoints);

        void setExpireDate(TorlanixDate expireDate);

        void clearSummary();

        void setEmptyState(boolean isEmpty);

        void hideLoading();

        void showLoading();

        void showExchangeECoupon();

        void hideExchangeECoupon();

        void setEarliestExpirePoints(double earliestExpirePoints);
    }
}
