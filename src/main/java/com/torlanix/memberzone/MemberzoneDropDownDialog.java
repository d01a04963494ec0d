/*
 * Builds and shows an AlertDialog that lists a member form field's drop-down choices as radio
 * buttons, with separator lines between them and a cancel button. Tapping a choice writes its text
 * into the field's info and into the EditText carried by the event, closes the dialog, then passes
 * the updated info to the listener. The dialog field is shared between showDropDownDialog and the
 * click handlers, which read it at tap time.
 */
package com.torlanix.memberzone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.VipKeyInDropDownEntity;
import com.torlanix.data.model.memberzone.VipMemberItemCommon;
import com.torlanix.event.MemberzoneSettingShowDialogEvent;

public final class MemberzoneDropDownDialog {

    /**
     * Replaced on every showDropDownDialog call, so a handler dismisses the latest dialog this
     * instance showed.
     */
    AlertDialog dialog;

    public final void showDropDownDialog(Context context, final MemberzoneSettingShowDialogEvent event, final OnValueSelectedListener valueListener,
                                         DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The title format string gets the field's custom name as its argument.
        builder.setTitle(String.format(context.getString(R.string.membercard_opencard_please_select), event.getInfo().getCustomName()));

        // Inflated without a parent; builder.setView attaches it later.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_linearlayout, null);

        RadioGroup root = (RadioGroup) v.findViewById(R.id.dialoglinear_root);
        for (VipKeyInDropDownEntity entity:event.getInfo().getDisplay().getDropDownEntities()) {
            RadioButton radioButton = new RadioButton(context);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            radioButton.setText(entity.getDesc());

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RadioButton radioButton = (RadioButton) v;
                    // A button with no text passes null on, rather than the string "null".
                    String text = radioButton.getText() == null? null: radioButton.getText().toString();
                    event.getInfo().setValue(text);
                    ((EditText) event.getView()).setText(text);
                    // By the time the listener runs, the info already holds the chosen text and
                    // the dialog is dismissed.
                    dialog.dismiss();
                    valueListener.onValueSelected(event.getInfo());

                }
            });

            // Margins are in raw pixels, not dp.
            buttonParams.topMargin = 80;
            buttonParams.bottomMargin = 40;
            root.addView(radioButton, buttonParams);

            // Adds a separator after every entry except the one at the last index; for entries A,
            // B, C, indexOf gives 0 and 1 for A and B, so lines follow them but not C. indexOf
            // finds the first equal entry, so an earlier duplicate of the last entry also gets no
            // line.
            if(event.getInfo().getDisplay().getDropDownEntities().indexOf(entity) != event.getInfo().getDisplay().getDropDownEntities().size() - 1) {
                ImageView imageView = new ImageView(context);
                // Full-width separator, 40 pixels tall.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        40
                );

                imageView.setLayoutParams(imageParams);
                imageView.setBackgroundResource(R.drawable.line_common);

                root.addView(imageView);
            }

        }
        builder.setView(v);

        // Only a cancel button is added; a choice is made by tapping a radio button.
        builder.setNegativeButton(R.string.cancel, listener);

        dialog = builder.create();
        dialog.show();

    }

    /**
     * Receives the field's info after its value has been set from the chosen button.
     */
    interface OnValueSelectedListener {
        void onValueSelected(VipMemberItemCommon item);
    }

}
