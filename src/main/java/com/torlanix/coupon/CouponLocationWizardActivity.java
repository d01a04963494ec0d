/*
 * Builds its screen in code, with no layout file: a padded vertical column holding the coupon
 * title, a fixed message and a use button. The coupon id and title come from the launching intent.
 * The button routes to the using-coupon screen with that id and then closes this step.
 */
package com.torlanix.coupon;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.navigation.AppRouter;

/**
 * Step shown before a store coupon is used when the shop has the location wizard: it names the
 * coupon, asks the member to use it in front of the store staff and then opens the coupon's use
 * screen. Extras: com.torlanix.coupon.id, com.torlanix.user.coupon.id, com.torlanix.coupon.title.
 */
public class CouponLocationWizardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id extra reads as 0 and is passed on unchanged.
        final int couponId = getIntent().getIntExtra("com.torlanix.coupon.id", 0);
        String title = getIntent().getStringExtra("com.torlanix.coupon.title");

        // 16 dp becomes pixels for the current density, for example 48 px at density 3. It is used
        // for the outer padding and for the message's vertical spacing.
        int padding = DimensionUtils.dpToPx(16.0f, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setText(title);
        root.addView(titleView);

        TextView messageView = new TextView(this);
        messageView.setPadding(0, padding, 0, padding);
        messageView.setText(R.string.coupon_location_wizard_message);
        root.addView(messageView);

        Button useButton = new Button(this);
        useButton.setText(R.string.detail_action_use_at_store);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish after routing removes this step from the back stack, so pressing
                // back on the using screen does not return here.
                AppRouter.openUsingCoupon(CouponLocationWizardActivity.this, couponId, false);
                finish();
            }
        });
        root.addView(useButton);

        setContentView(root);
        setTitle(R.string.coupon_using);
    }
}
