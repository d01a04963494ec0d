/*
 * Row view that shows an icon, a consumption text, an optional subtitle and a gray arrow. Every
 * constructor inflates the same layout into the view. Callers then set the icon and text for each
 * record and switch the subtitle and arrow on or off.
 */
package com.torlanix.memberzone.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.ui.drawable.ArrowDrawable;

/**
 * 會員消費的UI樣式
 */
public class MemberzoneConsumeView extends RelativeLayout {

    private ImageView shopIcon;
    private TextView subTitleText;
    private TextView shopConsumeText;
    private ImageView arrowIcon;

    public MemberzoneConsumeView(Context context) {
        super(context);
        initViews();
    }

    public MemberzoneConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MemberzoneConsumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        // With attachToRoot true, the layout's views become children of this RelativeLayout and
        // the returned view is this view, so the lookups below search its own children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_consume_view, this, true);
        shopIcon = (ImageView) v.findViewById(R.id.memberzone_buydetail_shop);
        subTitleText = (TextView) v.findViewById(R.id.memberzone_buydetail_shop_consume_subtitle);
        shopConsumeText = (TextView) v.findViewById(R.id.memberzone_buydetail_shop_consume);
        arrowIcon = (ImageView) v.findViewById(R.id.memberzone_buydetail_arrow);
        // The arrow is drawn by a drawable created in code with a fixed gray color, not loaded
        // from a resource.
        arrowIcon.setImageDrawable(new ArrowDrawable(Color.parseColor("#999999")));
    }

    /**
     * 設定圖示
     */
    public void setIcon(int resId){
        // The drawable is loaded from resources on every call; an id that is not a drawable makes
        // Resources throw.
        shopIcon.setImageDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * 設定後面右邊的箭頭圖示
     */
    public void setArrowShow(boolean needShow) {
        // GONE removes the arrow from layout, so its space collapses; VISIBLE brings it back.
        if (needShow) {
            arrowIcon.setVisibility(VISIBLE);
        } else {
            arrowIcon.setVisibility(GONE);
        }

    }

    /**
     * 設定消費額子標題
     */
    public void setSubTitle(String subTitle) {
        // A null or empty subtitle hides the line with GONE instead of showing blank text.
        if (subTitle != null && !subTitle.isEmpty()) {
            subTitleText.setVisibility(VISIBLE);
            subTitleText.setText(subTitle);
        }else{
            subTitleText.setVisibility(GONE);
        }
    }

    /**
     * 設定消費額的標題
     */
    public void setShopConsume(String shopConsume){
        shopConsumeText.setText(shopConsume);
    }

}
