/*
 * Shows the rules of one promotion on its own screen. The promotion comes in through the fragment
 * arguments, so the fragment is built with newInstance. onCreateView inflates the layout and fills
 * the title, the date range and the detail text. It joins all rules into one bulleted, partly red
 * TextView inside ruleLayout. It also fills a description built from four formatted amounts. The
 * framework then calls onCreateOptionsMenu and onActivityCreated, which trim the menu through the
 * listener from createMenuActionListener and set the action bar title.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.reachqty;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class PromoRuleFragment extends BaseListFragment {

    /**
     * The view that shows promotion title
     */
    private TextView titleView;

    /**
     * The view that shows promotion due date
     */
    private TextView dateView;

    /**
     * The view that shows promotion detail
     */
    private TextView detailView;

    /**
     * The view that rules will be added to
     */
    private LinearLayout ruleLayout;

    /**
     * The view the shows description
     */
    private TextView descriptionView;

    /**
     * Create with arguments.
     * @param promotionDetail the promotion detail data
     * @return the instance
     */
    public static PromoRuleFragment newInstance(PromotionDetail promotionDetail) {
        PromoRuleFragment f = new PromoRuleFragment();
        Bundle bundle = new Bundle();
        // The key must match the string read back in onCreateView character for character; with
        // any other key the lookup there returns null and the field reads fail.
        bundle.putParcelable("promotion_detial", promotionDetail);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public MenuActionListener createMenuActionListener(Menu menu) {
        return new MenuItemController(menu);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.shoppingcart_reachqty_promoterule, null);
        // getArguments() is non-null only when the fragment was created through newInstance or
        // given arguments some other way.
        PromotionDetail promotionDetail = getArguments().getParcelable("promotion_detial");
        titleView = (TextView) v.findViewById(R.id.shoppingcart_reachqty_promoterule_title);
        titleView.setTextColor(GlobalColors.getItemListTabFontColor());
        dateView = (TextView) v.findViewById(R.id.shoppingcart_reachqty_promoterule_date);
        detailView = (TextView) v.findViewById(R.id.shoppingcart_reachqty_promoterule_detail);
        ruleLayout = (LinearLayout) v.findViewById(R.id.shoppingcart_reachqty_promoterule_rule);
        descriptionView = (TextView) v.findViewById(R.id.shoppingcart_reachqty_promoterule_description);
        titleView.setText(promotionDetail.PromotionDetail.Title);
        // The start and end times arrive as strings and are parsed as long values, so a
        // non-numeric value throws NumberFormatException while the view is being created.
        dateView.setText(DateFormatter
                .formatRange(
                        Long.parseLong(promotionDetail.PromotionDetail.StartTime.getTime()),
                        Long.parseLong(promotionDetail.PromotionDetail.EndTime.getTime()))
                .format().toString()
        );
        detailView.setText(promotionDetail.PromotionDetail.Detail);
        // A single TextView holds every rule. It is inflated against ruleLayout with attachToRoot
        // false so the parent's layout params apply, and it is added explicitly after its text is
        // set.
        TextView ruleView = (TextView) inflater.inflate(
                R.layout.shoppingcart_reachqty_promoterule_rule_layout, ruleLayout, false);
        StringBuilder sb = new StringBuilder();
        // The first rule is appended without a separator and each later rule is preceded by the
        // newline resource. For rules "A" and "B" the result is dot(A), newline, dot(B).
        for (String rule : promotionDetail.PromotionDetail.Rules) {
            if (sb.length() == 0) {
                sb.append(getString(R.string.product_salepage_startwith_dot, rule));
            } else {
                sb.append(getContext().getString(R.string.nextline));
                sb.append(getString(R.string.product_salepage_startwith_dot, rule));
            }
        }
        // The length is taken before the fixed trailing line is appended, so the red span covers
        // only the promotion rules and the added line keeps the default colour. With no rules this
        // is 0 and the text starts with the newline.
        int num_attach_mounts = sb.length();
        sb.append(getContext().getString(R.string.nextline))
                .append(getString(R.string.product_salepage_startwith_dot, getString(R.string.shoppingcart_circular_added)));
        Spannable span = new SpannableString(sb);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cms_color_regularRed)), 0, num_attach_mounts, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleView.setText(span);
        ruleLayout.addView(ruleView);
        // The four amounts fill the description resource's format arguments in this order, with
        // the currency hidden. The resulting string is parsed as HTML so markup inside the
        // resource is rendered.
        PriceFormatter firstPrice = PriceFormatHelper.createFormatter(100);
        firstPrice.hideCurrency = true;
        PriceFormatter secondPrice = PriceFormatHelper.createFormatter(100);
        secondPrice.hideCurrency = true;
        PriceFormatter thirdPrice = PriceFormatHelper.createFormatter(100);
        thirdPrice.hideCurrency = true;
        PriceFormatter fourthPrice = PriceFormatHelper.createFormatter(200);
        fourthPrice.hideCurrency = true;
        descriptionView.setText(Html.fromHtml(getString(R.string.select_coupon_caculate_description,
                firstPrice.toString(),
                secondPrice.toString(),
                thirdPrice.toString(),
                fourthPrice.toString()
        )));
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menuActionListener is the MenuItemController built in createMenuActionListener, so the
        // super call must run first.
        menuActionListener.hideItems(false, false);
    }

    @Override
    public void onActivityCreated(
            @android.support.annotation.Nullable
            Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here rather than in onCreateView, after the hosting activity has been
        // created.
        setActionBarTitle(getString(R.string.shoppingcart_reachqty_rule_title));
    }
}
