/*
 * Shows the member's current card level: card image, update time, trades sum, expiry date and
 * renew rule. It also shows a tabbed pager of the higher levels with their upgrade progress. The
 * tier and the shop card data come from the fragment arguments. onCreateView binds the views and
 * sets a rounded default card image. onResume fills everything in after finding the MemberCardInfo
 * whose Level equals the tier's level; without a match, it swaps the scroll content for the empty
 * view. At the highest level the pager is hidden; otherwise LevelPagerAdapter builds pages
 * starting from the next level. The toolbar's question icon opens the general level description.
 */
package com.torlanix.memberzone.v2.level;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.MemberCardInfo;
import com.torlanix.data.model.memberzone.MemberRenewCondition;
import com.torlanix.data.model.memberzone.MemberUpgradeCondition;
import com.torlanix.navigation.AppRouter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.memberzone.ui.MemberzoneProgressView;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.retrofit.RetrofitActionBarFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.base.toolbartab.SlidingTabLayout;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.views.TorlanixEmptyView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.TimeZone;

public class MemberLevelDescFragment extends RetrofitActionBarFragment {
    private MemberLevelViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ScrollView scrollView;
    private TorlanixEmptyView emptyView;
    private Group highestLevelGroup;
    private ImageView cardImage;
    private TextView upgradeTitle;
    private TextView updateTimeText;
    private TextView cardNameText;
    private TextView expirationText;
    private TextView tradesTitle;
    private TextView tradesText;
    private TextView renewRuleText;
    private TextView tradesLimitText;
    private TextView detailText;

    private LevelPagerAdapter pagerAdapter;
    private CrmShopMemberCardData cardData;
    private CrmMemberTier memberTier;
    /**
     * Set in onResume to the current level's card info, and read later by the detail-text click
     * listener.
     */
    MemberCardInfo memberCardInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument keys must match the ones the opener stores, and the arguments bundle must
        // be present.
        memberTier = getArguments().getParcelable("CrmMemberTier");
        cardData = getArguments().getParcelable("CrmShopMemberCardData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.member_level_desc_layout, container, false);
        tabLayout = view.findViewById(R.id.member_level_desc_tab);
        // Tab width mode and horizontal tab padding
        int tabPadding = DimensionUtils.dpToPx(16f, getResources().getDisplayMetrics());
        tabLayout.tabWidthMode = SlidingTabLayout.TabWidthMode.WrapContent;
        tabLayout.tabPadding = new SlidingTabLayout.TabPadding(0, tabPadding);

        viewPager = view.findViewById(R.id.member_level_desc_pager);
        scrollView = view.findViewById(R.id.member_level_desc_scrollview);
        emptyView = view.findViewById(R.id.member_level_upgrade_view);
        highestLevelGroup = view.findViewById(R.id.member_level_highest_layout);
        cardImage = view.findViewById(R.id.member_level_desc_card_card_img);
        upgradeTitle = view.findViewById(R.id.member_level_desc_upgrade_title);
        updateTimeText = view.findViewById(R.id.member_level_desc_card_updatetime);
        cardNameText = view.findViewById(R.id.member_level_desc_card_cardname);
        expirationText = view.findViewById(R.id.member_level_desc_card_expiration);
        tradesTitle = view.findViewById(R.id.member_level_desc_card_trades_title);
        tradesText = view.findViewById(R.id.member_level_desc_card_trades);
        tradesLimitText = view.findViewById(R.id.member_level_desc_card_trades_limit);
        renewRuleText = view.findViewById(R.id.member_level_desc_card_renew_rule);
        detailText = view.findViewById(R.id.member_level_desc_card_detail);

        pagerAdapter = new LevelPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        // The bundled default card image is shown until imageTarget receives the remote bitmap.
        Bitmap defaultCardImg = BitmapFactory.decodeResource(getResources(), R.drawable.bg_member_defaultcard);
        cardImage.setImageDrawable(createRoundedDrawable(defaultCardImg));

        return view;
    }

    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.LevelZero;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(R.string.memberzone_member_level_description);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Base menu items are hidden through the inherited controller before this fragment's own
        // menu is inflated.
        menuController.hideItems(false, false);

        inflater.inflate(R.menu.member_level_menu, menu);
        MenuItem item = menu.findItem(R.id.action_member_level_desc);

