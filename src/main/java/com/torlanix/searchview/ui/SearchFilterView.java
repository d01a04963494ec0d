/*
 * Builds the search filter panel: two price inputs, a price-range title, a reset button and two
 * grids of toggle checkboxes for payment and shipping types. User edits flow straight into
 * selectedFilter. The text watchers copy each price string as it changes, and the checkbox
 * listeners add or remove the box's tag, which is the type's TypeDef string. Callers fill the
 * grids with setPayAndShipping and update the title with setPriceRange. The reset button clears
 * both the filter state and every widget.
 */
package com.torlanix.searchview.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.cart.ShippingType;
import com.torlanix.data.model.search.PayAndShippingList;
import com.torlanix.data.model.search.PayAndShippingType;
import com.torlanix.data.model.search.SearchPriceRange;
import com.torlanix.data.types.PaymentType;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.AverageLayout;
import com.torlanix.searchview.model.SearchFilterState;
import com.torlanix.theme.ThemeStyler;
import com.torlanix.pricing.PriceFormatHelper;
import com.torlanix.pricing.PriceFormatter;

public final class SearchFilterView extends LinearLayout {

    private TextView priceTitle;
    private TextView resetButton;
    private TextView payTitle;
    private TextView shippingTitle;
    EditText priceMinInput;
    EditText priceMaxInput;
    AverageLayout payLayout;
    AverageLayout shippingLayout;

    /**
     * Live filter that the watchers and checkbox listeners write into while the user edits.
     */
    SearchFilterState selectedFilter;
    SearchFilterState tempFilter;

