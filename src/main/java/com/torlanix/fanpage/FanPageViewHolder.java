/*
 * Binds one fan-page post, an FBData, onto a RecyclerView row and turns taps on the row into
 * events posted on the default EventBus. The constructor looks up every child view once and tints
 * the share icon. The bind methods are then called per item: each fills text or an image, or sets
 * the view to GONE when its field is null, so a recycled row does not keep a previous post's
 * content. Taps are never handled here directly. The image-area and picture listeners are set in
 * this class, the nested listener classes are attached by the caller, and each posts a
 * FanPageItemEvent tagged with the area that was touched.
 */
package com.torlanix.fanpage;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.fanpage.event.FanPageItemEvent;
import com.torlanix.fanpage.event.FanPageLinkEvent;
import com.torlanix.link.LinkPattern;
import com.torlanix.module.base.ImageLoader;
import com.torlanix.module.base.helper.UrlHelper;
import com.torlanix.module.facebook.model.FBData;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.ui.LinkEnabledTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.greenrobot.event.EventBus;

final class FanPageViewHolder extends RecyclerView.ViewHolder {
	RelativeLayout topLayout;
	ImageView authorImage;
	TextView authorName;
	TextView timeText;
	View middleContainer;
	private LinkEnabledTextView titleText;
	ImageView pictureImage;
	private TextView nameText;
	private RelativeLayout imageLayout;
	ImageButton shareButton;
	ViewPager linkPager;
	/**
	 * Used only in bindPicture, to turn a post link into its thumbnail URL.
	 */
	private UrlHelper urlHelper = new UrlHelper();

	public FanPageViewHolder(View view) {
		super(view);
		this.topLayout = (RelativeLayout) view.findViewById(R.id.fanpage_relativeTop);
		this.authorImage = (ImageView) view.findViewById(R.id.fanpage_img_author);
		this.authorName = (TextView) view.findViewById(R.id.fanpage_author);
		this.timeText = (TextView) view.findViewById(R.id.fanpage_time);
		this.middleContainer = view.findViewById(R.id.fanpage_middle_container);
		this.titleText = (LinkEnabledTextView) view.findViewById(R.id.fanpage_title);
		this.pictureImage = (ImageView) view.findViewById(R.id.fanpage_img);
		this.nameText = (TextView) view.findViewById(R.id.fanpage_txt_name);
		this.imageLayout = (RelativeLayout) view.findViewById(R.id.imgRelative);
		this.shareButton = (ImageButton) view.findViewById(R.id.FBShare);
		// Both color arguments passed to tintDrawable are the same share color, and the returned
		// drawable is installed on the button in place of the layout's original.
		Drawable shareImage = ThemeStyler.tintDrawable(this.shareButton.getDrawable(),
			view.getResources().getColor(R.color.btn_all_share),
			view.getResources().getColor(R.color.btn_all_share));
		this.shareButton.setImageDrawable(shareImage);
		this.linkPager = (ViewPager) view.findViewById(R.id.fanpage_link_viewpager);
	}

