/*
 * Shows the promotion pages according to the host of the launching intent's data URI. For the list
 * host, getContentFragment hands back a PromotionListFragment. For the single-promotion host it
 * hands back nothing; instead, onCreate asks the server about that promotion, and when the answer
 * comes it puts a v1 or v2 detail fragment into the content frame. The fragments call back through
 * ActivityListener and ToolbarLevelListener, and this activity applies those calls to the toolbar
 * view.
 */
package com.torlanix.module.promotion.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.torlanix.R;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.common.CommonArgumentHelper;
import com.torlanix.module.base.retrofit.ApiService;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.promotion.ui.list.PromotionListFragment;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.module.promotion.ui.v2.ActivityListener;
import com.torlanix.module.promotion.ui.v2.ToolbarLevelListener;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Hosts the promotion pages that the promotion scheme links open (AppNavigator.createPromotionList
 * and createPromotion): the list, or one promotion's detail. The rule check picks the detail: the
 * older, simple kinds of promotion show in ui/v1, the others in ui/v2.
 */
public class PromotionActivity extends BaseActivity implements ActivityListener, ToolbarLevelListener {

    /**
     * onCreate reads these intent extras; a missing id reads as 0 and a missing cart flag as
     * false.
     */
    private static final String EXTRA_PROMOTION_ID =
            "com.torlanix.module.base.navigator.argument.provider.PromotionPageArgumentProvider.promotionId";
    private static final String EXTRA_IS_SHOPPING_CART =
            "com.torlanix.module.base.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart";

    /**
     * Holds the detail request's subscription so that onDestroy can clear it along with the
     * activity.
     */
    private final ApiService requests = new ApiService();

    @Override
    public Fragment getContentFragment() {
        Uri data = getIntent().getData();
        // Only the list host gets a fragment here; any other host, or an intent without data, gets
        // null, and the detail host's fragment comes later from loadDetail.
        if (data != null && getString(R.string.scheme_promotion_list).equals(data.getHost())) {
            return new PromotionListFragment();
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        // The savedInstanceState check runs the request only on the first creation; when the
        // activity is re-created, the fragment manager brings back the fragments it already holds.
        if (savedInstanceState == null && data != null && getString(R.string.scheme_promotion).equals(data.getHost())) {
            loadDetail(getIntent().getIntExtra(EXTRA_PROMOTION_ID, 0), getIntent().getBooleanExtra(EXTRA_IS_SHOPPING_CART, false));
        }
    }

    /** Asks for the promotion's kind, then shows the detail page that fits it. */
    private void loadDetail(final int promotionId, final boolean isShoppingCart) {
        requests.add(TorlaNixApiClient.getPromotionDetailList(AppConfig.getShopId(), promotionId, null)
                .subscribeWith(new ApiSubscriber<PromotionDetail>() {
                    @Override
                    public void onNext(PromotionDetail detail) {
                        // A null PromotionDetail fails the simple check and so falls through to
                        // the v2 page.
                        Promotion promotion = detail.PromotionDetail;
                        Fragment fragment;
                        if (promotion != null && PromotionTypeChecker.isSimplePromotion(
                                promotion.PromotionConditionType, promotion.PromotionConditionDiscountType)) {
                            fragment = new com.torlanix.module.promotion.ui.v1.PromotionDetailFragment();
                            fragment.setArguments(com.torlanix.module.promotion.ui.v1.PromotionDetailFragment
                                    .createArguments(promotionId, isShoppingCart));
                        } else {
                            // The v2 page also tells of a promotion that is unknown or has ended.
                            fragment = new com.torlanix.module.promotion.ui.v2.PromotionDetailFragment();
                            fragment.setArguments(com.torlanix.module.promotion.ui.v2.PromotionDetailFragment
                                    .createArguments(promotionId, isShoppingCart));
                        }
                        // Adds the shared arguments into the bundle that createArguments just
                        // built, so this line must come after setArguments.
                        CommonArgumentHelper.putCommonArguments(fragment.getArguments());
                        // The answer may come after the page has stopped: a plain replace may be
                        // committed then, where the navigator's back stack pop throws.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, fragment).commitAllowingStateLoss();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Clears the requests held since onCreate before the base class tears down.
        requests.clear();
        super.onDestroy();
    }

    @Override
    public int getToolbarHeight() {
        // Reads the toolbar's laid-out height, which is 0 before the first layout pass.
        return findViewById(R.id.toolbar).getHeight();
    }

    @Override
    public void setToolbarColor(int color) {
        findViewById(R.id.toolbar).setBackgroundColor(color);
    }

    @Override
    public void setToolbarLevel(ToolbarLevel level) {
        ToolbarLevel.apply((Toolbar) findViewById(R.id.toolbar), level);
    }

    @Override
    public void onToolbarLevelChanged(ToolbarLevel level) {
        // Routes the listener callback through setToolbarLevel so both interfaces change the
        // toolbar the same way.
        setToolbarLevel(level);
    }
}