    /**
     * Keeps selectedFilter.payTypeList in step with the payment checkboxes, keyed by each box's
     * tag (its TypeDef). The listener fires only on a real state change, so a key is added once
     * when its box is checked. Removal is guarded by contains, which matters during reset because
     * the list is already cleared before the boxes are unchecked.
     */
    CompoundButton.OnCheckedChangeListener payTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            String payKeyName = button.getTag().toString();
            if (isChecked) {
                selectedFilter.payTypeList.add(payKeyName);
            } else {
                if (selectedFilter.payTypeList.contains(payKeyName)) {
                    selectedFilter.payTypeList.remove(payKeyName);
                }
            }
        }
    };
    /**
     * Same bookkeeping as payTypeListener, applied to shippingTypeList.
     */
    CompoundButton.OnCheckedChangeListener shippingTypeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            String shippingKeyName = button.getTag().toString();
            if (isChecked) {
                selectedFilter.shippingTypeList.add(shippingKeyName);
            } else {
                if (selectedFilter.shippingTypeList.contains(shippingKeyName)) {
                    selectedFilter.shippingTypeList.remove(shippingKeyName);
                }
            }
        }
    };

    public SearchFilterView(Context context) {
        super(context);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated with attachToRoot true, so its views become children of this
        // view, and findViewById on either this or view finds them.
        View view = layoutInflater.inflate(R.layout.search_filter_main_layout, this, true);

        priceMinInput = (EditText) view.findViewById(R.id.search_filter_price_min);
        priceMaxInput = (EditText) view.findViewById(R.id.search_filter_price_max);
        priceTitle = (TextView) view.findViewById(R.id.search_filter_price_title);
        // Decimal input is allowed only when prices carry fraction digits; otherwise the input
        // type from the layout is kept.
        if (PriceFormatHelper.getMinFractionDigits() > 0) {
            priceMinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            priceMaxInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // Shows the title for a 0 to 0 range until a caller supplies a real one.
        SearchPriceRange defaultPriceRange = new SearchPriceRange();
        defaultPriceRange.Min = 0;
        defaultPriceRange.Max = 0;
        setPriceRange(defaultPriceRange);
        priceMinInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the raw text, so an empty field becomes an empty string rather than null.
                // No number parsing or min/max check happens here.
                selectedFilter.minPrice = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        priceMaxInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectedFilter.maxPrice = String.valueOf(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        resetButton = (TextView) view.findViewById(R.id.search_filter_reset);
        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is reset first. The setText and setChecked calls below then fire the
                // watchers and listeners, which write empty prices back and find nothing left to
                // remove.
                selectedFilter.reset();
                priceMinInput.setText("");
                priceMaxInput.setText("");

                // Every child is cast to CheckBox, which holds because setPayAndShipping adds only
                // checkboxes to these layouts.
                for (int i = 0; i < payLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) payLayout.getChildAt(i);
                    checkBox.setChecked(false);
                }
                for (int i = 0; i < shippingLayout.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) shippingLayout.getChildAt(i);
                    checkBox.setChecked(false);
                }
            }
        });

        payTitle = (TextView) view.findViewById(R.id.search_filter_pay_title);
        shippingTitle = (TextView) view.findViewById(R.id.search_filter_shipping_title);
        payLayout = (AverageLayout) findViewById(R.id.search_filter_pay_layout);
        shippingLayout = (AverageLayout) findViewById(R.id.search_filter_shipping_layout);

        selectedFilter = new SearchFilterState();
        tempFilter = new SearchFilterState();
    }

    /**
     * Rebuilds both checkbox grids from the given lists, discarding any boxes from an earlier
     * call.
     */
    public final void setPayAndShipping(PayAndShippingList payAndShippingList) {
        payLayout.removeAllViews();
        shippingLayout.removeAllViews();

        // A null or empty list hides the section title and adds no boxes.
        if (payAndShippingList.PayTypeList == null || payAndShippingList.PayTypeList.isEmpty()) {
            payTitle.setVisibility(View.GONE);
        } else {
            for (PayAndShippingType payType : payAndShippingList.PayTypeList) {
                // An entry gets a box only if its TypeDef contains the name of some PaymentType
                // constant. The break stops at the first match, so each entry yields at most one
                // box, and entries that match no constant are dropped.
                for (PaymentType type : PaymentType.values()) {
                    if (payType.TypeDef.contains(type.name())) {
                        CheckBox checkBox = createCheckBox(payType);
                        checkBox.setOnCheckedChangeListener(payTypeListener);
                        payLayout.addView(checkBox);
                        break;
                    }
                }
            }
        }

        if (payAndShippingList.ShippingTypeList == null || payAndShippingList.ShippingTypeList.isEmpty()) {
            shippingTitle.setVisibility(View.GONE);
        } else {
            for (PayAndShippingType shippingType : payAndShippingList.ShippingTypeList) {
                for (ShippingType type : ShippingType.values()) {
                    // Uses the same substring match against ShippingType, except that an entry
                    // whose TypeDef equals exactly CashOnDelivery's name is skipped. For example,
                    // TypeDef "CashOnDelivery" matches its own constant but still gets no box.
                    if (shippingType.TypeDef.contains(type.name()) && !shippingType.TypeDef.equals(ShippingType.CashOnDelivery.name())) {
                        CheckBox checkBox = createCheckBox(shippingType);
                        checkBox.setOnCheckedChangeListener(shippingTypeListener);
                        shippingLayout.addView(checkBox);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Makes a checkbox styled as a toggle button. The check mark is replaced by a transparent
     * drawable, the label is TypeDefDesc, and the tag is TypeDef, which the listeners later read
     * back.
     */
    private CheckBox createCheckBox(PayAndShippingType payType) {
        final Context context = getContext();
        CheckBox checkBox = new AppCompatCheckBox(context);
        checkBox.setCompoundDrawables(null, null, null, null);
        checkBox.setButtonDrawable(android.R.color.transparent);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setText(payType.TypeDefDesc);
        checkBox.setTag(payType.TypeDef);
        Drawable background = getResources().getDrawable(R.drawable.btn_sku_check_background);
        // The theme-aware checkable background is applied only if the drawable resource loaded.
        if (background != null) {
            checkBox.setBackgroundDrawable(ThemeStyler.createCheckableDrawable(context, background));
        }
        ThemeStyler.applyCheckedTextColor(checkBox);
        // Fixed 36dp height converted to pixels for this display, spanning the full width of its
        // cell.
        int height = DimensionUtils.dpToPx(36, context.getResources().getDisplayMetrics());
        checkBox.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return checkBox;
    }

    /**
     * Builds the price title from three string resources. The middle one is formatted with min and
     * max, both with the currency hidden. It is colored through a different CmsColorManager getter
     * than the outer two, which share one getter.
     */
    public final void setPriceRange(SearchPriceRange priceRange) {
        String searchRangeStr1 = getResources().getString(R.string.search_price_range_1);
        Spannable spannable1 = new SpannableString(searchRangeStr1);

        PriceFormatter minFormatter = PriceFormatHelper.createFormatter(priceRange.Min);
        minFormatter.hideCurrency = true;
        PriceFormatter maxFormatter = PriceFormatHelper.createFormatter(priceRange.Max);
        maxFormatter.hideCurrency = true;
        String searchRangeStr2 = getResources().getString(R.string.search_price_range_2,
                minFormatter.toString(),
                maxFormatter.toString());
        Spannable spannable2 = new SpannableString(searchRangeStr2);

        String searchRangeStr3 = getResources().getString(R.string.search_price_range_3);
        Spannable spannable3 = new SpannableString(searchRangeStr3);

        spannable1.setSpan(new ForegroundColorSpan(CmsColorManager.getInstance().getBlack40Color(Color.parseColor("#999999"))), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable2.setSpan(new ForegroundColorSpan(CmsColorManager.getInstance().getRegularRedColor(Color.parseColor("#ff5353"))), 0, spannable2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable3.setSpan(new ForegroundColorSpan(CmsColorManager.getInstance().getBlack40Color(Color.parseColor("#999999"))), 0, spannable3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // concat keeps each part's span, so the three colors survive in one CharSequence.
        priceTitle.setText(TextUtils.concat(spannable1, spannable2, spannable3));
    }
}