        // The question icon is tinted with a sub-theme colour computed from the navigation icon
        // colour and the default sub-theme colour resource.
        Drawable itemDrawable = ThemeStyler.tintDrawableResource(R.drawable.icon_member_question,
          CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
          CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
        item.setIcon(itemDrawable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_member_level_desc) {
            // Opens the general level description with the MemberLevelDesc type and an empty card
            // name, so LevelDescFragment uses its fixed detail title.
            AppRouter.openLevelDesc(getActivity(),
              cardData.MemberCardSetting.Description,
              LevelDescFragment.DescType.MemberLevelDesc.toString(), "");
        }
        // Returns true for every item id, so the event is reported as handled even for ids not
        // matched above.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        ShoppingAnalytics.trackScreen(getString(R.string.ga_member_level_page));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The adapter only gains items in setData, so once the pager has been filled, later
        // resumes rebuild nothing. The empty-view path and the highest-level path leave the
        // adapter empty, so they run again on each resume.
        if (pagerAdapter.getCount() == 0) {
            boolean error = true;
            // Local copies are effectively final, which lets the anonymous click listener below
            // capture the tier.
            CrmShopMemberCardData cardData = this.cardData;
            CrmMemberTier tier = this.memberTier;

            // Find the card info of the current level
            for (MemberCardInfo info : cardData.MemberCardList) {
                if (info.Level == tier.MemberCardLevel) {
                    memberCardInfo = info;
                    error = false;
                    break;
                }
            }

            // Show empty view
            if (error) {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }

            // Member card image
            String memberCardImageUrl = "https:" + tier.MemberCardImagePath;
            // The target lives in a field because Picasso keeps only weak references to Target
            // objects. A target held nowhere else could be collected before the bitmap arrives.
            ImageLoader.with(getContext()).loadInto(memberCardImageUrl, imageTarget);

            // Update Time
            updateTimeText.setText(getString(R.string.member_level_updatetime, tier.DailySummary.UpdatedDate));

            // Card Name
            cardNameText.setText(tier.MemberCardName);

            // Trades Sum
            tradesTitle.setText(getContext().getString(R.string.member_level_trades_sum_title_v1));
            PriceFormatter formatter = PriceFormatHelper.from(tier.DailySummary.TradesSum);
            // With hideCurrency set, the amount is formatted without a currency symbol.
            formatter.hideCurrency = true;
            tradesText.setText(formatter.toString());
            // The limit date comes from getTradesText, which may return the forever text or an
            // empty string.
            tradesLimitText.setText(getString(R.string.member_level_limitdate, getTradesText(tier)));

            // Expiration date and renew rule
            if (MemberCardUtils.isPermanent(tier, this.cardData)) {
                // Permanent
                expirationText.setText(getString(R.string.member_level_expirydate,
                  getString(R.string.member_level_permanent)));
                renewRuleText.setText(R.string.member_level_permanent);
            } else {
                TorlanixDate endDate = tier.EndDateTime;
                // The expiry date is shown in the end date's own zone by prefixing its timezone
                // text with "GMT". Java's TimeZone.getTimeZone falls back to GMT for an ID it
                // cannot parse.
                String displayDateText = DateUtil.formatMillisInZone(endDate.getTimeLong(),
                  DateUtil.getDateFormatString(),
                  TimeZone.getTimeZone("GMT" + endDate.getTimezone()));
                expirationText.setText(getString(R.string.member_level_expirydate,
                  displayDateText));

                // The renew amount is the first renew condition of the current level, or 0.0 when
                // there is none.
                Double renewValue = getRenewValue(cardData, tier);
                formatter = PriceFormatHelper.from(renewValue);
                formatter.hideCurrency = true;
                renewRuleText.setText(getString(R.string.member_level_renew_rule,
                  displayDateText,
                  formatter.toString()));
            }

            // Detail text
            // If Description field is not empty, show detail text that opens the card description
            if (!StringUtil.isBlank(cardData.MemberCardSetting.Description)) {
                // The listener opens the current level's own description, with the tier's card
                // name in the title.
                detailText.setVisibility(View.VISIBLE);
                detailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.openLevelDesc(getActivity(),
                          memberCardInfo.Description,
                          LevelDescFragment.DescType.CardDesc.toString(),
                          tier.MemberCardName);
                    }
                });
            } else {
                detailText.setVisibility(View.GONE);
            }

            // Shown only once a matching level was found; the empty-view branch returns before
            // this point.
            scrollView.setVisibility(View.VISIBLE);

            // At the top level there is nothing to upgrade to, so the upgrade title, tabs and
            // pager are hidden and the highest-level group is shown instead.
            if (isHighestLevel(cardData, tier)) {
                highestLevelGroup.setVisibility(View.VISIBLE);
                upgradeTitle.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
            } else {
                viewPager.setVisibility(View.VISIBLE);
                // The adapter is filled before setViewPager, so the tab strip is built from the
                // page titles it already has.
                pagerAdapter.setData(cardData.MemberCardList, tier);
                tabLayout.setViewPager(viewPager);
            }
        }
    }

    /**
     * Finds the largest Level, starting from 0, and compares it with the tier's level. For
     * example, levels 1, 2 and 3 with a tier level of 3 gives true. If the list is empty, a tier
     * level of 0 counts as highest.
     */
    private static boolean isHighestLevel(CrmShopMemberCardData cardData, CrmMemberTier memberTier) {
        int max = 0;
        for (MemberCardInfo info : cardData.MemberCardList) {
            if (info.Level > max) {
                max = info.Level;
            }
        }
        return memberTier.MemberCardLevel == max;
    }

    /**
     * One pager page: a level's card info plus whether it is the immediate next level above the
     * member's.
     */
    final static class CardLevelItem {
        MemberCardInfo cardInfo;
        boolean isCurrent;

        public CardLevelItem(MemberCardInfo cardInfo, boolean isCurrent) {
            this.cardInfo = cardInfo;
            this.isCurrent = isCurrent;
        }
    }

    /**
     * Returns element 0's Value from the renew list of the first card at the tier's level that has
     * a non-null list. Otherwise it returns 0.0.
     */
    private static Double getRenewValue(CrmShopMemberCardData cardData, CrmMemberTier tier) {
        for (MemberCardInfo info : cardData.MemberCardList) {
            if (info.Level == tier.MemberCardLevel && info.RenewConditionList != null) {
                return info.RenewConditionList.get(0).Value;
            }
        }
        return 0.0;
    }

    /**
     * Each page is a LevelUpgradeView for one level at or above the member's next level, titled
     * with that level's name.
     */
    public final class LevelPagerAdapter extends PagerAdapter {
        public ArrayList<CardLevelItem> items = new ArrayList<>();

        public CrmMemberTier memberTier;

        /**
         * The next level is the first list entry with a higher Level, so the list must be ordered
         * by ascending level. For example, levels [1,2,3] with current level 1 give next level 2,
         * and the pages are 2 (flagged current) and 3. With no higher level, nextLevel stays
         * Integer.MAX_VALUE and normally no pages are added.
         */
        public final void setData(ArrayList<MemberCardInfo> cardList, CrmMemberTier memberTier) {
            this.memberTier = memberTier;

            // Get the next level of current level
            int currentLevel = memberTier.MemberCardLevel;
            int nextLevel = Integer.MAX_VALUE;
            for (MemberCardInfo info : cardList) {
                if (info.Level > currentLevel) {
                    nextLevel = info.Level;
                    break;
                }
            }

            // Set the upgrade views which is >= next level
            for (MemberCardInfo info : cardList) {
                if (info.Level < nextLevel) {
                    continue;
                }
                CardLevelItem item = new CardLevelItem(info, info.Level == nextLevel);
                // Items are never cleared, so a second call would append duplicates; onResume
                // calls this only while the adapter is empty.
                items.add(item);
            }

            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which instantiateItem returns as the page
            // object.
            return view == object;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return items.get(position).cardInfo.Name;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            LevelUpgradeView view = new LevelUpgradeView(getContext());
            CardLevelItem item = items.get(position);
            // The member's tier supplies the current trades sum for the progress rows.
            CrmMemberTier level = memberTier;

            MemberCardInfo cardInfo = item.cardInfo;

            // Renew rule title and level description
            view.renewRuleTitle.setText(view.getContext().getString(R.string.member_level_upgrade_renew_rule, cardInfo.Name));
            // Without a description, the title and WebView are both hidden so no empty block is
            // left on the page.
            if (!cardInfo.Description.isEmpty()) {
                view.descTitle.setText(view.getContext().getString(R.string.member_level_upgrade_detail_desc, cardInfo.Name));
                view.descWebView.loadDataWithBaseURL(null, cardInfo.Description, "text/html", "UTF-8", null);
                view.descTitle.setVisibility(View.VISIBLE);
                view.descWebView.setVisibility(View.VISIBLE);
            } else {
                view.descTitle.setVisibility(View.GONE);
                view.descWebView.setVisibility(View.GONE);
            }

            // Renew rules
            if (cardInfo.RenewConditionList != null && !cardInfo.RenewConditionList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (MemberRenewCondition condition : cardInfo.RenewConditionList) {
                    if (builder.length() > 0) {
                        builder.append(view.getContext().getString(R.string.nextline));
                    }

                    if (ConditionType.TradesSum.toString().equals(condition.Type)) {
                        PriceFormatter formatter = PriceFormatHelper.from(condition.Value);
                        formatter.hideCurrency = true;
                        builder.append(view.getContext().getString(R.string.member_level_renew_condition_trades_sum, formatter.toString()));
                    } else if (ConditionType.OneDayTradesSum.toString().equals(condition.Type)) {
                        PriceFormatter formatter = PriceFormatHelper.from(condition.Value);
                        formatter.hideCurrency = true;
                        builder.append(view.getContext().getString(R.string.member_level_renew_condition_oneday_trades_sum, formatter.toString()));
                    }
                }
                view.renewRuleText.setText(builder.toString());
            } else {
                // A level with no renew conditions is shown as permanent.
                view.renewRuleText.setText(view.getContext().getString(R.string.member_level_permanent));
            }

            // Rows are added only for TradesSum and OneDayTradesSum conditions. Tier-by-tier
            // conditions get rows only on the next-level page; direct-upgrade conditions get rows
            // on every page.
            for (MemberUpgradeCondition condition : cardInfo.UpgradeConditionList) {
                if (LevelUpgradeView.isTierByTierMatch(condition, item.isCurrent)
                  || LevelUpgradeView.isDirectUpgrade(condition)) {
                    MemberzoneProgressView progressView = new MemberzoneProgressView(view.getContext());
                    if (ConditionType.TradesSum.toString().equals(condition.Type)) {
                        progressView.setTitle(view.getContext().getString(R.string.member_level_condition_trades_sum));
                        // Progress compares the member's summed trades against the condition's
                        // target value.
                        progressView.setProgress(level.DailySummary.TradesSum, condition.Value);
                        view.rateLayout.addView(progressView);
                    } else if (ConditionType.OneDayTradesSum.toString().equals(condition.Type)) {
                        progressView.setTitle(view.getContext().getString(R.string.member_level_condition_oneday_trades_sum));
                        // The one-day progress is always drawn from 0.0 rather than from the
                        // tier's summary.
                        progressView.setProgress(0.0, condition.Value);
                        view.rateLayout.addView(progressView);
                    }
                }
            }
            // The view must be added to the container and returned as the page object, because
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }
    }

    private RoundedBitmapDrawable createRoundedDrawable(Bitmap image) {
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), image);
        // The 10dp corner radius is converted to pixels for the current display density.
        roundedDrawable.setCornerRadius(DimensionUtils.dpToPx(10f, getResources().getDisplayMetrics()));
        return roundedDrawable;
    }

    /**
     * Only a successful load replaces the image. On failure or while loading, the default card
     * image stays.
     */
    private Target imageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            cardImage.setImageDrawable(createRoundedDrawable(bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Returns an empty string when the tier or its trades end date is null. A formatted date of
     * 9999/12/31 is replaced by the forever string; any other date is returned as formatted.
     */
    private String getTradesText(CrmMemberTier level) {
        if (level != null && level.TradesSumEndDateTime != null) {
            String endDate = DateFormatter.format(level.TradesSumEndDateTime).toString();
            if (endDate.equals("9999/12/31")) {
                return AppGlobals.appContext.getResources().getString(R.string.memberzone_forever);
            } else {
                return endDate;
            }
        }
        return "";
    }
}
