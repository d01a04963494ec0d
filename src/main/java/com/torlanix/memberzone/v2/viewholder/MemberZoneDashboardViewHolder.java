/*
 * Binds one member-zone dashboard card. The constructor looks up the child views once and wires
 * fixed click targets for orders, notifications, browsing history and e-coupons. bind then fills
 * those views from a DashboardItem in a fixed sequence: the trades-sum headline and the
 * consume-detail rows that tapping it opens, then the three shipping counters, then the
 * new-message badge, and last the full-cost gift banner. The trades-sum section has a CRM-member
 * path and a non-CRM path; each either hides the section or ends in showTradesSum. setCountText
 * and buildChannelConsumeList are helpers used only by bind.
 */
package com.torlanix.memberzone.v2.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.VisibleForTesting;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.category.CategoryActivity;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.FullCostGiftData;
import com.torlanix.data.model.memberzone.ShippingStatusData;
import com.torlanix.data.model.memberzone.TradesInfo;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.memberzone.VipMemberData;
import com.torlanix.data.types.ViewMode;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.memberzone.ConsumeInfoType;
import com.torlanix.memberzone.MemberCardType;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.memberzone.v2.memberdata.DashboardItem;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.util.DateUtil;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.base.views.adapter.BaseViewHolder;
import com.torlanix.module.config.AppConfig;
import com.torlanix.notify.NotifyTab;
import com.torlanix.spantext.AbsoluteSizeSpanText;
import com.torlanix.spantext.CharSequenceProvider;
import com.torlanix.spantext.PlainText;
import com.torlanix.prefs.NotifyMessageStore;
import com.torlanix.navigation.AppRouter;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.util.ArrayList;
import java.util.TimeZone;

public class MemberZoneDashboardViewHolder extends BaseViewHolder {

    /**
     * Taken from the item view in the constructor and used for string and color lookups, the click
     * handlers and the notify-message store.
     */
    private Context context;

    /**
     * Banner for the full-cost gift; bind hides it when the card has no gift data and otherwise
     * shows it with date and cost text.
     */
    private LinearLayout giftContainer;
    private TextView giftDateView;
    private TextView giftCostView;

    private TextView tradesSumTitleView;
    private TextView tradesSumView;
    private TextView tradesSumUpdateTimeView;

    /**
     * Public only so tests can read the limit-date text; showTradesSum fills it when the limit
     * flag is set and blanks it otherwise.
     */
    @VisibleForTesting
    public TextView tradesSumLimitTimeView;
    private ImageView tradesSumArrowView;
    private TextView waitingForShippingCountView;
    private TextView shippingCountView;
    private TextView deliveryCountView;
    private TextView partialShippingView;

    private TextView          notifyBadgeView;
    /**
     * Container of the whole trades-sum block; bind hides it when there is nothing to show, and
     * showTradesSum makes it visible and, when clickable, attaches the consume-record listener to
     * it.
     */
    private View              tradesSumLayout;

