/*
 * Shows the member's coupons for the cart as one RecyclerView. showItems flattens the presenter's
 * items into rows, adding an info row after every coupon. The inner adapter maps each row's class
 * to a view type and a holder. Selection lives here as selectedSlaveId, first taken from the
 * presenter and then changed by taps, which rebuild the usable rows with their checked flag.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.module.base.ui.countdown.CountdownManager;
import com.torlanix.module.base.ui.DimensionUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponModel;
import com.torlanix.module.coupon.service.CouponAnalytics;
import com.torlanix.module.coupon.ui.use.online.data.CouponInfoData;
import com.torlanix.module.coupon.ui.use.online.data.UnusableCouponData;
import com.torlanix.module.coupon.ui.use.online.data.UsableCouponData;
import com.torlanix.module.coupon.ui.use.online.item.CouponOnlineInfoView;
import com.torlanix.module.coupon.ui.use.online.item.UnusableCouponItemView;
import com.torlanix.module.coupon.ui.use.online.item.UsableCouponItemView;
import com.torlanix.module.coupon.ui.use.online.listitem.CouponOnlineUseItem;
import com.torlanix.module.coupon.ui.use.online.listitem.DividerItem;
import com.torlanix.module.coupon.ui.use.online.listitem.NoUsableCouponItem;
import com.torlanix.module.coupon.ui.use.online.listitem.SeparatorItem;
import com.torlanix.module.coupon.ui.use.online.listitem.UnusableCouponItem;
import com.torlanix.module.coupon.ui.use.online.listitem.UsableCouponItem;
import com.torlanix.module.coupon.ui.use.online.viewholder.CouponCheckableHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.CouponUsableHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.CouponUseInfoHolder;
import com.torlanix.module.coupon.ui.use.online.viewholder.OnlineUseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's coupons for the cart: a section of usable coupons the shopper picks one of, then
 * the coupons that cannot be used, each row followed by its info panel.
 */
public final class CouponOnlineUseListView extends RecyclerView implements CouponOnlineUseContract.View2 {

    /**
     * These view types exist only within this list; the four text-like kinds share TextRowHolder.
     */
    static final int TYPE_USABLE = 1;
    static final int TYPE_UNUSABLE = 2;
    static final int TYPE_INFO = 3;
    static final int TYPE_DIVIDER = 4;
    static final int TYPE_SEPARATOR = 5;
    static final int TYPE_NO_USABLE = 6;

    public final CouponAnalytics tracker = new CouponAnalytics();
    CouponOnlineUseContract.Presenter presenter;
    private final CountdownManager countdownManager = new CountdownManager();
    /**
     * Mixed row objects: data wrappers built here for coupons, and the presenter's own items for
     * every other kind.
     */
    private final List<Object> rows = new ArrayList<>();
    /**
     * 0 means nothing is selected, following the presenter's getSelectedCouponSlaveId.
     */
    private int selectedSlaveId;

