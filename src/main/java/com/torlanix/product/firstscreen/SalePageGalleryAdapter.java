/*
 * Supplies the pages of a swipeable image gallery from the pictures list, with one inflated
 * picture view for each position. instantiateItem builds the view, loads the image from a URL
 * formed from the picture's PicUrl, adds the view to the pager container and returns the view
 * itself as the page key. isViewFromObject then matches that key by equality, and destroyItem
 * removes it. A tap on any page hands the listener the full list of URLs and the tapped position.
 * getItemPosition makes the pager drop and rebuild every page whenever the data set is reported
 * changed, and no pager state is saved or restored.
 */
package com.torlanix.product.firstscreen;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.product.LargePicturePagerActivity;

import java.util.ArrayList;

public final class SalePageGalleryAdapter extends PagerAdapter {

    /**
     * Read by getCount and instantiateItem. Callers fill it after construction and must notify the
     * adapter after changing it.
     */
    public ArrayList<SalePageImage> pictures;
    private ImageClickListener listener;

    public interface ImageClickListener {
        void onPictureClick(ArrayList<String> urls, int index, LargePicturePagerActivity.PictureDescription pd);
    }

    public interface PageSelectedListener {
        void onPageSelected(int index);
    }

    public SalePageGalleryAdapter(ImageClickListener listener) {
        this.pictures = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        View layout;
        // A new page is inflated and added only when the container carries no tag. Otherwise the
        // tagged view is returned as is, without being added to the container.
        if (container.getTag() == null) {
            layout = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.product_salepage_gallery_picture,
                    container,
                    false);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    int size = SalePageGalleryAdapter.this.pictures.size();
                    for (int i = 0; i < size; ++i) {
                        // Uses the same URL form as the displayed image, with "https:" before
                        // PicUrl and ".png" after. The list follows the order of pictures, so
                        // position indexes the tapped image.
                        urls.add("https:" + SalePageGalleryAdapter.this.pictures.get(i).PicUrl + ".png");
                    }
                    listener.onPictureClick(urls, position, null);
                }
            });
            ImageView imageView = (ImageView) layout.findViewById(R.id.gallery_item_image);
            ImageLoader.getInstance(container.getContext()).displayImage("https:" + this.pictures.get(position).PicUrl + ".png", imageView);
            container.addView(layout, 0);
        } else {
            layout = (View) container.getTag();
        }
        return layout;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return pictures.size();
    }

    @Override
    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0.equals(arg1);
    }

    @Override
    public final int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }
}
