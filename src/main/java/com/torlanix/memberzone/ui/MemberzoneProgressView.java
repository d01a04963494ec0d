/*
 * Shows a member's progress toward an upgrade: the remaining amount in large orange text, the
 * target amount, and a progress bar. The view has only a Context constructor, which inflates the
 * layout and finds the child views. setTitle and setProgress fill them in, and setProgress derives
 * the remaining amount and the bar percentage from the two amounts.
 */
package com.torlanix.memberzone.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.spantext.AbsoluteSizeSpanText;
import com.torlanix.spantext.ColorSpanText;
import com.torlanix.spantext.PlainText;

public final class MemberzoneProgressView extends RelativeLayout {

    private TextView titleText;
    private TextView currentConditionText;
    private ProgressBar progressBar;
    private TextView upgradeConditionText;

    public MemberzoneProgressView(Context context) {
        super(context);
        // With the root given and no attach flag, the layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.member_progress_layout, this);

        View layout = findViewById(R.id.memberzone_progressbar_layout);
        layout.setBackgroundResource(R.drawable.bg_member_progress);
        titleText = (TextView) findViewById(R.id.memberzone_progressbar_title);
        currentConditionText = (TextView) findViewById(R.id.memberzone_progressbar_current_condition);
        progressBar = (ProgressBar) findViewById(R.id.memberzzone_progressbar_progress);
        upgradeConditionText = (TextView) findViewById(R.id.memberzone_progressbar_upgrade_condition);
    }

    public final void setTitle(String title){
        titleText.setText(title);
    }

    public final void setProgress(double currentAmount, double upgradeAmount) {

        // The remaining amount is clamped at zero once the target is reached: 1200 spent against
        // 1000 gives 0, not -200.
        double moreAmount = Math.max(0, upgradeAmount - currentAmount);
        com.torlanix.pricing.PriceFormatter formatter = com.torlanix.pricing.PriceFormatHelper.createFormatter(moreAmount);
        formatter.hideCurrency = true;
        String more = formatter.toString();

        ColorSpanText orangeMoreText = new ColorSpanText(new PlainText(more), CmsColorManager.getInstance().getBlackColor(Color.parseColor("#ff9933")));
        AbsoluteSizeSpanText largeMoreText = new AbsoluteSizeSpanText(orangeMoreText, 20);

        // Label text, a space, then the formatted remaining amount.
        currentConditionText.setText(TextUtils.concat(getContext().getString(R.string.less_dollar), " ", largeMoreText.getText()));

        com.torlanix.pricing.PriceFormatter upgradeFormatter = com.torlanix.pricing.PriceFormatHelper.createFormatter(upgradeAmount);
        upgradeFormatter.hideCurrency = true;
        String upgrade = upgradeFormatter.toString();

        // The target amount is followed by the upgrade suffix string with no space between them.
        upgradeConditionText.setText(TextUtils.concat(getContext().getString(R.string.fullfill_dollar), " ", upgrade,
                getContext().getString(R.string.fullfill_dollar_to_upgrade)));

        // A zero target keeps 0; otherwise dividing by it would give an infinite or NaN ratio. The
        // cast truncates: 333 of 1000 gives 33. Spending past the target gives more than 100 (1500
        // of 1000 gives 150), which ProgressBar clamps to its max.
        int percentage = 0;
        if (upgradeAmount != 0) {
            percentage = (int) ((100 * currentAmount) / upgradeAmount);
        }
        progressBar.setProgress(percentage);
    }
}
