/*
 * Turns a list of member fields into form rows added to container, each row a label and an
 * EditText, and keeps every field's value in its VipMemberItemCommon as the text changes.
 * bindItems supplies the city choices and a city-to-districts map. Choosing a city through
 * selectAddress replaces the district choices and clears district and zip code, and a district
 * change fills the zip code from the map. Choice and date inputs are not focusable and post
 * EventBus events when clicked. isInputValid checks the fields, and collectInputData maps column
 * names to values for saving.
 */
package com.torlanix.vipmember;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.CityArea;
import com.torlanix.data.model.memberzone.DistrictList;
import com.torlanix.data.model.memberzone.VipKeyInDisplay;
import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingDatePickerEvent;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.vipmember.util.VipDropDownHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Builds the member data form from the fields the shop asks for, one label and input per field,
 * keeps each field's value as it is typed or chosen, checks the input and collects it for saving.
 * Choice and date fields post an EventBus event; the screen shows the dialog.
 */
public class VipMemberFormPresenter {

    /** Fields whose label the app gives instead of the shop. */
    public enum FixedColumnTitle {
        CELLPHONE("CellPhone", R.string.memberzone_form_cellphone),
        EMAIL("Email", R.string.memberzone_form_email),
        BIRTHDAY("Birthday", R.string.memberzone_form_birthday),
        ADDRESS_CITY("LocationState", R.string.memberzone_form_city),
        ADDRESS_DISTRICT("LocationDistrict", R.string.memberzone_form_district),
        ADDRESS_ZIPCODE("LocationZipCode", R.string.memberzone_form_zipcode);

        /**
         * fixedType is the column name the constant stands for; stringId is the string resource of
         * its label.
         */
        public final String fixedType;
        public final int stringId;

        FixedColumnTitle(String fixedType, int stringId) {
            this.fixedType = fixedType;
            this.stringId = stringId;
        }
    }

    /** The links of the agreement check box. */
    public interface OnLinkClickListener {
        void onMemberRightClick();

        void onPrivacyClick();
    }

    /** Checks the form; errorMessage names the fields that are wrong. */
    public static final class Validator {
        /**
         * Cleared at the start of each validate call, so it only names the fields of the latest
         * check.
         */
        public final StringBuilder errorMessage = new StringBuilder();

        boolean validate(List<VipMemberItemCommon> items) {
            errorMessage.setLength(0);
            for (VipMemberItemCommon item : items) {
                // Fields not in use are never checked, even when they are marked required.
                if (!item.isIsUsing()) {
                    continue;
                }
                String value = item.getValue();
                // A required field that is empty is wrong; TextUtils.isEmpty also treats null as
                // empty.
                boolean wrong = item.isIsRequire() && TextUtils.isEmpty(value);
                // The email format is checked only for a non-empty value in the email column that
                // is not already wrong, so an empty optional email passes.
                if (!wrong && !TextUtils.isEmpty(value)
                        && VipMemberItemCommon.TYPE.EMAIL.toString().equals(item.getColumnName())) {
                    wrong = !Patterns.EMAIL_ADDRESS.matcher(value).matches();
                }
                // Example: a required field named Name left empty and an email field holding "abc"
                // give the message "Name, Email", and validate returns false.
                if (wrong) {
                    if (errorMessage.length() > 0) {
                        errorMessage.append(", ");
                    }
                    errorMessage.append(item.getCustomName());
                }
            }
            return errorMessage.length() == 0;
        }
    }

    public final Context context;
    /**
     * Must be set before bindItems, which adds the rows to it.
     */
    public LinearLayout container;
    public OnLinkClickListener linkClickListener;
    public AppCompatCheckBox agreementCheckBox;
    public final Validator validator = new Validator();
    /**
     * Replaced by bindItems; every lookup and check goes through this list.
     */
    public List<VipMemberItemCommon> items = new ArrayList<>();
    /** Districts of each city, by city name. */
    public final HashMap<String, List<DistrictList>> districtMap = new HashMap<>();
    /**
     * Maps each column name to its input. createRow fills it, and setValue uses it to show values
     * written from code. Only fields in use have an entry.
     */
    private final HashMap<String, EditText> inputs = new HashMap<>();

    public VipMemberFormPresenter(Context context) {
        this.context = context;
    }