	/**
	 * The listener captures data, so this must be called again on every bind, or a recycled row
	 * would post events for its old post.
	 */
	void bindImageLayoutClick(final FBData data) {
		this.imageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new FanPageItemEvent(data, FanPageItemEvent.TYPE_IMAGE_LAYOUT));
			}
		});
	}

	/**
	 * Parses the created time with the pattern from the date_format_yyyy_mm_dd string resource
	 * after turning each '-' into '/', then formats it back with that same pattern. If parsing
	 * fails, the stack trace is printed and an empty string is returned, so callers must accept
	 * "". A null created time is not caught and throws from replace.
	 */
	static String formatDate(FBData data) {
		String s = "";
		DateFormat dateFormat = new SimpleDateFormat(AppGlobals.application.getResources().getString(
			R.string.date_format_yyyy_mm_dd), Locale.TAIWAN);
		try {
			Date dateTime = dateFormat.parse(data.getCreatedTime().replace(
				"-", "/"));
			s = dateFormat.format(dateTime.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Shows the message with clickable URLs, or hides the title view when there is no message. The
	 * text is URL-decoded first, so percent escapes such as %20 show as spaces.
	 */
	void bindMessage(FBData data) {
		if (data.getMessage()!= null) {
			LinkEnabledTextView title = this.titleText;
			String msg = Uri.decode(data.getMessage());
			// TODO: 要用 Log LO
			new StringBuilder(":").append(msg);
			// Link taps are not opened here. The tapped URL is posted as a FanPageLinkEvent, and
			// returning true marks the click as handled.
			title.setOnTextLinkClickListener(new LinkEnabledTextView.OnTextLinkClickListener() {
				@Override
				public boolean onTextLinkClick(TextView text, String link) {
					EventBus.getDefault().post(new FanPageLinkEvent(link));
					return true;
				}
			});
			title.setTextWithLinks(msg, new LinkPattern(
				"\\b(https?|http)://[-a-zA-Z0-9一-龥+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9一-龥+&@#/%=~_|]"), false);
			title.setTextColor(Color.BLACK);
			title.setLinkTextColor(Color.BLUE);
			// Link spans only receive touches through a movement method. One is installed only
			// when links are clickable and no LinkMovementMethod or subclass is already set, so a
			// rebind does not replace it.
			if (!(title.getMovementMethod() instanceof LinkMovementMethod) && title.getLinksClickable())
				title.setMovementMethod(LinkEnabledTextView.LinkTouchMovementMethod.getInstance());
			this.titleText.setVisibility(View.VISIBLE);
		} else {
			this.titleText.setVisibility(View.GONE);
		}
	}

	void bindPictureClick(final FBData data) {
		this.pictureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new FanPageItemEvent(data, FanPageItemEvent.TYPE_PICTURE));
			}
		});
	}

	/**
	 * When UrlHelper finds a thumbnail for the post's link, that thumbnail is loaded instead of
	 * the picture. The picture field alone still decides visibility, so a link thumbnail without a
	 * picture stays hidden.
	 */
	void bindPicture(FBData data) {
		if (data.getPicture() != null) {
			if (data.getLink() != null && UrlHelper.hasThumbnail(data.getLink())) {
				ImageLoader.with(itemView.getContext()).displayImage(
					urlHelper.getThumbnailUrl(data.getLink()), this.pictureImage);
			} else {
				ImageLoader.with(itemView.getContext()).displayImage(
					data.getPicture(), this.pictureImage);
			}
			this.pictureImage.setVisibility(View.VISIBLE);
		} else {
			this.pictureImage.setVisibility(View.GONE);
		}
	}

	void bindName(FBData data) {
		if (data.getName() != null) {
			this.nameText.setText(data.getName());
			this.nameText.setVisibility(View.VISIBLE);
		} else {
			this.nameText.setVisibility(View.GONE);
		}
	}

	/**
	 * The caller attaches this to the top area. It posts a TYPE_TOP event for the post captured at
	 * construction, so a new instance is needed per bind.
	 */
	static final class TopClickListener implements View.OnClickListener {
		final FanPageViewHolder holder;
		final FBData data;

		TopClickListener(FanPageViewHolder holder, FBData data) {
			this.holder = holder;
			this.data = data;
		}

		@Override
		public final void onClick(View v) {
			EventBus.getDefault().post(new FanPageItemEvent(this.data, FanPageItemEvent.TYPE_TOP));
		}
	}

	/**
	 * Same as TopClickListener, but for the middle container, with TYPE_MIDDLE.
	 */
	static final class MiddleClickListener implements View.OnClickListener {
		final FanPageViewHolder holder;
		final FBData data;

		MiddleClickListener(FanPageViewHolder holder, FBData data) {
			this.holder = holder;
			this.data = data;
		}

		@Override
		public final void onClick(View v) {
			EventBus.getDefault().post(new FanPageItemEvent(this.data, FanPageItemEvent.TYPE_MIDDLE));
		}
	}

	/**
	 * Same pattern for the share button. Sharing itself is left to whoever receives the TYPE_SHARE
	 * event.
	 */
	static final class ShareClickListener implements View.OnClickListener {
		final FanPageViewHolder holder;
		final FBData data;

		ShareClickListener(FanPageViewHolder holder, FBData data) {
			this.holder = holder;
			this.data = data;
		}

		@Override
		public final void onClick(View v) {
			EventBus.getDefault().post(new FanPageItemEvent(this.data, FanPageItemEvent.TYPE_SHARE));
		}
	}
}
