/*
 * Inflates the in-store reward layout and fills it from the arguments bundle: the activity name,
 * an image loaded by URL, and the barcode value both as text and as an image made by
 * BarcodeHelper. When arguments are missing, an empty bundle is read instead, so the text fields
 * stay empty. The barcode image arrives through a callback, which either sets the bitmap or hides
 * the image view when encoding fails.
 */
package com.torlanix.rewardpoint.location;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.module.coupon.ui.detail.BarcodeHelper;
import com.torlanix.module.coupon.ui.detail.BarcodeTask;

/**
 * Reward of an in-store activity: its name and picture, and the barcode the store scans to hand
 * out the reward.
 */
public class RewardLocationFragment extends BaseFragment {

    /**
     * Argument keys are package visible, so code in this package can build the bundle.
     */
    static final String ARG_NAME = "reward.location.activity.name";
    static final String ARG_IMAGE_URL = "reward.location.activity.imgurl";
    static final String ARG_BARCODE = "reward.location.barcode";
    static final String ARG_BARCODE_TYPE = "reward.location.barcode.type";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.reward_location_layout, container, false);
        // With no arguments, an empty bundle is used, so every getString below returns null
        // instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.reward_location_name)).setText(args.getString(ARG_NAME));
        ImageView pictureView = (ImageView) view.findViewById(R.id.reward_location_image);
        String imageUrl = args.getString(ARG_IMAGE_URL);
        // Without a URL, the image view keeps whatever the layout gives it.
        if (imageUrl != null) {
            ImageLoader.getInstance(view.getContext()).displayImage(imageUrl, pictureView);
        }

        // Final because the anonymous callback below reads it after this method has returned.
        final ImageView barcodeView = (ImageView) view.findViewById(R.id.reward_location_barcode);
        final TextView barcodeText = (TextView) view.findViewById(R.id.reward_location_barcode_text);
        String barcode = args.getString(ARG_BARCODE);
        barcodeText.setText(barcode);
        // No barcode means no image is made; the text was already set to null above and shows
        // nothing.
        if (barcode != null) {
            BarcodeHelper.show(view.getContext(), barcode, args.getString(ARG_BARCODE_TYPE), 0,
                    new BarcodeTask.BarcodeCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap, String content, int tag) {
                            barcodeView.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onEncodeFailed(String content, int tag) {
                            // Hides the image area when encoding fails; the barcode text set above
                            // stays visible.
                            barcodeView.setVisibility(View.GONE);
                        }
                    });
        }
        return view;
    }
}
