/*
 * One promotion row: inflates the row layout and exposes its state text, title text and clickable
 * root as package-private fields for ShoppingCartActivitiesView to fill. It also supplies the
 * enable and disable text colors.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;

public final class ShoppingCartActivityItemView extends RelativeLayout {

    View rootView;
    TextView stateText;
    TextView titleText;
    RelativeLayout rootLayout;

    @SuppressLint("InflateParams")
    public ShoppingCartActivityItemView(Context context) {
        super(context);
        // Inflated with no parent, so the layout's root layout params are dropped. The result is
        // then added as this view's only child.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.shoppingcart_activities_view_layout, null);
        stateText = (TextView) rootView.findViewById(R.id.item_activity_state);
        titleText = (TextView) rootView.findViewById(R.id.item_activity_title);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.activity_root_layout);
        addView(rootView);
    }

    /**
     * Colors are looked up from resources on every call.
     */
    int getActivityEnableColor(){
        return rootView.getContext().getResources().getColor(R.color.icon_text_shoppingcart_activities_enable);
    }

    int getActivityDisableColor(){
        return rootView.getContext().getResources().getColor(R.color.icon_text_shoppingcart_activities_disable);
    }

}
