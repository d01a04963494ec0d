/*
 * Supplies the cart button and count bubble for a menu entry and keeps the bubble in step with the
 * count from LoadingHelper.CartCounter. onCreateActionView builds and colors the view and shows
 * the count without animation. refreshBadge, reached through BadgeRefreshable, rereads the count
 * and bounces the bubble in or out. A tap on the layout, button or bubble logs an analytics event
 * and opens the cart.
 */
package com.torlanix.module.base.menu.shoppingcart;

import app.base.res.generated.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;

import com.torlanix.module.base.analytics.tracker.AnalyticsTracker;
import com.torlanix.module.base.app.context.AppContextHolder;
import com.torlanix.module.base.core.drawable.DrawableHelper;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.menu.BadgeRefreshable;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.BounceTextView;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;

public class ShoppingCartActionProvider extends ActionProvider implements View.OnClickListener, BadgeRefreshable {

	private final Context context;
	/**
	 * Created with the provider, so the count can be read before any view exists; it is read again
	 * on each create and refresh.
	 */
	private LoadingHelper.CartCounter cartCounter;
	protected ImageButton cartButton;
	/**
	 * Null until onCreateActionView runs; refreshBadge checks this so it can be called before the
	 * view exists.
	 */
	protected BounceTextView bubbleText;

	public ShoppingCartActionProvider(Context context) {
		super(context);
		this.context = context;
		cartCounter = new LoadingHelper.CartCounter(context);
	}

	@Override
	public View onCreateActionView() {
		View view = LayoutInflater.from(context).inflate(R.layout.action_view_cart, null);
		cartButton = (ImageButton) view.findViewById(R.id.shoppingcart_button);
		DrawableHelper.getInstance().tintButton(cartButton,
				CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color),
				CmsColorManager.getInstance().getSubThemeColor(GlobalColors.getNaviIconColor(), R.color.default_sub_theme_color));
		bubbleText = (BounceTextView) view.findViewById(R.id.bubble_text);

		int bubbleTextColor = GlobalColors.getColorOrDefault("ToBeConfirmedA",
															 AppContextHolder.getInstance().getContext().getColor(R.color.font_navi_badge_number));
		bubbleText.setTextColor(bubbleTextColor);
		view.setOnClickListener(this);
		cartButton.setOnClickListener(this);
		bubbleText.setOnClickListener(this);

		// The badge background has named layers: the border layer is set to white and the inner
		// layer to the badge color, and then the whole drawable becomes the bubble background.
		LayerDrawable badgeDrawable = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.bg_navi_number);

		GradientDrawable tintBorder = (GradientDrawable) badgeDrawable.findDrawableByLayerId(R.id.bg_navi_number_tint_border);
		tintBorder.setColor(Color.WHITE);

		GradientDrawable tintLayer = (GradientDrawable) badgeDrawable.findDrawableByLayerId(R.id.bg_navi_number_tint_layer);
		int bgColor = GlobalColors.getColorOrDefault("FixedColorFF2750",
													 AppContextHolder.getInstance().getContext().getColor(R.color.bg_navi_number));
		tintLayer.setColor(bgColor);
		bubbleText.setBackgroundDrawable(badgeDrawable);

		int cartCount = cartCounter.getCount();
		if (bubbleText != null) {
			// A count of 0 or less hides the bubble entirely; for example, a count of 3 shows the
			// text "3".
			if (cartCount > 0) {
				bubbleText.setVisibility(View.VISIBLE);
				bubbleText.setText(String.valueOf(cartCount));
			} else {
				bubbleText.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public final void refreshBadge() {
		int cartCount = cartCounter.getCount();
		if (bubbleText != null) {
			if (cartCount > 0) {
				bubbleText.setVisibility(View.VISIBLE);
				bubbleText.setText(String.valueOf(cartCount));
				// Scale range, interpolator and duration are all set before startBounce, so the
				// bubble animates with the show scales here and the hide scales in the other
				// branch.
				bubbleText.fromScale = BounceTextView.SCALE_SHOW_FROM;
				bubbleText.toScale = BounceTextView.SCALE_SHOW_TO;
				bubbleText.interpolator = new AccelerateDecelerateInterpolator();
				bubbleText.duration = 0;
				bubbleText.startBounce();
			} else {
				bubbleText.setVisibility(View.GONE);
				bubbleText.fromScale = BounceTextView.SCALE_HIDE_FROM;
				bubbleText.toScale = BounceTextView.SCALE_HIDE_TO;
				bubbleText.interpolator = new AccelerateDecelerateInterpolator();
				bubbleText.duration = 0;
				bubbleText.startBounce();
			}
		}
	}

	/**
	 * Analytics are logged before navigating to the cart.
	 */
	@Override public void onClick(View view) {
		AnalyticsTracker.getInstance().sendEvent(getContext().getString(R.string.ga_category_navibar),
				getContext().getString(R.string.ga_navibar_action_shoppingcart));
		AppNavigator.openShoppingCart(getContext());
	}

}
