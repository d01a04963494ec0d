/*
 * Turns a clickable view into a dropdown that opens a dialog listing delivery periods, and shows
 * the chosen period's name in its own text. The owner feeds periodList and selectedPeriod in
 * through the view callback. Each click on rootView inflates a fresh dialog layout, builds a
 * DialogHolder from the current values and shows it. A row tap goes from PeriodViewHolder through
 * the adapter's listener to the presenter, then updates the text and dismisses the dialog. The
 * dialog reads the list and selection only when it opens, so setter calls made while it is open
 * show on the next open.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.deliveryperiod;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.DeliveryPeriodList;
import com.torlanix.module.shoppingcart.R;

import java.util.List;

public final class DeliveryPeriodDropdown implements DeliveryPeriodContract.ViewCallback {
    /**
     * Notified on each row tap before this view updates its own text.
     */
    final DeliveryPeriodContract.Presenter presenter;

    final View rootView;

    final TextView dropdownText;

    /**
     * Replaced on every click of rootView, so it always describes the dialog opened last.
     */
    DialogHolder dialogHolder;

    /**
     * Null until the first click, which is why the close and row handlers check it before
     * dismissing.
     */
    AlertDialog dialog;

    /**
     * May still be null when the dialog opens; the adapter then shows zero rows.
     */
    List<DeliveryPeriodList> periodList;

    DeliveryPeriodList selectedPeriod;

    public DeliveryPeriodDropdown(DeliveryPeriodContract.Presenter presenter, final View rootView) {
        this.presenter = presenter;
        this.rootView = rootView;
        // Every tap builds a new dialog rather than reusing one, so each open picks up the latest
        // list and selection.
        rootView.setOnClickListener(new View.OnClickListener() {
            // Captured from rootView once, when the listener is created, and reused for every
            // dialog this listener opens.
            final Context context = rootView.getContext();

            @Override
            public final void onClick(View v) {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                View dialogView = inflater.inflate(R.layout.shoppingcart_dropdown_dialog, null);
                ((TextView) dialogView.findViewById(R.id.shoppingcart_dropdown_dialog_title))
                        .setText(this.context
                                .getString(R.string.shoppingcart_regular_order_select_period));

                // Takes periodList and selectedPeriod as they are at this moment; the holder and
                // adapter keep these references for the dialog's lifetime.
                dialogHolder = new DialogHolder(
                        dialogView,
                        periodList,
                        selectedPeriod,
                        new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // The close button only dismisses; no selection is sent to the
                                // presenter.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        },
                        new DeliveryPeriodContract.PeriodClickListener() {
                            @Override
                            public final void onPeriodClicked(DeliveryPeriodList period) {
                                // The presenter is told first, so the cart is updated before the
                                // dropdown text changes and the dialog closes.
                                DeliveryPeriodDropdown.this.presenter.onPeriodSelected(period);

                                // update view
                                setSelectedPeriod(period);

                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setView(dialogHolder.view);
                // show() returns the dialog it displays, and that dialog is kept so the close and
                // row handlers can dismiss it.
                dialog = builder.show();
            }
        });

        this.dropdownText = (TextView) rootView.findViewById(R.id.regular_purchase_dropdown_text);
    }

    @Override
    public final void setPeriodList(List<DeliveryPeriodList> periodList) {
        // Only stores the list; nothing is redrawn, and the change appears the next time the
        // dialog opens.
        this.periodList = periodList;
    }

    @Override
    public final void setSelectedPeriod(DeliveryPeriodList period) {
        // A null period shows the same "select period" prompt that titles the dialog; otherwise
        // the period's name is shown.
        this.selectedPeriod = period;
        if (this.selectedPeriod == null) {
            this.dropdownText.setText(this.rootView.getContext()
                    .getString(R.string.shoppingcart_regular_order_select_period));
        } else {
            dropdownText.setText(this.selectedPeriod.getPeriodName());
        }
    }

    /**
     * Wires the close button and the period list inside one opened dialog's view.
     */
    static final class DialogHolder {
        final View view;

        final TextView closeButton;

        final RecyclerView recyclerView;

        private DialogHolder(View rootView,
                     List<DeliveryPeriodList> periods,
                     DeliveryPeriodList selectedPeriod,
                     View.OnClickListener closeButtonListener,
                     DeliveryPeriodContract.PeriodClickListener periodListener) {
            this.view = rootView;

            this.closeButton = (TextView) this.view.findViewById(R.id.shoppingcart_dropdown_dialog_close);
            this.closeButton.setOnClickListener(closeButtonListener);

            this.recyclerView = (RecyclerView) this.view.findViewById(R.id.shoppingcart_dropdown_dialog_list);
            // The list content is fixed for the dialog's lifetime, since the adapter's data never
            // changes after construction.
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.view.getContext()));

            RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                    new PeriodAdapter(view.getContext(), periods, selectedPeriod, periodListener);
            this.recyclerView.setAdapter(adapter);
        }
    }

    @VisibleForTesting
    static final class PeriodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater inflater;
        private final List<DeliveryPeriodList> periods;
        private final DeliveryPeriodList selectedPeriod;
        private final DeliveryPeriodContract.PeriodClickListener listener;

        @VisibleForTesting
        PeriodAdapter(Context context,
                      List<DeliveryPeriodList> periods,
                      DeliveryPeriodList selectedPeriod,
                      DeliveryPeriodContract.PeriodClickListener listener) {
            this.periods = periods;
            this.selectedPeriod = selectedPeriod;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public final int getItemViewType(int position) {
            // Rows are matched by period value, not by object identity. For example, with a
            // selected value of 3, the row whose value is 3 gets type 1 and every other row gets
            // 0. With no selection, all rows get 0. If two rows share a value, both are marked.
            int periodValue = this.periods.get(position).getPeriodValue();
            return selectedPeriod != null && periodValue == selectedPeriod.getPeriodValue() ? 1 : 0;
        }

        @Override
        public final int getItemCount() {
            // A null list gives zero rows, so getItemViewType and onBindViewHolder never index
            // into it.
            return this.periods != null ? this.periods.size() : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView;
            // Type 1 uses the selected-row layout; any other type falls back to the unselected
            // layout.
            if (viewType == 1) {
                rootView = this.inflater
                        .inflate(R.layout.shoppingcart_dropdown_dialog_list_item, parent, false);
            } else {
                rootView = this.inflater.inflate(
                        R.layout.shoppingcart_dropdown_dialog_list_item_unselected, parent, false);
            }
            return new PeriodViewHolder(rootView, this.listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PeriodViewHolder viewHolder = (PeriodViewHolder) holder;
            DeliveryPeriodList period = this.periods.get(position);
            // Reassigned on each bind because holders are recycled; the click handler reads this
            // field at tap time, so it reports the row currently shown.
            viewHolder.period = this.periods.get(position);
            viewHolder.textView.setText(period.getPeriodName());
        }
    }

    @VisibleForTesting
    static final class PeriodViewHolder extends RecyclerView.ViewHolder {
        @VisibleForTesting
        TextView textView;
        DeliveryPeriodList period;

        @VisibleForTesting
        PeriodViewHolder(final View itemView, final DeliveryPeriodContract.PeriodClickListener listener) {
            super(itemView);
            // The cast requires the root of both row layouts to be a TextView.
            this.textView = (TextView) itemView;
            super.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Reads the period field when tapped, not when the holder was created.
                    listener.onPeriodClicked(period);
                }
            });
        }
    }
}
