/*
 * Hosts the offline coupon use screen. It reads the coupon ids and the origin from the intent
 * extras, has the coupon module's component build and inject the view and presenter, and adds the
 * view to the layout container. The origin string picks the behaviour: the use origin reloads
 * usage on resume and goes to the homepage on back, while the history origin reloads history and
 * finishes on back. The activity is its own BrightnessListener, and here those hooks start and
 * stop the LoadingDialog on resume and pause.
 */
package com.torlanix.module.coupon.ui.use.offline;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torlanix.module.base.LoadingDialog;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.activity.BaseApiActivity;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.theme.ThemeStyler;

public class CouponOfflineUseActivity extends BaseApiActivity implements BrightnessListener {

    public CouponOfflineView view;
    public CouponOfflinePresenter presenter;

    private LoadingDialog progressHelper;
    private ApiService subscriptions = new ApiService();

    private CouponOfflineUseArgumentProvider argumentProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.coupon_offline_layout);

        Button back = findViewById(R.id.coupon_offline_use_back_button);
        // The same CmsColorManager regular red colour, computed from the checkout item colour
        // resource, is passed as both tint arguments.
        back.setBackground(ThemeStyler.tintDrawableResource(R.drawable.coupon_invalid_btn_bg,
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout)),
                CmsColorManager.getInstance().getRegularRedColor(getResources().getColor(R.color.bg_item_checkout))));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        argumentProvider = new CouponOfflineUseArgumentProvider(getIntent().getExtras());

        // Injection must finish before the view and presenter fields are used below. The ids are
        // read from the bundle by their full key strings, and Bundle.getInt gives 0 when a key is
        // absent.
        CouponModule
                .getInstance()
                .component.offlineUseBuilder()
                .activity(this)
                .couponSlaveId(argumentProvider.bundle.getInt("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponSlaveId"))
                .couponId(argumentProvider.bundle.getInt("com.torlanix.module.base.navigator.argument.provider.CouponOfflineUseArgumentProvider.CouponId"))
                .brightnessListener(this)
                .apiService(new ApiService())
                .from(argumentProvider.getFrom())
                .build()
                .inject(this);

        LinearLayout layout = findViewById(R.id.coupon_offline_use_layout_container);

        view.setPresenter(presenter);
        // -1 is MATCH_PARENT, so the view fills the container in both directions.
        layout.addView(view, new LinearLayout.LayoutParams(-1, -1));

        // Created in onCreate, so it exists before onResume calls raiseBrightness.
        progressHelper = new LoadingDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // view.from must be non-null here. An origin that matches neither constant loads nothing.
        if (view.from.equals("com.torlanix.module.coupon.ui.use.offline.use")) {
            view.presenter.loadUse(true);
        } else if (view.from.equals("com.torlanix.module.coupon.ui.use.offline.history")) {
            view.presenter.loadHistory(true);
        }
        view.brightnessListener.raiseBrightness();
    }

    @Override
    public void onBackPressed() {
        // Back with an unrecognised origin does nothing, so the screen stays open.
        if (argumentProvider.getFrom().equals("com.torlanix.module.coupon.ui.use.offline.use"))
            AppNavigator.openHomepageClearTop(this);
        else if (argumentProvider.getFrom().equals("com.torlanix.module.coupon.ui.use.offline.history"))
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the raiseBrightness call in onResume.
        view.brightnessListener.restoreBrightness();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears only the disposables of this activity's own subscriptions field, each time the
        // screen stops.
        subscriptions.compositeDisposable.clear();
    }

    @Override
    public final void raiseBrightness() {
        progressHelper.start();
    }

    @Override
    public final void restoreBrightness() {
        progressHelper.stop();
    }
}
