/*
 * Adapts a flat list of CouponListItem entries for the point-exchange screen by mapping each
 * item's view type to a ticket view or layout and its holder. Types 1 to 3 are coupon tickets
 * (exchangeable, not enough points, invalid), 4 is a section title and 5 is a button row that
 * opens My Coupons. Any other type builds a PointInvalidTicketView. Ticket taps open coupon
 * detail, while the exchange button forwards to exchangeListener, which the owning activity
 * assigns. The activity also replaces the items field directly.
 */
package com.torlanix.module.coupon.ui.point;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torlanix.module.base.navigator.AppNavigator;
import com.torlanix.module.base.ui.CmsColorManager;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.holder.CouponBaseViewHolder;
import com.torlanix.module.coupon.ui.list.item.CouponListItem;
import com.torlanix.module.coupon.ui.point.holder.ExchangeCouponViewHolder;
import com.torlanix.module.coupon.ui.point.holder.InvalidViewHolder;
import com.torlanix.module.coupon.ui.point.holder.MoreViewHolder;
import com.torlanix.module.coupon.ui.point.holder.NotEnoughPointViewHolder;
import com.torlanix.module.coupon.ui.point.holder.TitleViewHolder;
import com.torlanix.module.coupon.ui.point.holder.item.ExchangeCouponItem;
import com.torlanix.module.coupon.ui.point.holder.item.InvalidItem;
import com.torlanix.module.coupon.ui.point.holder.item.MoreItem;
import com.torlanix.module.coupon.ui.point.holder.item.NotEnoughPointItem;
import com.torlanix.module.coupon.ui.point.holder.item.TitleItem;
import com.torlanix.module.coupon.ui.ticket.CouponClickListener;
import com.torlanix.module.coupon.ui.ticket.ExchangeCouponTicket;
import com.torlanix.module.coupon.ui.ticket.InvalidTicketView;
import com.torlanix.module.coupon.ui.ticket.NotEnoughPointTicketView;
import com.torlanix.module.coupon.ui.ticket.PointInvalidTicketView;
import com.torlanix.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.List;

public final class CouponPointAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    final Context context;
    /**
     * Assigned by the activity after construction. Exchange clicks dereference it without a null
     * check, so it has to be set before any exchange button can be tapped.
     */
    ExchangeClickListener exchangeListener;

    /**
     * The activity reassigns this field instead of adding to it, so every method here reads the
     * current field rather than a saved reference.
     */
    List<CouponListItem> items = new ArrayList<>();

    public CouponPointAdapter(Context context) {
        super();

        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own type number, which must match the cases in onCreateViewHolder
        // and onBindViewHolder.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The default case is written first, but Java matches the explicit cases regardless of
        // order, so only unknown types reach it.
        switch (viewType) {
            default:
                // Unknown types get this ticket inside an InvalidViewHolder. onBindViewHolder's
                // default case does nothing, so the ticket keeps whatever state it was created
                // with.
                PointInvalidTicketView ticket = new PointInvalidTicketView(context);
                ticket.setOnClickCouponListener(new CouponClickListener() {
                    @Override
                    public void onCouponClick(Coupon c) {
                        openCouponDetail(c);
                    }
                });
                return new InvalidViewHolder(ticket);

            // invalid coupon
            case 3:
                InvalidTicketView invalidTicket = new InvalidTicketView(context);
                invalidTicket.setOnClickCouponListener(new CouponClickListener() {
                    @Override
                    public void onCouponClick(Coupon c) {
                        openCouponDetail(c);
                    }
                });
                return new InvalidViewHolder(invalidTicket);

            // not enough points
            case 2:
                NotEnoughPointTicketView notEnoughTicket = new NotEnoughPointTicketView(context);
                notEnoughTicket.setOnClickCouponListener(new CouponClickListener() {
                    @Override
                    public void onCouponClick(Coupon c) {
                        openCouponDetail(c);
                    }
                });
                return new NotEnoughPointViewHolder(notEnoughTicket);

            // exchangeable coupon
            case 1:
                ExchangeCouponTicket exchangeTicket = new ExchangeCouponTicket(context);
                // Relays through exchangeListener, read at click time, so the activity may assign
                // it after holders already exist.
                exchangeTicket.setOnClickExchangeListener(new CouponPointAdapter.ExchangeClickListener() {
                    @Override
                    public void onExchangeClick(Coupon c) {
                        exchangeListener.onExchangeClick(c);
                    }
                });
                exchangeTicket.setOnClickCouponListener(new CouponClickListener() {
                    @Override
                    public void onCouponClick(Coupon c) {
                        openCouponDetail(c);
                    }
                });
                return new ExchangeCouponViewHolder(exchangeTicket);

            // section title
            case 4:
                return new TitleViewHolder(
                        inflater.inflate(R.layout.coupon_list_item_separator, parent, false));
            // "more" button
            case 5:
                View view = inflater.inflate(R.layout.my_coupon_more_layout, parent, false);
                Button btn = view.findViewById(R.id.my_coupon_more_button);
                // The button background takes the same CMS red, derived from bg_item_checkout, for
                // both tint arguments.
                btn.setBackground(ThemeStyler.tintDrawableResource(R.drawable.coupon_common_button_bg,
                        CmsColorManager.getInstance().getRegularRedColor(
                                context.getResources().getColor(R.color.bg_item_checkout)),
                        CmsColorManager.getInstance().getRegularRedColor(
                                context.getResources().getColor(R.color.bg_item_checkout))));
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openMyCoupon(context);
                    }
                });

                return new MoreViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to CouponBaseViewHolder. The holder's type selects the branch, and
        // the item at that position is then cast to the matching item class, so an item's
        // getViewType must agree with its class or the cast fails.
        CouponBaseViewHolder tmp = (CouponBaseViewHolder) holder;
        switch (tmp.getItemViewType()) {
            case 1:
                ExchangeCouponViewHolder exchangeHolder = (ExchangeCouponViewHolder) tmp;
                ExchangeCouponItem exchangeItem = (ExchangeCouponItem) items.get(position);
                exchangeHolder.ticket.bind(exchangeItem.coupon);
                break;
            case 2:
                NotEnoughPointViewHolder notEnoughHolder = (NotEnoughPointViewHolder) tmp;
                NotEnoughPointItem notEnoughItem = (NotEnoughPointItem) items.get(position);
                notEnoughHolder.ticket.bind(notEnoughItem.coupon);
                break;

            case 3:
                InvalidViewHolder nanHolder = (InvalidViewHolder) tmp;
                InvalidItem invalidItem = (InvalidItem) items.get(position);
                nanHolder.ticket.bind(invalidItem.coupon);
                break;

            case 4:
                TitleViewHolder titleHolder = (TitleViewHolder) tmp;
                TitleItem titleItem = (TitleItem) items.get(position);
                titleHolder.titleView.setText(titleItem.title);
                break;
            case 5:
                MoreViewHolder moreHolder = (MoreViewHolder) tmp;
                MoreItem nanItem = (MoreItem) items.get(position);
                moreHolder.moreText.setText(nanItem.text);
                break;
            default:
                break;
        }
    }

    private void openCouponDetail(Coupon coupon) {
        // Opens detail with the coupon's remaining field and the fixed origin tag
        // "arg_from_point_exchange".
        AppNavigator.openCouponDetail(context, coupon.remaining, "arg_from_point_exchange");
    }

    /**
     * The activity implements this to show a confirmation dialog before exchanging.
     */
    public interface ExchangeClickListener {
        void onExchangeClick(Coupon type);
    }
}
