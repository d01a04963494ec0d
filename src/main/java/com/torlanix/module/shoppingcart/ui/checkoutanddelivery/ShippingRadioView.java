/*
 * Renders one shipping option row in the checkout list: a radio, a name with an optional icon, a
 * promotion tag and text, a row for each selected delivery type, an "other options" link and the
 * total fee. bind chooses the label, icon and matching shop-shipping promotion detail by comparing
 * the shipping profile type string with ShippingType names. It then shows the promotion detail
 * only while its display end time lies in the future, and groups delivery types into normal,
 * refrigerated and frozen. Clicks go to the listener set through setOnCheckRadioClickListener;
 * oversea rows report the first delivery type's id instead of the position.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.constraint.Group;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;
import com.torlanix.data.model.shoppingcart.v4.ShopShipping;
import com.torlanix.data.model.shoppingcart.v4.ShopShippingDetail;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.DeliveryFeeFormatter;
import com.torlanix.spantext.BoldSpanText;
import com.torlanix.spantext.PlainText;
import com.torlanix.navigation.AppRouter;
import com.torlanix.navigation.StringUtils;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 送貨方式的 View
 */
public final class ShippingRadioView extends ShippingRadioBaseView {

    /**
     * Kept so that addDeliveryTypeRow can inflate a row for each delivery type it shows.
     */
    private LayoutInflater inflater;

    private RadioButton radioButton;

    private TextView nameView;

    private TextView otherOptionView;

    /**
     * Parent that addDeliveryTypeRow appends its delivery-type rows to.
     */
    LinearLayout descriptionContainer;

    private TextView storePickupView;

    /**
     * The click handlers read this at click time, so they report the most recent bind's position.
     */
    private int position;

    /**
     * Null until setOnCheckRadioClickListener is called; row and other-options clicks before that
     * do nothing.
     */
    private OnShippingClickListener listener;

    private Group promotionGroup;
    private TextView promoTagView;
    private TextView promoTextView;
    private TextView totalFeeView;

    /**
     * Builds each delivery-type row's fee text; one instance is shared by every row this view
     * adds.
     */
    private DeliveryFeeFormatter feeFormatter;