    /**
     * Adds a row to the container for each field in use.
     */
    public final void bindItems(List<VipMemberItemCommon> items, List<CityArea> cityAreas) {
        // The list itself is kept, not copied, so values written later land in the caller's item
        // objects.
        this.items = items;
        districtMap.clear();
        List<VipKeyInDropDownEntity> cities = new ArrayList<>();
        // Each city becomes a choice whose description and value are both the city name. A city
        // listed twice keeps its later district list but appears twice as a choice.
        if (cityAreas != null) {
            for (CityArea area : cityAreas) {
                districtMap.put(area.getCity(), area.getDistrictList());
                cities.add(new VipKeyInDropDownEntity(area.getCity(), area.getCity()));
            }
        }
        // The city display must be set before the rows are built, because createRow decides from
        // it whether the input opens a choice dialog.
        for (VipMemberItemCommon item : items) {
            if (VipMemberItemCommon.TYPE.ADDRESS_CITY.toString().equals(item.getColumnName())) {
                item.setDisplay(new VipKeyInDisplay(cities));
            }
        }
        // Fills the district choices for the city already saved. The list is empty when no city is
        // saved or the city is unknown.
        setDistrictChoices(getSelectedCity());
        // Rows are appended in list order. container is not cleared, so each call adds a new set
        // of rows.
        for (VipMemberItemCommon item : items) {
            if (item.isIsUsing()) {
                container.addView(createRow(item));
            }
        }
    }

    /**
     * A city was chosen: its districts become the district choices, and district and zip code
     * are cleared.
     */
    public final void selectAddress(String address) {
        // The new choices take effect on the next click, because the district input checks
        // hasChoices when it is clicked.
        setDistrictChoices(address);
        // Clearing the district runs its TextWatcher, which calls showZipCode with an empty name;
        // the zip code is then cleared explicitly.
        setValue(VipMemberItemCommon.TYPE.ADDRESS_DISTRICT, "");
        setValue(VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE, "");
    }

    /**
     * Returns the city field's stored value, or null when the form has no city field.
     */
    public final String getSelectedCity() {
        VipMemberItemCommon city = find(VipMemberItemCommon.TYPE.ADDRESS_CITY);
        return city != null ? city.getValue() : null;
    }

    public final boolean isInputValid() {
        return validator.validate(items);
    }

    /**
     * Values by column name; a choice field gives the value of the chosen entry.
     */
    public final HashMap<String, String> collectInputData() {
        HashMap<String, String> data = new HashMap<>();
        for (VipMemberItemCommon item : items) {
            if (!item.isIsUsing()) {
                continue;
            }
            String value = item.getValue();
            // Choice fields store the text shown in the input. That text is passed to
            // VipDropDownHelper.getValueByDescription and replaced by the result unless the result
            // is empty, in which case the text is sent as is. Fields not in use are left out of
            // the map.
            if (hasChoices(item) && !TextUtils.isEmpty(value)) {
                String choice = VipDropDownHelper.getValueByDescription(value, item);
                if (!TextUtils.isEmpty(choice)) {
                    value = choice;
                }
            }
            data.put(item.getColumnName(), value);
        }
        return data;
    }

    private View createRow(final VipMemberItemCommon item) {
        // 12 dp of padding left and right, and half of that top and bottom.
        int padding = DimensionUtils.dpToPx(12.0f, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        TextView label = new TextView(context);
        label.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_735));
        // Required fields get " *" after the label.
        label.setText(item.isIsRequire() ? item.getCustomName() + " *" : item.getCustomName());
        row.addView(label);

