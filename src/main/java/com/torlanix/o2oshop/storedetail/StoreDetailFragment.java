/*
 * Shows one physical store's details: header image, name and tappable phone numbers, address,
 * business hours, HTML introduction and remark, up to three gallery images and feature tags. The
 * store comes from the fragment arguments. When the arguments hold none, it is fetched by shop id
 * on resume and rendered once the request returns. onCreateView must run before any rendering,
 * because showStoreDetail and loadGallery work on the views and gallery slots it looks up. Tapping
 * the address opens the shop list with just this store, and tapping a phone number hands its text
 * to the dialer.
 */
package com.torlanix.o2oshop.storedetail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.WebViewUtils;
import com.torlanix.data.model.newo2o.LocationDetailRoot;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.util.PlayServicesUtil;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation2.DialerLauncher;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.StackLayout;

import java.util.ArrayList;

public class StoreDetailFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = StoreDetailFragment.class.getCanonicalName();
    /**
     * Set in onAttach and used for string lookups, image loading, the Play Services check and the
     * error dialog.
     */
    private Context context;

    private View rootView;
    private ImageView headerPic;
    private View bizHoursSection;
    private View introSection;
    private View noteSection;
    private View gallerySection;
    private StackLayout tagLayout;
    /**
     * Three gallery slots, filled in onCreateView in top, middle, bottom order; loadGallery maps
     * list index i to slot i.
     */
    private ImageView[] galleryImages = new ImageView[3];
    /**
     * Null until it is read from the arguments or returned by fetchStore; onClick ignores address
     * taps while it is null.
     */
    private LocationListDataList store;
    /**
     * Read from the arguments in onResume, -1 when the key is missing; fetchStore and its retry
     * button both use it.
     */
    private int shopId;

    /**
     * Holds no state, so one instance serves every render.
     */
    private final StoreFeatureTags featureTags = new StoreFeatureTags();

    /**
     * Packs the store as a parcelable under "o2oStore", the key onResume reads back, so such an
     * instance renders without a network call.
     */
    public static final StoreDetailFragment newInstance(LocationListDataList store) {
        StoreDetailFragment fragment = new StoreDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("o2oStore", store);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;

    }

    @Override
    public View onCreateView( LayoutInflater inflater,
                             ViewGroup container,  Bundle savedInstanceState) {

        // The business-hours, intro and note sections share one section layout, so each looks up
        // the same child ids (title, WebView, open-time rows, gallery stub) inside its own section
        // view.
        this.rootView = inflater.inflate(R.layout.o2o_store_detail, container, false);
        this.headerPic = (ImageView) this.rootView.findViewById(R.id.o2o_store_detail_header_pic);
        this.bizHoursSection = this.rootView.findViewById(R.id.o2o_store_detail_bizhours_section);
        this.introSection = this.rootView.findViewById(R.id.o2o_store_detail_intro_section);
        this.noteSection = this.rootView.findViewById(R.id.o2o_store_detail_note_section);
        this.tagLayout = (StackLayout) this.rootView.findViewById(R.id.o2o_detail_tag);
        final TextView bizHoursTitle = (TextView) this.bizHoursSection.findViewById(R.id.o2o_store_detail_section_title);
        bizHoursTitle.setText(this.getResources().getString(R.string.business_hours));
        ThemeStyler.tintTextColor(bizHoursTitle, GlobalColors.getPrimaryColor(), GlobalColors.getPrimaryColor());
        final TextView introTitle = (TextView) this.introSection.findViewById(R.id.o2o_store_detail_section_title);
        introTitle.setText(this.getResources().getString(R.string.store_intro));
        ThemeStyler.tintTextColor(introTitle, GlobalColors.getPrimaryColor(), GlobalColors.getPrimaryColor());
        final TextView noteTitle = (TextView) this.noteSection.findViewById(R.id.o2o_store_detail_section_title);
        noteTitle.setText(this.getResources().getString(R.string.note));
        ThemeStyler.tintTextColor(noteTitle, GlobalColors.getPrimaryColor(), GlobalColors.getPrimaryColor());
        // Business hours are shown as text rows, so this section's WebView is hidden, while intro
        // and note keep their WebViews but drop the open-time rows.
        this.bizHoursSection.findViewById(R.id.o2o_store_detail_section_wv).setVisibility(View.GONE);
        this.introSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);
        this.noteSection.findViewById(R.id.o2o_store_detail_section_open_time).setVisibility(View.GONE);
        // Only the intro section inflates its gallery stub, giving the three image slots that
        // loadGallery fills or hides.
        final ViewStub galleryStub = (ViewStub) this.introSection.findViewById(R.id.o2o_store_detail_section_gallery);
        this.gallerySection = galleryStub.inflate();
        galleryImages[0] = (ImageView)this.gallerySection.findViewById(R.id.id_img_shop_section_pic_top);
        galleryImages[1] = (ImageView)this.gallerySection.findViewById(R.id.id_img_shop_section_pic_middle);
        galleryImages[2] = (ImageView)this.gallerySection.findViewById(R.id.id_img_shop_section_pic_bottom);
        // The address text is the only view wired to this fragment's onClick.
        this.rootView.findViewById(R.id.o2o_store_detail_addr).setOnClickListener(this);

        return this.rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,  MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        actionBarHelper.configure(false, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final String screenName = this.getString(R.string.ga_screen_name_o2o_location_detail);
        AnalyticsTracker.getInstance().sendScreenName(screenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both values are re-read from the arguments on every resume, so a store fetched earlier
        // is replaced by the argument value and, when that is null, fetched again.
        this.shopId = getArguments().getInt("com.torlanix.o2oshop.shopDetail", -1);
        this.store = getArguments().getParcelable("o2oStore");
        this.setActionBarTitle(R.string.actionbar_title_physicalstore_info);
        // With a parceled store the view renders at once; otherwise rendering waits for the
        // network call.
        if (this.store != null) {
            this.showStoreDetail();
        } else {
            this.fetchStore(this.shopId);
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.o2o_store_detail_addr) {
            // A tap that arrives before the store is known does nothing.
            if(this.store == null) return;

            // Without Google Play services the tap is ignored; otherwise the list screen gets a
            // one-entry list and the detail list type.
            if (PlayServicesUtil.isGooglePlayAvailable(this.context)) {
                ArrayList<LocationListDataList> locationLists = new ArrayList<>();
                locationLists.add(this.store);
                AppRouter.openO2OShopList(this.getActivity(), locationLists, O2OShopListFragment.ShopListType.SHOP_TYPE_DETAIL.type);
            }
        }
    }

    /**
     * Fills every view from store, which must be non-null, and hides rows whose data is blank. It
     * can run on each resume, so the phone rows set their visibility both ways.
     */
    private void showStoreDetail() {
        final TextView headerTitle = (TextView) this.rootView.findViewById(R.id.o2o_store_detail_header_title);
        headerTitle.setText(this.store.getName());
        final TextView headerTel = (TextView) this.rootView.findViewById(R.id.o2o_store_detail_header_tel);

        // The landline row shows the string from getPhoneNumberString: prefix "02" and tel "1234"
        // give "(02)1234", and that whole string is what a tap passes to DialerLauncher.
        if (StringUtil.isBlank(this.store.getTel())) {
            headerTel.setVisibility(View.GONE);
        } else {
            headerTel.setVisibility(View.VISIBLE);
            headerTel.setText(linkifyText(getPhoneNumberString(this.store)));
            headerTel.setMovementMethod(LinkMovementMethod.getInstance());
        }

        final TextView headerMobile = (TextView) this.rootView.findViewById(R.id.o2o_store_detail_header_mobile);
        if (StringUtil.isBlank(this.store.getMobile())) {
            headerMobile.setVisibility(View.GONE);
        } else {
            headerMobile.setVisibility(View.VISIBLE);
            headerMobile.setText(this.linkifyText(this.store.getMobile()));
            headerMobile.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Blank address and time values become empty strings, so each hours row shows its label
        // with nothing appended.
        String addr = StringUtil.isBlank(this.store.getAddress()) ? "" : this.store.getAddress();
        final TextView detailAddr = (TextView) this.rootView.findViewById(R.id.o2o_store_detail_addr);
        detailAddr.setText(addr);
        ThemeStyler.tintTextColor(detailAddr, Color.parseColor("#428bca"), Color.parseColor("#428bca"));

        String normalTime = StringUtil.isBlank(this.store.getNormalTime()) ? "" : this.store.getNormalTime();
        String weekendTime = StringUtil.isBlank(this.store.getWeekendTime()) ? "" : this.store.getWeekendTime();
        String operationTime = StringUtil.isBlank(this.store.getOperationTime()) ? "" : this.store.getOperationTime();

        ((TextView)this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_normal_time)).setText(this.context.getString(R.string.o2o_shop_normal_time) + normalTime);
        ((TextView)this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_weekend_time)).setText(this.context.getString(R.string.o2o_shop_weekend_time) + weekendTime);
        ((TextView)this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time)).setText(this.context.getString(R.string.o2o_shop_others_time) + operationTime);

        // Introduction HTML is loaded with JavaScript off, zoom support off and no base URL;
        // unlike the remark below, it is loaded even when blank.
        final WebView introWebView = (WebView) this.introSection.findViewById(R.id.o2o_store_detail_section_wv);
        introWebView.getSettings().setBuiltInZoomControls(true);
        introWebView.getSettings().setSupportZoom(false);
        introWebView.getSettings().setJavaScriptEnabled(false);
        introWebView.loadDataWithBaseURL(null, this.store.getIntroduction(), "text/html", "UTF-8", null);
        WebViewUtils.setup(introWebView);

        // A blank remark hides the whole note section instead of loading an empty page.
        if (!StringUtil.isBlank(this.store.getRemark())) {
            final WebView noteWebView = (WebView) this.noteSection.findViewById(R.id.o2o_store_detail_section_wv);
            noteWebView.getSettings().setBuiltInZoomControls(true);
            noteWebView.getSettings().setSupportZoom(false);
            noteWebView.getSettings().setJavaScriptEnabled(false);
            noteWebView.loadDataWithBaseURL(null, this.store.getRemark(), "text/html", "UTF-8", null);
            WebViewUtils.setup(noteWebView);
        } else {
            this.rootView.findViewById(R.id.o2o_store_detail_note_section).setVisibility(View.GONE);
        }

        // Only the operation-time row is hidden when blank; the normal and weekend rows stay,
        // showing their label alone.
        if (StringUtil.isBlank(this.store.getOperationTime())) {
            this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(View.GONE);
        } else {
            this.bizHoursSection.findViewById(R.id.id_tv_o2o_shop_operation_time).setVisibility(View.VISIBLE);
        }
        ImageLoader.with(context).load(this.store.getImageUrl(), this.headerPic);
        this.loadGallery(this.store.getGalleryLists());

        // renderFeatureTags only appends, so the old tags are removed first to keep repeated
        // renders from duplicating them.
        tagLayout.removeAllViews();
        featureTags.renderFeatureTags(context, tagLayout, store);//渲染門市提供功能
    }

    /**
     * Loads up to three URLs into the slots in order, then hides the slots that have no URL,
     * counting down from the last slot. With two URLs, slots 0 and 1 load and slot 2 is hidden.
     * With five, the first three load and none is hidden. A null or empty list hides the whole
     * gallery.
     */
    private void loadGallery(ArrayList<String> galleryUrlList) {
        if (galleryUrlList == null || galleryUrlList.size() == 0) {
            this.gallerySection.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < Math.min(galleryUrlList.size(), galleryImages.length); i++) {
                ImageLoader.with(context).load(galleryUrlList.get(i), galleryImages[i]);
            }
            // The loop stops at index size: for size 1 it hides slots 2 and 1, and for three or
            // more URLs it runs zero times.
            for (int i = galleryImages.length - 1; i > galleryUrlList.size() - 1; i--) {
                galleryImages[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Underlines the whole text and makes all of it one clickable span; taps only reach the span
     * because the caller sets LinkMovementMethod on the view.
     */
    private SpannableString linkifyText(String text) {
        final SpannableString spString = new SpannableString(text);
        spString.setSpan(new UnderlineSpan(), 0, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    TextView tv = (TextView) widget;
                    // The dialer gets the tapped TextView's full text, including any bracketed
                    // prefix.
                    DialerLauncher dialerLauncher = new DialerLauncher(tv.getText());
                    dialerLauncher.dial(StoreDetailFragment.this.getActivity());
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // linkColor is set before super because ClickableSpan.updateDrawState paints the
                // text in ds.linkColor and underlines it.
                ds.linkColor = Color.parseColor("#428bca");
                super.updateDrawState(ds);
            }
        }, 0, spString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spString;
    }

    /**
     * Joins the bracketed prefix and the number, skipping blank parts; a null store or two blank
     * parts give "". For a blank prefix and tel "1234" the result is "1234".
     */
    private String getPhoneNumberString(final LocationListDataList locationListDataList) {
        StringBuffer result = new StringBuffer();

        if (locationListDataList != null) {
            if (!StringUtil.isBlank(locationListDataList.getTelPrepend())) {
                result.append("(" + locationListDataList.getTelPrepend() + ")");
            }

            if (!StringUtil.isBlank(locationListDataList.getTel())) {
                result.append(locationListDataList.getTel());
            }
        }

        return result.length() > 0 ? result.toString() : "";
    }

    /**
     * Requests the store by id and hands the subscription to addDisposable. On success the datum
     * becomes store and is rendered; on failure a dialog offers a retry or leaving the screen.
     */
    private void fetchStore(int shopId) {
        this.addDisposable(TorlaNixApiClient.getLocationDetail(shopId).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object result) {
                // The cast expects getLocationDetail to emit a LocationDetailRoot; any other type
                // throws ClassCastException here.
                LocationDetailRoot root = (LocationDetailRoot) result;
                StoreDetailFragment.this.store = root.getDatum();
                StoreDetailFragment.this.showStoreDetail();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AlertDialogs.showConfirmDialog(StoreDetailFragment.this.context,
                        StoreDetailFragment.this.getString(R.string.o2olocation_detail_api_error),
                        false,
                        StoreDetailFragment.this.getString(R.string.o2olocation_detail_dialog_refresh),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Retry reads the shopId field rather than the parameter, so it
                                // uses the id set by the latest onResume.
                                StoreDetailFragment.this.fetchStore(StoreDetailFragment.this.shopId);
                            }
                        },
                        StoreDetailFragment.this.getString(R.string.o2olocation_detail_dialog_back),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Back closes the whole host activity, not just this fragment.
                                StoreDetailFragment.this.getActivity().finish();
                            }
                        });
            }
        }));
    }
}
