/*
 * Binds a temperature header row with a fixed freezer title and tints its picture with the
 * temperature title colour; the item's own data goes only to the base bind.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.AppGlobals;
import com.torlanix.cart.QuantityRange;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.ViewHolderBase;
import com.torlanix.module.shoppingcart.ui.checksalepage.TemperatureItem;
import com.torlanix.theme.ThemeStyler;

public final class TemperatureViewHolder extends ViewHolderBase.BaseViewHolder {
    private TextView titleText;
    private ImageView picImage;

    public TemperatureViewHolder(View itemView) {
        super(itemView);
        this.titleText = (TextView) itemView.findViewById(R.id.temperature_view_title);
        this.picImage = (ImageView) itemView.findViewById(R.id.temperature_pic);
    }

    @Override
    public final void bind(QuantityRange item) {
        super.bind((TemperatureItem) item);

        // The title is always the freezer string, whatever the bound item holds.
        this.titleText.setText(R.string.shoppingcart_freezer_title);
        // The colour is read from resources twice, and the same colour is passed as both tint
        // arguments.
        ThemeStyler.tintImageView(this.picImage, getTitleColor(), getTitleColor());
    }

    /**
     * Reads from the app-wide resources rather than the item view's context.
     */
    private static int getTitleColor() {
        return AppGlobals.getResources().getColor(com.torlanix.R.color.shoppingcart_temperature_title);
    }
}
