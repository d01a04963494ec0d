/*
 * Turns screen requests into launches. Each method packs its inputs into a Bundle under string
 * keys that the target screen reads back. It then either launches at once (the open* and show*
 * methods) or returns a DeepLinkAction that a deep-link handler can launch later (the build*
 * methods). Many open* methods just call the matching build* and then launch. Activities go
 * through ActivityLauncher or ActivityForResultLauncher, fragment screens through
 * FragmentLauncher, and web-content screens through buildContentRedirectRequest and its
 * WebViewLauncher. A few methods build raw Intents or hand the work to AppNavigator instead.
 */
package com.torlanix.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.modular.api.deeplink.DeepLinkAction;
import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.ContentFragmentHolderActivity;
import com.torlanix.MainActivity;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.category.CategoryFactory;
import com.torlanix.category.CategoryOrderBy;
import com.torlanix.category.CategorySortType;
import com.torlanix.category.FreeGiftListFragment;
import com.torlanix.category.SearchResultFragment;
import com.torlanix.coupon.CouponDetailFragment;
import com.torlanix.coupon.CouponTabFragment;
import com.torlanix.coupon.using.CouponUsingFragment;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.layout.LayoutTemplateData;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.data.model.promotion.PromotionDetail;
import com.torlanix.data.model.reward.RewardPointGiftList;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.data.model.salepagev2info.SalePageKindDef;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.types.ViewMode;
import com.torlanix.fanpage.FanPageYouTubeActivity;
import com.torlanix.installment.InstallmentListFragment;
import com.torlanix.memberzone.CustomConsumeFragment;
import com.torlanix.memberzone.MemberzoneSettingFragment;
import com.torlanix.memberzone.models.MemberConsumeInfo;
import com.torlanix.memberzone.v2.level.LevelDescFragment;
import com.torlanix.memberzone.v2.level.MemberLevelDescFragment;
import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointInstructionFragment;
import com.torlanix.module.base.CategoryType;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.navigator.args.builder.product.ProductPageRequestBuilder;
import com.torlanix.module.base.util.StringUtil;
import com.torlanix.module.config.AppConfig;
import com.torlanix.navigation2.ActivityForResultLauncher;
import com.torlanix.navigation2.ActivityLauncher;
import com.torlanix.navigation2.FragmentLauncher;
import com.torlanix.navigation2.WebViewLauncher;
import com.torlanix.notify.NotifyFragment;
import com.torlanix.notify.NotifyTab;
import com.torlanix.notifysettings.referee.WorkerFragment;
import com.torlanix.o2oshop.location.LocationListFragment;
import com.torlanix.o2oshop.storedetail.O2OShopListFragment;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.rewardpoint.RewardPointFragment;
import com.torlanix.rewardpoint.RewardPointGiftFragment;
import com.torlanix.rewardpoint.location.RewardLocationFragment;
import com.torlanix.searchview.SearchViewNavContentsActivity;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.ContactPickerFragment;
import com.torlanix.web.LocationBookFragment;
import com.torlanix.web.MemberOrderFragment;
import com.torlanix.web.MemberRightFragment;
import com.torlanix.web.PrivacyFragment;
import com.torlanix.web.QuestionFragment;
import com.torlanix.web.ServiceWebFragment;

import java.util.ArrayList;

/**
 * Holds no state and has only static members, so any caller with a Context can use it.
 */
public final class AppRouter {

	/**
	 * The action string and the two extras form the whole request to
	 * ContentFragmentHolderActivity, so renaming a key here needs the same change wherever they
	 * are read.
	 */
	public static void showLayoutTemplate(Context context, int shopId, LayoutTemplateData layoutTemplateData) {
		Bundle extras = new Bundle();
		extras.putInt("com.torlanix.extra.shopId", shopId);
		extras.putParcelable("com.torlanix.extra.layoutTemplateData", layoutTemplateData);
		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = ContentFragmentHolderActivity.class;
		launcher.action = "com.torlanix.LAYOUT_TEMPLATE_TARGET";
		launcher.extras = extras;
		launcher.launch(context);
	}

