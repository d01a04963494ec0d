/*
 * Pages through a post's child attachments in a ViewPager, with one inflated view per attachment
 * showing its picture and name. Each page loads its bitmap through its own Picasso Target, which
 * is kept as the view's tag. Tapping a page posts that attachment's link as a FanPageLinkEvent.
 * The attachments list is read on every call, so it should be filled before the pager asks for
 * pages, and notifyDataSetChanged called after it changes.
 */
package com.torlanix.fanpage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.fanpage.event.FanPageLinkEvent;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.facebook.model.FBChildAttachment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Pages are views inflated per position; each page loads its bitmap through its own Picasso
 * target.
 */
public final class PhotoPagerAdapter extends PagerAdapter {
	/**
	 * Package-visible and filled by the caller; getCount and every page read it by position.
	 */
	ArrayList<FBChildAttachment> attachments = new ArrayList<FBChildAttachment>();

	@Override
	public int getCount() {
		return this.attachments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own root view, which is what instantiateItem returns.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		// Inflated with a null parent and then added to the container explicitly below, as a
		// PagerAdapter must do itself.
		final View itemLayout = inflater.inflate(
			R.layout.fanpage_photo_adapter_item, null);
		// Each page's target draws into that page's image.
		Target pageTarget = newPageTarget((ImageView) itemLayout
			.findViewById(R.id.fanpage_photo_adapter_img));
		// The view keeps a strong reference to its target while the load runs.
		itemLayout.setTag(pageTarget);
		ImageLoader.with(container.getContext()).loadTarget(
			this.attachments.get(position).picture, pageTarget);
		TextView title = (TextView) itemLayout
			.findViewById(R.id.fanpage_photo_adapter_title);
		title.setText(this.attachments.get(position).name);
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the page is built, and the link is looked up in
				// the current list at tap time.
				EventBus.getDefault().post(new FanPageLinkEvent(attachments.get(position).link));
			}
		});
		container.addView(itemLayout);
		return itemLayout;
	}

	private Target newPageTarget(final ImageView image) {
		return new Target() {
			@Override
			public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from) {
				// The scale type is set only once a bitmap arrives. On failure or while loading,
				// the image keeps its inflated state.
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setImageBitmap(b);
			}

			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
			}

			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
	}
}
