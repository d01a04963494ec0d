/*
 * Shows the chosen shipping area as a tappable row and, on each tap, builds a fresh dialog listing
 * every area. The presenter supplies the list and the selection through the setters. The tap
 * handler reads whichever values are stored at that moment and hands them to a new dialog view and
 * adapter. Picking an item calls the presenter and then dismisses the dialog; the close button
 * only dismisses it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.module.shoppingcart.R;

import java.util.List;

public final class ShippingAreaDropdown implements ShippingAreaContract.ShippingAreaView {
    /**
     * Presenter that receives the area picked in the dialog.
     */
    final ShippingAreaContract.ShippingAreaPresenter selectListener;
    final View rootView;
    final TextView areaNameView;
    /**
     * Dialog view and dialog from the latest tap; each tap replaces both.
     */
    ShippingAreaDialogView dialogView;
    AlertDialog shippingAreaDialog;
    /**
     * Stored by the setters and read only when the row is tapped, so a dialog already open keeps
     * the list and selection it was built with.
     */
    List<ShippingArea> shippingAreas;
    ShippingArea selectedArea;

    public ShippingAreaDropdown(ShippingAreaContract.ShippingAreaPresenter selectListener,
                                View rootView) {
        this.selectListener = selectListener;
        this.rootView = rootView;

        final Context context = rootView.getContext();
        // A new layout, adapter and dialog are built on every tap, so the list reflects the latest
        // setShippingAreas and setSelectedArea calls.
        this.rootView.setOnClickListener((View view) -> {
            View dialogRootView = LayoutInflater.from(context)
                                                .inflate(R.layout.shoppingcart_dropdown_dialog, null);
            TextView dialogTitle = (TextView) dialogRootView.findViewById(R.id.shoppingcart_dropdown_dialog_title);
            dialogTitle.setText(context.getString(R.string.shoppingcart_oversea_dialog_title));
            dialogView = new ShippingAreaDialogView(dialogRootView,
                    shippingAreas,
                    selectedArea,
                    v -> {
                        if (shippingAreaDialog != null) {
                            shippingAreaDialog.dismiss();
                        }
                    },
                    area -> {
                        // The presenter is notified before the dialog is dismissed.
                        this.selectListener.onShippingAreaSelected(area);
                        if (shippingAreaDialog != null) {
                            shippingAreaDialog.dismiss();
                        }
                    });
            shippingAreaDialog = new AlertDialog.Builder(context).setView(dialogView.view).show();
        });

        this.areaNameView = (TextView) this.rootView.findViewById(R.id.oversea_dropdown_text);
    }

    @Override
    public void setShippingAreas(List<ShippingArea> areas) {
        this.shippingAreas = areas;
    }

    @Override
    public void setSelectedArea(ShippingArea selectedArea) {
        // The name is written to the row at once, so the area must be non-null; the same object is
        // later compared by id in the dialog's adapter.
        this.selectedArea = selectedArea;
        this.areaNameView.setText(this.selectedArea.getName());
    }

    /**
     * Wires one inflated dialog layout: the close text view gets the close listener and the list
     * gets a vertical adapter over the given areas.
     */
    static final class ShippingAreaDialogView {
        final View view;
        final TextView closeButton;
        final RecyclerView recyclerView;

        private ShippingAreaDialogView(View dialogView,
                                       List<ShippingArea> shippingAreas,
                                       ShippingArea selectedArea,
                                       View.OnClickListener closeButtonListener,
                                       ShippingAreaContract.ShippingAreaSelectListener listener) {
            this.view = dialogView;
            this.closeButton = (TextView) dialogView.findViewById(R.id.shoppingcart_dropdown_dialog_close);
            this.closeButton.setOnClickListener(closeButtonListener);
            this.recyclerView = (RecyclerView) dialogView.findViewById(R.id.shoppingcart_dropdown_dialog_list);
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(dialogView.getContext()));
            this.recyclerView.setAdapter(new ShippingAreaAdapter(
                    dialogView.getContext(),
                    shippingAreas,
                    selectedArea,
                    listener
            ));
        }
    }

    @VisibleForTesting
    static final class ShippingAreaAdapter extends RecyclerView.Adapter {
        private final List<ShippingArea> areas;
        private final LayoutInflater inflater;
        private final ShippingArea selectedArea;
        private final ShippingAreaContract.ShippingAreaSelectListener selectListener;

        @VisibleForTesting
        ShippingAreaAdapter(Context context,
                            List<ShippingArea> areas,
                            ShippingArea selectedArea,
                            ShippingAreaContract.ShippingAreaSelectListener selectListener) {
            this.areas = areas;
            this.selectedArea = selectedArea;
            this.selectListener = selectListener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            View v;
            // View type 1 marks the selected area, so it gets the selected-item layout.
            if (viewType == 1) {
                v = this.inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item,
                                                   parent, false);
            } else {
                v = this.inflater.inflate(R.layout.shoppingcart_dropdown_dialog_list_item_unselected,
                                                   parent, false);
            }
            return new ShippingAreaItemHolder(v, selectListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                     int position) {
            ShippingAreaItemHolder itemHolder = (ShippingAreaItemHolder) holder;
            ShippingArea area = this.areas.get(position);
            // The holder keeps the bound area so that its click listener reports the row's current
            // item even after the holder is recycled.
            itemHolder.area = this.areas.get(position);
            itemHolder.nameView.setText(area.getName());
        }

        @Override
        public int getItemCount() {
            return this.areas.size();
        }

        @Override
        public int getItemViewType(int position) {
            Long itemId = this.areas.get(position).getId();
            // An area matches when its id is non-null and equals the selected area's id. With a
            // selected id of 7, an area with id 7 gives 1, while an area with id 3 or a null id
            // gives 0. selectedArea must be non-null here.
            return itemId != null && itemId.equals(this.selectedArea.getId()) ? 1 : 0;
        }
    }

    @VisibleForTesting
    static final class ShippingAreaItemHolder extends RecyclerView.ViewHolder {
        ShippingArea area;
        @VisibleForTesting
        TextView nameView;

        @VisibleForTesting
        ShippingAreaItemHolder(View rootView,
                               ShippingAreaContract.ShippingAreaSelectListener listener) {
            super(rootView);
            // The whole row view is used as the name view, so both item layouts need a TextView as
            // their root.
            this.nameView = (TextView) rootView;
            // Reads this.area at click time, and onBindViewHolder updates that field on every
            // bind.
            this.itemView.setOnClickListener((View view) -> listener.onAreaSelected(this.area));
        }
    }

}
