/*
 * A DialogFragment that opens a DatePickerDialog at the date kept in its arguments and, once a
 * date is set, writes it as zero-padded text into editText.
 */
package com.torlanix.vipmember.util;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Locale;

/**
 * Date picker of the member data form; the chosen date is written into editText as
 * "yyyy/MM/dd". A birthday cannot be later than today.
 */
public final class MemberzoneDatePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set by the caller after creation. It is a plain field, not kept in the arguments, so it is
     * null after the fragment is recreated, and the chosen date is then dropped.
     */
    public EditText editText;

    /** month is 0-11. */
    public static MemberzoneDatePickerDialog newInstance(int year, int month, int day, boolean isBirthday) {
        MemberzoneDatePickerDialog dialog = new MemberzoneDatePickerDialog();
        // Kept in the arguments so the starting date and the birthday flag survive the fragment
        // being recreated.
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        args.putInt("day", day);
        args.putBoolean("isBirthday", isBirthday);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                args.getInt("year"), args.getInt("month"), args.getInt("day"));
        if (args.getBoolean("isBirthday")) {
            // Capped at the current moment, so no future day can be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (editText != null) {
            // The picker's month is 0-based, hence the +1: month 4 and day 7 are written as 05 and
            // 07. setText also fires any TextWatcher on the field.
            editText.setText(String.format(Locale.US, "%04d/%02d/%02d", year, month + 1, dayOfMonth));
        }
    }
}
