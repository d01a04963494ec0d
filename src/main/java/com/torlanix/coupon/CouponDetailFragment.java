/*
 * Shows one coupon's details and lets the user take it, exchange it or view it after use.
 * newInstance stores the coupon id in the arguments and onCreate reads it back. Every onResume
 * fetches the detail, and bindCoupon fills the views from the first feed entry. bindCoupon then
 * wires the bottom button to takeClickListener, to exchangeClickListener, to a used-coupon check,
 * or disables it. couponItem and shopTaking are shared between these callbacks, and takeCoupon
 * updates couponItem in place after a successful take so the button can switch to the exchange
 * action.
 */
package com.torlanix.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.ecoupon.ECouponPreferences;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.dialog.ErrorDialogFragment;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.share.RefUrlHelper;
import com.torlanix.share.ShareContent;
import com.torlanix.share.TextShareHelper;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.CouponDetailBottomButton;
import debug.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CouponDetailFragment extends BaseFragment {

    /**
     * Set in onAttach to the host activity. The exchange dialog and the success toast use it, so
     * they need the fragment attached.
     */
    Context context;
    private ProgressBar progressBar;

    private ImageView couponImage;
    private TextView titleText;
    private TextView vipBadge;
    private TextView countText;
    private TextView descriptionText;
    private TextView expireText;
    private TextView branchStoreText;
    private TextView commentText;
    private View commentView;
    private TextView familyText;

    /**
     * Last coupon passed to bindCoupon. It stays null until the first non-null load, so sharing
     * does nothing and hasUsed and isTaken report false until then.
     */
    PhpCouponItem couponItem;
    /**
     * Set when a guest taps take. Once isLoggedIn is true, the next bindCoupon clears it and takes
     * the coupon automatically.
     */
    private boolean shopTaking;
    /**
     * bindCoupon only touches this when it is non-null.
     */
    private MenuItem shareMenuItem;
    /**
     * Read from the arguments in onCreate. Used for the detail request, the take request and the
     * using-coupon page opened from the exchange dialog.
     */
    int couponId;
    private CouponOriginTypes couponHelper;

    /**
     * Runs when the exchange confirmation is accepted. Serial types one and two go to the location
     * wizard when the config enables it, and every other case opens the using-coupon page.
     */
    private DialogInterface.OnClickListener exchangeDialogListener =
            new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int i) {
                    CouponDetailFragment couponDetailFragment = CouponDetailFragment.this;

                    CouponOriginTypes couponHelper = new CouponOriginTypes();
                    String originType =
                            couponDetailFragment.couponItem.coupon.serial_number_origin_type;
                    if (CouponOriginTypes.isSerialTypeOne(originType)
                            || CouponOriginTypes.isSerialTypeTwo(originType)) {
                        // If the config is set, let the user pick a location in the location wizard.
                        AppConfig appConfig = AppConfig.getInstance();
                        if (appConfig.hasLocationWizard()) {
                            FragmentActivity activity = couponDetailFragment.getActivity();
                            PhpCouponItem couponItem = couponDetailFragment.couponItem;

                            Bundle extra = new Bundle();
                            // The wizard receives the coupon id, the user coupon id and the
                            // content title under these keys.
                            extra.putInt("com.torlanix.coupon.id",
                                    couponItem.coupon.id);
                            extra.putInt("com.torlanix.user.coupon.id",
                                    couponItem.coupon.user_coupon_id);
                            extra.putString("com.torlanix.coupon.title",
                                    couponItem.content.title);

                            ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
                            launcher.targetActivity = CouponLocationWizardActivity.class;
                            launcher.extras = extra;
                            launcher.launch(activity);

                            // Returning here skips the using-coupon fallback below, so only one
                            // screen is opened.
                            return;
                        }

                    }

                    // The last argument is false here, while the check button for a used coupon
                    // passes true and the user coupon id instead of couponId.
                    AppRouter.openUsingCoupon(couponDetailFragment.getActivity(), couponDetailFragment.couponId,
                            false);
                }
            };

    /**
     * Asks for confirmation before exchanging. Cancel has a null listener, so it only dismisses
     * the dialog, and OK runs exchangeDialogListener.
     */
    View.OnClickListener exchangeClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int exchangeDialogTitle = R.string.coupon_exchange_dialog_title;
            int exchangeDialogDesc = R.string.coupon_exchange_dialog_desc;
            DialogInterface.OnClickListener exchangeDialogListener =
                    CouponDetailFragment.this.exchangeDialogListener;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(exchangeDialogTitle));
            builder.setMessage(context.getString(exchangeDialogDesc));
            // Back presses and outside touches do not close the dialog, so the user must pick
            // cancel or OK.
            builder.setCancelable(false);
            builder.setNegativeButton(
                    context.getString(R.string.cancel), null);
            if(exchangeDialogListener != null) {
                builder.setPositiveButton(
                        context.getString(R.string.ok),
                        exchangeDialogListener);
            }
            builder.create().show();
        }
    };

    /**
     * A logged-in user takes the coupon at once. Otherwise the request is remembered in shopTaking
     * and the router opens a page with null arguments.
     */
    private View.OnClickListener takeClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
            if (isLoggedIn()) {
                takeCoupon();
            } else {
                // 點擊領取之後還沒登入的話, 會幫使用者領取
                shopTaking = true;
                AppRouter.openPageWithBundle(getActivity(), null, null, false);
            }
        }
    };

    /**
     * Status button at the bottom of the page. bindCoupon and takeCoupon rebind it whenever the
     * coupon state changes.
     */
    CouponDetailBottomButton bottomButton;

    /**
     * Customer's CouponDetail page.
     */
    public static Fragment newInstance(int couponId) {
        // The argument key must match the one onCreate reads. Any other key leaves couponId at 0.
        Fragment fragment = new CouponDetailFragment();
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for dialogs and toasts, which are built in listeners that run later.
        this.context = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the share item never appears.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        // Expects arguments set by newInstance. If the key is missing, getInt returns 0.
        couponId = bundle.getInt("com.torlanix.coupon.couponId");
        Logger.getInstance().log(this.getActivity(),
                getString(R.string.coupon_detail_serial) + couponId);
        // The flag can also arrive through the arguments and defaults to false. A true value makes
        // the first bindCoupon after login take the coupon.
        shopTaking = bundle.getBoolean("com.torlanix.coupon.shopTaking", false);
        couponHelper = new CouponOriginTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.coupon_detail_item, container, false);

        progressBar = (ProgressBar) v.findViewById(R.id.coupon_progressbar);
        couponImage = (ImageView) v.findViewById(R.id.id_img_coupon_pic);
        titleText = (TextView) v.findViewById(R.id.id_tv_coupon_detail_titlebar);
        vipBadge = (TextView) v.findViewById(R.id.id_tv_coupon_vip);
        countText = (TextView) v.findViewById(R.id.id_tv_coupon_count);

        // explain
        View includeCouponExplain = v
                .findViewById(R.id.id_inc_coupon_detail_item_explain);

        // The five included sections reuse the same child ids. Each lookup is scoped to its own
        // include root, so the same id resolves to a different TextView in each section.
        TextView explainTitle = (TextView) includeCouponExplain
                .findViewById(R.id.id_tv_coupon_item_description_title);
        descriptionText = (TextView) includeCouponExplain
                .findViewById(R.id.id_tv_coupon_item_description_content);
        familyText = (TextView) includeCouponExplain
                .findViewById(R.id.id_tv_coupon_item_description_family);
        // expire
        View includeCouponExpire = v.findViewById(R.id.id_inc_coupon_detail_item_expire);

        TextView expireTitle = (TextView) includeCouponExpire
                .findViewById(R.id.id_tv_coupon_item_description_title);
        expireText = (TextView) includeCouponExpire
                .findViewById(R.id.id_tv_coupon_item_description_content);
        // branch store
        View includeCouponBranchStore = v
                .findViewById(R.id.id_inc_coupon_detail_item_branch_store);

        TextView branchStoreTitle = (TextView) includeCouponBranchStore
                .findViewById(R.id.id_tv_coupon_item_description_title);
        branchStoreText = (TextView) includeCouponBranchStore
                .findViewById(R.id.id_tv_coupon_item_description_content);
        // comment
        commentView = v.findViewById(R.id.id_inc_coupon_detail_item_comment);

        TextView commentTitle = (TextView) commentView
                .findViewById(R.id.id_tv_coupon_item_description_title);
        commentText = (TextView) commentView
                .findViewById(R.id.id_tv_coupon_item_description_content);
        // attention
        View includeCouponWarning = v.findViewById(R.id.id_inc_coupon_detail_item_attention);

        TextView attentionTitle = (TextView) includeCouponWarning
                .findViewById(R.id.id_tv_coupon_item_description_title);
        TextView attentionContent = (TextView) includeCouponWarning
                .findViewById(R.id.id_tv_coupon_item_description_content);

        // Only this button is stored in a field, so bindCoupon and takeCoupon can change its state
        // later.
        bottomButton = (CouponDetailBottomButton) v
                .findViewById(R.id.coupon_detail_status_btn);

        // The LengthFilter also applies to setText, so a longer description is cut to 100
        // characters and a longer remark to 300.
        setMaxLength(descriptionText, 100);
        setMaxLength(commentText, 300);

        explainTitle.setText(getString(R.string.coupon_explain));
        expireTitle.setText(getString(R.string.coupon_expire));
        branchStoreTitle.setText(getString(R.string.coupon_branch_store));
        commentTitle.setText(getString(R.string.coupon_comment));
        attentionTitle.setText(getString(R.string.coupon_warning));
        // The attention section is fixed text and does not depend on the coupon.
        attentionContent.setText(getString(R.string.coupon_warning_content));

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bind title string
        setActionBarTitle(R.string.coupon_detail_title);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Called before the share menu is inflated, using the helper provided by the base
        // fragment.
        actionBarHelper.configure(false, false);

        inflater.inflate(R.menu.action_share_native, menu);
        MenuItem menuItem = menu.findItem(R.id.action_navi_share);
        // The share icon takes the sub-theme colour for navigation icons, with
        // default_sub_theme_color as the fallback.
        ThemeStyler.tintMenuIcon(menuItem,
                CmsColorManager.getInstance().getSubThemeColor(
                        GlobalColors.getNaviIconColor(),
                        R.color.default_sub_theme_color));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Before the coupon has loaded, couponItem is null and the share action does nothing.
        // Every item is still reported as handled by returning true.
        if (item.getItemId() == R.id.action_navi_share && couponItem != null) {
            // Logs the share event with the coupon's content id as the label.
            ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_category_share_coupon),
                    getString(R.string.ga_action_share),
                    String.valueOf(couponItem.content.id));
            ShareContent.ECouponShareContent eCouponShareContent = new ShareContent.ECouponShareContent(
                    getContext(),
                    couponItem.shop.title,
                    couponItem.coupon.name,
                    couponItem.content.id
            );

            TextShareHelper.Builder builder = new TextShareHelper.Builder();

            // The share text fills share_coupon_desc with the share content's title and desc,
            // built from the shop title and coupon name.
            builder.message = eCouponShareContent.context.getString(R.string.share_coupon_desc,
                    eCouponShareContent.title,
                    eCouponShareContent.desc);
            // The link is built from the content id passed to the share content, with "Coupon" as
            // the type.
            builder.link = RefUrlHelper.buildRefUrl("Coupon",
                    eCouponShareContent.index);

            TextShareHelper sharehelper = builder.build();
            sharehelper.share(getContext());
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        String screenName = getString(R.string.ga_screen_name_coupon_detail);
        // Runs on every start, so returning to this screen counts as another screen view.
        AnalyticsTracker.getInstance().trackScreen(screenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so coming back from the wizard, the using
        // page or another page refreshes the status. The spinner stays visible until onNext runs.
        progressBar.setVisibility(View.VISIBLE);

        // The subscription is handed to addDisposable from BaseFragment rather than kept in a
        // field.
        addDisposable(TorlaNixApiClient.getCouponDetail(couponId)
                .subscribeWith(new ApiSubscriber<PhpCouponList>() {
                    @Override
                    public void onNext(PhpCouponList apiReturn) {
                        PhpCouponList discountList = apiReturn;
                        progressBar.setVisibility(View.GONE);
                        // If the response or its feed is null or empty, the spinner hides but
                        // bindCoupon is not called, so the views keep their previous content.
                        if (discountList != null && discountList.feed != null
                                && discountList.feed.size() > 0) {
                            PhpCouponItem couponItem = discountList.feed.get(0);
                            bindCoupon(couponItem);
                        }
                    }
                }));
    }

    /**
     * A null item shows an error dialog whose OK button finishes the activity. Otherwise the views
     * are filled and the bottom button is chosen. The shopTaking check at the end runs in both
     * cases.
     */
    public final void bindCoupon(PhpCouponItem item) {
        if (item != null) {
            this.couponItem = item;
            titleText.setText(StringUtil.defaultIfBlank(this.couponItem.content.title, ""));
            ImageLoader.with(getActivity())
                    .load(StringUtil.defaultIfBlank(this.couponItem.content.uuid, ""), couponImage);
            // VIP coupons hide the share item and show a badge. For non-VIP coupons the badge is
            // never made visible here.
            boolean isShowShareButton = !CouponOriginTypes.isVipCoupon(this.couponItem);
            if (!isShowShareButton) {
                vipBadge.setVisibility(View.VISIBLE);
                vipBadge.setText(R.string.coupon_vip_badge_text);

                GradientDrawable drawable = new GradientDrawable();
                // Badge background with 2dp corners, 32 by 19 dp, converted to pixels with the
                // current display metrics.
                drawable.setCornerRadius(DimensionUtils
                    .dpToPx(2.0f, getContext().getResources().getDisplayMetrics()));
                drawable.setSize(
                    DimensionUtils.dpToPx(32, getContext().getResources().getDisplayMetrics()),
                    DimensionUtils.dpToPx(19, getContext().getResources().getDisplayMetrics())
                );
                vipBadge.setBackground(drawable);
                // The badge layer uses the same colour for both arguments, and the text colour
                // comes from a separate side-badge font colour.
                ThemeStyler.setLayerColorOnView(vipBadge,
                    CmsColorManager.getInstance().getRegularRedAlpha8Color(GlobalColors.getBuyThenGetBadgeColor()),
                    CmsColorManager.getInstance().getRegularRedAlpha8Color(GlobalColors.getBuyThenGetBadgeColor())
                );
                ThemeStyler.setTextColorValue(vipBadge,
                        CmsColorManager.getInstance().getRegularRedAlpha60Color(GlobalColors.getSideBadgeFontColor()));
            }

            if (shareMenuItem != null) {
                shareMenuItem.setVisible(isShowShareButton);
                shareMenuItem.getActionView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().onOptionsItemSelected(shareMenuItem);
                    }
                });
            }

            // type_id 0 hides the count. The text is still set below but is not visible.
            boolean isUnlimited = this.couponItem.getCoupon().type_id == 0;
            if (isUnlimited) {
                // Unlimited coupons show no count
                countText.setVisibility(View.GONE);
            }

            // 若優惠券屬於第 3、4 種，則顯示提示
            String couponType = this.couponItem.coupon.serial_number_origin_type;
            // Types three and four show the family hint. For other types the view keeps its layout
            // visibility, since it is never hidden here.
            boolean isSerialTypeThree = CouponOriginTypes.isSerialTypeThree(couponType);
            boolean isSerialTypeFour = CouponOriginTypes.isSerialTypeFour(couponType);
            if (isSerialTypeThree || isSerialTypeFour) {
                familyText.setVisibility(View.VISIBLE);
            }
            // count_limit is inserted into the coupon_total_count resource, and the result is
            // parsed as HTML, so the resource can carry markup.
            countText.setText(
                    Html.fromHtml(AppGlobals.application.getResources().getString(
                            R.string.coupon_total_count, this.couponItem.coupon.count_limit))
            );
            this.descriptionText.setText(StringUtil.defaultIfBlank(this.couponItem.coupon.description, ""));

            String startDate = formatDate(this.couponItem.coupon.use_start_date);
            String endDate = formatDate(this.couponItem.coupon.use_end_date);
            // Each date goes through formatDate, so an unparseable value is shown as it was
            // received. An example result is "start - end".
            this.expireText.setText(String.format("%s - %s", startDate, endDate));
            this.branchStoreText
                    .setText(StringUtil.defaultIfBlank(this.couponItem.coupon.store, ""));

            // A null or empty remark hides the whole comment section, including its title, not
            // just the text.
            if (this.couponItem.coupon.remark != null && !this.couponItem.coupon.remark.equals("")) {
                this.commentText
                        .setText(StringUtil.defaultIfBlank(this.couponItem.coupon.remark, ""));
            } else {
                this.commentView.setVisibility(View.GONE);
            }

            // The checks run in order. An unused VIP coupon gets the exchange button whether or
            // not it was taken. A taken and used coupon gets a check button. A taken coupon gets
            // the exchange button. Everything else goes to the take path. For example, a used VIP
            // coupon skips the first branch and lands on the check button if the user is logged in
            // and took it.
            if (CouponOriginTypes.isVipCoupon(this.couponItem) && !hasUsed()) {
                // if VIP coupon, need to bind "兌換" button no matter taken or not
                this.bottomButton.bindCouponUse(this.couponItem, this.exchangeClickListener);
            } else if (isLoggedIn() && isTaken() && hasUsed()) {
                // 已領取也已兌換
                this.bottomButton.bindCouponCheck(this.couponItem, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Opens the using page for the user coupon id with true, unlike the
                        // exchange flow, which passes couponId and false.
                        AppRouter.openUsingCoupon(CouponDetailFragment.this.getActivity(),
                                CouponDetailFragment.this.couponItem.getCoupon().user_coupon_id,
                                true);
                    }
                });
            } else if (isLoggedIn() && isTaken()) {
                // 已領取但尚未兌換
                this.bottomButton.bindCouponUse(this.couponItem, this.exchangeClickListener);
            } else {
                // type_id 1 is the only type checked against the distribution limit. A limited
                // coupon outside the limit is disabled with the out-of-limit text.
                boolean isLimited = this.couponItem.getCoupon().type_id == 1;
                if (isLimited && !CouponOriginTypes.isWithinLimit(this.couponItem)) {
                    // can not receive this coupon, because count of total distribution is
                    // greater than coupon.count_limit
                    this.bottomButton.setButtonDisable(R.string.btn_coupon_out_of_limit);
                } else {
                    CouponOriginTypes couponHelper = new CouponOriginTypes();
                    ECouponPreferences couponPreference = new ECouponPreferences(getActivity());
                    boolean requiresQualification = CouponOriginTypes.requiresQualification(this.couponItem);

                    // For qualification coupons, take is denied once the first-download flag has
                    // been recorded by takeCoupon, or when isEligible fails. Coupons without
                    // qualification skip both checks.
                    if (requiresQualification
                            && (couponPreference.isCouponFirstDownloadPicked() || !CouponOriginTypes.isEligible(this.couponItem))) {
                        // can not receive this coupon, because the user does not qualify
                        this.bottomButton.setButtonDisable(R.string.btn_coupon__qualification_denied);
                    } else {
                        // else, bind "領取" button
                        CouponDetailBottomButton takeButton = this.bottomButton;
                        View.OnClickListener takeListener = this.takeClickListener;
                        int takeText = R.string.btn_coupon_take;
                        // The take button is styled here in code: 5dp corners, 320 by 44 dp, and
                        // the regular red colour, and it is enabled again in case an earlier bind
                        // disabled it.
                        DisplayMetrics displayMetrics = AppGlobals.application.getResources().getDisplayMetrics();
                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setCornerRadius(DimensionUtils.dpToPx(5.0f, displayMetrics));
                        drawable.setSize(DimensionUtils.dpToPx(320.0f, displayMetrics),
                                DimensionUtils.dpToPx(44.0f, displayMetrics));
                        drawable.setColor(ContextCompat.getColor(takeButton.getContext(),
                                R.color.cms_color_regularRed));
                        takeButton.setBackground(drawable);
                        takeButton.setText(takeText);
                        takeButton.setEnabled(true);
                        takeButton.setOnClickListener(takeListener);
                    }
                }
            }
        } else {
            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity())
                    .setTitle(R.string.coupon_taked_over_dialog_title);
            builder.positiveListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            };
            builder.show();
        }

        // After login on the detail page, take the coupon the user asked for
        if (isLoggedIn() && shopTaking) {
            shopTaking = false;
            // Skips the request when the item is null or the loaded coupon already shows it as
            // taken.
            if (item != null && !couponItem.coupon.user_take_status) {
                takeCoupon();
            }
        }
    }

    /**
     * Sends the take request for couponId and shows the spinner until a response arrives. On
     * success the coupon is marked taken and the button switches to exchange. On failure the error
     * dialog closes the activity.
     */
    private void takeCoupon() {
        progressBar.setVisibility(View.VISIBLE);

        addDisposable(TorlaNixApiClient.takeCoupon(couponId)
                .subscribeWith(new ApiSubscriber<PhpCouponTakeStatus>() {
                    @Override
                    public void onNext(PhpCouponTakeStatus apiReturn) {
                        PhpCouponTakeStatus takeStatus = apiReturn;
                        progressBar.setVisibility(View.GONE);
                        // A null response only hides the spinner, and the button stays as it was.
                        if(takeStatus == null ) {
                            return;
                        }
                        if ("success".equals(takeStatus.status)) {
                            if (couponItem != null && couponItem.coupon != null) {
                                // Only the local copy is updated, so the button stays correct
                                // until the next onResume reloads from the server.
                                couponItem.coupon.user_take_status = true;
                            }

                            bottomButton.bindCouponUse(couponItem, exchangeClickListener);
                            UiUtils.showShortToast(context,
                                    getString(R.string.coupon_receive_success));

                            // Recording the first download makes later binds of qualification
                            // coupons show the denied state instead of take.
                            if (CouponOriginTypes.requiresQualification(couponItem)) {
                                new ECouponPreferences(getActivity())
                                        .setCouponFirstDownloadPicked();
                            }
                        } else {
                            // For qualification coupons, return code APIC2001, compared without
                            // case, also records the flag and disables the button before the error
                            // dialog appears.
                            if (CouponOriginTypes.requiresQualification(couponItem)
                                    && "APIC2001".equalsIgnoreCase(takeStatus.ReturnCode)) {
                                new ECouponPreferences(getActivity())
                                        .setCouponFirstDownloadPicked();
                                bottomButton
                                        .setButtonDisable(R.string.btn_coupon__qualification_denied);
                            }

                            ErrorDialogFragment.Builder builder = new ErrorDialogFragment.Builder(getActivity())
                                    .setTitle(R.string.dialog_error_title);
                            // The server's msg is shown as is, and OK finishes the activity for
                            // every failure status.
                            builder.message = takeStatus.msg;
                            builder.positiveListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();
                                }
                            };
                            builder.show();
                        }
                    }
                }));
    }

    /**
     * Parses the date with the pattern from date_format_yyyy_mm_dd_1 and formats it again with
     * that same pattern. On ParseException the input string is returned unchanged.
     */
    private static String formatDate(String date) {
        try {
            SimpleDateFormat source = new SimpleDateFormat(AppGlobals.application.getResources()
                    .getString(R.string.date_format_yyyy_mm_dd_1));
            SimpleDateFormat target = new SimpleDateFormat(AppGlobals.application.getResources()
                    .getString(R.string.date_format_yyyy_mm_dd_1));
            return target.format(source.parse(date));
        } catch (ParseException e) {}
        return date;
    }

    private static boolean isLoggedIn() {
        // Asks the login component on every call, so a login finished on another screen counts
        // from the next bind.
        return AppGlobals.getLoginComponent().isLoggedIn();
    }


    /**
     * Returns false until a coupon with a non-null coupon object has been bound.
     */
    private boolean hasUsed() {
        if (this.couponItem != null && this.couponItem.coupon != null) {
            return this.couponItem.coupon.user_usage_status;
        }

        return false;
    }

    /**
     * Becomes true after a successful takeCoupon even before the next reload.
     */
    private boolean isTaken() {
        if (this.couponItem != null && this.couponItem.coupon != null) {
            return this.couponItem.coupon.user_take_status;
        }

        return false;
    }

    private static void setMaxLength(TextView tv, int limit) {
        int maxLength = limit;
        // Replaces any filters already set on the view with this single length filter.
        tv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
