/*
 * Shows one free gift sale page: an image pager with a fading "current/total" indicator, a title
 * and a bulleted description. onCreate wires the views, the pager adapter and the indicator
 * handler. onResume reads the sale page id from the launching intent and requests the page. The
 * response fills the title, the description rows and the adapter's images. The indicator stays
 * fully visible while the pager is dragged or settling and fades out a few seconds after it comes
 * to rest, driven by messages to IndicatorHandler.
 */
package com.torlanix.module.promotion.ui.v1;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.data.model.promotion.FreeGiftSalePage;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseRetrofitActivity;
import com.torlanix.module.promotion.R;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.ui.SalePageImageListViewPager;

import java.util.ArrayList;

public class PromoteFreeGiftDetailActivity extends BaseRetrofitActivity {

    private SalePageImageListViewPager viewPager;
    TextView indicatorView;
    private TextView titleView;
    private LinearLayout descLayout;

    IndicatorHandler indicatorHandler;
    GalleryPagerAdapter adapter;
    private ProgressBar progressBar;
    private FreeGiftSalePage freeGiftSalePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.promote_freegift_deatil_layout);

        this.indicatorHandler = new IndicatorHandler();

        this.viewPager = (SalePageImageListViewPager) findViewById(
                R.id.promote_freegift_detail_viewpager);
        this.indicatorView = (TextView) findViewById(
                R.id.promote_freegift_detail_indicator);
        this.titleView = (TextView) findViewById(
                R.id.promote_freegift_detail_title);
        this.descLayout = (LinearLayout) findViewById(
                R.id.promote_freegift_detail_desc_layout);
        this.progressBar = (ProgressBar) findViewById(
                R.id.promote_freegift_detail_progressbar);

        this.adapter = new GalleryPagerAdapter();

        viewPager.setAdapter(adapter);
        // Page changes set the indicator to a 1-based position, so the third of five images reads
        // "3/5".
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                indicatorView.setText(
                        (position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // Any state other than idle, such as dragging or settling, cancels the pending
                // fade and shows the indicator at full alpha. Returning to idle restarts the
                // delayed fade.
                if (arg0 == SalePageImageListViewPager.SCROLL_STATE_IDLE) {
                    fadeOutIndicator();
                } else {
                    if (indicatorHandler != null) {
                        indicatorHandler.sendEmptyMessage(1);
                    }
                }
            }
        });

        // The handler needs its target view before it handles any message. The first fade is
        // queued right after, so the initial indicator hides after the usual delay.
        this.indicatorHandler.alphaTarget = indicatorView;
        fadeOutIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing id falls back to 0, which is still sent as the request id.
        int freeGiftSalePageId = new PromotionFreeGiftDetailArgumentProvider(getIntent().getExtras()).bundle
                .getInt("com.torlanix.module.base.navigator.argument.provider.PromotionFreeGiftDetailArgumentProvider.freeGiftSalePageId", 0);

        // Runs in onResume, so the page is requested again each time the activity returns to the
        // foreground, and the views are rebuilt from the newest response.
        addSubscription(
                TorlaNixApiClient.getIsGiftSalePage(freeGiftSalePageId)
                        .subscribeWith(new ApiSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                FreeGiftSalePage freeGift = (FreeGiftSalePage) o;
                                progressBar.setVisibility(View.GONE);
                                freeGiftSalePage = freeGift;

                                if (freeGiftSalePage != null) {
                                    titleView.setText(freeGiftSalePage.Data.Title);

                                    String description = freeGiftSalePage.Data.ShortDescription;
                                    if (description != null) {
                                        // The description arrives as an HTML list. Removing the
                                        // list tags and splitting on "</li>" gives one string per
                                        // item. For example, "<ul><li>A</li><li>B</li></ul>"
                                        // becomes "A</li>B</li>" and then ["A", "B"], since split
                                        // drops trailing empty strings.
                                        description = description.replace("<ul>", "");
                                        description = description.replace("</ul>", "");
                                        description = description.replace("<li>", "");
                                        String[] tocArray = description.split("</li>");
                                        // Rows from an earlier response are removed first, so a
                                        // repeated onResume does not duplicate them.
                                        descLayout.removeAllViews();

                                        for (int i = 0; i < tocArray.length; i++) {
                                            // Empty pieces, such as the text between two adjacent
                                            // "</li>" tags, get no row.
                                            if (tocArray[i].length() > 0) {
                                                View view = LayoutInflater
                                                        .from(PromoteFreeGiftDetailActivity.this)
                                                        .inflate(com.torlanix.R.layout.textview_with_dot, null);
                                                TextView item = (TextView) view
                                                        .findViewById(com.torlanix.R.id.text_content);
                                                item.setText(
                                                        getString(com.torlanix.R.string.product_salepage_startwith_dot,
                                                                tocArray[i]));
                                                item.setTextColor(0xff666666);
                                                item.setTextSize(
                                                        TypedValue.COMPLEX_UNIT_SP, 13f);
                                                descLayout.addView(view);
                                            }
                                        }
                                    }

                                    ArrayList<SalePageImage> imageList = freeGiftSalePage.Data.ImageList;
                                    // A response without an image list leaves the previously
                                    // loaded images in place.
                                    if (imageList != null) {
                                        adapter.imageList.clear();
                                        adapter.imageList.addAll(imageList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Shown as the current page plus one over the new count, so
                                    // loading four images on the first page reads "1/4".
                                    indicatorView.setText(
                                            (viewPager.getCurrentItem() + 1) + "/" + adapter.getCount());
                                }
                            }
                        })
        );
    }

    /**
     * Queues message 0, which restarts the delayed fade.
     */
    void fadeOutIndicator() {
        if (indicatorHandler != null) {
            indicatorHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Static, so it holds no reference to the activity, only to its target view. Message 0
     * schedules a fade, and message 1 cancels it and shows the view again. It runs on the looper
     * of the thread that creates it, here the main thread in onCreate.
     */
    private static final class IndicatorHandler extends Handler {
        private ObjectAnimator fadeAnimator;
        TextView alphaTarget;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    // Any running or pending fade is cancelled before a new one starts, so only
                    // one animator drives the alpha at a time.
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    // Waits 3000ms, then takes alpha from 1 to 0 over 500ms.
                    fadeAnimator = ObjectAnimator.ofFloat(alphaTarget, "alpha", 1, 0);
                    fadeAnimator.setStartDelay(3000);
                    fadeAnimator.setDuration(500);
                    fadeAnimator.start();
                    break;
                case 1:
                    if (fadeAnimator != null) {
                        fadeAnimator.cancel();
                    }
                    alphaTarget.setAlpha(1);
                    break;
            }
        }
    }

    /**
     * Each page is an inflated image view built from imageList, and the page view itself is the
     * key object the pager tracks.
     */
    final class GalleryPagerAdapter extends PagerAdapter {
        ArrayList<SalePageImage> imageList = new ArrayList<>();

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with the application context from AppGlobals, not with the activity.
            LayoutInflater mInflater = LayoutInflater.from(AppGlobals.getContext());
            View view = mInflater
                    .inflate(com.torlanix.R.layout.product_salepage_gallery_picture, container, false);

            ImageView imageView = (ImageView) view.findViewById(com.torlanix.R.id.gallery_item_image);

            ImageLoader.getInstance(AppGlobals.getContext())
                    .displayImage("https:" + imageList.get(position).PicUrl, imageView);

            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No pager state is saved or restored; pages come back from imageList after each response.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