        final EditText input = new EditText(context);
        input.setHint(item.getColumnHint());
        input.setEnabled(!item.isIsReadOnly());
        // Registered by column name so setValue can update the text later; a later row with the
        // same column name replaces the earlier entry.
        inputs.put(item.getColumnName(), input);
        String column = item.getColumnName();
        // The district column takes this branch even without choices, so it never gets a keyboard;
        // with no city chosen, its click does nothing.
        if (hasChoices(item) || VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString().equals(column)) {
            String desc = hasChoices(item) ? VipDropDownHelper.getDescription(item) : "";
            // Shows the chosen entry's description when the helper finds one, else the raw value.
            // This and the other initial setText calls run before the TextWatcher is added, so
            // they neither write back into the item nor trigger the zip code lookup.
            input.setText(TextUtils.isEmpty(desc) ? item.getValue() : desc);
            input.setFocusable(false);
            input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hasChoices is read at click time, so district choices set later by
                    // selectAddress apply.
                    if (hasChoices(item)) {
                        EventBus.getDefault().post(new MemberzoneSettingShowDialogEvent(item, input));
                    }
                }
            });
        } else if (VipMemberItemCommon.TYPE.BIRTHDAY.toString().equals(column) || "Date".equalsIgnoreCase(item.getColumnType())) {
            input.setText(item.getValue());
            input.setFocusable(false);
            input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker starts at the date already in the field, or today. The month sent
                    // is 0-based, as Calendar gives it, and the flag tells whether the field is
                    // the birthday.
                    Calendar date = parseDate(input.getText().toString());
                    EventBus.getDefault().post(new MemberzoneSettingDatePickerEvent(date.get(Calendar.YEAR),
                            date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                            VipMemberItemCommon.TYPE.BIRTHDAY.toString().equals(item.getColumnName()), input));
                }
            });
        } else {
            input.setText(item.getValue());
            if (VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE.toString().equals(column)) {
                // The zip code is written by showZipCode from the chosen district, so the field
                // takes no keyboard focus.
                input.setFocusable(false);
            }
            input.setInputType(inputTypeOf(column));
        }
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change after binding, whether typed or set by setValue or a dialog, is
                // copied into the item.
                item.setValue(s.toString());
                if (VipMemberItemCommon.TYPE.ADDRESS_DISTRICT.toString().equals(item.getColumnName())) {
                    // Each district change looks up the zip code of the district with that name in
                    // the selected city.
                    showZipCode(s.toString());
                }
            }
        });
        row.addView(input);
        return row;
    }

    /**
     * Phone columns get the phone keypad, email gets an email keyboard and password gets hidden
     * text; every other column gets plain text.
     */
    private static int inputTypeOf(String column) {
        if (VipMemberItemCommon.TYPE.CELLPHONE.toString().equals(column)
                || VipMemberItemCommon.TYPE.LOCAL_PHONE.toString().equals(column)) {
            return InputType.TYPE_CLASS_PHONE;
        }
        if (VipMemberItemCommon.TYPE.EMAIL.toString().equals(column)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
        }
        if (VipMemberItemCommon.TYPE.PASSWORD.toString().equals(column)) {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        return InputType.TYPE_CLASS_TEXT;
    }

    /**
     * True only when the display has at least one entry; a null display or an empty list means a
     * plain field.
     */
    private static boolean hasChoices(VipMemberItemCommon item) {
        return item.getDisplay() != null && item.getDisplay().getDropDownEntities() != null
                && !item.getDisplay().getDropDownEntities().isEmpty();
    }

    /** "yyyy/MM/dd" (or with "-"); today when empty or unreadable. */
    private static Calendar parseDate(String text) {
        Calendar date = Calendar.getInstance();
        // Splits on '/' or '-', and only exactly three parts are used. An empty text gives one
        // part, so today is returned.
        String[] parts = text.split("[/-]");
        if (parts.length == 3) {
            try {
                // The month is stored 0-based, so a middle part of 5 becomes Calendar month 4. The
                // Calendar is lenient by default, so a month of 13 rolls into the next year. The
                // time of day stays the current one.
                date.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
                        Integer.parseInt(parts[2].trim()));
            } catch (NumberFormatException e) {
                // Any part that is not a number gives today.
                date = Calendar.getInstance();
            }
        }
        return date;
    }

    private void setDistrictChoices(String city) {
        VipMemberItemCommon district = find(VipMemberItemCommon.TYPE.ADDRESS_DISTRICT);
        if (district == null) {
            return;
        }
        List<VipKeyInDropDownEntity> choices = new ArrayList<>();
        // An unknown or null city gives an empty choice list, so a click on the district input
        // then does nothing.
        if (city != null && districtMap.containsKey(city)) {
            for (DistrictList item : districtMap.get(city)) {
                // Description and value are both the district name.
                choices.add(new VipKeyInDropDownEntity(item.getDistrict(), item.getDistrict()));
            }
        }
        district.setDisplay(new VipKeyInDisplay(choices));
    }

    private void showZipCode(String districtName) {
        String city = getSelectedCity();
        if (city == null || !districtMap.containsKey(city)) {
            return;
        }
        // Every district with a matching name writes its zip code, so the last match wins. With no
        // match, the zip code keeps its old value.
        for (DistrictList item : districtMap.get(city)) {
            if (item.getDistrict().equals(districtName)) {
                setValue(VipMemberItemCommon.TYPE.ADDRESS_ZIPCODE, String.valueOf(item.getZipCode()));
            }
        }
    }

    private void setValue(VipMemberItemCommon.TYPE type, String value) {
        VipMemberItemCommon item = find(type);
        if (item == null) {
            return;
        }
        item.setValue(value);
        // setText here fires the input's TextWatcher, which stores the same value again and, for
        // the district, runs showZipCode. A field without a row is updated only in the item.
        EditText input = inputs.get(type.toString());
        if (input != null) {
            input.setText(value);
        }
    }

    /**
     * A linear scan that returns the first item with that column name, or null.
     */
    private VipMemberItemCommon find(VipMemberItemCommon.TYPE type) {
        for (VipMemberItemCommon item : items) {
            if (type.toString().equals(item.getColumnName())) {
                return item;
            }
        }
        return null;
    }
}
