/*
 * FrameLayout that inflates its own picture layout in the constructor. It exposes the picture,
 * mask and tag views as public fields for the owner to show, hide and fill. The inflated layout is
 * held in containerView and added as the only child.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;

/**
 * Product picture of a cart line with an optional mask (sold out, unmapped) and an optional tag
 * (pre-order, custom made). The owner re-adds containerView after clearing this view.
 */
public final class MaskImageViewV2 extends FrameLayout {

    public final View containerView;
    public final ImageView imageView;
    public final View maskLayout;
    public final TextView maskTextView;
    public final View tagLayout;
    public final TextView tagTextView;

    public MaskImageViewV2(Context context) {
        // Delegates, so code and XML construction run the same inflation.
        this(context, null);
    }

    public MaskImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is false, so the inflated root comes back as containerView and is added
        // explicitly below. That lets the owner add it again later.
        containerView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_mask_image_view, this, false);
        imageView = (ImageView) containerView.findViewById(R.id.mask_image_view_image);
        maskLayout = containerView.findViewById(R.id.mask_image_view_mask);
        maskTextView = (TextView) containerView.findViewById(R.id.mask_image_view_mask_text);
        tagLayout = containerView.findViewById(R.id.mask_image_view_tag);
        tagTextView = (TextView) containerView.findViewById(R.id.mask_image_view_tag_text);
        addView(containerView);
    }
}
