/*
 * Shows one sale page as a two-screen product page: a first screen and a second screen held in a
 * ViewDragLayout, with a toolbar that fades in as the first screen scrolls and a bottom button
 * whose mode follows the page status. onCreate wires the views, listeners and toolbar, reads the
 * page id, code, type and cart flag from the intent, and reattaches fragments kept in saved state.
 * onResume asks for a load whenever no page or first fragment is held. showSalePage receives the
 * loaded page, derives tags, descriptions and HTML from it, and then either refreshes the restored
 * fragments or creates and adds new ones. Around this, the activity counts launches for a member
 * alert, keeps a browse history in shared preferences, and refreshes the cart badge on EventBus
 * messages.
 */
package com.torlanix.product;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageHotList;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.types.SalePageStatus;
import com.torlanix.ecoupon.ApplicableActivityHelper;
import com.torlanix.memberzone.v2.MemberCardUtils;
import com.torlanix.menu.productplus.EmptyProductPlusMenu;
import com.torlanix.menu.productplus.ProductPlusMenu;
import com.torlanix.menu.productplus.ProductPlusMenuItems;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.dialog.ConfirmDialogFragment;
import com.torlanix.module.base.dialog.QuestionDialogFragment;
import com.torlanix.module.base.event.EventMessage;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.argument.provider.ProductPageArgumentProvider;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.ui.ToolbarLevel;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.navigation.AppRateHelper;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.UiUtils;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.product.addshoppingcart.ShoppingCartAddShoppingCartBtn;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.product.secondscreen.ProductSecondScreenFragment;
import com.torlanix.product.sku.SkuDialogFactory;
import com.torlanix.share.SalePageHolder;
import com.torlanix.ui.AddShoppingCartButton;
import com.torlanix.ui.ProductBottomButton;
import de.greenrobot.event.EventBus;
import debug.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The listener interfaces let the fragments and the cart button call back into the activity to
 * switch pages, scroll, open the SKU dialog, open web content and report unavailability.
 */
public class ProductPageActivity extends BaseSalePageActivity implements ShoppingCartAddShoppingCartBtn.OnSkuRequestListener, ProductPageListener, ProductPageDragListener, ProductPageNavigationListener, ProductPageStateListener {

    /**
     * Filled by showSalePage from ApplicableActivityHelper and emptied straight after when the
     * page is opened in shopping-cart mode.
     */
    public ArrayList<ProductApplicableActivityDetailModel> applicableActivityDetails;

    /**
     * Stays null until showSalePage runs and is not saved with instance state. onResume treats
     * null as "load again", while the share, notify and status code below dereference it and so
     * need a loaded page.
     */
    public SalePageWrapper salePageWrapper = null;

    /**
     * Stored by showSalePage and not read anywhere in this class.
     */
    public SalePageHotList salePageHotList;

    /**
     * Hosts two pages: index 0 is the first screen and index 1 is the second screen, as
     * onPageSelected and onCreateOptionsMenu both assume.
     */
    private ViewDragLayout viewDragLayout;

    /** 上半部Loading圖示 */
    private ProgressBar progressBar;

    /** 下半部Loading背景遮罩圖 */
    private View maskView;

    /**
     * Bound to the sale page in showSalePage and again on every onResume once a page is held.
     */
    private ProductPageBottomButton bottomButton;

    /**
     * Despite its name it holds the SKU dialog; showSkuDialog dismisses the previous one before
     * creating a new one, so at most one is open from here.
     */
    private Dialog shareDialog;

    /**
     * Either restored from saved state in onCreate or created in showSalePage. Its scroll progress
     * drives the toolbar level and alpha.
     */
    private ProductFirstScreenFragment firstScreenFragment;

    /**
     * Restored or created together with the first screen fragment; onPageSelected pauses or
     * resumes its gapView as the user leaves or enters the second page.
     */
    private ProductSecondScreenFragment secondScreenFragment;

    private Toolbar toolbar;

    /**
     * Owns the toolbar alpha, the back handler and the toolbar image. Its navButtons are assigned
     * in onCreateOptionsMenu.
     */
    private ToolbarController toolbarController;

    /**
     * Null until onCreateOptionsMenu runs, which is why onResume and onEventMainThread check it
     * before updating the cart badge.
     */
    private ProductPlusMenuItems menuHelper;

