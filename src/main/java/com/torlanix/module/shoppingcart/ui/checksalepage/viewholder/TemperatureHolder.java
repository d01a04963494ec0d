/*
 * Binds the refrigerated-items banner row: each bind sets a fixed title resource and tints the
 * picture with one colour read from app-wide resources.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.TemperatureItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.theme.ThemeStyler;

public final class TemperatureHolder extends ViewHolderBase.BaseViewHolder<TemperatureItem> {

    private TextView titleView;
    private ImageView pictureView;

    public TemperatureHolder(View view) {

        super(view);
        titleView = view.findViewById(R.id.temperature_view_title);
        pictureView = view.findViewById(R.id.temperature_pic);
    }

    @Override
    public final void bind(TemperatureItem model) {

        super.bind(model);
        titleView.setText(R.string.shoppingcart_refrigerator_title);
        // The same colour is passed as both tint arguments, and the model adds nothing beyond
        // super.bind.
        ThemeStyler.tintImageView(pictureView, getTitleColor(), getTitleColor());
    }

    /**
     * Resolves the colour through AppGlobals resources rather than the item view's context; it is
     * called twice per bind.
     */
    private static int getTitleColor() {

        return AppGlobals.getResources().getColor(R.color.shoppingcart_temperature_title);
    }
}
