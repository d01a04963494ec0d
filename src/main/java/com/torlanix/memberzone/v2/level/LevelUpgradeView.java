/*
 * Builds one pager page for a membership level. It inflates its layout into itself and keeps
 * references to the progress-row container, titles, renew text and description WebView, which the
 * pager adapter fills in. Two static helpers decide whether an upgrade condition gets a progress
 * row on a given page.
 */
package com.torlanix.memberzone.v2.level;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.WebViewUtils;
import com.torlanix.data.model.memberzone.MemberUpgradeCondition;

public final class LevelUpgradeView extends LinearLayout {
    LinearLayout rateLayout;
    TextView descTitle;
    TextView renewRuleTitle;
    TextView renewRuleText;
    WebView descWebView;

    public LevelUpgradeView(Context context) {
        super(context);

        // With attachToRoot set to true, the inflated children are added directly to this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.member_level_upgrade_view, this, true);

        rateLayout = view.findViewById(R.id.member_level_upgrade_rate_layout);
        descTitle = view.findViewById(R.id.member_level_upgrade_desc_title);
        renewRuleTitle = view.findViewById(R.id.member_level_upgrade_renew_rule_title);
        renewRuleText = view.findViewById(R.id.member_level_upgrade_renew_rule);
        descWebView = view.findViewById(R.id.member_level_upgrade_desc);
        // A colour of 0 is fully transparent ARGB, so the layout background shows through the
        // WebView.
        descWebView.setBackgroundColor(0);
        WebViewUtils.setup(descWebView);
    }

    /**
     * True only for a TierByTier condition on the page flagged as current. In the adapter, that is
     * the immediate next level, so tier-by-tier targets appear only there.
     */
    static boolean isTierByTierMatch(MemberUpgradeCondition condition, boolean isCurrent) {
        return UpgradeType.TierByTier.toString().equals(condition.UpgradeType) && isCurrent;
    }

    /**
     * DirectUpgrade conditions match whatever page they are on.
     */
    static boolean isDirectUpgrade(MemberUpgradeCondition condition) {
        return UpgradeType.DirectUpgrade.toString().equals(condition.UpgradeType);
    }
}
