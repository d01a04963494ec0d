/*
 * Static-only factory whose private constructor blocks instances; it returns the dialog typed as
 * Dialog. The list is not copied, so changes made before the dialog is first created still show.
 */
package com.torlanix.product.applicableactivity;

import android.app.Dialog;
import android.content.Context;

import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;

import java.util.List;

/**
 * Builds the dialog with all applicable activities of a product.
 */
public final class ApplicableActivityDialogFactory {

    private ApplicableActivityDialogFactory() {
    }

    public static Dialog createDialog(Context context, List<ProductApplicableActivityDetailModel> activities,
            ApplicableActivityDialog.ClickListener clickListener) {
        return new ApplicableActivityDialog(context, activities, clickListener);
    }
}