    public ShippingRadioView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);

        feeFormatter = new DeliveryFeeFormatter();

        inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.shipping_radio_layout, this, true);
        radioButton = (RadioButton) view.findViewById(R.id.shipping_radio_btn);
        nameView = (TextView) view.findViewById(R.id.shipping_radio_displayname);
        otherOptionView = (TextView) view.findViewById(R.id.shipping_radio_other_option);
        descriptionContainer = (LinearLayout) view.findViewById(R.id.shipping_radio_description);
        promoTagView = (TextView) view.findViewById(R.id.shipping_radio_promo_tag);
        promoTextView = (TextView) view.findViewById(R.id.shipping_radio_promo_text);
        storePickupView = (TextView) view.findViewById(R.id.shipping_radio_store_pickup);
        totalFeeView = (TextView) view.findViewById(R.id.shipping_radio_totalfee);
        promotionGroup = (Group) view.findViewById(R.id.shipping_promotion_group);
    }

    @Override
    public final void setOnCheckRadioClickListener(OnShippingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void bind(final int position, final ShippingTypeItem item, ShopShipping shopShipping) {
        this.position = position;
        DisplayShippingTypeList shippingType = item.shippingType;
        ShopShippingDetail shopShippingDetail = null;

        // The radio only displays state; selection comes from item.selected and taps go to the
        // row's click listener.
        radioButton.setClickable(false);
        radioButton.setChecked(item.selected);

        // Each branch compares this string with a ShippingType name. The matching branch sets the
        // name, using the type's getLabel when the server name is blank, and looks up the detail
        // with the same type name. If no branch matches, the name is not set and
        // shopShippingDetail stays null.
        final String profileType = shippingType.getShippingProfileTypeDef();
        if (profileType.equals(ShippingType.Family.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.Family.getLabel(getContext()) : shippingType.getName();

            // Family, SevenEleven and their pickup variants get a drawable to the left of the name
            // via setIconText. The other types set the text alone.
            setIconText(R.drawable.icon_payment_family, formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.Family.name());

        } else if (profileType.equals(ShippingType.SevenEleven.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.SevenEleven.getLabel(getContext()) : shippingType.getName();

            setIconText(R.drawable.icon_payment_711, formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.SevenEleven.name());

        } else if (profileType.equals(ShippingType.Home.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.Home.getLabel(getContext()) : shippingType.getName();

            nameView.setText(formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.Home.name());

        } else if (profileType.equals(ShippingType.LocationPickup.name())) {
            // Only the location pickup branch shows the store list link; tapping it opens the
            // store locator through AppRouter.
            storePickupView.setVisibility(View.VISIBLE);
            storePickupView.setText(getContext().getString(R.string.shoppingcart_store_list));
            storePickupView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRouter.openStoreLocator(getContext());
                }
            });

            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.LocationPickup.getLabel(getContext()) : shippingType.getName();

            nameView.setText(formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.LocationPickup.name());

        } else if (profileType.equals(ShippingType.FamilyPickup.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.FamilyPickup.getLabel(getContext()) : shippingType.getName();

            setIconText(R.drawable.icon_payment_family, formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.FamilyPickup.name());

        } else if (profileType.equals(ShippingType.SevenElevenPickup.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.SevenElevenPickup.getLabel(getContext()) : shippingType.getName();

            setIconText(R.drawable.icon_payment_711, formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.SevenElevenPickup.name());

        } else if (profileType.equals(ShippingType.CashOnDelivery.name())) {
            String name = StringUtils.isBlank(shippingType.getName()) ? ShippingType.CashOnDelivery.getLabel(getContext()) : shippingType.getName();

            nameView.setText(formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.CashOnDelivery.name());

        } else if (profileType.equals(ShippingType.Oversea.name())) {
            // Oversea has no label fallback: its name is the first delivery type's name, so the
            // delivery type list must not be empty.
            String name = item.shippingType.getDeliveryTypeLists().get(0).getTypeName();

            nameView.setText(formatText(name, item.selected));

            shopShippingDetail = findDetail(shopShipping, ShippingType.Oversea.name());
        }

        // A recommended type shows the tag and group even without a promotion detail. Otherwise
        // all three promotion views are hidden, though the detail check below can show them again.
        if (shippingType.getIsRecommand()) {
            promoTagView.setVisibility(View.VISIBLE);
            promotionGroup.setVisibility(View.VISIBLE);
        } else {
            promoTagView.setVisibility(View.GONE);
            promoTextView.setVisibility(View.GONE);
            promotionGroup.setVisibility(View.GONE);
        }

        // The detail is used only while DisplayEndDateTime is later than now; an end time an hour
        // ahead shows it, one an hour past does not. The first DisplayText entry goes to the tag
        // and the second, if any, to the text line.
        if (shopShippingDetail != null && shopShippingDetail.DisplayEndDateTime.getTimeLong() > System.currentTimeMillis()) {
            if (shopShippingDetail.DisplayText.size() >= 2) {
                promoTagView.setText(shopShippingDetail.DisplayText.get(0));
                promoTextView.setText(shopShippingDetail.DisplayText.get(1));
            } else if (shopShippingDetail.DisplayText.size() > 0) {
                promoTagView.setText(shopShippingDetail.DisplayText.get(0));
            }

            // Color.parseColor throws on input it can't parse, so the color is used only after
            // GlobalColors.isHexColor accepts ColorCode. It tints the tag background and colors
            // the promotion text.
            if (GlobalColors.isHexColor(shopShippingDetail.ColorCode)) {
                final Drawable drawable = ThemeStyler.tintDrawableResource(
                        R.drawable.shipping_bg_radio_is_lowest,
                        Color.parseColor(shopShippingDetail.ColorCode),
                        Color.parseColor(shopShippingDetail.ColorCode)
                );

                promoTagView.setBackground(drawable);
                promoTextView.setTextColor(Color.parseColor(shopShippingDetail.ColorCode));
            }

            promoTagView.setVisibility(View.VISIBLE);
            promoTextView.setVisibility(View.VISIBLE);
            promotionGroup.setVisibility(View.VISIBLE);
        }

        // Reports the position and item so the listener can offer the other delivery options.
        otherOptionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOtherOptionsClick(ShippingRadioView.this.position, item);
                }
            }
        });

        // For oversea rows the row click sends the first delivery type's id through
        // onOverseaClick. Every other type sends the position and item through onShippingClick.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (listener != null) {
                    if (profileType.equals(ShippingType.Oversea.name())) {
                        listener.onOverseaClick(item.shippingType.getDeliveryTypeLists().get(0).getId());
                    } else {
                        listener.onShippingClick(ShippingRadioView.this.position, item);
                    }
                }
            }
        });

        // Turns false as soon as any delivery type is refrigerated or frozen. Each row passes it
        // negated to formatFeeText.
        boolean isAllNormal = true;
        for (DeliveryTypeList temperatureType : shippingType.getDeliveryTypeLists()) {
            if (temperatureType.getTemperatureTypeDef().equals(TemperatureTypeDef.Refrigerator.name()) || temperatureType.getTemperatureTypeDef().equals(TemperatureTypeDef.Freezer.name())) {
                isAllNormal = false;
            }
        }

        // The sorted order is normal, then refrigerated, then frozen. A delivery type whose
        // temperature matches none of the three lands in no group and gets no row.
        List<DeliveryTypeList> normalDeliveryTypeLists = new ArrayList<>();
        List<DeliveryTypeList> refrigeratedDeliveryTypeLists = new ArrayList<>();
        List<DeliveryTypeList> frozenDeliveryTypeLists = new ArrayList<>();
        groupByTemperature(shippingType, normalDeliveryTypeLists, refrigeratedDeliveryTypeLists, frozenDeliveryTypeLists);
        List<DeliveryTypeList> sortedDeliveryTypeLists = new ArrayList<>();
        sortedDeliveryTypeLists.addAll(normalDeliveryTypeLists);
        sortedDeliveryTypeLists.addAll(refrigeratedDeliveryTypeLists);
        sortedDeliveryTypeLists.addAll(frozenDeliveryTypeLists);

        // For example, two normal types plus one frozen type show the link, while one of each
        // hides it, since then no group offers a choice.
        if (normalDeliveryTypeLists.size() > 1 || refrigeratedDeliveryTypeLists.size() > 1 || frozenDeliveryTypeLists.size() > 1) {
            otherOptionView.setVisibility(View.VISIBLE);
        } else {
            otherOptionView.setVisibility(View.GONE);
        }

        // Oversea shows only its first delivery type, with isHomeDelivery true, so that row has no
        // type name and no parentheses. Other types get one row for each delivery type flagged
        // selected, in sorted order.
        if (profileType.equals(ShippingType.Oversea.name())) {
            addDeliveryTypeRow(item.shippingType.getDeliveryTypeLists().get(0), true, isAllNormal);
        } else {
            for (DeliveryTypeList dayType : sortedDeliveryTypeLists) {
                if (dayType.getIsSelected()) {
                    addDeliveryTypeRow(dayType, false, isAllNormal);
                }
            }
        }

        // A total of exactly zero shows the free-shipping string. Any other amount is formatted
        // without the currency symbol.
        if (shippingType.getTotalFee().doubleValue() == 0) {
            totalFeeView.setText(R.string.shoppingcart_free_shipping_fee);
        } else {
            PriceFormatter price = PriceFormatHelper.createFormatter(shippingType.getTotalFee());
            price.hideCurrency = true;
            totalFeeView.setText(price.toString());
        }

        // The fee is bold on the selected row and plain otherwise, matching the bold name from
        // formatText.
        if (item.selected) {
            totalFeeView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            totalFeeView.setTypeface(Typeface.DEFAULT);
        }
        setSelected(item.selected);
    }

    /**
     * The row is inflated with no parent and then appended to descriptionContainer. With
     * isHomeDelivery true the name view keeps its inflated text and the fee is not wrapped.
     * Otherwise non-empty fee text, such as "60", is inserted into the parentheses string
     * resource; empty text is set unchanged.
     */
    private void addDeliveryTypeRow(DeliveryTypeList item, boolean isHomeDelivery, boolean isAllNormal) {
        final View view = inflater.inflate(R.layout.shoppingcart_delivery_temperature_item, null);
        TextView deliveryTypeNameView = (TextView) view.findViewById(R.id.shipping_delivery_typ_name);
        TextView feeDescription = (TextView) view.findViewById(R.id.shipping_delivery_fee_description);
        if (!isHomeDelivery) {
            deliveryTypeNameView.setText(item.getTypeName());
        }

        String feeText = feeFormatter.formatFeeText(item, !isAllNormal).toString();
        if (!isHomeDelivery && !feeText.isEmpty()) {
            feeText = getContext().getString(R.string.shoppingcart_text_with_parentheses, feeText);
        }
        feeDescription.setText(feeText);
        descriptionContainer.addView(view);
    }

    /**
     * Places the icon at the start of nameView at its intrinsic size, then sets the name.
     */
    private void setIconText(@DrawableRes int icon, CharSequence name) {
        Drawable logoIcon = getContext().getResources().getDrawable(icon);
        nameView.setCompoundDrawablesWithIntrinsicBounds(logoIcon, null, null, null);
        nameView.setText(name);
    }

    /**
     * Returns the first detail whose ShippingProfileTypeDef equals the given type name when both
     * are lowercased, so "home" matches "Home". Returns null when shopShipping or its Data is
     * null, or when no entry matches.
     */
    private static ShopShippingDetail findDetail(ShopShipping shopShipping, String shippingType) {
        if (shopShipping != null) {
            if (shopShipping.Data != null) {
                for (ShopShippingDetail detail : shopShipping.Data) {
                    String type = detail.ShippingProfileTypeDef;
                    if (shippingType.toLowerCase().equals(type.toLowerCase())) {
                        return detail;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Appends delivery types to the three lists in their source order. Calling equals on the enum
     * name means a null temperature string is simply skipped.
     */
    private static void groupByTemperature(DisplayShippingTypeList shippingType, List<DeliveryTypeList> normalDeliveryTypeLists, List<DeliveryTypeList> refrigeratedDeliveryTypeLists, List<DeliveryTypeList> frozenDeliveryTypeLists) {
        for (DeliveryTypeList dayType : shippingType.getDeliveryTypeLists()) {
            if (TemperatureTypeDef.Normal.name().equals(dayType.getTemperatureTypeDef())) {
                normalDeliveryTypeLists.add(dayType);
            } else if (TemperatureTypeDef.Refrigerator.name().equals(dayType.getTemperatureTypeDef())) {
                refrigeratedDeliveryTypeLists.add(dayType);
            } else if (TemperatureTypeDef.Freezer.name().equals(dayType.getTemperatureTypeDef())) {
                frozenDeliveryTypeLists.add(dayType);
            }
        }
    }

    /**
     * Selected text is wrapped in a bold span; unselected text is returned unchanged.
     */
    private static CharSequence formatText(String text, boolean selected) {
        CharSequence newText;
        if (selected) {
            PlainText plainText = new PlainText(text);
            BoldSpanText boldText = new BoldSpanText(plainText);
            newText = boldText.getText();
        } else {
            newText = text;
        }
        return newText;
    }

    /**
     * Callbacks for the row, the other-options link and the oversea row click. onOverseaClick
     * receives a delivery type id rather than a list position.
     */
    public interface OnShippingClickListener {
        /**
         * 選擇送貨
         */
        void onShippingClick(int position, ShippingTypeItem item);

        /**
         * 選擇其他選項
         */
        void onOtherOptionsClick(int position, ShippingTypeItem item);

        /**
         * 選擇海外配送
         */
        void onOverseaClick(int id);
    }

}
