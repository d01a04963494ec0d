/*
 * Web fragment for the loyalty point instructions; onCreate stores the localized title in the
 * inherited title field and shows it in the action bar.
 */
package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;

import com.torlanix.R;
import com.torlanix.web.BaseWebFragment;

public class LoyaltyPointInstructionFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.actionbar_title_loyalty_point_instruction);
        setActionBarTitle(title);
    }
}
