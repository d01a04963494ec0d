/*
 * Lays out a themed brand bar with two link buttons and keeps its height proportional to its
 * width. Each button reads its URL from AppConfig, the article list for the first and the Facebook
 * page for the second, and does nothing when that URL is empty. A deep-link handler resolved for
 * the activity given by setNavigatorActivity runs a matching action first. Otherwise the URL goes
 * to an external intent launcher or the in-app router.
 */
package com.torlanix.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.modular.api.DeepLinkHandler;
import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.R;
import com.torlanix.navigation.NotifyMessageParser;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation.AppRouter;
import com.torlanix.web.UrlIntentLauncher;
import com.torlanix.deeplink2.DeepLinkRouter;

public class ShopBrandView extends ConstraintLayout{

	private FragmentActivity navigatorActivity;

    public ShopBrandView(Context context) {
		super(context);
        this.initButtons();
	}

	public ShopBrandView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.initButtons();
	}

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ShopBrandView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
        this.initButtons();
	}

    private void initButtons(){
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.shopbrandlayout, this);
        // The background uses the CMS main theme color, resolved from the header background color
        // and the default_main_theme_color resource.
        v.setBackgroundColor(CmsColorManager.getInstance().getMainThemeColor(GlobalColors.getHeaderBackgroundColor(), R.color.default_main_theme_color));

		Button linkBtn1 = (Button) v.findViewById(R.id.brand_link_btn1);
		linkBtn1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
                String msg = AppConfig.getInstance().getArticleListUrl();
                if (msg.isEmpty()) {
                    return;
                }

                // When no handler is resolved the tap is dropped, including the plain URL routing
                // below.
                DeepLinkHandler handler = DeepLinkRouter.resolveHandler(ShopBrandView.this.getActivity());
                if (handler != null) {
                    DeepLinkAction action = handler.getAction(msg);
                    if (action != null) {
                        // A matched deep-link action ends the tap here, so the URL routing below
                        // is skipped.
                        action.execute(ShopBrandView.this.getActivity());
                        return;
                    }

                    // Ref paths and URLs containing the wasap or m.me prefixes, over http or
                    // https, go to the intent launcher; every other URL opens through AppRouter.
                    if (NotifyMessageParser.isRefPath(msg, false)
                        || msg.contains("http://wasap")
                        || msg.contains("https://wasap")
                        || msg.contains("http://m.me")
                        || msg.contains("https://m.me")) {
                        UrlIntentLauncher.launchUrlIntent(ShopBrandView.this.getActivity(), msg);
                    } else {
                        AppRouter.openUrl((Context) ShopBrandView.this.getActivity(), msg);
                    }
                }
			}

		});
		Button linkBtn2 = (Button) v.findViewById(R.id.brand_link_btn2);
		linkBtn2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
                String msg = AppConfig.getInstance().getFacebookUrl();
                if (msg.isEmpty()) {
                    return;
                }

                // Same routing as the first button, applied to the Facebook URL.
                DeepLinkHandler handler = DeepLinkRouter.resolveHandler(ShopBrandView.this.getActivity());
                if (handler != null) {
                    DeepLinkAction action = handler.getAction(msg);
                    if (action != null) {
                        action.execute(ShopBrandView.this.getActivity());
                        return;
                    }

                    if (NotifyMessageParser.isRefPath(msg, false)
                        || msg.contains("http://wasap")
                        || msg.contains("https://wasap")
                        || msg.contains("http://m.me")
                        || msg.contains("https://m.me")) {
                        UrlIntentLauncher.launchUrlIntent(ShopBrandView.this.getActivity(), msg);
                    } else {
                        AppRouter.openUrl((Context) ShopBrandView.this.getActivity(), msg);
                    }
                }
			}

		});
    }

	public void setNavigatorActivity(FragmentActivity navigatorActivity) {
		this.navigatorActivity = navigatorActivity;
	}

	/**
	 * Returns whatever setNavigatorActivity stored, which is null before that call; the click
	 * handlers pass this value to the resolver, the actions and the launchers.
	 */
	public FragmentActivity getActivity() {
		return navigatorActivity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The incoming height spec is replaced by an exact height of the width divided by 4.740741
		// and rounded; for example a width of 1080 gives 227.8, so 228 pixels.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = Math.round(width / 4.740741f);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
