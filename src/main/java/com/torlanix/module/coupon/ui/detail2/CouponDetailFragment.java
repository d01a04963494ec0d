/*
 * Hosts the coupon detail screen. onCreateView reads the coupon id and origin that newInstance
 * stored, has the detail component inject the view and presenter, links them, and returns the
 * injected view as the fragment's content. onResume starts the presenter and sends a screen hit,
 * and onPause removes the view's pending retry callback. The contract's setShareVisible can run
 * before or after the options menu exists, so the requested visibility is stored and applied once
 * the menu is inflated. Sharing reads the loaded couponInfo and picks one of two link and message
 * pairs depending on the coupon's image URL.
 */
package com.torlanix.module.coupon.ui.detail2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.coupon.CouponModule;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.share.TextShareHelper;
import com.torlanix.share.ShareContent;
import com.torlanix.theme.ThemeStyler;

public final class CouponDetailFragment extends BaseFragment
        implements CouponDetailContract.View {

    /**
     * Both fields are filled by inject(this) in onCreateView and stay null before that, so nothing
     * may use them earlier.
     */
    public CouponDetailView view;
    public CouponDetailPresenter presenter;
    private MenuItem shareMenuItem;
    /**
     * A boxed Boolean, so null can mean no visibility request yet; in that case
     * onCreateOptionsMenu keeps the visibility defined in the menu resource.
     */
    private Boolean shareVisible;

    /**
     * The only place the "coupon_id" and "from" arguments are set. onCreateView reads them from
     * getArguments() without a null check, so the fragment has to be created here.
     */
    public static CouponDetailFragment newInstance(int couponId, String from) {
        CouponDetailFragment fragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        args.putInt("coupon_id", couponId);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setActionBarTitle(R.string.title_coupon_detail);

        int couponId = getArguments().getInt("coupon_id");
        String from = getArguments().getString("from");

        // Injects view and presenter through the detail component
        CouponModule.getInstance().component.detailComponentBuilder()
                .activity(getActivity())
                .couponId(couponId)
                .from(from)
                .contractView(this)
                .build()
                .inject(this);

        // The returned view needs the presenter before it is shown, and the presenter gets the
        // host activity only after injection has run.
        view.setPresenter(presenter);
        presenter.activity = getActivity();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        view.presenter.start();
        view.couponAnalytics.sendScreen(view.getContext().getString(R.string.ga_ecoupon_detail));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A retry still queued on the view would otherwise run while the screen is paused;
        // onResume calls start() again instead.
        view.removeCallbacks(view.retryRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_navi_share && view.couponInfo != null) {
            FragmentActivity activity = getActivity();
            // Share is shown before the coupon is loaded; until then a tap does nothing.
            ShoppingAnalytics.trackCustomEvent(view.getResources().getString(R.string.ga_category_share_ecoupon),
                    view.getResources().getString(R.string.ga_action_share),
                    String.valueOf(view.couponInfo.remaining));
            ShareContent.ECouponShareInfo shareContent = new ShareContent.ECouponShareInfo(activity,
                    getString(R.string.app_name), view.couponInfo.description, view.couponInfo.remaining);
            TextShareHelper.Builder shareHelper = new TextShareHelper.Builder();
            // Coupons whose image URL counts as a special type share the first-download link and
            // text; all others share the e-coupon link and text.
            if (CouponService.isSpecialType(view.couponInfo.imageUrl)) {
                shareHelper.setLink(shareContent.getFirstDownloadUrl())
                        .setMessage(shareContent.getFirstDownloadDesc())
                        .build()
                        .share(view.getContext());
            } else {
                shareHelper.setLink(shareContent.getEcouponUrl())
                        .setMessage(shareContent.getEcouponDesc())
                        .build()
                        .share(view.getContext());
            }
        }

        // Returns true for every item, so the selection counts as handled whether or not a share
        // took place.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        actionBarHelper.setDisplayOptions(false, false);
        inflater.inflate(R.menu.coupon_detail_menu, menu);
        shareMenuItem = menu.findItem(R.id.action_navi_share);
        // Tints the share icon with the CMS sub-theme navigation color, falling back to
        // default_sub_theme_color.
        ThemeStyler.tintMenuIcon(shareMenuItem, CmsColorManager.getInstance()
                .getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));

        // Applies a visibility that setShareVisible stored before this menu was built.
        if (shareVisible != null) {
            shareMenuItem.setVisible(shareVisible);
        }
    }

    @Override
    public void setShareVisible(boolean isVisible) {
        shareVisible = isVisible;

        // shareMenuItem stays null until onCreateOptionsMenu runs; the value stored above covers
        // that case.
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(isVisible);
        }
    }
}