    private final OnlineCouponItemClickListener clickListener = new OnlineCouponItemClickListener() {
        @Override
        public void onItemClick(CouponModel coupon, int position) {
            // The selection is stored before the presenter is told, so the rebuilt rows below
            // match what the presenter hears.
            selectedSlaveId = coupon.slaveId;
            presenter.onCouponSelected(coupon);
            // Rows are replaced with fresh data carrying the checked flag. With usable slave ids
            // 11 and 12, a tap on 12 makes 11 unchecked and 12 checked.
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) instanceof UsableCouponData) {
                    UsableCouponData data = (UsableCouponData) rows.get(i);
                    rows.set(i, new UsableCouponData(data.coupon, data.coupon.slaveId == selectedSlaveId));
                }
            }
            // A full refresh, since any usable row's check state may have changed.
            getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onDetailClick(CouponModel coupon) {
            presenter.onCouponDetailClick(coupon);
        }
    };

    public CouponOnlineUseListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new OnlineCouponItemDecoration());
        setAdapter(new RowAdapter());
    }

    /**
     * Must be called before showItems and before any tap: showItems reads selectedSlaveId, and the
     * click listener calls the presenter.
     */
    public final void setPresenter(CouponOnlineUseContract.Presenter presenter) {
        this.presenter = presenter;
        this.selectedSlaveId = presenter.getSelectedCouponSlaveId();
    }

    @Override
    public final void showItems(List<CouponOnlineUseItem> items) {
        // The previous rows are dropped, so each call fully replaces the list.
        rows.clear();
        for (CouponOnlineUseItem item : items) {
            // Each coupon becomes two rows, its card and then its info panel. So two usable
            // coupons, a separator and one unusable coupon give seven rows.
            if (item instanceof UsableCouponItem) {
                CouponModel coupon = ((UsableCouponItem) item).coupon;
                rows.add(new UsableCouponData(coupon, coupon.slaveId == selectedSlaveId));
                rows.add(new CouponInfoData(coupon));
            } else if (item instanceof UnusableCouponItem) {
                CouponModel coupon = ((UnusableCouponItem) item).coupon;
                rows.add(new UnusableCouponData(coupon));
                rows.add(new CouponInfoData(coupon));
            } else {
                // Separators, dividers and the no-usable row are kept as they are and told apart
                // by class in getItemViewType.
                rows.add(item);
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    private final class RowAdapter extends Adapter<OnlineUseViewHolder> {

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            if (row instanceof UsableCouponData) {
                return TYPE_USABLE;
            } else if (row instanceof UnusableCouponData) {
                return TYPE_UNUSABLE;
            } else if (row instanceof CouponInfoData) {
                return TYPE_INFO;
            } else if (row instanceof DividerItem) {
                return TYPE_DIVIDER;
            } else if (row instanceof SeparatorItem) {
                return TYPE_SEPARATOR;
            }
            // Any row not matched above falls through to the no-usable type.
            return TYPE_NO_USABLE;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public OnlineUseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            switch (viewType) {
                case TYPE_USABLE:
                    UsableCouponItemView usableView = new UsableCouponItemView(context);
                    usableView.setOnOnlineCouponItemClickListener(clickListener);
                    return new CouponCheckableHolder(usableView);
                case TYPE_UNUSABLE:
                    UnusableCouponItemView unusableView = new UnusableCouponItemView(context);
                    unusableView.setOnOnlineCouponItemClickListener(clickListener);
                    return new CouponUsableHolder(unusableView);
                case TYPE_INFO:
                    CouponOnlineInfoView infoView = new CouponOnlineInfoView(context);
                    // All info panels share one countdown manager owned by this view.
                    infoView.setCountdownManager(countdownManager);
                    return new CouponUseInfoHolder(infoView);
                default:
                    // Separator, divider and no-usable rows all get a plain TextView;
                    // createTextRow styles it by type.
                    return new TextRowHolder(createTextRow(context, viewType));
            }
        }

        @Override
        public void onBindViewHolder(OnlineUseViewHolder holder, int position) {
            // Each holder receives the raw row object and casts it to the type it expects.
            holder.bind(rows.get(position), position);
        }
    }

    /**
     * Separators use 15sp text with no padding; the divider and no-usable rows use 13sp text with
     * 10dp padding on every side.
     */
    private static TextView createTextRow(Context context, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_735));
        if (viewType == TYPE_SEPARATOR) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            int padding = DimensionUtils.dpToPx(10.0F, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
        }
        return textView;
    }

    /** Section titles, the divider text and the "no usable coupon" row. */
    private static final class TextRowHolder extends OnlineUseViewHolder {

        TextRowHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void bind(Object data, int position) {
            // The cast holds because every TextRowHolder is built around a view from
            // createTextRow.
            TextView textView = (TextView) itemView;
            if (data instanceof SeparatorItem) {
                textView.setText(((SeparatorItem) data).title);
            } else if (data instanceof DividerItem) {
                textView.setText(((DividerItem) data).text);
                // A null divider text hides the row but keeps its space, because INVISIBLE still
                // lays the view out.
                textView.setVisibility(((DividerItem) data).text == null ? View.INVISIBLE : View.VISIBLE);
            } else if (data instanceof NoUsableCouponItem) {
                textView.setText(R.string.coupon_online_use_no_usable_coupon);
            }
        }
    }
}
