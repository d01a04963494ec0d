/*
 * Reads the picture URLs, start index and optional description from the launching intent. It pages
 * through the pictures in a ViewPager whose adapter builds one ImageView per page. A page-change
 * listener keeps the "n/total" counter in step. The overridden finish() attaches the current page
 * before every close, whether from a picture tap or the back key.
 */
package com.torlanix.product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen pager of product pictures. It opens at the given index; a tap closes it, and the
 * page shown last goes back to the caller as "resultExtraPageIndex".
 */
public class LargePicturePagerActivity extends AppCompatActivity {

    /**
     * Intent keys for the caller; the result key comes back in the data of the caller's activity
     * result.
     */
    static final String EXTRA_IMAGE_URLS = "com.torlanix.product.extra.imageUrls";
    static final String EXTRA_IMAGE_INDEX = "com.torlanix.product.extra.imageIndex";
    static final String EXTRA_PICTURE_DESCRIPTION = "com.torlanix.product.extra.pictureDescription";
    static final String RESULT_EXTRA_PAGE_INDEX = "resultExtraPageIndex";

    /**
     * Optional text shown with the pictures.
     */
    public static final class PictureDescription implements Parcelable {
        /**
         * May be null, and onCreate then leaves the title unchanged.
         */
        public final String text;

        public PictureDescription(String text) {
            this.text = text;
        }

        /**
         * Reads the single string in the same order writeToParcel writes it.
         */
        PictureDescription(Parcel in) {
            this.text = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(text);
        }

        public static final Creator<PictureDescription> CREATOR = new Creator<PictureDescription>() {
            @Override
            public PictureDescription createFromParcel(Parcel in) {
                return new PictureDescription(in);
            }

            @Override
            public PictureDescription[] newArray(int size) {
                return new PictureDescription[size];
            }
        };
    }

    private ViewPager viewPager;
    private TextView pageText;
    private ArrayList<String> imageUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_salepage_large_picture_viewpager);

        Intent intent = getIntent();
        // A missing list becomes empty, so the adapter and counter never see null.
        imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        // Defaults to 0, the first picture.
        int index = intent.getIntExtra(EXTRA_IMAGE_INDEX, 0);
        PictureDescription description = intent.getParcelableExtra(EXTRA_PICTURE_DESCRIPTION);

        // The layout may lack this progress bar, hence the null check; it is hidden because
        // pictures load through ImageLoader.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.notify_list_progressbar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        pageText = (TextView) findViewById(R.id.PageText);
        viewPager = (ViewPager) findViewById(R.id.product_salepage_large_picture_pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        // Registered before setCurrentItem so a jump to the start index also updates the counter.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageText(position);
            }
        });
        // An out-of-range index is ignored, e.g. index 5 with 3 pictures stays on page 0.
        if (index >= 0 && index < imageUrls.size()) {
            viewPager.setCurrentItem(index, false);
        }
        // Called directly because the page that is already current, as with index 0, fires no
        // selection callback.
        showPageText(viewPager.getCurrentItem());
        if (description != null && description.text != null) {
            setTitle(description.text);
        }
    }

    private void showPageText(int position) {
        if (pageText != null) {
            // Positions are zero-based, so the first of three pages reads "1/3".
            pageText.setText((position + 1) + "/" + imageUrls.size());
        }
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // viewPager is null only if finish runs before onCreate has set it, and 0 is returned
        // then.
        result.putExtra(RESULT_EXTRA_PAGE_INDEX, viewPager != null ? viewPager.getCurrentItem() : 0);
        // Every close returns RESULT_OK, including the back key.
        setResult(RESULT_OK, result);
        super.finish();
    }

    private final class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        /**
         * Pages are built fresh each time; ViewPager keeps only nearby pages and removes the rest
         * through destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap closes the pager through the overridden finish, so the page index is still
            // returned.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance(container.getContext()).displayImage(imageUrls.get(position), imageView);
            // Match-parent size lets FIT_CENTER scale the picture to the whole page.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