	/**
	 * This uses a plain Intent without the transitions from ActivityLauncher.
	 * FLAG_ACTIVITY_CLEAR_TOP finishes every activity above an existing MainActivity in the task
	 * and brings that one forward.
	 */
	public static void startMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Same clear-top behaviour as startMainActivity, but returned as a DeepLinkAction with
	 * transitions so the caller decides when to launch.
	 */
	public static DeepLinkAction buildMainActivityRequest() {
		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = MainActivity.class;
		launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
		return launcher;
	}

	/**
	 * Combining CLEAR_TOP with SINGLE_TOP keeps an existing MainActivity instance and delivers the
	 * request to its onNewIntent instead of recreating it.
	 */
	public static void startMainActivityNewTask(Context context) {
		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = MainActivity.class;
		launcher.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		launcher.launch(context);
	}

	public static void showSalePageById(Context context, int salePageId) {
		// A normal sale page is identified by id alone, so the URL path is null and the type is
		// the name of the Normal kind.
		buildProductPageRequest(salePageId, null, SalePageKindDef.Normal.name()).launch(context);
	}

	public static DeepLinkAction buildSalePageRequest(int salePageId) {
		return buildProductPageRequest(salePageId, null, SalePageKindDef.Normal.name());
	}

	public static DeepLinkAction buildHiddenSalePageRequest(String hiddenSalePagePath) {
		// A hidden sale page is addressed by its path, so the id slot gets -1 and the type is the
		// name of the Hidden kind.
		return buildProductPageRequest(-1, hiddenSalePagePath, SalePageKindDef.Hidden.name());
	}

	/**
	 * Shared by the id-based and hidden-path requests. It clears the store category and sets the
	 * landing-page flag to false, unlike buildProductPageWithFlag, which sets it to true.
	 */
	private static DeepLinkAction buildProductPageRequest(int salePageId, String productPageUrlPath, String productPageUrlType) {
		Bundle extras = new ProductPageRequestBuilder()
				.setSalePageId(salePageId)
				.setProductPageUrlPath(productPageUrlPath)
				.setProductPageUrlType(productPageUrlType)
				.setStoreCategory(null)
				.setIsLandingPage(false)
				.bundle;

		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = ProductPageActivity.class;
		launcher.extras = extras;
		return launcher;
	}

	/**
	 * The fragment must be attached, because getActivity() supplies both the Intent's context and
	 * the transition. The request code is always 1, so the fragment's onActivityResult should
	 * check for 1.
	 */
	public static void openLargePictureForResult(Fragment fragment, int enterAnim,
			ArrayList <String> imageUrls,
			int imageIndex,
			LargePicturePagerActivity.PictureDescription pictureDescription) {
		Intent intent = new Intent(fragment.getActivity(), LargePicturePagerActivity.class);
		intent.putExtra("com.torlanix.product.extra.imageUrls", imageUrls);
		intent.putExtra("com.torlanix.product.extra.imageIndex", imageIndex);
		intent.putExtra("com.torlanix.product.extra.pictureDescription", pictureDescription);

		fragment.startActivityForResult(intent, 1);
		// overridePendingTransition only affects the transition just started, so it has to come
		// right after startActivityForResult. R.anim.none_anim keeps the current screen still
		// while the pager animates in with enterAnim.
		fragment.getActivity().overridePendingTransition(enterAnim, R.anim.none_anim);
	}

	/**
	 * Uses the same three extra keys as openLargePictureForResult but goes through
	 * ActivityForResultLauncher. The enter animation is fixed to zoom_in and the caller supplies
	 * the request code.
	 */
	public static void openLargePicture(Context context, ArrayList <String> imageUrls,
			int imageIndex,
			LargePicturePagerActivity.PictureDescription pictureDescription,
			int requestCode) {
		Bundle extras = new Bundle();
		extras.putStringArrayList("com.torlanix.product.extra.imageUrls", imageUrls);
		extras.putInt("com.torlanix.product.extra.imageIndex", imageIndex);
		extras.putParcelable("com.torlanix.product.extra.pictureDescription", pictureDescription);

		ActivityForResultLauncher launcher = new ActivityForResultLauncher();
		launcher.enterAnim = R.anim.zoom_in;
		launcher.exitAnim = R.anim.none_anim;
		launcher.targetActivity = LargePicturePagerActivity.class;
		launcher.requestCode = requestCode;
		launcher.extras = extras;
		launcher.launch(context);
	}

