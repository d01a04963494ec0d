/*
 * Builds its own children in code. A ViewPager's inner adapter reads the outer list of image URLs,
 * and a sold-out label is added after the pager, so it draws on top at the bottom edge. The
 * adapter always has at least one page, shows defaultImg until ImageLoader fills a page, and
 * forwards page clicks to this view's performClick. Setters that change the pictures call
 * notifyDataSetChanged, and because getItemPosition answers POSITION_NONE, every live page is
 * rebuilt.
 */
package com.torlanix.module.base.views.productinfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanix.module.base.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a product, one page each, with the sold-out label over them. A click anywhere
 * on the pictures goes to the view's click listener.
 */
public class ProductImagePagerView extends FrameLayout {

    /** Told when the user turns to another picture. */
    public interface ImagePagerScrollListener {

        void onPageSelected(int position);
    }

    private final ViewPager pager;
    private final ProductInfoSoldOutView soldOutView;
    /**
     * The view's own copy. setImageUrls fills it from the caller's list, so later changes to that
     * list are not seen.
     */
    private final List<String> imageUrls = new ArrayList<>();
    private Drawable defaultImg;
    private String salePageId;
    private ImagePagerScrollListener scrollListener;

    public ProductImagePagerView(Context context) {
        this(context, null);
    }

    public ProductImagePagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(new ImageAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (scrollListener != null) {
                    scrollListener.onPageSelected(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        soldOutView = new ProductInfoSoldOutView(context);
        // Hidden until a caller shows it through getSoldOutView.
        soldOutView.setVisibility(GONE);
        addView(soldOutView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM));
    }

    /** Shows the given pictures; URLs without a scheme ("//host/path") are loaded over https. */
    public void setImageUrls(List<String> urls) {
        imageUrls.clear();
        // A null list leaves no URLs, so the pager shows a single page with defaultImg.
        if (urls != null) {
            for (String url : urls) {
                // Only a URL starting with two slashes gets "https:" in front; other URLs,
                // including null entries, are kept as they are.
                imageUrls.add(url != null && url.startsWith("//") ? "https:" + url : url);
            }
        }
        pager.getAdapter().notifyDataSetChanged();
        // Returns to the first picture without animation. If the pager was on another page, the
        // page listener hears position 0.
        pager.setCurrentItem(0, false);
    }

    /** The picture shown before a picture has loaded, or when there is none. */
    public void setDefaultImg(Drawable drawable) {
        this.defaultImg = drawable;
        // Rebuilds the pages so the new drawable appears on pages that are already showing.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setSalePageId(String salePageId) {
        this.salePageId = salePageId;
    }

    public String getSalePageId() {
        return salePageId;
    }

    public void setImagePagerScrollListener(ImagePagerScrollListener listener) {
        this.scrollListener = listener;
    }

    public ProductInfoSoldOutView getSoldOutView() {
        return soldOutView;
    }

    private final class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With no URLs there is still one page, so the default picture fills the pager.
            return Math.max(imageUrls.size(), 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(defaultImg);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resolves to ProductImagePagerView.performClick, since neither the listener
                    // nor the adapter has that method. The ImageView takes the click, so without
                    // this the view's own click listener would never hear it.
                    performClick();
                }
            });
            // Pages past the end of the URL list keep defaultImg; this is only the single page
            // when the list is empty.
            if (position < imageUrls.size()) {
                ImageLoader.with(container.getContext()).load(imageUrls.get(position), image);
            }
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every page is gone, so notifyDataSetChanged destroys and
            // recreates all pages instead of keeping old images.
            return POSITION_NONE;
        }
    }
}
