/*
 * Shows the delivery options of one shipping type, picked by its position in the cart's display
 * shipping list, and saves the user's choice back to the shared cart store. onCreateView reads the
 * cart from the CartJsonStore singleton and groups the options by temperature. It gives each
 * option a background shape code and, when more than one group exists, adds header and spacer
 * rows. The adapter reports taps to selectOption, which keeps a single selection per item type.
 * The confirm button writes every option's selected state to the store and closes the activity.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.AppGlobals;
import com.torlanix.cart.CartJsonStore;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.module.base.app.BaseListFragment;
import com.torlanix.module.base.menu.MenuActionListener;
import com.torlanix.module.base.menu.MenuItemController;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.navigation.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DeliveryOtherOptionFragment extends BaseListFragment {
	/**
	 * The confirm handler and selectOption read this adapter's items, so both need onCreateView to
	 * have run.
	 */
	OtherOptionAdapter adapter;
	private ShoppingCartV4 cartData;
	/**
	 * The index into getDisplayShippingTypeList; it is read from the arguments in onCreateView and
	 * reused by the confirm button and onActivityCreated.
	 */
	private int selectedPosition;
	private RecyclerView recyclerView;

	public static DeliveryOtherOptionFragment newInstance(int position) {
		DeliveryOtherOptionFragment fragment = new DeliveryOtherOptionFragment();
		Bundle args = new Bundle();
		// onCreateView reads the position back under this same key.
		args.putInt("selected_position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.otheroption_layout, null);
		recyclerView = (RecyclerView)rootView.findViewById(R.id.shoppingcart_other_options_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		ViewCompat.setElevation(recyclerView, 1);

		View submitBtn = rootView.findViewById(R.id.shoppingcart_other_options_bottom_confirm);
        submitBtn.setBackground(ThemeStyler.tintDrawableResource(
                com.torlanix.R.drawable.bg_round_corner_submit_btn,
                AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step),
                AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_use_next_step)
        ));
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The map is keyed by delivery id string and holds each option's selected flag;
				// header and spacer rows have no deliveryTypeList and are skipped.
				HashMap<String, Boolean> preferenceMap = new HashMap<>();
				for (OptionItem optionItem : adapter.items) {
					if (optionItem.deliveryTypeList != null) {
						preferenceMap.put(optionItem.deliveryTypeList.getId().toString(), optionItem.isSelected());
					}
				}
				CartJsonStore.getInstance().selectShippingType(selectedPosition, preferenceMap);
				// The mode is set only after the selection has been stored.
				CartJsonStore.getInstance().setMode(CartJsonStore.SelectionMode.MODE_THIRD);
				getActivity().finish();
			}
		});

		cartData = CartJsonStore.getInstance().getShoppingCart();
		selectedPosition = getArguments().getInt("selected_position");
		// The position must be a valid index into the display shipping list, or get throws.
		List<DeliveryTypeList> deliveryTypeList = cartData.getShoppingCartData().getCheckoutType().getDisplayShippingTypeList().get(selectedPosition).getDeliveryTypeLists();
		List<OptionItem> list = new ArrayList<>();
		ArrayList<OptionItem> normal = new ArrayList<>();
		ArrayList<OptionItem> refrigerator = new ArrayList<>();
		ArrayList<OptionItem> freezer = new ArrayList<>();

		// group the items by temperature and mark the selected one
		for (DeliveryTypeList item : deliveryTypeList) {
			OptionItem optionItem = new OptionItem(item);
			if (item.getIsSelected()) {
				optionItem.setSelected(true);
			}
			// An option whose temperature type is none of the three is left out of the list.
			if (item.getTemperatureTypeDef().equals(TemperatureTypeDef.Normal.name())) {
				normal.add(optionItem);
			} else if (item.getTemperatureTypeDef().equals(TemperatureTypeDef.Freezer.name())) {
				freezer.add(optionItem);
			} else if (item.getTemperatureTypeDef().equals(TemperatureTypeDef.Refrigerator.name())) {
				refrigerator.add(optionItem);
			}
		}

		// set the background shape for every item
		OptionItem item;
		// Shapes are assigned before headers and spacers are inserted, so those rows take no part
		// in the top/middle/bottom count.
		assignBackgroundPositions(normal);
		assignBackgroundPositions(freezer);
		assignBackgroundPositions(refrigerator);

		// Only one temperature index
		boolean hideTemperature = false;
		// A screen with only normal-temperature options gets no headers and hides temperature
		// text. A screen with only freezer or only refrigerator options still shows its header.
		if (normal.size() > 0 && freezer.size() == 0 && refrigerator.size() == 0) {
			hideTemperature = true;
		} else {
			// set the title and space of normal temperature items
			if (normal.size() > 0) {
				item = new OptionItem("NORMAL_HEAD");
				normal.add(0, item);
			}
			// This check is always true when the previous one added a header; it adds a trailing
			// spacer after the group.
			if (normal.size() > 0) {
				item = new OptionItem("SPACE");
				normal.add(normal.size(), item);
			}

			// set the title and space of freezer temperature items
			if (freezer.size() > 0) {
				item = new OptionItem("FREEZER_HEAD");
				freezer.add(0, item);
			}
			if (freezer.size() > 0) {
				item = new OptionItem("SPACE");
				freezer.add(freezer.size(), item);
			}

			// set the title and space of refrigerator temperature items
			if (refrigerator.size() > 0) {
				item = new OptionItem("REFRIGERATOR_HEAD");
				refrigerator.add(0, item);
			}
			if (refrigerator.size() > 0) {
				item = new OptionItem("SPACE");
				refrigerator.add(refrigerator.size(), item);
			}
		}
		// A leading spacer always comes first. Groups follow in the order normal, refrigerator,
		// freezer, so an empty cart list shows only this spacer.
		item = new OptionItem("SPACE");
		list.add(item);
		list.addAll(normal);
		list.addAll(refrigerator);
		list.addAll(freezer);

		adapter = new OtherOptionAdapter(list, hideTemperature);
		adapter.selectionListener = new OtherOptionAdapter.SelectionListener() {
			@Override
			public void onSelected(OptionItem optionItem) {
				selectOption(optionItem, optionItem.type);
			}
		};
		recyclerView.setAdapter(adapter);
		return rootView;
	}

	@Override
	public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This uses cartData and selectedPosition, which onCreateView sets.
		DisplayShippingTypeList displayShippingTypeList = cartData.getShoppingCartData().getCheckoutType().getDisplayShippingTypeList().get(selectedPosition);
		ShippingType shippingType = ShippingType.fromName(displayShippingTypeList
				.getShippingProfileTypeDef());
		// An Unknown shipping type leaves the title unchanged; otherwise the display name is
		// preferred, and the type's label is used only when the name is blank.
		if (shippingType != ShippingType.Unknown) {
			if (StringUtils.isBlank(displayShippingTypeList.getName())) {
				setActionBarTitle(shippingType.getLabel(getActivity()));
			} else {
				setActionBarTitle(displayShippingTypeList.getName());
			}
		}
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menuController.showMenuItems(false, false);
	}

	/**
	 * The codes are 0 for top, 1 for middle, 2 for bottom and 3 for a lone item;
	 * OtherOptionViewHolder maps each code to a drawable. For example, four items get 0, 1, 1, 2,
	 * and two items get 0, 2.
	 */
	private static void assignBackgroundPositions(ArrayList<OptionItem> items) {
		for (int i = 0; i < items.size(); i++) {
			if (items.size() == 1) {
				items.get(i).backgroundPosition = 3;
			} else if (i == 0) {
				items.get(i).backgroundPosition = 0;
			} else if (i == items.size() - 1) {
				items.get(i).backgroundPosition = 2;
			} else {
				items.get(i).backgroundPosition = 1;
			}
		}
	}

	@Override
	public final MenuActionListener createMenuActionListener(Menu menu) {
		return new MenuItemController(menu);
	}

	// Among the items of the given type, selects only the one with the same delivery id.
	private void selectOption(OptionItem selectedItem, String type) {
		for (OptionItem item : adapter.items) {
			if (item.type.equals(type)) {
				if (item.deliveryTypeList.getId().equals(selectedItem.deliveryTypeList.getId())) {
					item.setSelected(true);
					continue;
				}
				item.setSelected(false);
			}
		}
		// A full refresh redraws radio buttons and bold text on every row that changed.
		adapter.notifyDataSetChanged();
	}
}
