/*
 * A RadioGroup that inflates three mode buttons into itself, tints each one from theme colors, and
 * reports the checked button's child index to a single listener. The listener can be set at any
 * time after construction, and checked changes before that are not reported. The index follows the
 * buttons' order among the group's children in the inflated layout.
 */
package com.torlanix.category.newcategory;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torlanix.R;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.theme.ThemeStyler;

public class RadioBanner extends RadioGroup {

    private boolean selectionPending = false;

    private OnIndexSelectedListener listener;

    public RadioBanner(Context context) {
        super(context);

        initViews();
    }

    public RadioBanner(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public void setRadioBannerOnClickListener(RadioBanner.OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // With attachToRoot true, inflate returns this group, so the lookups below search the
        // newly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.radiobanner_layout, this, true);

        RadioButton bannerLarge = (RadioButton) view.findViewById(R.id.listmode_large);
        RadioButton bannerGrid = (RadioButton) view.findViewById(R.id.listmode_middle);
        RadioButton bannerList = (RadioButton) view.findViewById(R.id.listmode_small);

        // Each button gets its own drawable but the same pair of colors, derived from the side
        // menu background color and the normal item button color.
        ThemeStyler.setButtonTint(bannerLarge, R.drawable.btn_item_large, CmsColorManager.getInstance().getBlack20Color(GlobalColors.getSideMenuBackgroundColor()),
                CmsColorManager.getInstance().getBlack865Color(GlobalColors.getItemNormalButtonColor()));
        ThemeStyler.setButtonTint(bannerGrid, R.drawable.btn_item_grid, CmsColorManager.getInstance().getBlack20Color(GlobalColors.getSideMenuBackgroundColor()),
                CmsColorManager.getInstance().getBlack865Color(GlobalColors.getItemNormalButtonColor()));
        ThemeStyler.setButtonTint(bannerList, R.drawable.btn_item_list, CmsColorManager.getInstance().getBlack20Color(GlobalColors.getSideMenuBackgroundColor()),
                CmsColorManager.getInstance().getBlack865Color(GlobalColors.getItemNormalButtonColor()));

        this.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is read again from the group. After clearCheck it is -1,
                // findViewById finds no view, indexOfChild returns -1, and that -1 is what the
                // listener receives.
                View radioButton = group.findViewById(group.getCheckedRadioButtonId());
                int index = group.indexOfChild(radioButton);
                if (listener != null) {
                    // Set just before the listener is notified, and cleared by the next click on
                    // any of the three buttons.
                    selectionPending = true;
                    listener.onIndexSelected(index);
                }
            }
        });

        View.OnClickListener handleOnClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && selectionPending) {
                    selectionPending = false;
                }
            }
        };

        bannerLarge.setOnClickListener(handleOnClick);
        bannerGrid.setOnClickListener(handleOnClick);
        bannerList.setOnClickListener(handleOnClick);
    }

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }
}
