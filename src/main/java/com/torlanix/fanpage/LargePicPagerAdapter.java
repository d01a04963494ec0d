/*
 * Feeds a ViewPager one ImageView per URL, built when the pager asks for a page and removed when
 * it drops that page; the page count follows the URL list as given, and every page shares the one
 * click listener.
 */
package com.torlanix.fanpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.module.base.ImageLoader;

import java.util.List;

/**
 * Pages of full-screen pictures loaded from URLs; a tap on any page goes to the click listener.
 */
final class LargePicPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;
    private final View.OnClickListener clickListener;

    LargePicPagerAdapter(Context context, List<String> urls, View.OnClickListener clickListener) {
        this.context = context;
        this.urls = urls;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Read on each call, so the list must not change without a notifyDataSetChanged call.
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // finds it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(clickListener);
        ImageLoader.with(context).load(urls.get(position), imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
