/*
 * Builds one promotion card for a sale page: the constructor inflates the layout into this view
 * and caches its children, and setData fills them from a SalePageShort. setData binds the images,
 * title and the price with a struck-through suggested price, then styles and configures the
 * add-to-cart button. Clicks on the image pager or anywhere on the card go to the listener set
 * through setAddShoppingCartListener, read at click time.
 */
package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.salepage.SalePageShort;
import com.torlanix.module.base.helper.PriceTextBinder;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.base.views.productinfo.ProductImagePagerView;
import com.torlanix.shoppingcart.OnAddToCartListener;

import java.util.Arrays;

public final class PromotionItemView extends RelativeLayout {
    /**
     * inflate with attachToRoot true returns the root passed in, so this is the card itself.
     */
    private View rootView;
    private ProductImagePagerView imagePager;
    private TextView titleView;
    private TextView priceView;
    private TextView suggestPriceView;
    private AddShoppingCartButton addToCartButton;
    /**
     * Used in this class only to report item clicks through onItemClick.
     */
    private OnAddToCartListener listener;
    public View mustBuyLine;

    public void setAddShoppingCartListener(OnAddToCartListener listener) {
        this.listener = listener;
    }

    public void setAddShoppingCartBtnMode(AddShoppingCartButton.AddToCartMode mode) {
        // addToCartButton is found in the constructor, so this may be called any time after
        // construction.
        addToCartButton.setMode(mode);
    }

    public PromotionItemView(Context context){
        super(context);
        setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(this, 1.0F);
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.promotion_item_layout, this, true);
        mustBuyLine = rootView.findViewById(R.id.must_buy_item_line);
        imagePager = (ProductImagePagerView) rootView.findViewById(R.id.promotion_item_pic);
        titleView = (TextView) rootView.findViewById(R.id.promotion_item_title);
        priceView = (TextView) rootView.findViewById(R.id.promotion_item_price);
        suggestPriceView = (TextView) rootView.findViewById(R.id.promotion_item_suggest_price);
        // Sets the strike-through bit on top of the existing paint flags so the suggested price
        // shows as crossed out.
        suggestPriceView.setPaintFlags(suggestPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        addToCartButton = (AddShoppingCartButton) rootView.findViewById(R.id.promotion_item_add_shopping_cart);
    }

    public View getImagePagerView(){
        return imagePager;
    }

    public void setData(SalePageShort item){

        imagePager.setImageUrls(Arrays.asList(item.PicList));
        titleView.setText(item.Title);

        PriceTextBinder p = new PriceTextBinder(priceView, suggestPriceView);
        // The binder writes both amounts into the two TextViews passed to its constructor.
        p.bindAmounts(item.Price, item.SuggestPrice);

        // The CMS-provided red is used when configured, otherwise the resource color passed as the
        // default.
        addToCartButton.setTextColor(CmsColorManager.getInstance().getRegularRedColor(ContextCompat.getColor(getContext(), R.color.font_item_addtobuy)));
        // Builds an outlined button background: white fill, 1 dp stroke in the same red as the
        // text, 5 dp rounded corners, converted to pixels for the current display.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#ffffff"));
        background.setStroke(DimensionUtils.dpToPx(1, this.getResources().getDisplayMetrics()), CmsColorManager.getInstance().getRegularRedColor(this.getResources().getColor(R.color.font_item_addtobuy)));
        background.setCornerRadius(DimensionUtils.dpToPx(5, this.getResources().getDisplayMetrics()));
        addToCartButton.setBackground(background);
        addToCartButton.setSalePageId(item.SalePageId);
        addToCartButton.setFocusable(false);
        // The whole item is attached to the button so it can be read back from the view.
        addToCartButton.setTag(item);
        addToCartButton.setSalePageId(item.SalePageId);
        // Add-to-cart outcomes are not acted on by this card; all three callbacks are empty.
        addToCartButton.setonAddShoppingCartListener(new AddShoppingCartButton.ShoppingCartListener() {
            @Override
            public void onAddFailed() {

            }

            @Override
            public void onAddFinished() {

            }

            @Override
            public void onDialogDismissed() {

            }
        });

        // One listener serves both the image pager and the card, and checks for null at click
        // time, so the listener may be set before or after setData.
        OnClickListener mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        };
        imagePager.setOnClickListener(mOnClickListener);
        rootView.setOnClickListener(mOnClickListener);
    }
}
