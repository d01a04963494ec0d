/*
 * Shows one installment plan passed in the fragment's arguments: the formatted price per
 * installment and one inflated text row per bank. The views are filled in onCreateView, and the
 * action bar title is set once the activity exists.
 */
package com.torlanix.installment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.module.base.retrofit.BaseFragment;
import com.torlanix.pricing.PriceFormatHelper;

/**
 * An installment plan of a payment type: the price of each installment and the banks whose cards
 * can pay in installments.
 */
public class InstallmentListFragment extends BaseFragment {

    /**
     * Argument key under which the plan is stored as a Parcelable.
     */
    static final String ARG_INSTALLMENT_LIST = "com.extra.shopinstallmentlist";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.installment_list_layout, container, false);
        InstallmentShopInstallmentList installment = getArguments() != null
                ? (InstallmentShopInstallmentList) getArguments().getParcelable(ARG_INSTALLMENT_LIST) : null;
        // With no arguments or no plan, the layout is returned with nothing filled in.
        if (installment == null) {
            return view;
        }
        TextView priceView = (TextView) view.findViewById(R.id.installment_list_each_price);
        priceView.setText(getString(R.string.installment_each_price,
                PriceFormatHelper.createFormatter(installment.getEachInstallmentPrice()).toString()));
        LinearLayout banks = (LinearLayout) view.findViewById(R.id.installment_list_banks);
        // A null bank list leaves the bank area empty. Each bank name gets its own row, inflated
        // without attaching to the parent so that addView appends it in list order.
        if (installment.getBankList() != null) {
            for (String bank : installment.getBankList()) {
                TextView bankView = (TextView) inflater.inflate(R.layout.installment_list_bank, banks, false);
                bankView.setText(bank);
                banks.addView(bankView);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setActionBarTitle(getString(R.string.installment_list_title));
    }
}