	/**
	 * The login check happens at call time. A logged-in user goes straight to LocationBookFragment
	 * through the content-redirect route. Otherwise AppNavigator.openLogin receives that
	 * fragment's class name instead.
	 */
	public static void openWebPageOrBrowser(Context context) {
		if (AppGlobals.getLoginComponent().isLoggedIn()) {
			openWebPageClass(context, LocationBookFragment.class, new Bundle());
		} else {
			AppNavigator.openLogin(context, LocationBookFragment.class.getName(), null);
		}
	}

	/**
	 * Forwards the id unchanged to AppNavigator.openFreeGiftDetail.
	 */
	public static void openModuleById(Context context, int id) {
		AppNavigator.openFreeGiftDetail(context, id);
	}

	/**
	 * The boolean is read by WorkerFragment under the "com.torlanix.isshow.worker" key.
	 */
	public static void openWorkerPage(Context context, boolean isShowWorker) {
		Bundle param = new Bundle();
		param.putBoolean("com.torlanix.isshow.worker", isShowWorker);
		FragmentLauncher launcher = FragmentLauncher.forFragment(WorkerFragment.class);
		launcher.arguments = param;
		launcher.launch(context);
	}

	public static void openInstallmentList(Context context, InstallmentShopInstallmentList installmentShopInstallmentList) {
		Bundle b = new Bundle();
		b.putParcelable("com.extra.shopinstallmentlist", installmentShopInstallmentList);
		FragmentLauncher launcher = FragmentLauncher.forFragment(InstallmentListFragment.class);
		launcher.arguments = b;
		launcher.launch(context);
	}

