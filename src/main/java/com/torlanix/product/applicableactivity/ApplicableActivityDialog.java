/*
 * Builds its content in onCreate, so the activity list is read when the dialog is first created,
 * not when it is constructed. An ItemAdapter with one registered row type renders each activity as
 * an ApplicableActivityItem. A tap dismisses the sheet, unwraps the item's detail and hands it to
 * the optional ClickListener.
 */
package com.torlanix.product.applicableactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.module.base.views.adapter.ItemClickListener;
import com.torlanix.product.BottomSheetDialog;
import com.torlanix.product.ItemAdapter;
import com.torlanix.product.firstscreen.item.ApplicableActivityItem;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.product.firstscreen.viewholder.ApplicableActivityViewHolder;

import java.util.List;

/**
 * Bottom sheet listing every activity that applies to the product; a tapped row goes to the click
 * listener and closes the sheet.
 */
public class ApplicableActivityDialog extends BottomSheetDialog {

    /**
     * Gets the activity the user tapped.
     */
    public interface ClickListener {
        void onApplicableActivityClick(ProductApplicableActivityDetailModel model);
    }

    /**
     * Held by reference and must not be null, because onCreate loops over it.
     */
    private final List<ProductApplicableActivityDetailModel> activities;
    private final ClickListener clickListener;

    public ApplicableActivityDialog(Context context, List<ProductApplicableActivityDetailModel> activities,
            ClickListener clickListener) {
        super(context);
        this.activities = activities;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and then set as the whole content view, so layout params on
        // the XML root are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.product_list_dialog, null);
        ((TextView) view.findViewById(R.id.product_list_dialog_title)).setText(R.string.product_applicable_activity_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.product_list_dialog_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        ItemAdapter adapter = new ItemAdapter();
        adapter.registerViewType(ApplicableActivityItem.class, ApplicableActivityViewHolder.class,
                R.layout.viewholder_product_applicable_activity_detail, new ItemClickListener() {
                    @Override
                    public void onItemClick(Object item, int position) {
                        // The sheet is dismissed before the listener runs, whether or not a
                        // listener is set.
                        dismiss();
                        if (clickListener != null) {
                            // The cast holds because ApplicableActivityItem is the only type
                            // registered on this adapter.
                            clickListener.onApplicableActivityClick(((ApplicableActivityItem) item).detail);
                        }
                    }
                });
        for (ProductApplicableActivityDetailModel activity : activities) {
            // Unlike the rows from ApplicableActivityHeader.toItems, every row here gets a white
            // background, and all activities are listed with no MAX_SHOWN cap.
            adapter.addItem(new ApplicableActivityItem(activity, true), 0, 0, 0);
        }
        recyclerView.setAdapter(adapter);
        setContentView(view);
    }
}
