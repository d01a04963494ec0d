/*
 * Turns a store's service flags into small tag labels appended to a StackLayout. Flags are checked
 * in a fixed order (location pickup, credit card, wifi, parking, travel card) to collect string
 * resource ids. Each id then becomes a 12sp TextView with 4dp side padding and a rounded
 * background with a 1dp stroke. The pickup tag takes a separate set of CmsColorManager colors from
 * the others.
 */
package com.torlanix.o2oshop.storedetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.newo2o.LocationListDataList;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.ui.StackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Store支援的功能Tags
 */

public final class StoreFeatureTags {
    /**
     * @param stackLayout UI容器
     * @param store       Store物件
     * */
    public void renderFeatureTags(final Context context, final StackLayout stackLayout
            , final LocationListDataList store) {
        //建立ArrayList放入各個支援的功能的String res id
        final List<Integer> resIdArray = new ArrayList<>();
        //當Store支援LocationPickups門市取貨功能
        if (store.getIsAvailableLocationPickup()) {
            // The order of these adds is the order the tags are added to the layout.
            resIdArray.add(R.string.storedetail_locationpickup);
        }
        //當Store支援CreditCard信用卡功能
        if (store.getCreditCard() == 1) {
            // Integer flags count only when exactly 1; any other value adds no tag.
            resIdArray.add(R.string.storedetail_creditcard);
        }
        //當Store支援Wifi
        if (store.getWifi() == 1) {
            resIdArray.add(R.string.storedetail_wifi);
        }
        // Parking follows the same exactly-1 rule.
        if (store.getParking() == 1) {
            resIdArray.add(R.string.storedetail_parking);
        }
        //當Store支援交通一卡通
        if (store.isAcceptTravelCard()) {
            resIdArray.add(R.string.storedetail_travelcard);
        }

        //設定TextView元件參數
        final StackLayout.LayoutParams layoutParameters =
                new StackLayout.LayoutParams(StackLayout.LayoutParams.WRAP_CONTENT,
                        StackLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by all tags. Views are added without clearing
        // stackLayout, so the caller empties it first; a store with no flags set adds nothing.
        for (final Integer res : resIdArray) {
            //new一個TextView物件
            TextView textView = new TextView(context);

            //設定TextView String
            textView.setText(res);
            //設定TextView Size
            textView.setTextSize(12f);
            //設定TextView 放入StackLayout的參數
            textView.setLayoutParams(layoutParameters);
            //設定TExtView padding
            textView.setPadding(DimensionUtils.dpToPx(4f, context.getResources()
                            .getDisplayMetrics()),
                    0,
                    DimensionUtils.dpToPx(4f, context.getResources().getDisplayMetrics()),
                    0);
            //將設定完成TextView加入到UI StackLayout
            stackLayout.addView(textView);

            //取貨功能的Tag顏色需與其他Tag不同
            if (res == R.string.storedetail_locationpickup) {
                // res is an Integer compared with an int resource id, so it is unboxed and
                // compared by value.
                textView.setTextColor(CmsColorManager.getInstance().
                        getWhiteColor(Color.parseColor("#ff5353")));
                //設定TextView背景顏色
                GradientDrawable gd = new GradientDrawable();
                // Stroke width and corner radius are converted from dp for each tag, so they scale
                // with screen density.
                gd.setStroke(DimensionUtils
                                .dpToPx(1f, context.getResources().getDisplayMetrics()),
                        CmsColorManager.getInstance()
                                .getRegularRedColor(Color.parseColor("#ff5353")));
                gd.setColor(CmsColorManager
                        .getInstance().getRegularRedColor(Color.WHITE));
                gd.setCornerRadius(DimensionUtils
                        .dpToPx(2f, context.getResources().getDisplayMetrics()));
                textView.setBackground(gd);
            } else {
                textView.setTextColor(CmsColorManager.getInstance().
                        getRegularRedAlpha60Color(Color.parseColor("#595959")));

                //設定TextView背景顏色
                GradientDrawable gd = new GradientDrawable();
                gd.setStroke(DimensionUtils
                                .dpToPx(1f, context.getResources().getDisplayMetrics()),
                        CmsColorManager.getInstance()
                                .getRegularRedAlpha8Color(Color.parseColor("#595959")));
                gd.setColor(CmsColorManager
                        .getInstance().getRegularRedAlpha8Color(Color.WHITE));
                gd.setCornerRadius(DimensionUtils
                        .dpToPx(2f, context.getResources().getDisplayMetrics()));
                textView.setBackground(gd);

            }
        }
    }
}
