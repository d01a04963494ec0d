/*
 * Binds one transaction record to a row. It sets the type label, shows the arrow only for the
 * Transaction category, hides the order number and description when they are null or empty,
 * formats the date, and formats points with a sign-dependent string and colour. The click handler
 * set in the constructor reads the transaction field that bind assigns, so it always acts on the
 * record currently bound after recycling. It forwards the display order id only when that id is
 * non-empty, a listener exists and the occur type matches Transaction.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.memberzone.TransactionInfo;
import com.torlanix.module.base.util.date.DateFormatter;
import com.torlanix.pricing.PriceFormatHelper;

public final class TransactionViewHolder2 extends TransactionViewHolder {

    private TextView typeText;
    private TextView orderIdText;
    private TextView pointsText;
    private TextView timeText;
    private TextView descriptionText;
    private ImageView arrowIcon;

    /**
     * The most recently bound record, read by the click handler.
     */
    private TransactionInfo transaction;

    public TransactionViewHolder2(final View inflate, LoyaltyPointView.OrderIdClickListener listener) {
        super(inflate);
        this.typeText = inflate.findViewById(R.id.member_loyalty_point_transaction_type);

        this.orderIdText = inflate.findViewById(R.id.member_loyalty_point_transaction_shoppingcart_code);
        this.pointsText = inflate.findViewById(R.id.member_loyalty_point_transaction_points);
        this.timeText = inflate.findViewById(R.id.member_loyalty_point_transaction_time);
        this.descriptionText = inflate.findViewById(R.id.member_loyalty_point_transaction_description);
        this.arrowIcon = inflate.findViewById(R.id.member_loyalty_point_transaction_arrow_icon);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four checks must pass. An occur type of "transaction" matches "Transaction"
                // because the comparison ignores case.
                if (TransactionViewHolder2.this.transaction.getDisplayForOrderId() != null &&
                        !TransactionViewHolder2.this.transaction.getDisplayForOrderId().isEmpty() && listener != null &&
                        TransactionViewHolder2.this.transaction.getOccurType().equalsIgnoreCase(TransactionCategory.Transaction.toString())) {
                    listener.onOrderIdClick(TransactionViewHolder2.this.transaction.getDisplayForOrderId());
                }
            }
        });

    }

    @Override
    public void bind(TransactionInfo transaction) {
        this.transaction = transaction;
        this.typeText.setText(this.transaction.getDisplayForOccurType());
        // Non-Transaction rows use INVISIBLE rather than GONE, so the arrow keeps its space and
        // row content does not shift.
        if (transaction.getOccurType().equalsIgnoreCase(TransactionCategory.Transaction.toString())) {
            this.arrowIcon.setVisibility(View.VISIBLE);
        } else {
            this.arrowIcon.setVisibility(View.INVISIBLE);
        }
        // Visibility is set on both branches because recycled rows keep the state of their
        // previous record.
        if (transaction.getDisplayForOrderId() == null || transaction.getDisplayForOrderId().isEmpty()) {
            this.orderIdText.setVisibility(View.GONE);
        } else {
            this.orderIdText.setVisibility(View.VISIBLE);
            this.orderIdText.setText(this.itemView.getResources().getString(R.string.member_loyalty_point_order_number, transaction.getDisplayForOrderId()));
        }
        if (transaction.getDescription() == null || transaction.getDescription().isEmpty()) {
            this.descriptionText.setVisibility(View.GONE);
        } else {
            this.descriptionText.setVisibility(View.VISIBLE);
            this.descriptionText.setText(transaction.getDescription());
        }
        // The record's date goes through DateFormatter and formatDate before being shown.
        String timeStr = DateFormatter.format(transaction.getDate()).formatDate().toString();
        this.timeText.setText(timeStr);
        // Negative points show the formatter's output directly in red. Zero and positive points go
        // through the plus_point string in black, so 0 takes the plus branch.
        if (transaction.getPoints() < 0) {
            String value = PriceFormatHelper.createFormatter(transaction.getPoints()).toString();
            this.pointsText.setText(value);
            this.pointsText.setTextColor(Color.parseColor("#ff5353"));
        } else {
            String value = PriceFormatHelper.createFormatter(transaction.getPoints()).toString();
            this.pointsText.setText(this.itemView.getResources().getString(R.string.member_loyalty_point_plus_point, value));
            this.pointsText.setTextColor(Color.BLACK);
        }
    }
}
