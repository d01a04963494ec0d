/*
 * Shows a horizontal strip of product entries under a tappable switch bar, and animates the panel
 * with slides, fades and an arrow rotation. Callers set the listener and then call
 * setupListItemData before taps do anything. setState then runs one of four animations, each
 * lasting 300 ms and keeping the switch disabled until it ends. Expand and collapse move the panel
 * by the list's measured height relative to its current position. Fade-out tracks its progress in
 * the public animating flag and reports back through the listener.
 */
package com.torlanix.module.infomodule.ui.detail.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.base.ui.GlobalColors;
import com.torlanix.module.base.views.adapter.ItemAdapter;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.module.infomodule.R;
import com.torlanix.module.infomodule.ui.detail.InfoBasketItemDecoration;
import com.torlanix.module.infomodule.ui.detail.holder.InfoBasketItemViewHolder;
import com.torlanix.module.infomodule.ui.detail.item.CommonDetailItem;
import com.torlanix.module.infomodule.ui.detail.item.DetailItem;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;

public class InfoBasketLayout extends RelativeLayout {

    /**
     * Tapping this bar toggles the list; it stays disabled while a panel animation runs, so a
     * second tap cannot stack another relative slide.
     */
    ConstraintLayout switchLayout;
    /**
     * Its visibility is the toggle state: VISIBLE means expanded and INVISIBLE collapsed; GONE
     * matches neither switch branch, so taps then do nothing.
     */
    RelativeLayout recyclerViewLayout;
    /**
     * Read only by FADE_OUT to pick the slide path, and made visible when that slide ends.
     */
    private RelativeLayout rootLayout;
    private RecyclerView itemRecyclerView;
    private View line;
    /**
     * The arrow is rotated to 0 degrees when expanded and to 180 when collapsed or faded out.
     */
    private ImageView switchPic;
    /**
     * Callbacks call this without a null check, so it must be set before items are clicked or any
     * fade runs.
     */
    InfoBasketListener animateListener;
    private ItemAdapter<DetailItem> adapter;
    /**
     * Set true when FADE_OUT starts and cleared when its animation ends; the other states leave it
     * unchanged.
     */
    public boolean animating = false;

    public static final class AnimationState {
        protected AnimationState() {}
        public static final int EXPAND = 1;
        public static final int COLLAPSE = 2;
        public static final int FADE_IN = 3;
        public static final int FADE_OUT = 4;
        private static final int[] VALUES = {EXPAND, COLLAPSE, FADE_IN, FADE_OUT};

        /**
         * Returns a copy so callers cannot alter the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * onShowing fires when a fade-in starts; onHidden fires at the end of the fade-out paths that
     * hide the list, but not of the slide used when the root is invisible.
     */
    public interface InfoBasketListener {
        void onItemClick(CommonDetailItem data);
        void onShowing();
        void onHidden();
    }

    public InfoBasketLayout(Context context) {
        super(context);
        setupViews();
    }

    public InfoBasketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public InfoBasketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    @TargetApi(21)
    public InfoBasketLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews();
    }

    private void setupViews() {
        // Inflated without a parent, so the inflated root's layout attributes are not applied;
        // addView at the end attaches it with default layout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.info_basket_layout, null);
        switchLayout = (ConstraintLayout) view.findViewById(R.id.info_basket_switch_layout);
        recyclerViewLayout = (RelativeLayout) view.findViewById(R.id.info_basket_recycler_view_layout);
        rootLayout = (RelativeLayout) view.findViewById(R.id.info_basket_root_layout);
        itemRecyclerView = (RecyclerView) view.findViewById(R.id.info_basket_item_recycler_view);
        line = view.findViewById(R.id.info_basket_line);
        switchPic = (ImageView) view.findViewById(R.id.info_basket_switch_pic);
        adapter = new ItemAdapter<>();

        ThemeStyler.tintBackground(switchLayout,
                GlobalColors.getGlobalStyleColor(),
                GlobalColors.getGlobalStyleColor());
        line.setBackgroundColor(GlobalColors.getGlobalStyleColor());
        // Items scroll sideways in a single row.
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        itemRecyclerView.addItemDecoration(new InfoBasketItemDecoration());
        itemRecyclerView.setAdapter(adapter);
        addView(view);
    }

