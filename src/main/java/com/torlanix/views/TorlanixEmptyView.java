/*
 * Empty-state view that gives the base class the app's global style colour and adds show and hide
 * shortcuts. The four constructors only forward to the matching BaseEmptyView constructors.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.views.BaseEmptyView;

public class TorlanixEmptyView extends BaseEmptyView {

    public TorlanixEmptyView(Context context) {
        super(context);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TorlanixEmptyView(Context context, AttributeSet attrs, int defStyleAttr, int res) {
        super(context, attrs, defStyleAttr, res);
    }

    @Override
    public int getGlobalStyleColor() {
        return GlobalColors.getGlobalStyleColor();
    }

    public final void show() {
        this.setVisibility(View.VISIBLE);
    }

    public final void hide() {
        // GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
        this.setVisibility(View.GONE);
    }

}