    /**
     * Supplies the sale page id for the share URL in onShare, so sharing needs showSalePage to
     * have set it with a non-null page.
     */
    private SalePageHolder salePageHolder;

    /**
     * Only passed to ShoppingAnalytics.trackSalePageView.
     */
    private String searchText;

    /**
     * Non-null only when the page's description HTML is non-empty and does not contain an empty
     * body tag. Once set, showSalePage never clears it, and it survives recreation through saved
     * state.
     */
    private String htmlContent = null;

    /**
     * Set as soon as the share dialog's positive button launches the share. onResume pushes it to
     * the bottom button and the first screen, and it is kept across recreation.
     */
    private boolean sharedToFacebook;

    /**
     * Starts true so the first showSalePage sends one screen view and clears it. Saving it stops a
     * recreated activity from sending the view again.
     */
    private boolean sentGa = true;

    private ProductPageArgumentProvider argumentProvider;

    /**
     * Read from the intent with false as the default. When true, the menu is empty, the SKU dialog
     * and web page use their cart variants, applicable activities are cleared, and category, hot
     * list and HTML content are disabled.
     */
    private boolean isShoppingCart = false;

    /**
     * Empty until a page with at least one image arrives; it is then "https:" + first PicUrl +
     * ".png". Kept in saved state so onResume can reload the toolbar image.
     */
    private String shareUrl = "";

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_plus_plus);

        AppRateHelper.appLaunched(this);

        // The member alert block runs only for logged-in users whose cached VIP data exists and
        // whose status is not active.
        ProductCacheManager productCacheManager = new ProductCacheManager(this);
        if (AppGlobals.getLoginComponent().isLoggedIn()) {
            boolean closeAlertDialog = productCacheManager.getPreferences().getBoolean("closeAlertDialog", false);
            VipMemberDataRoot vipMemberData = productCacheManager.vipMemberData;
            if (vipMemberData != null
                    && !MemberCardUtils.isActiveStatus(vipMemberData.getDatum().getVipMember().getStatusTypeDef())) {

                // When the alert was closed earlier, the flag is cleared, the launch count goes
                // back to 0 and 8 is stored under alertTriggerCount, so counting restarts.
                if (closeAlertDialog) {
                    SharedPreferences.Editor editor2 = productCacheManager.getPreferences().edit();
                    editor2.putBoolean("closeAlertDialog", false);
                    editor2.putLong("productMemberLaunchCount", 0L);
                    editor2.putLong("alertTriggerCount", 8L);
                    editor2.commit();
                }

                // Adds one launch and commits synchronously before the threshold check. Example: a
                // stored count of 4 becomes 5, and the dialog appears once the count reaches
                // getAlertThreshold().
                SharedPreferences.Editor editor = productCacheManager.getPreferences().edit();
                editor.putLong("productMemberLaunchCount", productCacheManager.getLaunchCount() + 1);
                editor.commit();

                if (productCacheManager.getLaunchCount() >= productCacheManager.getAlertThreshold()) {
                    productCacheManager.showMemberAlertDialog();
                }
            }
        }

        argumentProvider = new ProductPageArgumentProvider(getIntent().getExtras());

        findViewById(R.id.product_background).setBackgroundColor(GlobalColors.getBodyBackgroundColor());

        viewDragLayout = (ViewDragLayout) findViewById(R.id.product_view_drag_layout);

        progressBar = (ProgressBar) findViewById(R.id.product_progressbar);
        // The progress bar and mask stay visible until showSalePage hides them, or until a
        // restored first fragment shows content already exists.
        progressBar.setVisibility(View.VISIBLE);

        maskView = findViewById(R.id.product_maskview);
        maskView.setVisibility(View.VISIBLE);
        // The mask consumes taps so the views under it get no clicks while the page is still
        // loading.
        maskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Intercept the event, do nothing.
            }

        });

        bottomButton = (ProductPageBottomButton) findViewById(R.id.product_product_page_bottom_button);
        // The current field value, false, serves as the default when the intent does not carry the
        // flag.
        isShoppingCart = argumentProvider.getIsShoppingCart(isShoppingCart);
        bottomButton.initButton(isShoppingCart);
        bottomButton.setProductListener(new ProductBottomButton.OnButtonClickListener() {
            @Override
            public void onShare() {
                // Asks for confirmation first; only the positive button builds the referral URL
                // and opens the Facebook share.
                QuestionDialogFragment.Builder builder = new QuestionDialogFragment.Builder(ProductPageActivity.this);
                builder.setTitle(R.string.share_to_buy_dialog_title);
                builder.setMessage(R.string.share_to_buy_dialog_message);
                builder.setPositiveButton(R.string.share_to_buy_dialog_share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SalePageHolder holder = salePageHolder;
                        ProductPageActivity baseActivity = ProductPageActivity.this;
                        int salePageId = holder.salePage.getSalePageId();
                        String hostUrl;
                        if (AppConfig.getInstance().isOfficialUrlAvailable() && !AppConfig.getInstance().getOfficialUrl().isEmpty()) {
                            String h = AppConfig.getInstance().getOfficialUrl();
                            AppConfig.getInstance();
                            String shopId = String.valueOf(AppConfig.getShopId());
                            String originalUrl = "http://" + h + "/ref/" + shopId + "/%s/%d";
                            String refKey = "SalePage";
                            hostUrl = String.format(originalUrl, refKey, salePageId);
                        } else {
                            AppConfig.getInstance();
                            String h = AppConfig.getAppServiceHost();
                            AppConfig.getInstance();
                            String shopId = String.valueOf(AppConfig.getShopId());
                            String originalUrl = "http://" + h + "/ref/" + shopId + "/%s/%d";
                            String refKey = "SalePage";
                            hostUrl = String.format(originalUrl, refKey, salePageId);
                        }
                        FacebookManager.getInstance().share(baseActivity, hostUrl);
                        // Set right after the share is launched, whatever its outcome; the next
                        // onResume reflects it in the UI.
                        sharedToFacebook = true;
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);

                builder.show();
            }

            @Override
            public void onNotifyMe() {
                // Records the page id in calendaredSalePageIds. The set from getStringSet is
                // copied first because Android requires that returned set not be modified.
                SharedPreferences pref = ProductPageActivity.this
                        .getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
                Set<String> spClaendar = new HashSet<>(pref.getStringSet("calendaredSalePageIds", new HashSet<String>()));
                if (!spClaendar.contains(String.valueOf(salePageWrapper.getSalePageId()))) {
                    spClaendar.add(String.valueOf(salePageWrapper.getSalePageId()));
                    pref.edit().putStringSet("calendaredSalePageIds", spClaendar).apply();
                }

                SalePageWrapper salePageWrapper = ProductPageActivity.this.salePageWrapper;
                // Only a page with a start time creates a calendar entry. ACTION_EDIT is tried
                // first, ACTION_INSERT is tried if that throws, and if both fail the stack trace
                // is printed.
                if (salePageWrapper.getSellingStartDateTime() != null) {
                    String startDateTime = Long.toString(salePageWrapper.getSellingStartDateTime().getTimeLong());
                    try {
                        AppRouter.shareSalePageEvent(ProductPageActivity.this,
                                Intent.ACTION_EDIT, salePageWrapper, startDateTime);
                    } catch (Exception e) {
                        try {
                            AppRouter.shareSalePageEvent(ProductPageActivity.this,
                                    Intent.ACTION_INSERT, salePageWrapper, startDateTime);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }, new ShoppingCartAddShoppingCartBtn.OnAddShoppingCartListener() {
            @Override
            public void onAddToCart() {
                // Switches the cart store to MODE_SECOND before the analytics event for the
                // add-to-cart button is sent.
                CartJsonStore.getInstance().mode = CartJsonStore.SelectionMode.MODE_SECOND;
                ShoppingAnalytics.trackCustomEvent(getString(R.string.ga_shoppingcart_category),
                        getString(R.string.ga_btn_press),
                        getString(R.string.ga_shoppingcart_productplus_add_shoppingcart));
            }
        });

        toolbar = (Toolbar) findViewById(R.id.product_toolbar);
        // The toolbar image opens the large picture viewer on every page image, starting at index
        // 0, with each URL built the same way as shareUrl. Nothing happens before a page or its
        // image list exists.
        ImageView toolbarImageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.product_customtoolbar, null);
        toolbarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageUrl = new ArrayList<>();
                if (salePageWrapper == null
                        || salePageWrapper.getImageList() == null) {
                    return;
                }

                for (SalePageImage image : salePageWrapper.getImageList()) {
                    imageUrl.add("https:" + image.PicUrl + ".png");
                }

                AppRouter.openLargePicture(
                        ProductPageActivity.this,
                        imageUrl,
                        0, null,
                        -1);
            }
        });

        // The navigation click simply goes through onBackPressed.
        toolbarController = new ToolbarController(this, toolbar, toolbarImageView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toolbar starts fully transparent at alpha 0; scrolling the first screen or switching
        // pages brings it in.
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setTitleTextColor(Color.TRANSPARENT);

        int resourceId = R.drawable.btn_product_plus_plus_navi_back;
        // mutate gives this toolbar its own drawable state, so later changes to the icon do not
        // leak into other uses of the same resource.
        Drawable drawable = getResources().getDrawable(resourceId).mutate();
        toolbar.setNavigationIcon(drawable);
        toolbarController.applyAlpha(0);

        // The id, code and type read here decide in onResume which load call is made;
        // onRestoreInstanceState later overwrites the id and code with their saved values.
        salePageId = argumentProvider.getSalePageId();

        searchText = argumentProvider.getSearchText();

        salePageCode = argumentProvider.getSalePageCode();

        salePageType = argumentProvider.getSalePageType();

        Logger.getInstance().log(this, getString(R.string.product_plus_serial) + salePageId);

        // Fragments saved by onSaveInstanceState come back under the same keys. Anything missing,
        // or of another type, becomes null.
        Fragment firstFragment = getFragmentFromState(savedInstanceState,
            "saved.state.key.first.fragment");
        firstScreenFragment = firstFragment instanceof ProductFirstScreenFragment
                ? (ProductFirstScreenFragment) firstFragment : null;
        // A restored first screen means the content is already shown, so the loading indicators
        // are hidden at once.
        if (firstScreenFragment != null) {
            progressBar.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }

        Fragment secondFragment = getFragmentFromState(savedInstanceState,
            "saved.state.key.second.fragment");
        secondScreenFragment = secondFragment instanceof ProductSecondScreenFragment
                ? (ProductSecondScreenFragment) secondFragment : null;

        // Page 0 returns the toolbar to its scroll-based level and alpha, shows the first screen's
        // tips and pauses the second screen's gapView. Page 1 shows the toolbar fully, hides the
        // tips, resumes gapView, and uses LevelZero when HTML content exists.
        viewDragLayout.setOnScreenSelectedListener(new ViewDragLayout.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        float scrollProgress = firstScreenFragment.getScrollProgress();
                        setToolbarAlpha(scrollProgress);
                        toolbarController.applyAlpha(scrollProgress);
                        if (firstScreenFragment != null) {
                            firstScreenFragment.showButtomTips();
                        }
                        if (secondScreenFragment != null) {
                            secondScreenFragment.gapView.pause();
                        }
                        break;
                    case 1:
                        if (hasHtmlContent()) {
                            ToolbarLevel.apply(toolbar, ToolbarLevel.LevelZero);
                        }
                        toolbarController.applyAlpha(1);
                        if (firstScreenFragment != null) {
                            firstScreenFragment.hideButtomTips();
                        }
                        if (secondScreenFragment != null) {
                            secondScreenFragment.gapView.resume();
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean ret;

        // Returning false in cart mode keeps Android from displaying the menu, and the empty menu
        // helper lets badge updates still be called without checks.
        if (isShoppingCart) {
            ret = false;
            menuHelper = new EmptyProductPlusMenu();
        } else {
            ret = true;
            getMenuInflater().inflate(R.menu.product_plus_menu, menu);
            menuHelper = new ProductPlusMenu(menu);
        }

        toolbarController.navButtons = menuHelper;

        // Before the first fragment exists there is no scroll progress, so the toolbar is left as
        // onCreate set it.
        if (firstScreenFragment == null) {
            return ret;
        }
        float scrollProgress = firstScreenFragment.getScrollProgress();

        int currentPageIndex = viewDragLayout.getCurrentPageIndex();
        // This re-syncs the toolbar with the current page after the menu is rebuilt, matching what
        // onPageSelected applies.
        if (hasHtmlContent()) {
            if (currentPageIndex == 0) {
                setToolbarAlpha(scrollProgress);
            } else {
                ToolbarLevel.apply(toolbar, ToolbarLevel.LevelZero);
            }

        }
        toolbarController.applyAlpha(scrollProgress);
        return ret;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sticky registration delivers the latest sticky EventMessage right away; it is paired
        // with unregister in onStop.
        EventBus.getDefault().registerSticky(this);

        setBrowseRecord(salePageId);
    }

    /**
     * Keeps at most 20 recently viewed ids as one comma-separated string, oldest first and newest
     * last.
     */
    private void setBrowseRecord(int salePageId) {
        SharedPreferences spBrowse = this.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_MULTI_PROCESS);
        String stringBrowse = spBrowse.getString("com.torlanix.browse.record", "");
        String stringSalePageId = Integer.toString(salePageId);
        // When the stored text already ends with this id, nothing is written.
        if (stringBrowse.endsWith("" + salePageId)) {
            return;
        }
        if (stringBrowse.isEmpty()) {
            stringBrowse += salePageId;
        } else {
            // LinkedHashSet keeps insertion order and removes duplicates. An id already present is
            // removed and appended again, so "5,7,9" viewed at 7 becomes "5,9,7".
            String[] browseArr = stringBrowse.split(",");
            LinkedHashSet<String> spBrowseRecordList = new LinkedHashSet<>();
            Collections.addAll(spBrowseRecordList, browseArr);
            if (spBrowseRecordList.contains(stringSalePageId)) {
                spBrowseRecordList.remove(stringSalePageId);
            } else {
                // A new id on a full list of 20 drops the first, which is the oldest entry, so the
                // size stays at 20.
                if (spBrowseRecordList.size() == 20) {
                    spBrowseRecordList.remove(spBrowseRecordList.iterator().next());
                }
            }

            spBrowseRecordList.add(stringSalePageId);
            StringBuffer buffer = new StringBuffer();
            Iterator<String> iterator = spBrowseRecordList.iterator();
            while (iterator.hasNext()) {
                String current = iterator.next();
                buffer.append(current);
                if (iterator.hasNext()) {
                    buffer.append(",");
                }
            }
            stringBrowse = buffer.toString();
        }
        spBrowse.edit().putString("com.torlanix.browse.record", stringBrowse).apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first resume and after recreation, since salePageWrapper is not saved. Normal
        // pages load by numeric id and Hidden pages by code; Unknown shows the not-available
        // dialog and returns, skipping the UI refresh below.
        if (firstScreenFragment == null || salePageWrapper == null) {
            SalePageKindDef salePageKindDef = SalePageKindDef.from(salePageType);

            switch (salePageKindDef) {
                case Normal:
                    AppConfig.getInstance();
                    loadSalePage(AppConfig.getShopId(), String.valueOf(salePageId));
                    break;
                case Hidden:
                    AppConfig.getInstance();
                    loadSalePage(AppConfig.getShopId(), salePageCode);
                    break;
                case Unknown:
                    showNotAvailableDialog();
                    return;
                default:
                    break;
            }
        }
        progressHelper.hide(null);

        // Lets the first screen show its share-success state after the user comes back from the
        // share flow.
        if (firstScreenFragment != null && sharedToFacebook) {
            firstScreenFragment.updateFBShareSuccessView();
        }

        // The options menu may not exist yet on the first resume.
        if (menuHelper != null) {
            menuHelper.updateCartBadge();
        } else {
            UiUtils.logCaller(" onResume mMenuHelper is null");
        }

        bottomButton.setIsShared(sharedToFacebook);
        if (salePageWrapper != null) {
            bottomButton.bind(salePageWrapper, this);
        }
        if (salePageWrapper != null) {
            updateBottomButtonMode(SalePageStatus.valueOf(salePageWrapper.getStatusDef()));
        }
        if (!shareUrl.isEmpty()) {
            toolbarController.loadImage(ImageLoader.with(this), shareUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the first screen fragment whenever it exists.
        if (this.firstScreenFragment != null) {
            this.firstScreenFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones onCreate passes to getFragmentFromState.
        if (firstScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, "saved.state.key.first.fragment", firstScreenFragment);
        }

        if (secondScreenFragment != null) {
            getSupportFragmentManager().putFragment(outState, "saved.state.key.second.fragment", secondScreenFragment);
        }

        // The sale page itself is not stored, so a recreated activity reloads it in onResume using
        // the saved id or code.
        outState.putBoolean("saved.state.key.share.to.facebook", sharedToFacebook);
        outState.putInt("saved.state.key.salepage.id", salePageId);
        outState.putString("saved.state.key.salepage.code", salePageCode);
        outState.putBoolean("saved.state.key.sent.ga", sentGa);
        outState.putString("saved.state.key.html.content", htmlContent);
        outState.putString("saved.state.key.url", shareUrl);
    }

    /**
     * Android calls this after onStart and before onResume, so the restored id and code are in
     * place for the reload in onResume.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            salePageId = savedInstanceState.getInt("saved.state.key.salepage.id");
            salePageCode = savedInstanceState.getString("saved.state.key.salepage.code");
            sharedToFacebook = savedInstanceState.getBoolean("saved.state.key.share.to.facebook");
            sentGa = savedInstanceState.getBoolean("saved.state.key.sent.ga");
            htmlContent = savedInstanceState.getString("saved.state.key.html.content");
            // salePageWrapper is still null at this point because it is never saved.
            salePageHolder = new SalePageHolder(salePageWrapper);
            shareUrl = savedInstanceState.getString("saved.state.key.url");
        }
    }

    /**
     * The toolbar level is managed here through setToolbarAlpha and the page listener, so the base
     * class must leave it alone.
     */
    @Override
    protected final ToolbarLevel getToolbarLevel() {
        return ToolbarLevel.DontChange;
    }

    /**
     * Receives the loaded page. It stores the page, binds the bottom button, derives the content
     * for both screens, and ends by tracking the sale page view.
     */
    @Override
    protected final void showSalePage(SalePageWrapper salePageWrapper,
                                ArrayList<LayoutTemplateData> templateList, SalePageHotList salePageHotList) {

        if (sentGa) {
            sentGa = false;
            ShoppingAnalytics.trackScreenView(getString(R.string.product_plus_ga_screen_detail),
                    String.valueOf(salePageId), salePageWrapper.getTitle());
        }
        progressBar.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);

        this.salePageWrapper = salePageWrapper;
        this.salePageHotList = salePageHotList;
        bottomButton.bind(this.salePageWrapper, this);

        // A holder restored from saved state wraps no sale page yet
        if (salePageHolder == null || salePageHolder.salePage == null) {
            salePageHolder = new SalePageHolder(this.salePageWrapper);
        }

        updateBottomButtonMode(SalePageStatus.valueOf(salePageWrapper.getStatusDef()));

        // Strips the list markup and splits on closing items. Example:
        // "<ul><li>A</li><li>B</li></ul>" becomes "A</li>B</li>" and then ["A","B"];
        // removeEmptyStrings then drops any blank pieces.
        String[] shortDescriptions = salePageWrapper.getShortDescription()
            .replace(TAG_START_LIST, "")
            .replace(TAG_END_LIST, "")
            .replace(TAG_START_ITEM, "")
            .split(TAG_END_ITEM);
        shortDescriptions = removeEmptyStrings(shortDescriptions);

        ArrayList<String> templateTitle = new ArrayList<>();
        // Only templates with a non-empty Title add a group title, kept in template order.
        if (templateList != null && templateList.size() > 0) {
            for (LayoutTemplateData data : templateList) {
                if (data.Title != null && data.Title.length() > 0) {
                    templateTitle.add(data.Title);
                }
            }
        }
        String[] templateGroupTitle = templateTitle.toArray(new String[0]);

        String[] specifications = salePageWrapper.getSubDescript()
            .replace(TAG_START_LIST, "")
            .replace(TAG_END_LIST, "")
            .replace(TAG_START_ITEM, "")
            .split(TAG_END_ITEM);
        specifications = removeEmptyStrings(specifications);

        String html = salePageWrapper.getSaleProductDescContent();
        // HTML containing an empty body counts as no content, which leaves htmlContent unchanged.
        if (html != null && !TextUtils.isEmpty(html) && !html.contains(TAG_EMPTY_HTML_BODY)) {
            htmlContent = html;
        }

        ApplicableActivityHelper h = new ApplicableActivityHelper();
        applicableActivityDetails = h.getApplicableActivities(this.salePageWrapper);

        SalePageWrapper salePage = this.salePageWrapper;
        List<SalePageGift> giftList = salePage.getGifts();
        ArrayList<String> tagList = new ArrayList<>();

        // Tags are appended in a fixed order: exclusive, regular order when the first major item
        // has ShippingTypeDef 7, gift, the free shipping text, purchase extra, then oversea
        // shipping.
        if (salePage.isHiddenSalePage()) {
            tagList.add(getString(R.string.product_tag_exclusives));
        }
        if (salePage.getMajorList() != null && !salePage.getMajorList().isEmpty()
                && salePage.getMajorList().get(0).ShippingTypeDef == 7) {
            tagList.add(getString(R.string.product_tag_regular_order));
        }

        if (giftList.size() > 0) {
            tagList.add(getString(R.string.product_tag_gift_with_purchase));
        }

        if (salePage.getFreeShippingTag() != null) {
            tagList.add(salePage.getFreeShippingTag());
        }

        if (salePage.getIsPurchaseExtra()) {
            // The purchase-extra threshold is formatted without a currency symbol and inserted
            // into the tag string.
            PriceFormatter formatter = PriceFormatHelper.createFormatter(salePage.getPurchaseExtraAmountThreshold());
            formatter.hideCurrency = true;
            tagList.add(getString(R.string.product_tag_purchase_extra, formatter.toString()));
        }

        if (salePage.getCanOverseaShipping()) {
            tagList.add(getString(R.string.product_tag_oversea_shipping));
        }

        if (isShoppingCart) {
            applicableActivityDetails.clear();
        }

        // Uses the first image as the share and toolbar image and remembers its URL for onResume
        // and saved state.
        if (this.salePageWrapper != null && !this.salePageWrapper.getImageList().isEmpty()) {
            shareUrl = "https:" + this.salePageWrapper.getImageList().get(0).PicUrl + ".png";
            toolbarController.loadImage(ImageLoader.with(this), shareUrl);
        }

        boolean enableCategory = !isShoppingCart;
        // This local boolean shadows the field; this.htmlContent passed below is the HTML string
        // itself.
        boolean htmlContent = this.hasHtmlContent();
        boolean enableHotSalePage = !isShoppingCart;
        String youtubeUrl = this.salePageWrapper.getSecondScreenYoutubeURL();
        // When both fragments were restored they only refresh from the activity's new data.
        // Otherwise both are created anew and added, and commitAllowingStateLoss avoids an
        // exception if state was already saved.
        if (firstScreenFragment != null && secondScreenFragment != null) {
            firstScreenFragment.setupAdapter();
            secondScreenFragment.populateContent();
        } else {
            firstScreenFragment = ProductFirstScreenFragment.newInstance(isShoppingCart, salePageId, tagList, shortDescriptions, templateGroupTitle);
            secondScreenFragment = ProductSecondScreenFragment.newInstance(salePageId, youtubeUrl, specifications, this.htmlContent, salePage.getShopCategoryId(), salePage.getShopCategoryText(), enableCategory, htmlContent, enableHotSalePage);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.product_first_screen_framelayout, firstScreenFragment)
                    .add(R.id.product_second_screen_framelayout, secondScreenFragment)
                    .commitAllowingStateLoss();
        }

        ShoppingAnalytics.trackSalePageView(this,
                this.salePageWrapper.getPrice().doubleValue(),
                this.salePageWrapper.getShopCategoryId(),
                this.salePageWrapper.getSalePageId(),
                this.salePageWrapper.getTitle(),
                searchText);
    }

    @Override
    protected final void showEmptyState() {
        showNotAvailableDialog();
    }

    /**
     * Closed or unlisted pages show the dialog and hide the button. NoStart and SoldOut set their
     * own modes, and Normal picks Share2Buy or Normal from the page. Any other status leaves the
     * mode as it was.
     */
    private void updateBottomButtonMode(SalePageStatus status) {
        if (status == SalePageStatus.IsClosed
                || status == SalePageStatus.UnListing
            ) {
            showNotAvailableDialog();
        }

        bottomButton.setIsHiddenSalePage(salePageWrapper.isHiddenSalePage());
        // The hidden-page flag is set before this check, so it applies even when there is no inner
        // button to change.
        if (bottomButton.getProductBottomButton() == null) {
            return;
        }

        if (status == SalePageStatus.IsClosed
                || status == SalePageStatus.UnListing
            ) {
            bottomButton.getProductBottomButton().setVisibility(View.GONE);
        } else if (status == SalePageStatus.NoStart) {
            bottomButton.getProductBottomButton().setMode(ProductBottomButton.Mode.Not_Start);
        } else if (status == SalePageStatus.SoldOut) {
            bottomButton.getProductBottomButton().setMode(ProductBottomButton.Mode.Sold_Out);
        } else if (status == SalePageStatus.Normal) {
            if (bottomButton.getProductBottomButton().getSalePage().isShareToBuy()) {
                bottomButton.getProductBottomButton().setMode(ProductBottomButton.Mode.Share2Buy);
            } else {
                bottomButton.getProductBottomButton().setMode(ProductBottomButton.Mode.Normal);
            }
        }
    }

    /**
     * Confirming closes the activity, since no page can be shown.
     */
    private void showNotAvailableDialog() {
        new ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.salepage_not_available)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .show();
    }

    /**
     * Event Bus
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventMessage event) {
        // EventBus calls this on the main thread for each EventMessage, and any such message
        // refreshes the cart badge.
        if (menuHelper != null) {
            menuHelper.updateCartBadge();
        } else {
            UiUtils.logCaller("onEventMainThread mTorlanixMenuHelper is null");
        }
    }

    @Override
    public final void showTopPage() {
        viewDragLayout.showTopPage();
    }

    @Override
    public final void showBottomPage() {
        viewDragLayout.showBottomPage();
    }

    @Override
    public final void scrollFirstScreenToTop() {
        if (firstScreenFragment != null) {
            firstScreenFragment.scrollToTop();
        }
    }

    /**
     * Reads the first screen's scroll progress, so the first fragment must already exist.
     */
    @Override
    public final void refreshToolbarAlpha() {
        float alpha = firstScreenFragment.getScrollProgress();
        setToolbarAlpha(alpha);
        toolbarController.applyAlpha(alpha);
    }

    public final boolean hasSalePage() {
        return salePageWrapper != null;
    }

    @Override
    public final void openPlusWebPage(@NonNull String content) {
        // Cart mode uses the navigator's web view; otherwise the content goes under the
        // webviewContent extra to ProductPlusWebActivity.
        if (isShoppingCart) {
            AppNavigator.openProductWebView(this, content);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("com.torlanix.product.productplus.webviewContent", content);
            new ActivityLauncher()
                .setExtras(bundle)
                .setTargetActivity(ProductPlusWebActivity.class)
                .launch(this);
        }
    }

    @Override
    public final void showSkuDialog(SalePageWrapper salePage) {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }
        // The dialog mode depends on whether the page was opened from the shopping cart.
        if (isShoppingCart) {
            shareDialog = SkuDialogFactory.create(this, salePage,
                    new AddShoppingCartButton.AddToCartMode.ShoppingCartProductPageContentMode(), null);
        } else {
            shareDialog = SkuDialogFactory.create(this, salePage,
                    new AddShoppingCartButton.AddToCartMode.ProductPageContentMode(), null);
        }
        shareDialog.show();
    }

    /**
     * Shows the same message as showNotAvailableDialog, but with a support AlertDialog, and also
     * finishes on OK.
     */
    @Override
    public final void showUnavailable() {
        new android.support.v7.app.AlertDialog.Builder(this)
            .setMessage(R.string.salepage_not_available)
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            })
            .show();
    }

    /**
     * Full progress gives LevelOne and anything lower gives LevelZero; for example, 0.6 yields
     * LevelZero.
     */
    private void setToolbarAlpha(float scrollTopPercentage) {
        if (scrollTopPercentage >= 1) {
            ToolbarLevel.apply(toolbar, ToolbarLevel.LevelOne);
        } else {
            ToolbarLevel.apply(toolbar, ToolbarLevel.LevelZero);
        }
    }

    /**
     * Cart mode hides HTML content even when the page has some.
     */
    private boolean hasHtmlContent() {
        return htmlContent != null && !isShoppingCart;
    }

    /**
     * Drops null and empty entries and keeps the order of the rest.
     */
    private static String[] removeEmptyStrings(String[] data) {
        List<String> result = new ArrayList<>();
        for (String s : data) {
            if (!TextUtils.isEmpty(s)) {
                result.add(s);
            }
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * Returns null when there is no saved bundle, for example on a fresh start.
     */
    private Fragment getFragmentFromState(@Nullable Bundle savedInstanceState,
                                          @NonNull String key) {
        return savedInstanceState == null ? null
                : getSupportFragmentManager().getFragment(savedInstanceState, key);
    }

    /**
     * Markers removed from the short and sub descriptions in showSalePage; an empty body marks the
     * HTML description as absent.
     */
    private static final String TAG_EMPTY_HTML_BODY = "<body></body>";
    private static final String TAG_START_LIST = "<ul>";
    private static final String TAG_END_LIST = "</ul>";
    private static final String TAG_START_ITEM = "<li>";
    private static final String TAG_END_ITEM = "</li>";
}
