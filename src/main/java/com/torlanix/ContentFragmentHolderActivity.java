/*
 * Chooses the fragment this activity hosts from its launch intent, and finishes the activity,
 * returning null, when nothing usable is named. getContentFragment tries three sources in order:
 * the layout-template action, then the explicit class name, then the scheme link's host through
 * schemeFragmentName. For a template, templateFragment asks DeepLinkRouter's handler for an
 * action. It then embeds that action's fragment, or launches the action elsewhere and closes.
 */
package com.torlanix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.deeplink2.DeepLinkRouter;
import com.torlanix.module.base.app.BaseActivity;
import com.torlanix.module.base.navigator.FragmentNavigator;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.coupon.ui.list.CouponListScreen;
import com.torlanix.module.infomodule.ui.detail.InfoModuleDetailFragment;
import com.torlanix.module.infomodule.ui.home.InfoModuleRecommendationFragment;
import com.torlanix.module.infomodule.ui.list.InfoModuleListFragment;
import com.torlanix.o2oshop.location.LocationListFragment;

/**
 * Shows one content fragment under the toolbar. The fragment is named by the intent:
 * <ul>
 * <li>"com.torlanix.extra.targetName" (class name) with "com.torlanix.extra.targetArguments", as
 * FragmentLauncher sends it;</li>
 * <li>action "com.torlanix.LAYOUT_TEMPLATE_TARGET": the page a layout template
 * ("com.torlanix.extra.layoutTemplateData") leads to, when it is a fragment; another target is
 * opened on its own and this activity closes;</li>
 * <li>a scheme link whose host is an info module page (scheme_infomodule_*), the e-coupon list
 * (scheme_coupon_list, scheme_my_coupon) or the store list (scheme_shoppingcart_store_list), with
 * the link's extras as arguments.</li>
 * </ul>
 */
public class ContentFragmentHolderActivity extends BaseActivity {

    static final String EXTRA_TARGET_NAME = "com.torlanix.extra.targetName";
    static final String EXTRA_TARGET_ARGUMENTS = "com.torlanix.extra.targetArguments";
    static final String ACTION_LAYOUT_TEMPLATE_TARGET = "com.torlanix.LAYOUT_TEMPLATE_TARGET";
    static final String EXTRA_LAYOUT_TEMPLATE_DATA = "com.torlanix.extra.layoutTemplateData";
    /**
     * Optional; without it, templateFragment uses AppConfig.getShopId().
     */
    static final String EXTRA_SHOP_ID = "com.torlanix.extra.shopId";

    @Override
    public Fragment getContentFragment() {
        Intent intent = getIntent();
        // The template action is checked first, so any target name extra on that intent is
        // ignored.
        if (ACTION_LAYOUT_TEMPLATE_TARGET.equals(intent.getAction())) {
            return templateFragment(intent);
        }
        String targetName = intent.getStringExtra(EXTRA_TARGET_NAME);
        Bundle arguments = intent.getBundleExtra(EXTRA_TARGET_ARGUMENTS);
        // On the scheme path, all of the intent's extras become the arguments, and any
        // targetArguments bundle is dropped.
        if (targetName == null) {
            targetName = schemeFragmentName(intent.getData());
            arguments = intent.getExtras();
        }
        // Neither an extra nor a known host named a fragment, so the activity ends with no
        // content.
        if (targetName == null) {
            finish();
            return null;
        }
        // An empty Bundle means the fragment never gets null arguments. A class name that is not a
        // fragment makes instantiate throw.
        return Fragment.instantiate(this, targetName, arguments != null ? arguments : new Bundle());
    }

    private Fragment templateFragment(Intent intent) {
        LayoutTemplateData data = intent.getParcelableExtra(EXTRA_LAYOUT_TEMPLATE_DATA);
        // The shop id extra wins; when it is missing, the app's own shop id is used.
        int shopId = intent.getIntExtra(EXTRA_SHOP_ID, AppConfig.getShopId());
        DeepLinkHandler handler = DeepLinkRouter.getInstance(this);
        // A missing template or a null handler gives a null action, which is handled below.
        DeepLinkAction action = data == null || handler == null ? null : handler.resolveTemplate(data, shopId);
        // Only a FragmentNavigator's fragment can be shown inside this activity.
        if (action instanceof FragmentNavigator) {
            return ((FragmentNavigator) action).fragment;
        }
        // Any other action opens its target with this activity as the context; a null action opens
        // nothing. Either way the activity finishes.
        if (action != null) {
            action.launch(this);
        }
        finish();
        return null;
    }

    /**
     * Class name of the info module, e-coupon list or store list page a scheme link opens, or null (the coupon
 * list tells its two hosts apart itself).
     */
    private String schemeFragmentName(Uri data) {
        // A link with no data or no host names no fragment.
        if (data == null || data.getHost() == null) {
            return null;
        }
        String host = data.getHost();
        // Each host is compared exactly, upper and lower case included, with a string resource, so
        // the links must use those exact hosts.
        if (host.equals(getString(R.string.scheme_infomodule_list))) {
            // The list page's name comes from InfoModuleListFragment.getFragmentName(), not from
            // class.getName() as for the others.
            return InfoModuleListFragment.getFragmentName();
        }
        if (host.equals(getString(R.string.scheme_infomodule_detail))) {
            return InfoModuleDetailFragment.class.getName();
        }
        if (host.equals(getString(R.string.scheme_infomodule_recommendation))) {
            return InfoModuleRecommendationFragment.class.getName();
        }
        // Both coupon hosts open the same screen.
        if (host.equals(getString(R.string.scheme_coupon_list)) || host.equals(getString(R.string.scheme_my_coupon))) {
            return CouponListScreen.class.getName();
        }
        if (host.equals(getString(R.string.scheme_shoppingcart_store_list))) {
            return LocationListFragment.class.getName();
        }
        // An unknown host gives null, so getContentFragment finishes the activity.
        return null;
    }
}