	/**
	 * Writes the same keys as buildCategoryRequest but fixes the type to CategoryType.Shop and
	 * writes no orderBy key. It also launches at once instead of returning an action.
	 */
	public static void openCategoryShop(Context context, int categoryId, ViewMode viewMode) {
		Bundle param = new Bundle();
		param.putInt("com.torlanix.extra.categoryId", categoryId);
		param.putSerializable("com.torlanix.extra.categoryType", CategoryType.Shop);
		param.putSerializable("com.torlanix.extra.listMode", viewMode);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CategoryFactory.class);
		launcher.arguments = param;
		launcher.launch(context);
	}

	public static void openFreeGiftSalePageList(Context context, int id, ArrayList <SalePageShort> data) {
		Bundle argument = new Bundle();
		argument.putInt("com.torlanix.category.freegiftsalepalgelistfragment.categoryid", id);
		argument.putParcelableArrayList("com.torlanix.category.freegiftsalepalgelistfragment.data", data);
		FragmentLauncher launcher = FragmentLauncher.forFragment(FreeGiftListFragment.class);
		launcher.arguments = argument;
		launcher.launch(context);
	}

	/**
	 * The CategoryFactory screen reads the id, type, list mode and order from these four keys. All
	 * three enum-like values travel as Serializable.
	 */
	public static DeepLinkAction buildCategoryRequest(int categoryId, CategoryType categoryType, ViewMode viewMode, CategoryOrderBy orderBy) {
		Bundle extras = new Bundle();
		extras.putInt("com.torlanix.extra.categoryId", categoryId);
		extras.putSerializable("com.torlanix.extra.categoryType", categoryType);
		extras.putSerializable("com.torlanix.extra.listMode", viewMode);
		extras.putSerializable("com.torlanix.extra.orderBy", orderBy);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CategoryFactory.class);
		launcher.arguments = extras;
		return launcher;
	}

	/**
	 * Search results reuse the category keys. categorySortType goes under the same orderBy key
	 * that buildCategoryRequest uses for a CategoryOrderBy, and shopCategoryId goes under the
	 * shopId key, so the reader must expect these types here.
	 */
	public static DeepLinkAction buildSearchRequest(String searchWord, int categoryId, CategoryType categoryType, ViewMode viewMode,
			CategorySortType categorySortType, int shopCategoryId) {
		Bundle extras = new Bundle();
		// Always false here, so SearchResultFragment is never opened in history mode from this
		// route.
		extras.putBoolean("com.torlanix.extra.historyMode", false);
		extras.putString("com.torlanix.extra.searchWord", searchWord);
		extras.putInt("com.torlanix.extra.categoryId", categoryId);
		extras.putSerializable("com.torlanix.extra.categoryType", categoryType);
		extras.putSerializable("com.torlanix.extra.listMode", viewMode);
		extras.putSerializable("com.torlanix.extra.orderBy", categorySortType);
		extras.putInt("com.torlanix.extra.shopId", shopCategoryId);
		FragmentLauncher launcher = FragmentLauncher.forFragment(SearchResultFragment.class);
		launcher.arguments = extras;
		return launcher;
	}

	public static void openConsumeRecord(Context context, ArrayList <MemberConsumeInfo> customMembers,
			ArrayList <MemberConsumeInfo> otherMembers,
			String title) {
		Bundle argument = new Bundle();
		argument.putParcelableArrayList("memberzone.cosumerecord.custommember.data", customMembers);
		argument.putParcelableArrayList("memberzone.cosumerecord.othermember.data", otherMembers);
		argument.putString("memberzone.cosumerecord.title", title);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CustomConsumeFragment.class);
		launcher.arguments = argument;
		launcher.launch(context);
	}

	public static void openSimpleWebPage(Context context) {
		// Opens PrivacyFragment with an empty argument bundle through the shared content-redirect
		// route.
		buildContentRedirectRequest(PrivacyFragment.class, new Bundle()).launch(context);
	}

	/**
	 * MemberzoneSettingFragment gets no arguments, so it must load everything it shows by itself.
	 */
	public static void openMemberZoneHome(Context context) {
		FragmentLauncher
				.forFragment(MemberzoneSettingFragment.class)
				.launch(context);
	}

	public static void openCouponById(Context context, int salePageId) {
		// Always passes false for shop taking. The value named salePageId is stored under the
		// coupon id key.
		buildCouponRequest(salePageId, false).launch(context);
	}

	public static DeepLinkAction buildCouponRequest(int salePageId, boolean isPosScanShopTaking) {
		Bundle extras = new Bundle();
		extras.putInt("com.torlanix.coupon.couponId", salePageId);
		extras.putBoolean("com.torlanix.coupon.shopTaking", isPosScanShopTaking);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CouponDetailFragment.class);
		launcher.arguments = extras;
		return launcher;
	}

	/**
	 * defaultTab is passed as a raw int. Its meaning depends on how CouponTabFragment maps the
	 * number to a tab.
	 */
	public static DeepLinkAction buildCouponTabRequest(int defaultTab) {
		Bundle extras = new Bundle();
		extras.putInt("com.torlanix.coupon.defaultTab", defaultTab);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CouponTabFragment.class);
		launcher.arguments = extras;
		return launcher;
	}

	public static DeepLinkAction buildNotifyTabRequest(NotifyTab notifyTab) {
		Bundle extras = new Bundle();
		// The tab travels as its toString() text, so the reader must convert that same text back.
		// A null notifyTab throws a NullPointerException here, before any launch.
		extras.putString("com.torlanix.notifytab.tab", notifyTab.toString());
		FragmentLauncher launcher = FragmentLauncher.forFragment(NotifyFragment.class);
		launcher.arguments = extras;
		return launcher;
	}

	public static void openPageWithBundle(Context context, String targetScheme, Bundle args, boolean needsLogin) {
		// Passes the scheme and args to AppNavigator.openLoginWithRealScheme with an empty string
		// and false as the other two arguments.
		AppNavigator.openLoginWithRealScheme(context, targetScheme, "", args, false);
	}

	public static DeepLinkAction buildPageWithBundleRequest(String targetScheme, Bundle args, boolean needsLogin) {
		return AppNavigator.createLoginWithRealScheme(targetScheme, "", args, false);
	}

	/**
	 * Routes to QuestionFragment with empty arguments through the content-redirect route.
	 */
	public static DeepLinkAction buildWebRequest() {
		Bundle arguments = new Bundle();
		return buildContentRedirectRequest(QuestionFragment.class, arguments);
	}

	public static void openDefaultWebPage(Context context) {
		buildDefaultWebRequest().launch(context);
	}

	/**
	 * Shared by openDefaultWebPage, which launches this action at once. It targets
	 * ServiceWebFragment with empty arguments.
	 */
	public static DeepLinkAction buildDefaultWebRequest() {
		Bundle arguments = new Bundle();
		return buildContentRedirectRequest(ServiceWebFragment.class, arguments);
	}

	/**
	 * LocationListFragment reads the shop id from this key.
	 */
	public static DeepLinkAction buildShopListRequest(int shopId) {
		Bundle arguments = new Bundle();
		arguments.putInt("com.torlanix.o2oshop.shoplist.ShopId", shopId);
		FragmentLauncher launcher = FragmentLauncher.forFragment(LocationListFragment.class);
		launcher.arguments = arguments;
		return launcher;
	}

	public static void openModuleItem(Context context, String path, int itemId, String initTabId) {
		// Passes the path unchanged, while buildModuleRequest lowercases it first.
		AppNavigator.openInfoModuleDetail(context, path, itemId, initTabId);
	}

	public static DeepLinkAction buildModuleRequest(String path, int itemId, String initTabId) {
		// The path is lowercased before it reaches AppNavigator, so a null path throws a
		// NullPointerException here.
		return AppNavigator.createInfoModuleDetail(path.toLowerCase(), itemId, initTabId);
	}

	public static DeepLinkAction buildLoyaltyPointRequest() {
		// The shop id is read from AppConfig when the action is built. The instruction URL is
		// fixed at that moment, even if the action is launched later.
		int shopId = AppConfig.getInstance().getShopId();
		Bundle arguments = new Bundle();
		arguments.putString("com.torlanix.extra.url", ApiUrls.getLoyaltyPointInstructionUrl(shopId));
		return buildContentRedirectRequest(LoyaltyPointInstructionFragment.class, arguments);
	}

	/**
	 * Fills a calendar-insert Intent for a sale-page event and starts it with the caller's action.
	 * The sale-page id, title and shop name come from the wrapper.
	 */
	public static void shareSalePageEvent(
			Context context, String action, SalePageWrapper salePageWrapper, String beginTime) {
		int salepageId = salePageWrapper.getSalePageId();
		final String url =
				(AppConfig.getInstance().isOfficialUrlAvailable() && !AppConfig.getInstance().getOfficialHost().isEmpty()) ?
						String.format(
								"http://" + AppConfig.getInstance().getOfficialHost() + "/ref/" + AppConfig.getInstance().getShopId() + "/%s/%d",
								"SalePage", salepageId) :
						String.format(
								"http://" + AppConfig.getInstance().getAppServiceHost() + "/ref/" + AppConfig.getInstance()
										.getShopId() + "/%s/%d", "SalePage",
								salepageId);

		// The title goes through StringUtil.truncateWithSuffix with a limit of 15 and an ellipsis
		// suffix before it is placed into the string resource.
		String title = context.getString(R.string.product_selling_event_title,
				StringUtil.truncateWithSuffix(
						salePageWrapper.getTitle(), 15, "\u2026"));

		// Unlike the title, the description carries the full title, along with the shop name and
		// the share URL.
		String description = context.getString(R.string.product_selling_event_description,
				salePageWrapper.getShopName(),
				salePageWrapper.getTitle(), url);

		Intent intent = new Intent(action);
		// This MIME type, together with the CalendarContract extra names below, makes the Intent
		// an event-insert request for a calendar app.
		intent.setType("vnd.android.cursor.item/event");
		intent.putExtra("title", title);
		intent.putExtra("description", description);
		// beginTime must be a decimal millisecond string, or Long.parseLong throws
		// NumberFormatException before anything starts. Start and end get the same value, so the
		// event has zero length.
		intent.putExtra("beginTime", Long.parseLong(beginTime));
		intent.putExtra("endTime", Long.parseLong(beginTime));
		intent.putExtra("accessLevel", CalendarContract.Events.ACCESS_PRIVATE);
		intent.putExtra("availability", CalendarContract.Events.AVAILABILITY_BUSY);

		// If no installed app handles the action and type, startActivity throws
		// ActivityNotFoundException.
		context.startActivity(intent);
	}

	public static void openWebPageClass(Context context, Class <? extends BaseWebFragment> clazz, Bundle args) {
		// Any BaseWebFragment subclass can be opened this way, and args are passed through
		// unchanged.
		buildContentRedirectRequest(clazz, args).launch(context);
	}

	public static void openUrl(Context context, String url) {
		buildUrlRequest(url).launch(context);
	}

	/**
	 * Opens the URL inside the app's BaseWebFragment through the content-redirect route, not in an
	 * external browser.
	 */
	public static DeepLinkAction buildUrlRequest(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.extra.url", url);
		return buildContentRedirectRequest(BaseWebFragment.class, bundle);
	}

	/**
	 * Uses the same URL key as buildUrlRequest but hosts the page in ContactPickerFragment.
	 */
	public static void openUrlPage(Context context, String url) {
		Bundle arguments = new Bundle();
		arguments.putString("com.torlanix.extra.url", url);
		buildContentRedirectRequest(ContactPickerFragment.class, arguments).launch(context);
	}

	/**
	 * Passes raw HTML, not a URL, so MemberRightFragment reads the html key.
	 */
	public static void openHtmlPage(Context context, String html) {
		Bundle arguments = new Bundle();
		arguments.putString("com.torlanix.extra.html", html);
		buildContentRedirectRequest(MemberRightFragment.class, arguments).launch(context);
	}

	public static void openShopUrlPage(Context context, String url) {
		Bundle arguments = new Bundle();
		arguments.putString("com.torlanix.extra.url", url);
		// The fragment class comes from the login component at call time, so different login
		// setups can show the shop URL in different fragments.
		buildContentRedirectRequest(AppGlobals.getLoginComponent().getShopUrlFragmentClass(), arguments).launch(context);
	}

	/**
	 * Shares the coupon id key with buildCouponRequest and adds a flag telling CouponUsingFragment
	 * whether the coupon was already used.
	 */
	public static void openUsingCoupon(Context context, int couponId, boolean isUsed) {
		Bundle arguments = new Bundle();
		arguments.putInt("com.torlanix.coupon.couponId", couponId);
		arguments.putBoolean("com.torlanix.coupon.using.is.already.used", isUsed);
		FragmentLauncher launcher = FragmentLauncher.forFragment(CouponUsingFragment.class);
		launcher.arguments = arguments;
		launcher.launch(context);
	}

	public static DeepLinkAction buildActivityDetailRequest(int activityId) {
		Bundle arguments = new Bundle();
		// This key has no package prefix, unlike most keys here, so ActivityDetailActivity must
		// read exactly "activityId".
		arguments.putInt("activityId", activityId);
		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = ActivityDetailActivity.class;
		launcher.extras = arguments;
		return launcher;

	}

	public static void openRewardPoints(Context context, int activityId, int selectedTabItem) {
		// The argument order flips: this method takes activityId first, but
		// buildRewardPointRequest takes selectedTabItem first. Swapping them silently opens the
		// wrong tab or activity.
		buildRewardPointRequest(selectedTabItem, activityId).launch(context);
	}

	/**
	 * RewardPointFragment reads the initial tab index and the activity id from these two keys.
	 */
	public static DeepLinkAction buildRewardPointRequest(int selectedTabItem, int activityId) {
		Bundle arguments = new Bundle();
		arguments.putInt("rewardpointFragment.tab.key", selectedTabItem);
		arguments.putInt("rewardpoint.activity.id", activityId);
		FragmentLauncher launcher = FragmentLauncher.forFragment(RewardPointFragment.class);
		launcher.arguments = arguments;
		return launcher;
	}

	/**
	 * The gift list, the user's point total, the title and the activity id all go to
	 * RewardPointGiftFragment as arguments, so the fragment starts with the data its caller
	 * already holds.
	 */
	public static void openRewardGiftList(Context context, int myPoint, ArrayList <RewardPointGiftList> data,
			String titleMessage,
			int activityId) {
		Bundle argument = new Bundle();
		argument.putInt("reward.point.gift.list.mypoint", myPoint);
		argument.putParcelableArrayList("reward.point.gift.list.data", data);
		argument.putString("reward.point.gift.list.title", titleMessage);
		argument.putInt("reward.point.activity.id", activityId);
		FragmentLauncher launcher = FragmentLauncher.forFragment(RewardPointGiftFragment.class);
		launcher.arguments = argument;
		launcher.launch(context);
	}

	/**
	 * All five values are stored as given, and the barcode type is a string the receiving fragment
	 * interprets.
	 */
	public static void openRewardLocation(Context context, String titleMessage, String imgUrl, String barcode, String barcodeType,
			int activityId) {
		Bundle argument = new Bundle();
		argument.putString("reward.location.activity.name", titleMessage);
		argument.putString("reward.location.activity.imgurl", imgUrl);
		argument.putString("reward.location.barcode", barcode);
		argument.putString("reward.location.barcode.type", barcodeType);
		argument.putInt("reward.location.activity.id", activityId);
		FragmentLauncher launcher = FragmentLauncher.forFragment(RewardLocationFragment.class);
		launcher.arguments = argument;
		launcher.launch(context);
	}

	public static void openO2OShopList(Context context, ArrayList <LocationListDataList> data, String shopInstruction) {
		Bundle argument = new Bundle();
		argument.putParcelableArrayList("com.torlanix.o2oshop.shopList", data);
		// The shop instruction text is stored under the "shopType" key.
		argument.putString("shopType", shopInstruction);
		FragmentLauncher launcher = FragmentLauncher.forFragment(O2OShopListFragment.class);
		launcher.arguments = argument;
		launcher.launch(context);
	}

	public static void openProductPageById(Context context, int salePageId) {
		// In this route the URL-type slot holds the Normal kind name, and the path slot is null.
		buildProductPageWithFlag(salePageId, null, SalePageKindDef.Normal.name()).launch(context);
	}

	public static void openProductPageWithParams(Context context, int salePageId, String storeCategory, String relatedSalePageNum) {
		// The store category and the related count are passed as strings into the path and type
		// slots of buildProductPageWithFlag.
		buildProductPageWithFlag(salePageId, storeCategory, relatedSalePageNum).launch(context);
	}

	/**
	 * Unlike buildProductPageRequest, this sets the landing-page flag to true and never calls
	 * setStoreCategory. storeCategory goes into the URL-path slot and relatedSalePageNum into the
	 * URL-type slot.
	 */
	private static DeepLinkAction buildProductPageWithFlag(int salePageId, String storeCategory, String relatedSalePageNum) {
		Bundle extras = new ProductPageRequestBuilder()
				.setIsLandingPage(true)
				.setSalePageId(salePageId)
				.setProductPageUrlPath(storeCategory)
				.setProductPageUrlType(relatedSalePageNum)
				.bundle;

		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = ProductPageActivity.class;
		launcher.extras = extras;
		return launcher;
	}

	public static void openStoreLocator(Context context) {
		// These four methods only forward to AppNavigator: store list, openReachQty with the shop
		// category id, openReachQtyPromoteRule with the promotion, and openPromotion with the id
		// and login flag.
		AppNavigator.openStoreList(context);
	}

	public static void openShopDetail(Context context, int shopCategoryId) {
		AppNavigator.openReachQty(context, shopCategoryId);
	}

	public static void openPromotion(Context context, PromotionDetail promotionDetail) {
		AppNavigator.openReachQtyPromoteRule(context, promotionDetail);
	}

	public static void openModuleWithFlag(Context context, int id, boolean needsLogin) {
		AppNavigator.openPromotion(context, id, needsLogin);
	}

	/**
	 * 直接打開SearchViewNavContentsActivity並輸入打開keyword列表
	 *
	 * @param cont    Context
	 * @param keyword 打開關鍵字
	 */
	public static void openSearchKeyword(Context cont, String keyword) {
		Bundle bundle = new Bundle();
		bundle.putString("com.torlanix.searchview.SEARCH_KEYWORD", keyword);
		ActivityLauncher launcher = ActivityLauncher.createWithTransitions();
		launcher.targetActivity = SearchViewNavContentsActivity.class;
		launcher.extras = bundle;
		launcher.launch(cont);
	}

	/**
	 * The two parcelables are stored under their own class names as keys, and
	 * MemberLevelDescFragment reads them back by those names.
	 */
	public static void openMemberCard(Context activity, CrmMemberTier memberCard, CrmShopMemberCardData memberCardData) {
		Bundle arguments = new Bundle();
		arguments.putParcelable("CrmMemberTier", memberCard);
		arguments.putParcelable("CrmShopMemberCardData", memberCardData);

		FragmentLauncher launcher = FragmentLauncher.forFragment(MemberLevelDescFragment.class);
		launcher.arguments = arguments;
		launcher.launch(activity);
	}

	/**
	 * title is stored under "DescText", name under "DescType" and desc under "MemberCardName", so
	 * LevelDescFragment reads each under the key, not the parameter name.
	 */
	public static void openLevelDesc(Context activity, String title, String name, String desc) {
		Bundle arguments = new Bundle();
		arguments.putString("DescText", title);
		arguments.putString("DescType", name);
		arguments.putString("MemberCardName", desc);
		FragmentLauncher launcher = FragmentLauncher.forFragment(LevelDescFragment.class);
		launcher.arguments = arguments;
		launcher.launch(activity);
	}

	public static void openYouTubeVideo(@NonNull Activity activity, @NonNull String videoName) {
		Bundle argument = new Bundle();
		argument.putString("videoName", videoName);
		// Built with the plain constructor instead of createWithTransitions, so it does not get
		// the transition setup that factory applies.
		ActivityLauncher launcher = new ActivityLauncher();
		launcher.extras = argument;
		launcher.targetActivity = FanPageYouTubeActivity.class;

		launcher.launch(activity);
	}

	/**
	 * Opens the system details screen for this app's package, where the user can change
	 * permissions. The outcome comes back to the activity's onActivityResult under requestCode.
	 */
	public static void openAppSettings(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivityForResult(intent, requestCode);
	}

	public static DeepLinkAction buildSecondaryWebRequest() {
		// Targets MemberOrderFragment with empty arguments.
		return buildContentRedirectRequest(MemberOrderFragment.class, new Bundle());
	}

	/**
	 * Every web-content route in this class ends here. Each one shares the CONTENT_REDIRECT action
	 * and the zoom_in/none_anim pair, so changing these values changes all of them. fragmentClass
	 * is any Class and is not checked.
	 */
	public static DeepLinkAction buildContentRedirectRequest(Class <?> fragmentClass, Bundle arguments) {
		WebViewLauncher launcher = new WebViewLauncher();
		launcher.targetClass = fragmentClass;
		launcher.action = "com.torlanix.CONTENT_REDIRECT";
		launcher.enterAnim = R.anim.zoom_in;
		launcher.exitAnim = R.anim.none_anim;
		launcher.arguments = arguments;
		return launcher;
	}

}