    /**
     * Each call replaces the items, repeats the row registration and replaces the switch click
     * handler.
     */
    public void setupListItemData (ArrayList<DetailItem> itemData) {
        adapter.setItems(itemData);
        // Only CommonDetailItem gets a row type here, and the click cast relies on that.
        adapter.registerItemType(CommonDetailItem.class, InfoBasketItemViewHolder.class, R.layout.info_basket_list_item, new ItemClickListener() {
            @Override
            public final void onItemClick(Object data, int position) {
                CommonDetailItem item = (CommonDetailItem) data;
                animateListener.onItemClick(item);
            }
        });
        switchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int visibility = getRecyclerViewLayoutViewVisibility();
                switch (visibility) {
                    case View.VISIBLE:
                        setState(AnimationState.COLLAPSE);
                        break;
                    case View.INVISIBLE:
                        // The list is made visible first so that it shows while the panel slides
                        // up.
                        recyclerViewLayout.setVisibility(VISIBLE);
                        setState(AnimationState.EXPAND);
                        break;
                }
            }
        });
    }

    /**
     * Example: with the list measured at 200 px, COLLAPSE shifts the panel down by 200 and EXPAND
     * back up by 200, so alternating calls return it to its start. Before the first layout pass
     * the measured height is 0, and nothing moves.
     */
    public final void setState(final int state) {
        switch (state) {
            case AnimationState.EXPAND:
                slideAndRotate(state, -recyclerViewLayout.getMeasuredHeight(), 0.0f);
                break;
            case AnimationState.COLLAPSE:
                slideAndRotate(state, recyclerViewLayout.getMeasuredHeight(), 180.0f);
                break;
            case AnimationState.FADE_IN:
                fadeTo(state, 1.0f);
                break;
            case AnimationState.FADE_OUT:
                int measuredHeight = recyclerViewLayout.getMeasuredHeight();
                animating = true;

                // While the root is hidden, the panel slides down instead of fading, and the root
                // is shown once the slide ends.
                if (rootLayout.getVisibility() == INVISIBLE) {
                    slideAndRotate(state, measuredHeight, 180.0f);
                } else {
                    int visibility = getRecyclerViewLayoutViewVisibility();
                    switch (visibility) {
                        case View.VISIBLE:
                            // Unlike the relative slides, this sets an absolute offset equal to
                            // the list height while fading to transparent, then hides the list and
                            // reports onHidden.
                            animate().setDuration(300L).translationY(measuredHeight).alpha(0.0f).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    switchLayout.setEnabled(false);
                                }

                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    switchLayout.setEnabled(true);
                                    animating = false;
                                    animateListener.onHidden();
                                    recyclerViewLayout.setVisibility(INVISIBLE);
                                }
                            }).start();
                            break;
                        case View.INVISIBLE:
                            // The list is already collapsed, so only the fade is needed; fadeTo
                            // hides the list and reports onHidden at the end.
                            fadeTo(state, 0.0f);
                            break;
                    }

                    // Leaves the arrow in the collapsed position on both paths taken while the
                    // root is visible.
                    switchPic.animate().setDuration(300L).rotation(180.0f).start();
                }
                break;
        }
    }

    /**
     * Fades the whole layout to the given alpha, and state decides the extra work: FADE_IN reports
     * onShowing at the start, while FADE_OUT clears animating, reports onHidden and hides the list
     * at the end.
     */
    private void fadeTo(final int state, float alpha) {
        animate().setDuration(300L).alpha(alpha).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                switchLayout.setEnabled(false);

                switch (state) {
                    case AnimationState.FADE_IN:
                        animateListener.onShowing();
                        break;
                }
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                switchLayout.setEnabled(true);

                switch (state) {
                    case AnimationState.FADE_OUT:
                        animating = false;
                        animateListener.onHidden();
                        recyclerViewLayout.setVisibility(INVISIBLE);
                        break;
                }
            }
        }).start();
    }

    /**
     * Moves the panel by translationY relative to its current offset and turns the arrow to an
     * absolute angle. At the end COLLAPSE hides the list, FADE_OUT clears animating and shows the
     * root, and EXPAND only re-enables the switch.
     */
    private void slideAndRotate(final int state, float translationY, float rotate) {
        switchPic.animate().setDuration(300L).rotation(rotate).start();
        animate().setDuration(300L).translationYBy(translationY).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                switchLayout.setEnabled(false);
            }

            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                switchLayout.setEnabled(true);

                switch (state) {
                    case AnimationState.COLLAPSE:
                        recyclerViewLayout.setVisibility(INVISIBLE);
                        break;
                    case AnimationState.FADE_OUT:
                        animating = false;
                        rootLayout.setVisibility(VISIBLE);
                        break;
                }
            }
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the panel and arrow animations that are still running when the view leaves the
        // window.
        animate().cancel();
        switchPic.animate().cancel();
    }

    final int getRecyclerViewLayoutViewVisibility() {
        return recyclerViewLayout.getVisibility();
    }

    public void setOnInfoBasketAnimateListener(InfoBasketListener listener) {
        animateListener = listener;
    }
}
