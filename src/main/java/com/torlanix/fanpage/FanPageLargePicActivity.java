/*
 * Full-screen photo gallery for one Facebook post: it fetches the post's photo data with the id
 * and token passed in the intent, collects the image URLs and pages through them with a 1-based
 * "n/total" indicator. This activity is handed to the pager adapter as the click listener, and its
 * onClick goes back.
 */
package com.torlanix.fanpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.ApiUrls;
import com.torlanix.module.base.retrofit.ApiSubscriber;
import com.torlanix.module.base.retrofit.BaseRetrofitActivity;
import com.torlanix.module.facebook.FacebookHelper;
import com.torlanix.module.facebook.FacebookManager;
import com.torlanix.module.facebook.model.FBPhotos;
import com.torlanix.module.facebook.model.FBSubPhoto;
import com.torlanix.util.TokenHolder;

import java.util.ArrayList;
import java.util.List;

public class FanPageLargePicActivity extends BaseRetrofitActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private LargePicPagerAdapter galleryAdapter;
	private TextView pageIndicator;
	private String token;
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_salepage_large_picture_viewpager);

		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		String id = intent.getStringExtra("id");

		pageIndicator = (TextView) this.findViewById(R.id.PageText);
		progressBar = (ProgressBar) this.findViewById(R.id.notify_list_progressbar);
		// The progress bar stays visible until onNext has built the photo list.
		progressBar.setVisibility(View.VISIBLE);

		viewPager = (ViewPager)findViewById(R.id.product_salepage_large_picture_pager);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Positions are 0-based: index 0 shows "1/N", and with three photos selecting
				// index 2 shows "3/3".
				pageIndicator.setText(arg0 + 1 + "/" + galleryAdapter.getCount());
				galleryAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		FacebookManager.getInstance();
		// The response arrives as a raw JSON string and is parsed here, because its shape depends
		// on whether the post has sub-attachments.
		addDisposable(FacebookHelper.fetchPhotos(id,token)
				.subscribeWith(new ApiSubscriber<String>(){
					@Override
					public void onNext(String json) {
						List<String> list = new ArrayList<>();
						TokenHolder url = new TokenHolder();
						url.token = token;

						FBPhotos fbPhotos = ApiUrls.gson.fromJson(json, FBPhotos.class);

						// Without sub-attachments the same JSON is read again as FBSubPhoto and
						// its first entry's image makes a one-page gallery; with them, each
						// sub-attachment's image is added in order.
						if(fbPhotos.getData().get(0).getSubAttachment() == null){
							FBSubPhoto fbSubPhoto = ApiUrls.gson.fromJson(json, FBSubPhoto.class);

							list.add(fbSubPhoto.getData().get(0).getMedia().getImage().getSrc());
						} else {
							for(int i = 0; i < fbPhotos.getData().get(0).getSubAttachment().getData().size(); i++){
								list.add(fbPhotos.getData().get(0).getSubAttachment().getData().get(i).getMedia().getImage().getSrc());
							}
						}

						// This activity is passed both as the context and as the click listener
						// for the pages.
						galleryAdapter = new LargePicPagerAdapter(FanPageLargePicActivity.this, list, FanPageLargePicActivity.this);

						pageIndicator.setText(0 + 1 + "/" + galleryAdapter.getCount());
						viewPager.setAdapter(galleryAdapter);

						progressBar.setVisibility(View.GONE);
					}
				}));

	}

	@Override
	protected void onDestroy() {
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		onBackPressed();
	}
}