    /**
     * Expects the item layout to contain every id looked up here; a missing order-status
     * sub-layout or click target throws a NullPointerException during construction.
     */
    public MemberZoneDashboardViewHolder(View v) {
        super(v);

        context = v.getContext();
        // Gift
        giftContainer = (LinearLayout) v.findViewById(R.id.memberzone_dashboard_gift_bg);
        giftDateView = (TextView) v.findViewById(R.id.memberzone_dashboard_gift_date);
        giftCostView = (TextView) v.findViewById(R.id.memberzone_dashboard_gift_cost);

        // Trades Sum
        tradesSumTitleView = (TextView) v.findViewById(R.id.memberzone_dashboard_trades_sum_title);
        tradesSumView = (TextView) v.findViewById(R.id.memberzone_dashboard_trades_sum);
        tradesSumUpdateTimeView = (TextView) v.findViewById(R.id.memberzone_dashboard_trades_sum_updatetime);
        tradesSumLimitTimeView = (TextView) v.findViewById(R.id.memberzone_dashboard_trades_sum_limittime);
        tradesSumArrowView = (ImageView) v.findViewById(R.id.memberzone_dashboard_trades_sum_arrow);

        // The wait, shipping and delivery entries reuse one item layout with the same child ids,
        // so each child is looked up inside its own parent and only the label differs; the count
        // views are filled on each bind by setCountText.
        View wait = v.findViewById(R.id.memberzone_dashboard_order_status_wait_for_shipping);
        TextView waitText = (TextView) wait.findViewById(R.id.dashboard_order_status_item_text);
        waitText.setText(R.string.memberzone_dashboard_order_wait_for_shipping);
        waitingForShippingCountView = (TextView) wait.findViewById(R.id.dashboard_order_status_item_count);

        View shipping = v.findViewById(R.id.memberzone_dashboard_order_status_shipping);
        TextView shippingText = (TextView) shipping.findViewById(R.id.dashboard_order_status_item_text);
        shippingText.setText(R.string.memberzone_dashboard_order_shipping);
        shippingCountView = (TextView) shipping.findViewById(R.id.dashboard_order_status_item_count);

        View delivery = v.findViewById(R.id.memberzone_dashboard_order_status_delivery);
        TextView deliveryText = (TextView) delivery.findViewById(R.id.dashboard_order_status_item_text);
        deliveryText.setText(R.string.memberzone_dashboard_order_delivery);
        deliveryCountView = (TextView) delivery.findViewById(R.id.dashboard_order_status_item_count);

        partialShippingView = (TextView) v.findViewById(R.id.memberzone_dashboard_order_status_partial_shipping);

        // Order
        v.findViewById(R.id.memberzone_dashboard_order_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Unlike the notify, history and e-coupon targets, the order button records no
                // analytics event.
                AppRouter.openDefaultWebPage(context);
            }
        });

        // Notify
        v.findViewById(R.id.memberzone_dashboard_notify).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the notification screen on the member-message tab, then logs the tap under
                // the member category.
                AppRouter.buildNotifyTabRequest(NotifyTab.MemberMessage).launch(context);
                ShoppingAnalytics.trackCustomEvent(
                        context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_notify));
            }
        });

        // History
        v.findViewById(R.id.memberzone_dashboard_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Browsing history reuses the category screen with history mode on, the shop
                // category type and the simple list mode; the keys are plain strings, so they must
                // match what that screen reads.
                Bundle args = new Bundle();
                args.putBoolean("com.torlanix.extra.historyMode", true);
                args.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
                args.putSerializable("com.torlanix.extra.listMode", ViewMode.Simple);
                FragmentLauncher launcher = FragmentLauncher.forFragment(CategoryActivity.class);
                launcher.arguments = args;
                launcher.launch(context);

                ShoppingAnalytics.trackCustomEvent(
                        context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_history));
            }
        });

        // E-coupon
        v.findViewById(R.id.memberzone_dashboard_ecoupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Opens the coupon list, then logs the tap.
                AppNavigator.openMyCoupon(context);
                ShoppingAnalytics.trackCustomEvent(
                        context.getString(R.string.ga_ui_action),
                        context.getString(R.string.ga_member),
                        context.getString(R.string.ga_member_ecoupon));
            }
        });

        // Shown or hidden on every bind, depending on whether the notify store reports a new
        // message.
        notifyBadgeView = (TextView) v.findViewById(R.id.memberzone_dashboard_notify_badge);

        tradesSumLayout = v.findViewById(R.id.memberzone_dashboard_trades_sum_layout);
    }

    @Override
    public final void bind(final Object data, int position) {
        // Any other item type throws ClassCastException, so the adapter must route only
        // DashboardItem data to this holder.
        final DashboardItem card = (DashboardItem) data;
        TradesInfo tradesInfo = card.tradesInfo;
        // Read before any visibility check, so card.tradesInfo must be non-null even when the
        // trades-sum block ends up hidden; both paths show this value as the update time under the
        // headline.
        String lastUpdateDateTime = tradesInfo.getLastTradesDataUpdatedDateTime();

        // Set only when the config enables location or member features and the status type names a
        // VIP or location VIP card, ignoring case; a null status type leaves it false. It decides
        // whether the headline opens the consume record.
        boolean isVipOrLocation = false;
        if (AppConfig.getInstance().hasLocationMember() || AppConfig.getInstance().hasMemberModule()) {
            // With either feature enabled, vipMemberData and its VIP member must be non-null.
            final String statusTypeDef = card.vipMemberData.getVipMember().getStatusTypeDef();
            if ((statusTypeDef != null)
                    && (MemberCardType.Vip.mName.equalsIgnoreCase(statusTypeDef)
                    || MemberCardType.LocationVip.mName.equalsIgnoreCase(statusTypeDef))) {
                isVipOrLocation = true;
            }
        }
        VIPMemberDisplaySettingsData displaySettings = card.displaySettings;
        // The label lets the CRM path leave the whole trades-sum section with break once it
        // decides to hide it, while the shipping, badge and gift steps still run.
        tradesSum:
        if (displaySettings == null) {
            tradesSumLayout.setVisibility(View.GONE);
        } else {
            CrmMemberTier mCrmTier = card.crmMemberTier;
            // Stays empty when there is no CRM tier or no end date. A formatted end date of
            // 9999/12/31 is shown with the forever string instead of the date.
            String limitDate = "";
            if (mCrmTier != null && mCrmTier.TradesSumEndDateTime != null) {
                limitDate = DateFormatter.format(mCrmTier.TradesSumEndDateTime).toString();
                if (limitDate.equals("9999/12/31")) {
                    limitDate = AppGlobals.application.getResources().getString(R.string.memberzone_forever);
                }
            }
            // On the CRM path the headline is either the tier's daily trades sum or the total of
            // the location and mobile sums; the display settings pick between them, the tier flag
            // taking priority, and with neither flag set the block is hidden.
            if (card.hasCrmMember) {
                // show Trades Sum with crm discount
                double showDiscountPrice = 0;
                String showDiscountName = "";

                if (displaySettings.IsShowTierTradesSum) {
                    // Needs crmMemberTier and its DailySummary to be non-null whenever the tier
                    // flag is set.
                    showDiscountPrice = card.crmMemberTier.DailySummary.TradesSum;
                    showDiscountName = context.getString(R.string.memberzone_trades_sum_with_name,
                            card.crmMemberTier.MemberCardName);
                } else if (displaySettings.IsShowTotalTradesSum) {
                    TradesInfo tradesInfoInCrm = card.vipMemberData.getTradesInfo();
                    showDiscountPrice = tradesInfoInCrm.getLocationTradesSum() + tradesInfoInCrm.getMobileTradesSum();
                    showDiscountName = context.getString(R.string.memberzone_consumedetail_title_crm);
                } else {
                    tradesSumLayout.setVisibility(View.GONE);
                    // Leaves the labeled block, skipping the row building and showTradesSum; the
                    // rest of bind still runs.
                    break tradesSum;
                }

                CrmMemberTier mTier = card.crmMemberTier;
                VipMemberData mVipMemberData = card.vipMemberData;
                // Rows for the consume-record screen, in display order: the optional tier row,
                // total, online, store (VIP or location VIP only) and the update-time footer. With
                // the tier flag on and a VIP status this gives five rows; with the flag off and
                // any other status, three.
                ArrayList<MemberConsumeInfo> consume_array = new ArrayList<>();
                if (displaySettings.IsShowTierTradesSum) {
                    // The tier row carries the limit date and is typed as online, the same type as
                    // the mobile row below.
                    MemberConsumeInfo tradesSumConsumeInfo = new MemberConsumeInfo();
                    tradesSumConsumeInfo.title =
                            context.getString(R.string.memberzone_trades_sum_with_colon_and_name,
                                    mTier.MemberCardName);
                    PriceFormatter tradesSumFormatter = PriceFormatHelper.createFormatter(mTier.DailySummary.TradesSum);
                    tradesSumFormatter.hideCurrency = true;
                    tradesSumConsumeInfo.value = tradesSumFormatter.toString();
                    tradesSumConsumeInfo.type = ConsumeInfoType.ONLINE.mName;
                    tradesSumConsumeInfo.limitDate = context.getString(R.string.memberzone_limitdate, limitDate);
                    consume_array.add(tradesSumConsumeInfo);
                }
                // The total is the location sum plus the mobile sum from vipMemberData's trades
                // info; for example, 1200 in store and 300 online gives 1500, formatted without
                // currency.
                MemberConsumeInfo logineTotalConsumeInfo = new MemberConsumeInfo();
                logineTotalConsumeInfo.title = context.getString(R.string.memberzone_consumedetail_title_crm);
                PriceFormatter totalFormatter = PriceFormatHelper
                        .createFormatter(
                                mVipMemberData.getTradesInfo().getLocationTradesSum() + mVipMemberData
                                        .getTradesInfo()
                                        .getMobileTradesSum());
                totalFormatter.hideCurrency = true;
                logineTotalConsumeInfo.value = totalFormatter.toString();
                logineTotalConsumeInfo.type = ConsumeInfoType.TOTAL.mName;
                consume_array.add(logineTotalConsumeInfo);

                MemberConsumeInfo logineTrashConsumeInfo = new MemberConsumeInfo();
                logineTrashConsumeInfo.title = context.getString(R.string.memberzone_buydetail_total_consume_online);
                PriceFormatter onlineFormatter = PriceFormatHelper
                        .createFormatter(mVipMemberData.getTradesInfo().getMobileTradesSum());
                onlineFormatter.hideCurrency = true;
                logineTrashConsumeInfo.value = onlineFormatter.toString();
                logineTrashConsumeInfo.type = ConsumeInfoType.ONLINE.mName;
                consume_array.add(logineTrashConsumeInfo);

                // The store row depends on the exact card type: VIP gets a plain store total,
                // location VIP gets the points title with showPoints set, and any other type gets
                // no store row.
                if (MemberCardType.Vip.mName.equalsIgnoreCase(mVipMemberData.getVipMember().getStatusTypeDef())) {
                    MemberConsumeInfo logineStroeConsumeInfo = new MemberConsumeInfo();
                    logineStroeConsumeInfo.title = context.getString(R.string.memberzone_buydetail_total_consume);
                    PriceFormatter storeFormatter = PriceFormatHelper
                            .createFormatter(mVipMemberData.getTradesInfo().getLocationTradesSum());
                    storeFormatter.hideCurrency = true;
                    logineStroeConsumeInfo.value = storeFormatter.toString();
                    logineStroeConsumeInfo.type = ConsumeInfoType.STORE.mName;
                    consume_array.add(logineStroeConsumeInfo);
                } else if (MemberCardType.LocationVip.mName.equalsIgnoreCase(mVipMemberData.getVipMember().getStatusTypeDef())) {
                    MemberConsumeInfo logineStroeConsumeInfo = new MemberConsumeInfo();
                    logineStroeConsumeInfo.title = context.getString(R.string.memberzone_consume_point_title);
                    PriceFormatter storeFormatter = PriceFormatHelper
                            .createFormatter(mVipMemberData.getTradesInfo().getLocationTradesSum());
                    storeFormatter.hideCurrency = true;
                    logineStroeConsumeInfo.value = storeFormatter.toString();
                    logineStroeConsumeInfo.type = ConsumeInfoType.STORE.mName;
                    logineStroeConsumeInfo.showPoints = true;
                    consume_array.add(logineStroeConsumeInfo);
                }

                // The footer has a title and no value; the date string is appended directly after
                // the last-update label.
                String updateTime = context.getString(R.string.memberzone_buydetail_lastupdate)
                        + mVipMemberData.getTradesInfo().getLastTradesDataUpdatedDateTime();
                MemberConsumeInfo updateTimeConsumeInfo = new MemberConsumeInfo();
                updateTimeConsumeInfo.title = updateTime;
                updateTimeConsumeInfo.type = ConsumeInfoType.FOOTER.mName;
                consume_array.add(updateTimeConsumeInfo);

                ArrayList<MemberConsumeInfo> channelList = new ArrayList<>();

                // Channel rows are built only when MemberCardUtils.hasChannels accepts the status
                // type; otherwise the consume record receives an empty list rather than null.
                if (MemberCardUtils.hasChannels(card.vipMemberData.getVipMember().getStatusTypeDef())) {
                    channelList = buildChannelConsumeList(card.vipMemberData);
                }
                // Clickable only for VIP or location VIP members whose settings show the total
                // sum. The limit flag is true on this path, so the limit-date line is shown even
                // when limitDate is empty.
                showTradesSum(
                        showDiscountPrice,
                        showDiscountName,
                        lastUpdateDateTime,
                        limitDate,
                        consume_array,
                        channelList,
                        isVipOrLocation && displaySettings.IsShowTotalTradesSum,
                        card.hasCrmMember);
            } else {
                if (displaySettings != null) {
                    // On the non-CRM path only the total-sum flag shows the block; the tier flag
                    // has no effect here.
                    if (displaySettings.IsShowTotalTradesSum) {
                        // The headline sums card.tradesInfo, while the rows below read the trades
                        // info held in vipMemberData.
                        double totalSum = tradesInfo.getLocationTradesSum() + tradesInfo.getMobileTradesSum();
                        String name = context.getString(R.string.memberzone_trades_sum);
                        VipMemberData mVipMemberData = card.vipMemberData;
                        // Lower-cased before comparing with the location-VIP string, so the match
                        // ignores case; a null status type is treated as empty.
                        String statusTypeDef = mVipMemberData.getVipMember().getStatusTypeDef();
                        String status = statusTypeDef == null ? "" : statusTypeDef.toLowerCase();
                        // Only the status is lower-cased; the resource string is compared as it
                        // is.
                        boolean isLocationVip = context.getString(R.string.member_zone_location_vip).equals(status.toLowerCase());
                        ArrayList<MemberConsumeInfo> consume_array = new ArrayList<>();
                        MemberConsumeInfo logineTotalConsumeInfo = new MemberConsumeInfo();
                        logineTotalConsumeInfo.title = context.getString(R.string.memberzone_consumedetail_title);
                        PriceFormatter totalFormatter = PriceFormatHelper
                                .createFormatter(
                                        mVipMemberData.getTradesInfo().getLocationTradesSum() + mVipMemberData
                                                .getTradesInfo()
                                                .getMobileTradesSum());
                        totalFormatter.hideCurrency = true;
                        logineTotalConsumeInfo.value = totalFormatter.toString();
                        logineTotalConsumeInfo.type = ConsumeInfoType.TOTAL.mName;
                        // The rows go into the empty list at fixed indexes 0, 1 and 2, and the
                        // footer is appended, giving total, online, store and footer. Unlike the
                        // CRM path, the store row is always present; only its title and points
                        // flag vary.
                        consume_array.add(0, logineTotalConsumeInfo);

                        MemberConsumeInfo logineTrashConsumeInfo = new MemberConsumeInfo();
                        logineTrashConsumeInfo.title = context.getString(R.string.memberzone_buydetail_total_consume_online);
                        PriceFormatter onlineFormatter = PriceFormatHelper
                                .createFormatter(mVipMemberData.getTradesInfo().getMobileTradesSum());
                        onlineFormatter.hideCurrency = true;
                        logineTrashConsumeInfo.value = onlineFormatter.toString();
                        logineTrashConsumeInfo.type = ConsumeInfoType.ONLINE.mName;
                        consume_array.add(1, logineTrashConsumeInfo);

                        MemberConsumeInfo logineStroeConsumeInfo = new MemberConsumeInfo();
                        if (isLocationVip) {
                            logineStroeConsumeInfo.title = context.getString(R.string.memberzone_consume_point_title);
                        } else {
                            logineStroeConsumeInfo.title = context.getString(R.string.memberzone_buydetail_total_consume);
                        }
                        logineStroeConsumeInfo.showPoints = isLocationVip;
                        PriceFormatter storeFormatter = PriceFormatHelper
                                .createFormatter(mVipMemberData.getTradesInfo().getLocationTradesSum());
                        storeFormatter.hideCurrency = true;
                        logineStroeConsumeInfo.value = storeFormatter.toString();
                        logineStroeConsumeInfo.type = ConsumeInfoType.STORE.mName;
                        consume_array.add(2, logineStroeConsumeInfo);
                        String updateTime = context.getString(R.string.memberzone_buydetail_lastupdate)
                                + mVipMemberData.getTradesInfo().getLastTradesDataUpdatedDateTime();
                        MemberConsumeInfo updateTimeConsumeInfo = new MemberConsumeInfo();
                        updateTimeConsumeInfo.title = updateTime;
                        updateTimeConsumeInfo.type = ConsumeInfoType.FOOTER.mName;
                        consume_array.add(updateTimeConsumeInfo);

                        // Built here without the hasChannels check used on the CRM path; an absent
                        // or empty channel list still yields an empty list.
                        ArrayList<MemberConsumeInfo> channelList = buildChannelConsumeList(card.vipMemberData);
                        // hasCrmMember is false on this path, so the limit-date line is blanked
                        // and hidden; clickability depends only on isVipOrLocation.
                        showTradesSum(
                                totalSum,
                                name,
                                lastUpdateDateTime,
                                limitDate,
                                consume_array,
                                channelList,
                                isVipOrLocation,
                                card.hasCrmMember);
                    } else {
                        tradesSumLayout.setVisibility(View.GONE);
                    }
                } else {
                    tradesSumLayout.setVisibility(View.GONE);
                }
            }
        }

        ShippingStatusData shippingStatusData = null;
        shippingStatusData = card.shippingStatus;

        // Shipping views are written only when status data is present; otherwise they keep
        // whatever an earlier bind left in them, which matters when the holder is recycled.
        if (shippingStatusData != null) {
            setCountText(waitingForShippingCountView, shippingStatusData.WaitingToShippingCount);
            setCountText(shippingCountView, shippingStatusData.ShippingFinishCount);
            setCountText(deliveryCountView, shippingStatusData.ShippingArrivedCount);

            // The partial-shipping notice follows the flag on every bind that has status data.
            if (shippingStatusData.HasPartialShippingFinish) {
                partialShippingView.setVisibility(View.VISIBLE);
            } else {
                partialShippingView.setVisibility(View.GONE);
            }
        }

        // Notify number
        NotifyMessageStore notifyStore = new NotifyMessageStore(context);
        // A new store is created on each bind, so the badge reflects the stored state at bind time
        // and changes only on the next bind.
        boolean hasNewMessage = notifyStore.hasNewNotifyMessage();
        if (hasNewMessage) {
            notifyBadgeView.setVisibility(View.VISIBLE);
        } else {
            notifyBadgeView.setVisibility(View.GONE);
        }

        // Gift
        FullCostGiftData gift = null;
        gift = card.fullCostGift;
        // The gift is the last step, so returning here skips only the gift text; every earlier
        // section is already bound.
        if (gift == null) {
            this.giftContainer.setVisibility(View.GONE);
            return;
        }

        TorlanixDate timeInfo = gift.getEndDateTime();
        // The timezone text is appended to GMT to form a zone id; for example, +8 gives GMT+8.
        // TimeZone.getTimeZone falls back to GMT for an id it cannot parse, and the date is then
        // shown in GMT.
        String zone = "GMT" + timeInfo.getTimezone();
        String formatDate = DateUtil.formatMillisInZone(timeInfo.getTimeLong(),
                DateUtil.getDateFormatString(), TimeZone.getTimeZone(zone));
        String dateText = this.context.getString(R.string.memberzone_dashboard_gift_date, formatDate);
        this.giftContainer.setVisibility(View.VISIBLE);
        this.giftDateView.setText(dateText);
        // The remaining amount and the gift count both go through the price formatter with
        // currency hidden, so the count gets the same number formatting as the amount.
        PriceFormatter stillNeedCostFormatter = PriceFormatHelper.createFormatter(gift.getStillNeedCost());
        stillNeedCostFormatter.hideCurrency = true;
        String stillNeedCost = stillNeedCostFormatter.toString();
        PriceFormatter giftCountFormatter = PriceFormatHelper.createFormatter(gift.getGiftCount(gift.getWillGetPresents()));
        giftCountFormatter.hideCurrency = true;
        String giftCount = giftCountFormatter.toString();
        final String costFormat = context.getString(R.string.memberzone_dashboard_gift_cost,
                stillNeedCost,
                giftCount);
        // The cost resource is parsed as HTML, so tags in it style the amount and count.
        this.giftCostView.setText(Html.fromHtml(costFormat));
    }

    /**
     * Writes the headline and its side lines and, when clickable, makes the block open the consume
     * record with the given rows. The limit flag either shows the date line or clears it and sets
     * it INVISIBLE, which unlike GONE keeps its space in the layout.
     */
    @VisibleForTesting
    private void showTradesSum(double creditSum,
            String textDesn,
            String updateTime,
            String limitDate,
            ArrayList<MemberConsumeInfo> memberConsumeInfos,
            ArrayList<MemberConsumeInfo> channelList,
            boolean isClickable,
            boolean isLimit) {

        PriceFormatter priceFormatter = PriceFormatHelper.createFormatter(creditSum);
        priceFormatter.hideCurrency = true;
        String priceString = priceFormatter.toString();

        // The formatted sum is wrapped with a size of 20 and concatenated, so the headline view
        // receives a styled CharSequence rather than plain text.
        CharSequenceProvider tradesSum = new AbsoluteSizeSpanText(new PlainText(priceString), 20);

        tradesSumLayout.setVisibility(View.VISIBLE);
        tradesSumTitleView.setText(textDesn);
        tradesSumView.setText(TextUtils.concat(tradesSum.getText()));

        // The update time is the raw string from trades info, placed into the update resource
        // format.
        tradesSumUpdateTimeView.setText(AppGlobals.application.getResources().getString(R.string.memberzon_update, updateTime));
        if (isLimit) {
            tradesSumLimitTimeView.setText(AppGlobals.application.getResources().getString(R.string.memberzone_limitdate, limitDate));
            tradesSumLimitTimeView.setVisibility(View.VISIBLE);
        } else {
            tradesSumLimitTimeView.setText("");
            tradesSumLimitTimeView.setVisibility(View.INVISIBLE);
        }

        if (isClickable) {
            tradesSumArrowView.setVisibility(View.VISIBLE);
            tradesSumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ShoppingAnalytics.trackCustomEvent(
                            context.getString(R.string.ga_category_ui_action),
                            context.getString(R.string.ga_action_location_member),
                            context.getString(R.string.ga_label_consume_record));
                    // Logs the tap before navigating. The listener captures this call's row lists,
                    // so each clickable bind replaces it with one that holds that bind's lists.
                    AppRouter.openConsumeRecord(
                            context,
                            memberConsumeInfos,
                            channelList,
                            context.getString(R.string.memberzone_buydetail_actionbartitle));
                }
            });
        }
    }

    /**
     * Writes the count, red when positive and black for zero or a negative count; for example,
     * three waiting orders show a red 3 and none shows a black 0.
     */
    private void setCountText(TextView textView, int countInt) {
        textView.setText(String.valueOf(countInt));
        if (countInt > 0) {
            textView.setTextColor(context.getResources().getColor(R.color.cms_color_regularRed));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.cms_color_black));
        }
    }

    /**
     * Maps each VIP member channel to a consume row, copying its name and value unchanged; it is
     * static because it touches no view state. A null or empty channel list gives an empty list,
     * never null.
     */
    private static ArrayList<MemberConsumeInfo> buildChannelConsumeList(VipMemberData mVipMemberData) {

        ArrayList<MemberConsumeInfo> channelList = new ArrayList<>();

        if (mVipMemberData.mVipMemberChannelList != null
                && mVipMemberData.mVipMemberChannelList.size() > 0) {
            for (int i = 0; i < mVipMemberData.mVipMemberChannelList.size(); i++) {
                MemberConsumeInfo channelConsumeInfo = new MemberConsumeInfo();
                channelConsumeInfo.title = mVipMemberData.mVipMemberChannelList.get(i).getChannelName();
                channelConsumeInfo.value = mVipMemberData.mVipMemberChannelList.get(i).getChannelValue();

                // The channel type is lower-cased before the comparison, so it must be non-null.
                // Only a match with the location type name gives LOCATION; every other value,
                // unknown ones included, becomes OTHER.
                String type = mVipMemberData.mVipMemberChannelList.get(i).getChannelType().toLowerCase();

                if (ConsumeInfoType.LOCATION.mName.equals(type)) {
                    channelConsumeInfo.type = ConsumeInfoType.LOCATION.mName;
                } else {
                    channelConsumeInfo.type = ConsumeInfoType.OTHER.mName;
                }

                channelList.add(channelConsumeInfo);
            }
        }

        return channelList;
    }
}
