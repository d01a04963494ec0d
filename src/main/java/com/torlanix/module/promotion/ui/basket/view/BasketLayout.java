/*
 * Provides a sliding basket panel that keeps a BasketCart of chosen sale pages, lists them
 * horizontally and asks BasketManager to price the cart under the current promotion. Entries are
 * read back by parsing the cart's JSON on each call, so the list, empty state and button style
 * follow cart.getJson(). setUp must run before anything that reads the cart, and a listener must
 * be set before the user taps, because the click handlers call it directly. Checkout submits the
 * entries, clears the cart, reports each removed sale page, then either finishes the activity or
 * opens the shopping cart.
 */
package com.torlanix.module.promotion.ui.basket.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanix.R;
import com.torlanix.analytics.ShoppingAnalytics;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.data.ApiErrorCode;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.promotion.basket.Basket;
import com.torlanix.data.model.promotion.basket.item.BasicBasketItem;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.data.model.promotion.basket.item.CalculateBasketItem;
import com.torlanix.module.base.dialog.AlertDialogs;
import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.loading.LoadingHelper;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.config.AppConfig;
import com.torlanix.module.promotion.ui.basket.BasketActionListener;
import com.torlanix.module.promotion.ui.basket.BasketAdapter;
import com.torlanix.module.promotion.ui.basket.BasketCart;
import com.torlanix.module.promotion.ui.basket.BasketItemDecoration;
import com.torlanix.module.promotion.ui.basket.BasketLoadListener;
import com.torlanix.module.promotion.ui.basket.BasketManager;
import com.torlanix.module.promotion.ui.rule.PromotionTypeChecker;
import com.torlanix.module.promotion.ui.v2.item.PromoteSalePageData;
import com.torlanix.navigation.ArrayLookup;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BasketLayout extends RelativeLayout {

	/**
	 * Null until setUp creates it; getBasketItemList, getBasketMap and refreshBasket all read it
	 * through getJson.
	 */
	public BasketCart cart;
	public BasketAdapter adapter;

	/**
	 * Performs the promotion calculation and the add-to-cart requests; its pending subscriptions
	 * are cleared when the view detaches.
	 */
	BasketManager presenter;

	RelativeLayout itemLayout;
	RelativeLayout calculateLayout;
	RelativeLayout switchLayout;
	View calculateShadow;
	private View lineView;

	private TextView discountTitleText;
	private TextView conditionTitleText;
	ImageView switchButton;
	private ImageView switchBg;
	private RecyclerView recyclerView;
	private TextView emptyText;
	private TextView goToCartButton;
	private TextView tagText;

	BasketItemListener listener;
	FragmentActivity activity;
	/**
	 * Chooses the analytics category on checkout, and whether checkout finishes the hosting
	 * activity or opens the shopping cart screen.
	 */
	boolean fromShoppingCart = false;

	/**
	 * Decides, after a successful calculation, whether the member tag or the discount title is
	 * shown.
	 */
	private boolean isCrmMemberPromotion = false;

	LoadingHelper loadingHelper;

	/**
	 * Callbacks from the panel and its item cards.
	 */
	public interface BasketItemListener {

		void onBeforeCheckout();

		void onBasketCleared();

		void onSalePageRemoved(long salePageId);

		void onItemDeleted(final long salePageId, final long skuId, int position);

		void onTrackEvent(final String eventName);

		void onError(String message);

	}

	public BasketLayout(Context context) {
		super(context);
		initView();
	}

	public BasketLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BasketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@SuppressLint("NewApi")
	public BasketLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	/**
	 * Runs from every constructor: it builds the presenter and loading helper, wires the recycler
	 * view and adds the inflated layout as a child.
	 */
	private void initView() {

		presenter = new BasketManager(getContext());
		loadingHelper = new LoadingHelper(getContext());

		View mainLayout = LayoutInflater.from(getContext())
				.inflate(R.layout.promotion_discount_basket_item, null);

		switchLayout = mainLayout.findViewById(R.id.basket_switch_layout);
		itemLayout = mainLayout.findViewById(R.id.basket_item_layout);
		calculateLayout = mainLayout.findViewById(R.id.basket_calculate_layout);

		recyclerView = mainLayout.findViewById(R.id.basket_item_recycler_view);
		discountTitleText = mainLayout.findViewById(R.id.basket_calculate_discount_title);
		conditionTitleText = mainLayout.findViewById(R.id.basket_calculate_condition_title);
		emptyText = mainLayout.findViewById(R.id.empty_text);
		goToCartButton = mainLayout.findViewById(R.id.basket_go_to_shopping_cart_btn);
		calculateShadow = mainLayout.findViewById(R.id.calculate_view_shadow);
		lineView = mainLayout.findViewById(R.id.basket_line);
		switchBg = mainLayout.findViewById(R.id.basket_switch_bg);
		switchButton = mainLayout.findViewById(R.id.basket_switch_btn);
		tagText = mainLayout.findViewById(R.id.tag);

		// The item and switch layouts are moved down by 156dp at start, so the panel begins
		// collapsed.
		float offset = DimensionUtils.dpToPx(156f, getContext().getResources().getDisplayMetrics());

		itemLayout.animate().setDuration(50).translationYBy(offset).start();
		switchLayout.animate().setDuration(50).translationYBy(offset).start();

		adapter = new BasketAdapter();

		// Lays the list out horizontally and not reversed; newest-first order comes from
		// getBasketItemList.
		recyclerView.setLayoutManager(new LinearLayoutManager(
				getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addItemDecoration(new BasketItemDecoration());
		recyclerView.setAdapter(adapter);

		addView(mainLayout);
	}

	/**
	 * Restyles the checkout button depending on whether the parsed cart has any entries. The click
	 * handler repeats the same emptiness check on its own.
	 */
	public void updateButtonState() {
		if (getBasketItemList().isEmpty()) {
			ThemeStyler.setBackgroundDrawable(goToCartButton,
					getContext().getResources().getDrawable(R.drawable.bg_basket_can_not_buy));
			ThemeStyler.setTextColorValue(goToCartButton, getContext().getResources().getColor(R.color.basket_can_not_buy));
		} else {
			ThemeStyler.setBackgroundDrawable(goToCartButton,
					getContext().getResources().getDrawable(R.drawable.bg_basket_can_buy));
			ThemeStyler.setTextColorValue(goToCartButton, getContext().getResources().getColor(R.color.basket_can_buy));
		}
	}

	/**
	 * Creates a fresh cart for the given shop and promotion, replacing any earlier one, applies
	 * theme colours and wires the three tap targets. It ends with a first promotion calculation.
	 */
	public final void setUp(FragmentActivity activity, int promotionId, int shopId, boolean isFromShoppingCart) {
		this.activity = activity;
		this.fromShoppingCart = isFromShoppingCart;
		cart = new BasketCart(shopId, promotionId);

		ThemeStyler.tintImageView(switchBg, GlobalColors.getBorderStyleColor(), GlobalColors.getBorderStyleColor());
		ThemeStyler.setBackgroundColorOnView(lineView, GlobalColors.getBorderStyleColor());
		updateButtonState();

		switchLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTrackEvent("basketSwitch");
				// An INVISIBLE item layout means the panel is closed: closeBasket sets INVISIBLE
				// when it ends, and openBasket sets VISIBLE when it starts.
				if (itemLayout.getVisibility() == INVISIBLE) {
					openBasket();
				} else {
					closeBasket();
				}
			}
		});

		calculateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTrackEvent("basketCalculateLayout");
				if (itemLayout.getVisibility() == INVISIBLE) {
					openBasket();
				} else {
					closeBasket();
				}
			}
		});

		goToCartButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty cart the tap does nothing: no tracking, no request.
				if (!getBasketItemList().isEmpty()) {
					listener.onTrackEvent("basketGoToShoppingCart");
					listener.onBeforeCheckout();
					// The current entry list is passed as the last argument.
					presenter.addShoppingCart(new BasketActionListener() {
						@Override
						public void onSalePageIdReceived(long salePageId) {
							if (fromShoppingCart) {
								ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_promotepagev2_shoppingcart), getContext().getString(R.string.ga_action_buynow), String.valueOf(salePageId));
							} else {
								ShoppingAnalytics.trackCustomEvent(getContext().getString(R.string.ga_category_promotepagev2), getContext().getString(R.string.ga_action_buynow), String.valueOf(salePageId));
							}
						}

						@Override
						public void onMessageReceived(final String message) {
							loadingHelper.dismiss(null);
							listener.onBasketCleared();
							// The entry list is captured before the cart's list is cleared, so
							// each removed sale page id can still be reported to the listener.
							final List<BasicBasketSalePageList> priceList = getBasketItemList();
							cart.basketItem.getSalePageList().clear();

							for (int i = 0; i < priceList.size(); i++) {
								listener.onSalePageRemoved(priceList.get(i).getSalePageId());
							}
							// The emptied cart is recalculated and the adapter is given the new
							// entry list.
							refreshBasket();
							adapter.items = getBasketItemList();
							updateEmptyState();
							updateButtonState();

							// A non-empty message is shown first, and navigation waits for the
							// dialog's button. An empty message navigates at once by the same two
							// routes.
							if (!message.isEmpty()) {

								AlertDialogs.showMessageDialog(getContext(), message, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (fromShoppingCart) {
											CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_SECOND);
											activity.finish();
										} else {
											AppNavigator.openShoppingCart(getContext());
										}
									}
								});
								return;
							}

							if (fromShoppingCart) {
								CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_SECOND);
								activity.finish();
							} else {
								AppNavigator.openShoppingCart(getContext());
							}
						}
					}, getBasketItemList());
				}
			}
		});
		refreshBasket();
	}

	public void updateEmptyState() {
		if (getBasketItemList().size() != 0) {
			emptyText.setVisibility(GONE);
			recyclerView.setVisibility(VISIBLE);
		} else {
			emptyText.setVisibility(VISIBLE);
			recyclerView.setVisibility(GONE);
		}
	}

	/**
	 * Only sets the tag text; refreshBasket decides whether the tag is visible.
	 */
	public void setCrmMemberLevel(String crmMemberLevel) {

		String tagString = this.getContext().getString(
				R.string.promotion_detail_crm_member_tag,
				PromotionTypeChecker.getDisplayTitle(this.getContext(), crmMemberLevel));

		tagText.setText(tagString);
	}

	public void setIsCrmMemberPromotion(boolean isCrmMemberPromotion) {
		this.isCrmMemberPromotion = isCrmMemberPromotion;
	}

	/**
	 * Both tap areas are disabled until the slide ends, so a second tap cannot start an
	 * overlapping toggle. Opening moves the item and switch layouts up by the item layout's height
	 * and turns the switch button to 180 degrees; closing moves them back and turns it to 0. For a
	 * 400px item layout, an open then a close moves by -400 and +400, which nets to zero.
	 */
	private void openBasket() {

		switchLayout.setEnabled(false);
		calculateLayout.setEnabled(false);

		final PanelAction action = PanelAction.OpenBasket;
		float itemLayoutTranslationBy = 0;
		float switchButtonRotationDegrees = 0;

		switch (action) {

			case OpenBasket:
				itemLayoutTranslationBy = -itemLayout.getHeight();
				switchButtonRotationDegrees = 180f;
				break;
			case CloseBasket:
				itemLayoutTranslationBy = itemLayout.getHeight();
				break;
		}
		itemLayout.animate().setDuration(300).translationYBy(itemLayoutTranslationBy)
				.setListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						if (PanelAction.OpenBasket.name().equals(action.name())) {
							// Made visible at the start so the layout can be seen while it slides
							// in.
							itemLayout.setVisibility(VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						switchLayout.setEnabled(true);
						calculateLayout.setEnabled(true);
						if (PanelAction.CloseBasket.name().equals(action.name())) {
							calculateShadow.setVisibility(GONE);
							itemLayout.setVisibility(INVISIBLE);
						} else {
							// The shadow under the calculate area shows only while the basket is
							// open.
							calculateShadow.setVisibility(VISIBLE);
						}
					}
				}).start();
		switchLayout.animate().setDuration(300).translationYBy(itemLayoutTranslationBy).start();
		switchButton.animate().setDuration(300).rotation(switchButtonRotationDegrees).start();
	}

	/**
	 * Mirrors openBasket in the other direction. The item layout is hidden only when the animation
	 * ends, so it stays visible while sliding out.
	 */
	private void closeBasket() {
		switchLayout.setEnabled(false);
		calculateLayout.setEnabled(false);

		final PanelAction action = PanelAction.CloseBasket;
		float itemLayoutTranslationBy = 0;
		float switchButtonRotationDegrees = 0;

		switch (action) {

			case OpenBasket:
				itemLayoutTranslationBy = -itemLayout.getHeight();
				switchButtonRotationDegrees = 180f;
				break;
			case CloseBasket:
				itemLayoutTranslationBy = itemLayout.getHeight();
				break;
		}
		itemLayout.animate().setDuration(300).translationYBy(itemLayoutTranslationBy)
				.setListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						if (PanelAction.OpenBasket.name().equals(action.name())) {
							itemLayout.setVisibility(VISIBLE);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						switchLayout.setEnabled(true);
						calculateLayout.setEnabled(true);
						if (PanelAction.CloseBasket.name().equals(action.name())) {
							calculateShadow.setVisibility(GONE);
							itemLayout.setVisibility(INVISIBLE);
						} else {
							calculateShadow.setVisibility(VISIBLE);
						}
					}
				}).start();
		switchLayout.animate().setDuration(300).translationYBy(itemLayoutTranslationBy).start();
		switchButton.animate().setDuration(300).rotation(switchButtonRotationDegrees).start();
	}

	public void refreshBasket() {
		Gson gson = ApiUrls.gson;
		// The cart JSON is sent through CalculateBasketItem and back, so the request body holds
		// what that class maps.
		CalculateBasketItem calculateBasketSet = gson.fromJson(cart.getJson(), CalculateBasketItem.class);
		String jsonString = gson.toJson(calculateBasketSet);

		presenter.calculatePromotion(jsonString, new BasketLoadListener() {
			@Override
			public void onBasketLoaded(Basket basket) {
				// The return code is matched against the ApiErrorCode names without regard to
				// case. An unknown code gives null and changes nothing.
				ApiErrorCode apiErrorCode = ArrayLookup.findByNameIgnoreCase(basket.getReturnCode(), ApiErrorCode.values());

				if (apiErrorCode != null) {
					switch (apiErrorCode) {

						// On success the panel shows the promotion's titles and puts either the
						// member tag or the discount title in the shared slot.
						case API0001:
							final String discountTitle = basket.getData().getPromotionDiscountTitle();
							String conditionTitle = basket.getData().getPromotionConditionTitle();
							discountTitleText.setText(discountTitle);
							conditionTitleText.setText(conditionTitle);
							if (isCrmMemberPromotion) {
								tagText.setVisibility(VISIBLE);
								discountTitleText.setVisibility(GONE);
							} else {
								tagText.setVisibility(GONE);
								discountTitleText.setVisibility(VISIBLE);
							}
							break;

						// This code's server message goes to the listener. Return codes other than
						// API0001 and API0009 are ignored.
						case API0009:
							listener.onError(basket.getMessage());
							break;
					}
				}
			}
		});
	}

	/**
	 * Adds a selected SKU to the cart, then rebuilds the list, the empty state and the button,
	 * recalculates the promotion and tells the adapter what changed.
	 */
	public final void addSalePage(PromoteSalePageData promoteSalePageData, int promotionId, int saleProductSkuId, int qty, String skuPropertyName, double price) {

		int salePageId = promoteSalePageData.salePage.getSalePageId();
		String salePageImageUrl = promoteSalePageData.salePage.getSalePageImageUrl();
		String title = promoteSalePageData.salePage.getTitle();
		BasketCart basketCart = cart;
		Double priceValue = price;

		// The first entry also stamps the cart with the promotion id and with the shop id from
		// AppConfig, not the shopId given to setUp.
		if (basketCart.basketItem.getSalePageList().isEmpty()) {
			basketCart.basketItem.setPromotionId(promotionId);
			BasicBasketItem basketItem = basketCart.basketItem;
			AppConfig.getInstance();
			basketItem.setShopId(AppConfig.getShopId());
			List<BasicBasketSalePageList> salePageList = basketCart.basketItem.getSalePageList();
			BasicBasketSalePageList salePage = new BasicBasketSalePageList();
			salePage.setSalePageId(salePageId);
			salePage.setSaleProductSKUId(saleProductSkuId);
			salePage.setQty(qty);
			salePage.setPrice(priceValue);
			salePage.setSalePageImageUrl(salePageImageUrl);
			salePage.setSkuProperty(skuPropertyName);
			salePage.setTitle(title);
			salePageList.add(salePage);
		} else {
			List<BasicBasketSalePageList> salePageList = basketCart.basketItem.getSalePageList();
			if (salePageList != null) {
				// an item with the same sale page and SKU only gets its quantity raised
				boolean itemExist = false;
				for (int i = 0; i < salePageList.size(); i++) {
					BasicBasketSalePageList salePage = salePageList.get(i);
					// An existing entry matches only when both the sale page id and the SKU id are
					// equal. For example, an entry with qty 2 becomes 5 after adding qty 3.
					if (salePage.getSalePageId() == salePageId && salePage.getSaleProductSKUId() == saleProductSkuId) {
						salePage.setQty(salePage.getQty() + qty);
						itemExist = true;
						break;
					}
				}
				// Stored on the cart so the adapter notification below can tell a merge from a new
				// row.
				basketCart.itemExist = itemExist;
				if (!basketCart.itemExist) {
					BasicBasketSalePageList salePage = new BasicBasketSalePageList();
					salePage.setSalePageId(salePageId);
					salePage.setSaleProductSKUId(saleProductSkuId);
					salePage.setQty(qty);
					salePage.setPrice(priceValue);
					salePage.setSalePageImageUrl(salePageImageUrl);
					salePage.setSkuProperty(skuPropertyName);
					salePage.setTitle(title);
					salePageList.add(salePage);
				}
			}
		}

		// The adapter receives a freshly parsed list in newest-first order.
		adapter.items = getBasketItemList();
		updateEmptyState();
		updateButtonState();
		refreshBasket();
		// A first entry or a merged quantity refreshes the whole list. A new row is inserted at
		// position 0 and scrolled to, because getBasketItemList places the last added entry first.
		if (getBasketItemList().size() == 1) {
			adapter.notifyDataSetChanged();
		} else if (cart.itemExist) {
			adapter.notifyDataSetChanged();
		} else {
			int position = 0;
			adapter.notifyItemInserted(position);
			recyclerView.scrollToPosition(position);
		}
	}

	/**
	 * The same listener serves the adapter's item cards and this layout's own callbacks.
	 */
	public void setOnBasketItemClickListener(BasketItemListener listener) {
		adapter.listener = listener;
		this.listener = listener;
	}

	/**
	 * Parses the cart JSON on every call and returns a new list in reverse order: entries [A, B,
	 * C] come back as [C, B, A]. A null parse gives an empty list.
	 */
	public List<BasicBasketSalePageList> getBasketItemList() {
		Gson gson = ApiUrls.gson;
		BasicBasketItem calculateBasketSet = gson.fromJson(cart.getJson(), BasicBasketItem.class);

		List<BasicBasketSalePageList> basketItemList = new ArrayList<>();

		if (calculateBasketSet != null) {
			for (int i = 0; i < calculateBasketSet.getSalePageList().size(); i++) {
				basketItemList.add(0, calculateBasketSet.getSalePageList().get(i));
			}
		}
		return basketItemList;
	}

	/**
	 * Returns the sale page ids in the cart. Two SKUs of the same sale page give one id.
	 */
	public Set<Long> getBasketMap() {
		Gson gson = ApiUrls.gson;
		BasicBasketItem calculateBasketSet = gson.fromJson(cart.getJson(), BasicBasketItem.class);

		Set<Long> salePageIdSet = new HashSet<>();
		if (calculateBasketSet != null) {
			for (int i = 0; i < calculateBasketSet.getSalePageList().size(); i++) {
				salePageIdSet.add(calculateBasketSet.getSalePageList().get(i).getSalePageId());
			}
		}
		return salePageIdSet;
	}

	/**
	 * Stops running panel animations so their listeners do not fire after detach, and drops the
	 * presenter's pending request subscriptions.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		itemLayout.animate().cancel();
		switchLayout.animate().cancel();
		switchButton.animate().cancel();
		presenter.apiClient.disposables.clear();
	}

	/**
	 * Selects the direction used by openBasket and closeBasket.
	 */
	enum PanelAction {
		OpenBasket,
		CloseBasket
	}
}
