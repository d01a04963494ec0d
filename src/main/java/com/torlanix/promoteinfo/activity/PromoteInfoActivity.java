/*
 * Shows one promotion's details on a screen of its own. onCreate sets the title and inflates the
 * layout into the base activity's content frame, then reads the promotion from the launching
 * intent and fills in the name, period, rules and excluded-items notice. The intent must carry a
 * nested bundle under the provider's RealArgument key that holds the parcelable promotion; if
 * either lookup finds nothing, the chained calls fail with a null pointer.
 */
package com.torlanix.promoteinfo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;
import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.navigator.argument.provider.PromotionInfoArgumentProvider;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.module.promotion.ui.v2.PromotionTextHelper;

/**
 * A promotion's details: its name, period and rules, from the promotion that its detail page sends.
 */
public class PromoteInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.promote_detail_info);
        // Inflating has to come before the findViewById calls below, because the promotion views
        // live in this layout.
        getLayoutInflater().inflate(R.layout.promote_info_layout, (ViewGroup) findViewById(R.id.content_frame));

        PromotionV2Data promotion = new PromotionInfoArgumentProvider(getIntent().getExtras()).bundle
                .getBundle("com.torlanix.module.base.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument")
                .getParcelable("com.torlanix.promoteinfo.activity.data");
        ((TextView) findViewById(R.id.promote_info_name)).setText(promotion.getName());
        // A regular promotion has no end, as on its detail page.
        if (!promotion.isRegular()) {
            ((TextView) findViewById(R.id.promote_info_period)).setText(
                    DateFormatter.formatRange(promotion.getStartDateTime(), promotion.getEndDateTime()).build());
        }
        ((TextView) findViewById(R.id.promote_info_rules)).setText(PromotionTextHelper.buildDescription(this, promotion));
        // GONE is used rather than INVISIBLE, so the notice takes no space when nothing is
        // excluded.
        findViewById(R.id.promote_info_exclude).setVisibility(promotion.isHasExcludedSalePage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }
}
