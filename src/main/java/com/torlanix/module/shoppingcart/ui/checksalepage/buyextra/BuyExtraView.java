/*
 * Shows the threshold buy-extra row: a header whose text depends on how far the cart is from the
 * threshold, and a horizontal RecyclerView of sale-page cards filled by SalePageAdapter.
 * BuyExtraAmountPresenter pushes data in through showBuyExtra and receives the last visible card
 * index on every horizontal scroll. setBuyExtraComponent must run before the user can scroll or
 * the adapter creates cards, because the layout manager and each new card both call into that
 * presenter.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.shoppingcart.buyextra.BuyExtraData;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class BuyExtraView extends LinearLayout {

    private Context context;

    private TextView titleView;

    private TextView thresholdView;

    private TextView differenceView;

    private TextView homepageLinkView;

    private RecyclerView salePageList;

    private BuyExtraAmountPresenter component;

    private SalePageAdapter adapter;

    private LinearLayoutManager layoutManager;

    public BuyExtraView(Context context) {
        super(context);
        this.context = context;

        this.setOrientation(LinearLayout.VERTICAL);

        // The layout editor preview stops here, before inflation, so no child views or adapter
        // exist in that mode.
        if (isInEditMode()) {
            return;
        }

        inflate(context, R.layout.shoppingcart_buy_extra, this);

        titleView = (TextView) findViewById(R.id.buy_extra_title);
        thresholdView = (TextView) findViewById(R.id.buy_extra_title_threshold);
        differenceView = (TextView) findViewById(R.id.buy_extra_title_difference);
        homepageLinkView = (TextView) findViewById(R.id.buy_extra_title_go_homepage);
        salePageList = (RecyclerView) findViewById(R.id.buy_extra_sale_page_list);

        salePageList.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false) {

            @Override public int scrollHorizontallyBy(int dx,
                    RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Reports after the scroll is applied, so the index reflects the new visible
                // range. The scrolled distance is returned unchanged, leaving RecyclerView's own
                // handling intact.
                int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
                int lastVisiblePosition = findLastVisibleItemPosition();
                component.onScrolledTo(lastVisiblePosition);
                return scrolled;
            }
        };
        salePageList.setLayoutManager(layoutManager);

        final SalePageSpaceDecoration itemDecoration = new SalePageSpaceDecoration(context);
        salePageList.addItemDecoration(itemDecoration);

        adapter = new SalePageAdapter();
        salePageList.setAdapter(adapter);
    }

    public void setBuyExtraComponent(BuyExtraAmountPresenter component) {
        this.component = component;
        // The adapter gets the same presenter, so cards it creates from now on use it.
        adapter.buyExtraComponent = component;
    }

    public void showBuyExtra(BuyExtraData buyExtraData, double thresholdDifference) {
        // A positive difference shows the missing amount and a home page link; zero or a negative
        // value shows the threshold itself instead.
        if (thresholdDifference > 0d) {
            PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(thresholdDifference);
            // The currency symbol is hidden, so only the number is placed into the resource
            // string.
            priceFormatter.hideCurrency = true;
            String differenceFormatedString = priceFormatter.toString();

            String thresholdDifferenceMessage = getResources()
                    .getString(R.string.shoppingcart_threshold_buy_extra_difference,
                            differenceFormatedString);

            // Finds the number inside the formatted message so only it is coloured red. If the
            // difference formats as 150 inside a message like "still need 150", the span covers
            // those three characters. indexOf takes the first match.
            int differenceIndexStarts = thresholdDifferenceMessage
                    .indexOf(differenceFormatedString);
            int differenceIndexEnds = differenceIndexStarts + differenceFormatedString.length();
            Spannable differenceSpannable = new SpannableString(thresholdDifferenceMessage);
            differenceSpannable
                    .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cms_color_regularRed)),
                            differenceIndexStarts,
                            differenceIndexEnds,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            differenceView.setText(differenceSpannable);

            homepageLinkView.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View view) {
                    AppNavigator.openHomepage(BuyExtraView.this.getContext());
                }
            });

            // The threshold and difference lines swap visibility, so only one is shown at a time.
            this.thresholdView.setVisibility(GONE);
            differenceView.setVisibility(VISIBLE);
            homepageLinkView.setVisibility(VISIBLE);
        } else {
            PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(buyExtraData.getAmountThreshold());
            priceFormatter.hideCurrency = true;
            this.thresholdView.setText(getResources()
                    .getString(R.string.shoppingcart_threshold_buy_extra_threshold,
                            priceFormatter.toString())
            );
            this.thresholdView.setVisibility(VISIBLE);
            differenceView.setVisibility(GONE);
            homepageLinkView.setVisibility(GONE);
        }
        titleView.setText(buyExtraData.getTitle());
        // The adapter holds the same list object as the data, and notifyDataSetChanged rebinds
        // every card.
        adapter.salePages = buyExtraData.getSalePageList();
        adapter.notifyDataSetChanged();
    }
}
